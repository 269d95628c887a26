package com.prinero.mobile.db.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The last login, kept to fill in the login screen at the next start.
 */
@Table(name = "user")
public class UserBean {
    @Column(name = "id", isId = true)
    int id;
    @Column(name = "mobile")
    String mobile;
    @Column(name = "password")
    String password;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
