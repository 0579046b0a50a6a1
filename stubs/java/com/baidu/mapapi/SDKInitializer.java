// Stand-in for Baidu Map SDK's SDKInitializer: nothing to set up; no key is checked or made here (BMapManager reports the key as unverified).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
