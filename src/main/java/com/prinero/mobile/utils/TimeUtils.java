/*
 * Turns timestamps in seconds into text in one of two ways. One uses a caller-given
 * SimpleDateFormat pattern. The other gives a relative phrase (minutes ago, hours ago, yesterday,
 * the day before), falling back to a yyyy-MM-dd date. The String overloads parse the text, use 0
 * (the epoch) when it is not a valid long, and delegate to the long overloads.
 */
package com.prinero.mobile.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {


    public static String converter(String create_date, String pattern) {

        long create_dateLong;
        try {
            // Any parse failure, null included, is caught and yields 0.
            create_dateLong = Long.parseLong(create_date);
        } catch (Exception e) {
            create_dateLong = 0;
        }

        return converter(create_dateLong, pattern);
    }

    public static String converter(long create_date, String pattern) {
        // A new formatter per call, so none is shared between threads; an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
//        如果不乘会得到1970年的时间
        Date date = new Date(create_date * 1000);
        return simpleDateFormat.format(date);
    }

    /**
     * 时间转换
     *
     * @param create_date
     * @return
     */
    public static String converter(String create_date) {
        long create_dateLong;
        try {
            create_dateLong = Long.parseLong(create_date);
        } catch (Exception e) {
            create_dateLong = 0;
        }
        return converter(create_dateLong);
    }

    /**
     * 时间转换
     *
     * @param create_date
     * @return
     */
    public static String converter(long create_date) {
        long nowDate = Calendar.getInstance().getTimeInMillis() / 1000;
        long diffDate = nowDate - create_date;
        String pub_date;
        // Counts round up: 125 s gives 2 + 1 = 3 minutes, while 120 s gives exactly 2. From 59
        // minutes on, the hour branch applies, so 3540 s gives 1 hour.
        if (diffDate < (60 * 59)) {
//        一小时之内
            if (diffDate % 60 == 0) {
                pub_date = diffDate / 60 + "分钟前";
            } else {
                pub_date = (diffDate / 60 + 1) + "分钟前";
            }
        } else if (diffDate < (60 * 60 * 23)) {
//        一天之内
            if (diffDate % (60 * 60) == 0) {
                pub_date = (diffDate / (60 * 60)) + "小时前";
            } else {
                pub_date = (diffDate / (60 * 60) + 1) + "小时前";
            }
        } else if (diffDate < (60 * 60 * 47)) {
//        大于一天小于两天
            pub_date = "昨天";
        } else if (diffDate < (60 * 60 * 71)) {
//            大于两天小于三天
            pub_date = "前天";
        } else {
//            天数较多
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
//            如果不乘会得到1970年的时间
            Date date = new Date(create_date * 1000);
            // Reached from 71 hours on. The thresholds count elapsed hours, not calendar days, so
            // "yesterday" covers 23 to 47 hours whatever the date.
            pub_date = simpleDateFormat.format(date);
        }

        return pub_date;
    }

}
