/*
 * Toggles the flash on the Camera held by the scanner's CameraManager. All state is static, so
 * every caller shares one instance and one camera reference. getInstance refreshes that reference
 * and must run before lightSwitch. finishFlashUtils stops the preview, releases the camera and
 * clears it; after that, lightSwitch does nothing until getInstance fetches a camera again.
 */
package com.bridarex.gps.bycda.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;

/**
 * 对摄像头进行操作
 */
public class FlashUtil {

  private static FlashUtil utils;
  private static CameraManager manager;
  private static Camera camera;

  /**
   * 获取实例
   * @param activity
   */
  public static FlashUtil getInstance(Activity activity) {
    if (utils == null) {
      utils = new FlashUtil();
    }
    if (manager == null) {
      manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
    }
    try {
      // The camera comes from the scanner's CameraManager. On any failure the previously held
      // camera is released and cleared, and lightSwitch ignores toggles while it is null.
      camera = com.bridarex.gps.bycda.zxing.camera.CameraManager.getCamera();
    } catch (Exception e) {
      if (camera != null) {
        camera.release();
      }
      camera = null;
    }
    return utils;
  }

  /**
   * 闪光灯开关
   */
  public void lightSwitch(boolean flag) {
    if (camera == null) {
      return;
    }
    Camera.Parameters parameters = camera.getParameters();
    // A null list of supported modes means the camera has no flash, so the call is ignored.
    if (parameters.getSupportedFlashModes() == null) {
      return;
    }
    String flashMode = parameters.getFlashMode();
    // false turns the light off and true sets torch mode, which keeps it lit continuously. Both
    // branches skip setParameters when the current mode already contains the target value.
    if (!flag) {
      //关闭
      if (!flashMode.contains(Camera.Parameters.FLASH_MODE_OFF)) {
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
      }
    } else {
      //打开
      try {
        if (!flashMode.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
          parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
          camera.setParameters(parameters);
        }

      } catch (Exception e) {
        // A failure while switching on is printed and swallowed, so the caller gets no signal.
        e.printStackTrace();
      }
    }
  }

  /**
   * 释放摄像头对象
   */
  public void finishFlashUtils() {
    if (camera != null) {
      camera.stopPreview();
      camera.release();
    }
    camera = null;
  }


}
