/*
 * Opens the system app-details screen for the given package, where the user can grant permissions.
 * The package URI selects which app's screen opens.
 */
package com.bridarex.gps.bycda.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开应用详情设置页（开启权限）
 */
public class JumpToSetting {

    public static void showInstalledAppDetails(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }
}
