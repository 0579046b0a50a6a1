/*
 * Package-private helpers shared by the base classes' permission code. One narrows a request to
 * the permissions not yet granted; the other decides whether a result array means every permission
 * was granted.
 */
package com.bridarex.gps.bycda.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 各基类 getPermission 共用的权限判断
 */
class BasePermission {

    /**
     * 尚未授予的权限
     */
    static String[] denied(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Input order is kept. For example, asking for camera and location with camera already
        // granted returns only location; an empty array means nothing needs asking.
        return denied.toArray(new String[0]);
    }

    /**
     * 申请结果是否全部授予（被中断时结果为空，按未授予）
     */
    static boolean isAllGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
