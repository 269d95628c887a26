/*
 * Logs an info message under one tag, prefixed with the milliseconds since the previous call; the
 * first call reports the time since the epoch, because lastLogTime starts at 0.
 */
package com.prinero.mobile.utils;

import android.util.Log;

import java.util.Calendar;

public class L {

    public static final String TAG = "CLASS_MATES_APP";
    public static long lastLogTime = 0;

    public static void i(String msg) {
        long now = Calendar.getInstance().getTimeInMillis();
        long diff = now - lastLogTime;
        lastLogTime = now;
        Log.i(TAG, "距离上次打印日志相差：" + diff + "毫秒\n" +  msg);
    }
}
