// Stand-in for XCodeScanner's CameraScanner: the camera whose preview frames go to a GraphicDecoder.
package cn.simonlee.xcodescanner.core;

import android.content.Context;
import android.graphics.SurfaceTexture;

public interface CameraScanner {

    interface CameraListener {
        void openCameraSuccess(int frameWidth, int frameHeight, int frameDegree);

        void openCameraError();

        void noCameraPermission();

        void cameraDisconnected();

        void cameraBrightnessChanged(int brightness);
    }

    void setPreviewTexture(SurfaceTexture surfaceTexture);

    void setPreviewSize(int width, int height);

    void openCamera(Context context);

    void closeCamera();

    void setGraphicDecoder(GraphicDecoder graphicDecoder);

    void setFrameRect(int frameLeft, int frameTop, int frameRight, int frameBottom);

    void openFlash();

    void closeFlash();

    void detach();
}
