/*
 * Places a direct phone call to the number in string resource bykj_phone, asking for CALL_PHONE
 * first if it is not granted.
 */
package com.bridarex.gps.bycda.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.bridarex.gps.bycda.R;

public class PhoneUtil {

    public static void call(Activity activity) {
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1. This path returns without dialing, so the caller must call again
                // once the grant arrives.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.getResources().getString(R.string.bykj_phone))));
            }
        } catch (Exception e) {
            // Any failure, such as no activity handling ACTION_CALL, is only logged.
            PrintLogUtil.print(e + "");
        }
    }

}
