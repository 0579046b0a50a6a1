/*
 * Checks a phone number with a regular expression; null or empty input is rejected before
 * matching.
 */
package com.bridarex.gps.bycda.utils;

import android.text.TextUtils;

/**
 * 校验工具
 */
public class CheckUtil {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }
}
