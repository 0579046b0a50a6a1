// Stand-in for XCodeScanner's AdjustTextureView: stands for the camera preview; once attached it reports itself available, and onFrameDecoded(text) feeds the open scanner.
package cn.simonlee.xcodescanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import cn.simonlee.xcodescanner.core.OldCameraScanner;

/**
 * Reports the surface available from a posted task after attach, whether or not a SurfaceTexture
 * exists yet; Android's own TextureView calls this listener only once its texture is created.
 */
public class AdjustTextureView extends TextureView {
    private boolean mAvailable;

    public AdjustTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (!mAvailable && getSurfaceTextureListener() != null) {
                    mAvailable = true;
                    getSurfaceTextureListener().onSurfaceTextureAvailable(getSurfaceTexture(), getWidth(), getHeight());
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        mAvailable = false;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isAvailable() {
        return mAvailable || super.isAvailable();
    }

    public void setImageFrameMatrix(int frameWidth, int frameHeight, int frameDegree) {
    }

    /** 相机的一帧被解出的文字（测试或宿主代替相机调用） */
    public void onFrameDecoded(String text) {
        OldCameraScanner.deliverFrame(text);
    }
}
