/*
 * Writes info-level log lines under one fixed tag, and a null message is logged as the text
 * "null".
 */
package com.bridarex.gps.bycda.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class PrintLogUtil {

    private static final String TAG = "bycda";

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
