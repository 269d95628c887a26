package com.prinero.mobile.db.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An update download: its DownloadManager id, the version it fetches, and once finished the file.
 */
@Table(name = "version")
public class VersionBean {
    @Column(name = "id", isId = true)
    int id;
    @Column(name = "down_id")
    long downID;
    @Column(name = "version_code")
    int versionCode;
    @Column(name = "path")
    String path;
    @Column(name = "is_down_finished")
    boolean isDownFinished;

    public long getDownID() {
        return downID;
    }

    public void setDownID(long downID) {
        this.downID = downID;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDownFinished() {
        return isDownFinished;
    }

    public void setDownFinished(boolean downFinished) {
        isDownFinished = downFinished;
    }
}
