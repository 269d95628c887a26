package com.prinero.mobile.provider.model;

/**
 * Count of pending friend requests from member/getmessage.
 */
public class NewFriendNumModel {
    String total;

    public String getTotal() {
        return total;
    }
}
