/*
 * Reads this app's identity from the package manager: a key from the manifest's application
 * meta-data, the package name, and the installed version code and name. Lookups fall back to an
 * empty string or 0 rather than throwing when the package or value is missing.
 */
package com.bridarex.ums;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用信息：appkey 和版本
 */
public class AppInfo {

    /** 清单 application 下 meta-data 的名字 */
    private static final String META_APPKEY = "UMS_APPKEY";

    /**
     * 清单中配置的 appkey
     */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // A missing meta-data block and a missing key both give an empty string.
            return meta == null ? "" : meta.getString(META_APPKEY, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 新平台以包名区分应用
     */
    public static String getAppNewKey(Context context) {
        return context.getPackageName();
    }

    static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // getPackageInfo returns null when the package is not found, which becomes version 0 here
        // and an empty name below.
        return info == null ? 0 : info.versionCode;
    }

    static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
