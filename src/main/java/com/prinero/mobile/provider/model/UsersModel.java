package com.prinero.mobile.provider.model;

/**
 * A user as listed by member/random-user and user/search, and the user part of a login.
 */
public class UsersModel {
    String uid;
    String name;
    String head;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }
}
