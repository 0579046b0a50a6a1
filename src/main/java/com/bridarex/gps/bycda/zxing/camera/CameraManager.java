/*
 * Opens the device's first back-facing camera for a caller that must release it.
 */
package com.bridarex.gps.bycda.zxing.camera;

import android.hardware.Camera;

/**
 * 扫码相机管理：给闪光灯开关（FlashUtil）提供摄像头
 */
public class CameraManager {

    /**
     * 打开后置摄像头，由使用者释放（FlashUtil.finishFlashUtils）
     */
    public static Camera getCamera() {
        return Camera.open();
    }
}
