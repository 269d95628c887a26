/*
 * Answers whether the device's active network is connected, giving false for a null context or
 * when there is no active network.
 */
package com.prinero.mobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关Utils
 */

public class NetUtils {


    public static boolean hasNetConnect(Context context) {
        // Stays false unless each check passes, so a null context returns false instead of
        // throwing.
        boolean hasNetConnect = false;
        if (context != null) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //NetWorkInfo 为 conn的Info
            NetworkInfo net_info = conn.getActiveNetworkInfo();
            //获取网络连接信息
            if (net_info != null) {
                //NetworkInfo 是否为链接
                if (net_info.isConnected()) {
                    hasNetConnect = true;
                }
            }
        }

        return hasNetConnect;
    }
}
