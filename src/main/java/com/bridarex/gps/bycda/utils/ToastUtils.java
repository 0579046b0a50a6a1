/*
 * Shows short toasts; both two-argument methods behave alike, and the one-argument form uses the
 * application instance as its context.
 */
package com.bridarex.gps.bycda.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 没有 Context 时用 Application
     */
    public static void show(String msg) {
        // Lets code that has no activity at hand, such as a background callback, still show a
        // toast.
        show(MyApplication.getInstance(), msg);
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
