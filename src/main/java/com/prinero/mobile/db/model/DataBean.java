package com.prinero.mobile.db.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A row of data belonging to a phone contact, joined to ContactsBean by contacts_id.
 */
@Table(name = "data")
public class DataBean {
    @Column(name = "id", isId = true)
    int id;
    @Column(name = "contacts_id")
    int contactsID;
}
