/*
 * Maps one row of the xUtils table contacts onto this bean, with each field bound to a column by
 * its annotation and id as the primary key. Besides plain accessors, getData finds the related
 * DataBean row through the shared contacts_id value, using a DbManager the caller supplies, so the
 * bean itself holds no database handle.
 */
package com.prinero.mobile.db.model;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

@Table(name="contacts")
public class ContactsBean {
    /**
     * isId marks this column as the table's primary key.
     */
    @Column(name="id",isId=true)
    int id;
    @Column(name="name")
    String name;
    @Column(name="account")
    String account;
    /**
     * Key shared with DataBean rows; getData matches on this column.
     */
    @Column(name="contacts_id")
    int contactsID;
    @Column(name = "mobile")
    String mobile;
    @Column(name = "photo_path")
    String photoPath;
    @Column(name = "letters")
    String letters;
    @Column(name = "is_invite")
    boolean isInvite;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public DataBean getData(DbManager manager) throws DbException {
        // Filters DataBean rows to those whose contacts_id equals this bean's contactsID. No
        // ordering is given, so when several rows match, which one comes first is not fixed. Any
        // DbException from the query passes straight to the caller.
        return manager.selector(DataBean.class).where("contacts_id","=",contactsID).findFirst();
    }

    public boolean isInvite() {
        return isInvite;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getContactsID() {
        return contactsID;
    }

    public void setContactsID(int contactsID) {
        this.contactsID = contactsID;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
