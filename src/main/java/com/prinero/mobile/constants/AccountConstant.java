package com.prinero.mobile.constants;

/**
 * The logged-in account for this run: tokens, the login used to log in again, and the user.
 */
public class AccountConstant {
    public static String ACCESS_TOKEN;
    public static String REFRESH_TOKEN;
    public static String MOBILE;
    public static String PASSWORD;
    public static String DISPLAY_NAME;
    public static String UID;
    public static String HEAD_PIC;
}
