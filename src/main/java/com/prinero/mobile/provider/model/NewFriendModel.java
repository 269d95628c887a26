package com.prinero.mobile.provider.model;

/**
 * A friend request from member/getletter. tag 1 is a request received, any other a request sent;
 * status "1" means accepted. addSuccess and loadData are local row state.
 */
public class NewFriendModel {
    String lid;
    String name;
    String head;
    String content;
    int tag;
    String status;
    transient boolean addSuccess;
    transient boolean loadData;

    public String getLid() {
        return lid;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public String getContent() {
        return content;
    }

    public int getTag() {
        return tag;
    }

    public String getStatus() {
        return status;
    }

    public boolean isAddSuccess() {
        return addSuccess;
    }

    public void setAddSuccess(boolean addSuccess) {
        this.addSuccess = addSuccess;
    }

    public boolean isLoadData() {
        return loadData;
    }

    public void setLoadData(boolean loadData) {
        this.loadData = loadData;
    }
}
