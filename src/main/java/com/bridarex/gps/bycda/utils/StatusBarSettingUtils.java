/*
 * Lets a page draw under the status bar. With a placeholder layout, from KitKat on the bar is made
 * translucent and the placeholder is grown to the bar's height so content starts below it; without
 * one, only the bar color is set, and only from Lollipop on.
 */
package com.bridarex.gps.bycda.utils;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bridarex.gps.bycda.R;

/**
 * 沉浸式状态栏：状态栏透明，布局顶部的占位 LinearLayout 撑开为状态栏高度
 */
public class StatusBarSettingUtils {

    public static void setStatusBar(Activity activity, LinearLayout statusBar) {
        // 没有占位布局的页面只设置状态栏颜色
        if (statusBar == null) {
            setStatusBarColor(activity);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The placeholder must already have layout params, that is, it must sit in a parent,
            // or this line throws.
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = getStatusBarHeight(activity);
            statusBar.setLayoutParams(params);
        }
    }

    /**
     * 状态栏设为主题蓝
     */
    public static void setStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.home_layout_bg));
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        // Reads the platform dimension for the status bar height; if it is not found the id is 0
        // and the placeholder gets height 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
