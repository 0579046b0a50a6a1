// Stand-in for BGAQRCode's QRCodeView: no camera; while the camera is started and spotting, onFrameDecoded(text) hands the text to the Delegate once, then spotting stops until startSpot().
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.Map;

public abstract class QRCodeView extends RelativeLayout {
    private Delegate mDelegate;
    private boolean mCameraOn, mSpotting;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOn = true;
    }

    public void stopCamera() {
        mCameraOn = false;
        mSpotting = false;
    }

    public void startSpot() {
        mSpotting = true;
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void changeToScanQRCodeStyle() {
    }

    public void setType(BarcodeType barcodeType, Map<?, ?> hintMap) {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** 相机的一帧被解出的文字（测试或宿主代替相机调用） */
    public void onFrameDecoded(String text) {
        if (mCameraOn && mSpotting && mDelegate != null && text != null) {
            mSpotting = false;
            mDelegate.onScanQRCodeSuccess(text);
        }
    }
}
