package com.prinero.mobile.constants;

/**
 * App state shared between screens and the contacts service.
 */
public class Constant {
    /**
     * DownloadManager id of the update download last started.
     */
    public static long DOWNLOAD_ID;
    /**
     * Set once ReadContactService has posted the phone book in this run.
     */
    public static boolean isPostContact;
}
