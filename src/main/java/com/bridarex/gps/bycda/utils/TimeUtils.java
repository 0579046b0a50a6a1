/*
 * Formats epoch milliseconds as a date in the device's default time zone.
 */
package com.bridarex.gps.bycda.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 毫秒转 yyyy-MM-dd
     */
    public static String yyyyMMdd(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
