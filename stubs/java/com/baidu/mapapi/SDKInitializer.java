// Stand-in for Baidu Map SDK's SDKInitializer: keeps the application context; no key is checked or made here (BMapManager reports the key as unverified).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
