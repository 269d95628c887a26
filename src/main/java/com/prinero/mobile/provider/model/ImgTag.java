/*
 * Per-picture state: local file path, upload, delete and post flags, plus fid and uri strings.
 */
package com.prinero.mobile.provider.model;

public class ImgTag {
    public String filePath;
    public boolean isUpLoading;
    public boolean isDeleting;
    public boolean isPostPicSuccess;
    public String fid;
    public String uri;
}
