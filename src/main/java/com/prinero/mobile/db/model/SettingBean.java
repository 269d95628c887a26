/*
 * Maps the setting table: a primary-key id and one auto-login flag column, with no accessors.
 */
package com.prinero.mobile.db.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 设置
 */
@Table(name = "setting")
public class SettingBean {
    @Column(name = "id", isId = true)
    int id;
    @Column(name = "is_auto_login")
    boolean isAutoLogin;
}
