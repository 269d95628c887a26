package com.prinero.mobile.provider.model;

/**
 * A classmate from member/getfriends; sortLetters is filled locally from the pinyin of the name.
 */
public class FriendModel {
    String uid;
    String name;
    String head;
    String sortLetters;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
