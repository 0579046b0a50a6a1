// Stand-in for XCodeScanner's OldCameraScanner: no camera device; the open scanner takes each frame's decoded text from AdjustTextureView.onFrameDecoded and passes it to its decoder.
package cn.simonlee.xcodescanner.core;

import android.content.Context;
import android.graphics.SurfaceTexture;

public class OldCameraScanner implements CameraScanner {
    /** 设备只有一个相机：当前打开的扫描器 */
    private static OldCameraScanner sOpened;
    private final CameraListener mListener;
    private GraphicDecoder mDecoder;
    private int mWidth, mHeight;

    public OldCameraScanner(CameraListener listener) {
        mListener = listener;
    }

    public static void deliverFrame(String text) {
        if (sOpened != null && sOpened.mDecoder != null) {
            sOpened.mDecoder.decode(text);
        }
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void setPreviewSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void openCamera(Context context) {
        sOpened = this;
        mListener.openCameraSuccess(mWidth, mHeight, 0);
    }

    @Override
    public void closeCamera() {
        if (sOpened == this) {
            sOpened = null;
        }
    }

    @Override
    public void setGraphicDecoder(GraphicDecoder graphicDecoder) {
        mDecoder = graphicDecoder;
    }

    @Override
    public void setFrameRect(int frameLeft, int frameTop, int frameRight, int frameBottom) {
    }

    @Override
    public void openFlash() {
    }

    @Override
    public void closeFlash() {
    }

    @Override
    public void detach() {
        closeCamera();
        mDecoder = null;
    }
}
