package com.prinero.mobile.provider.model;

/**
 * One of a user's photos: fid is the id member/delpicture takes, url is relative to PIC_URL.
 */
public class FileModel {
    String fid;
    String url;

    public String getFid() {
        return fid;
    }

    public String getUrl() {
        return url;
    }
}
