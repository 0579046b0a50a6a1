/*
 * Formats values for display and checks input: car descriptions joined from their non-empty parts,
 * a placeholder for empty values, install-mode codes turned into labels, the current time, and
 * checks for passwords, Han characters and days left until a date.
 */
package com.bridarex.gps.bycda.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 车辆信息：品牌 车系（空的部分跳过）
     */
    public static String getCarinfo(String brand, String type) {
        return join(brand, type);
    }

    /**
     * 车辆信息：品牌 车系 车型（空的部分跳过）
     */
    public static String getCarinfo(String brand, String type, String model) {
        return join(brand, type, model);
    }

    /**
     * Skips null and empty parts and puts one space only between parts that are kept; e.g. ("A",
     * "", "C") gives "A C", and all-empty input gives "".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * 车型品牌显示，空时显示暂无
     */
    public static String showCarModel(String carBrand) {
        return TextUtils.isEmpty(carBrand) ? "暂无" : carBrand;
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss（水印用）
     */
    public static String getDateTime() {
        // Uses the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Trims before parsing, so " 12 " gives 12; null, non-numeric text and numbers outside the int
     * range all end in the catch and return defValue.
     */
    public static int toInt(String str, int defValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 安装位置（水印用）
     */
    public static String getDevicePosition(String position) {
        return TextUtils.isEmpty(position) ? "暂无" : "位置" + position;
    }

    /**
     * 安装方式：1 固定地点安装 2 上门安装 3 批量集中安装 4 带货安装，其他按默认的固定地点安装
     */
    public static String getInstallMode(String installMode) {
        String mode = getInstallModeEmpty(installMode);
        // Any code other than 1 to 4, including null, comes back empty from getInstallModeEmpty
        // and is shown as the fixed-site label.
        return TextUtils.isEmpty(mode) ? "固定地点安装" : mode;
    }

    /**
     * 安装方式，未知时为空
     */
    public static String getInstallModeEmpty(String installMode) {
        if ("1".equals(installMode)) {
            return "固定地点安装";
        } else if ("2".equals(installMode)) {
            return "上门安装";
        } else if ("3".equals(installMode)) {
            return "批量集中安装";
        } else if ("4".equals(installMode)) {
            return "带货安装";
        }
        return "";
    }

    /**
     * 是否汉字
     */
    public static boolean isChinese(char c) {
        // Only these three CJK blocks count, so later ideograph extensions and CJK punctuation
        // return false.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }

    /**
     * 密码必须是数字和字母的组合
     */
    public static boolean isPassWord(String pwd) {
        // The first lookahead rejects digits-only input and the second rejects letters-only input,
        // and the character class allows only ASCII letters and digits: "abc123" passes, while
        // "123456", "abcdef" and "abc_12" fail; null and "" fail.
        return pwd != null && pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]+$");
    }

    /**
     * 距截止日期（yyyy-MM-dd）剩余天数，已过期为 0
     */
    public static String countDays(String endDate) {
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
            Calendar today = Calendar.getInstance();
            // Today is cut back to local midnight so the difference counts whole days; e.g. an end
            // date two days from today gives 2, today gives 0, and past dates are clamped to 0.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            long days = (end.getTime() - today.getTimeInMillis()) / (24 * 60 * 60 * 1000L);
            return String.valueOf(Math.max(days, 0));
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }
}
