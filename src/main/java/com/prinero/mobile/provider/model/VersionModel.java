package com.prinero.mobile.provider.model;

/**
 * Latest release from user/getversion: its version code and the APK's download address.
 */
public class VersionModel {
    int version;
    String url;

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
