/*
 * Compares times by calendar day in the device's default time zone.
 */
package com.garnorio.ccpay.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The day of the time, such as "2024-05-01".
     */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * The yyyy-MM-dd strings are compared, so 23:59 yesterday is false and 00:01 today is true.
     */
    public static boolean isToday(long timeMillis) {
        return formatDate(timeMillis).equals(formatDate(System.currentTimeMillis()));
    }
}
