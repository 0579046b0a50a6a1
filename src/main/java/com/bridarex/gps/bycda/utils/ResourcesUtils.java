/*
 * Looks up a color resource through the application instance, so callers need no context of their
 * own.
 */
package com.bridarex.gps.bycda.utils;

import android.support.v4.content.ContextCompat;

/**
 * 资源工具
 */
public class ResourcesUtils {

    public static int getColor(int colorId) {
        return ContextCompat.getColor(MyApplication.getInstance(), colorId);
    }
}
