// Stand-in for Baidu panorama SDK's BMapManager: Baidu's key check stays in force and no key is made, so init reports the key as not verified (error 300) to the listener.
package com.baidu.lbsapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {
    /** 授权 key 验证未通过 */
    public static final int ERROR_PERMISSION_DENIED = 300;

    public BMapManager(Context context) {
    }

    public boolean init(final MKGeneralListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetPermissionState(ERROR_PERMISSION_DENIED);
                }
            });
        }
        return true;
    }
}
