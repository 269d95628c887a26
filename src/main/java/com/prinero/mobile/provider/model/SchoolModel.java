package com.prinero.mobile.provider.model;

/**
 * A school from user/getschool; the sid is what member/updateuserinfo takes.
 */
public class SchoolModel {
    String sid;
    String name;

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
