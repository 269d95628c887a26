package com.prinero.mobile.provider.model;

/**
 * Another user's profile from member/getpersonal with a uid; mobile is only given to friends.
 */
public class UserDetailModel extends OwnerInfoModel {
    String uid;
    String mobile;

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }
}
