package com.prinero.mobile.constants;

import android.os.Build;

import com.prinero.mobile.utils.MD5Util;

/**
 * The API's address and the values every request carries. The server is the setting
 * "prinero.server" (a system property), by default the API on this machine.
 */
public class NetConstant {
    public static final String SERVER = System.getProperty("prinero.server", "http://127.0.0.1:8765/");
    public static final String WEB_URL = SERVER + "index.php";
    public static final String PIC_URL = SERVER + "uploads/";
    public static final String SECRET = "prinero-open-access";
    public static final String CLIENT_ID = "prinero_android";
    public static final String OS = "android";
    public static final String DEVICE_ID = MD5Util.getMD5(Build.FINGERPRINT);
}
