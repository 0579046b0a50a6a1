/*
 * Scans codes from a camera preview shown on a TextureView, using the xcodescanner library, and
 * returns the decoded text to the calling screen. The camera opens when the surface becomes
 * available, or in onResume when it already is, and closes on every pause. On each successful open
 * a DebugZBarDecoder is created the first time for the listed code types and bound to the scanner,
 * with the frame view's bounds as the scan area. decodeComplete accepts a text only after it
 * arrives three times in a row, then sets it as the "result" extra with RESULT_OK and finishes.
 */
package com.bridarex.gps.bycda.qr;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;

import cn.simonlee.xcodescanner.core.CameraScanner;
import cn.simonlee.xcodescanner.core.GraphicDecoder;
import cn.simonlee.xcodescanner.core.NewCameraScanner;
import cn.simonlee.xcodescanner.core.OldCameraScanner;
import cn.simonlee.xcodescanner.view.AdjustTextureView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;

/**
 * 二维码扫描界面
 */
public class ScanDeviceSnActivity extends AppCompatActivity implements CameraScanner.CameraListener,
        TextureView.SurfaceTextureListener, GraphicDecoder.DecodeListener, View.OnClickListener {

    /**
     * Log tag for every Log.e in this class.
     */
    protected String TAG = "XCodeScanner";
    /**
     * NewCameraScanner or OldCameraScanner, chosen once in onCreate.
     */
    private CameraScanner mCameraScanner;
    /**
     * Created on the first successful camera open and reused on later opens; detached in
     * onDestroy.
     */
    protected GraphicDecoder mGraphicDecoder;
    private AdjustTextureView mTextureView;
    private View mScannerFrameView;
    public LinearLayout mLlStatusBar;
    /**
     * Flash state for the ib_light toggle; it starts false, so the first press turns the flash on.
     */
    private boolean isOpen = false;
    //解码器支持的码制
    private int mCodeType[] = {
            38,
            39,
            93,
            128,
            34,
            35,
            8,
            13,
            25,
            10,
            14,
            57,
            64,
            12,
            9,
    };

    /**
     * mResult is the last decoded text and mCount how many times in a row it arrived; isOk stops
     * the result being delivered more than once.
     */
    private int mCount = 0;
    private String mResult = null;
    private boolean isOk = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scan);
        StatusBarSettingUtils.setStatusBarColor(this);//设置状态栏颜色
        initToolBar();
        mTextureView = (AdjustTextureView) findViewById(R.id.textureview);
        mTextureView.setSurfaceTextureListener(this);
        mScannerFrameView = findViewById(R.id.scannerframe);
        mLlStatusBar = (LinearLayout) findViewById(R.id.ll_about_statusbar);
        // The newAPI extra picks the newer scanner, but only on API level 21 or higher; in every
        // other case the old scanner is used.
        if (getIntent().getBooleanExtra("newAPI", false) && Build.VERSION.SDK_INT >= 21) {
            mCameraScanner = new NewCameraScanner(this);
        } else {
            mCameraScanner = new OldCameraScanner(this);
        }
        findViewById(R.id.ib_light).setOnClickListener(this);
    }

    public void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        setTitle("");
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        // When the surface is not ready yet, onSurfaceTextureAvailable opens the camera instead.
        if (mTextureView.isAvailable()) {
            //Preview of the texture view has been available, just open the camera.
            mCameraScanner.setPreviewTexture(mTextureView.getSurfaceTexture());
            mCameraScanner.setPreviewSize(mTextureView.getWidth(), mTextureView.getHeight());
            mCameraScanner.openCamera(getApplicationContext());
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The camera closes on every pause. It reopens through onResume or through a newly
        // available surface.
        mCameraScanner.closeCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        //解绑相机预览数据
        mCameraScanner.setGraphicDecoder(null);
        // The decoder exists only if the camera opened at least once.
        if (mGraphicDecoder != null) {
            //取消解码接口
            mGraphicDecoder.setDecodeListener(null);
            //解绑解码器
            mGraphicDecoder.detach();
        }
        //解绑相机
        mCameraScanner.detach();
        super.onDestroy();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.e(TAG, getClass().getName() + ".onSurfaceTextureAvailable() width = " + width + " , height = " + height);
        // Opens the camera at the surface's size; this path covers the first start, when onResume
        // found no surface yet.
        mCameraScanner.setPreviewTexture(surface);
        mCameraScanner.setPreviewSize(width, height);
        mCameraScanner.openCamera(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.e(TAG, getClass().getName() + ".onSurfaceTextureSizeChanged() width = " + width + " , height = " + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.e(TAG, getClass().getName() + ".onSurfaceTextureDestroyed()");
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Required by CameraScanner.CameraListener; disconnects, like open errors and missing
     * permission below, are ignored.
     */
    @Override
    public void cameraDisconnected() {
    }

    @Override
    public void openCameraSuccess(int frameWidth, int frameHeight, int frameDegree) {
        Log.e(TAG, getClass().getName() + ".openCameraSuccess()" + " frameWidth = " + frameWidth + " , frameHeight = " + frameHeight + " , frameDegree = " + frameDegree);
        //把画面的宽高和旋转角度设置给AdjustTextureView来调整显示
        mTextureView.setImageFrameMatrix(frameWidth, frameHeight, frameDegree);
        //创建一个解码器
        if (mGraphicDecoder == null) {
            mGraphicDecoder = new DebugZBarDecoder(this, mCodeType);
        }
        //设置相机预览视图中取景框的区域
        mCameraScanner.setFrameRect(mScannerFrameView.getLeft(), mScannerFrameView.getTop(), mScannerFrameView.getRight(), mScannerFrameView.getBottom());
        // The decoder is bound only after the frame rect is set, so the scan area is in place by
        // the time it is attached.
        mCameraScanner.setGraphicDecoder(mGraphicDecoder);
    }

    @Override
    public void openCameraError() {
    }

    @Override
    public void cameraBrightnessChanged(int cameraBrightness) {
        Log.e(TAG, getClass().getName() + ".cameraBrightnessChanged() brightness = " + cameraBrightness);
    }

    @Override
    public void noCameraPermission() {
    }

    @Override
    public void decodeComplete(String result, int type, int quality, int SpendTime) {
        if (result == null) {
            return;
        }
        // Example: A, A, A finishes on the third A (count 1, 2, 3). A, A, B, A restarts the count
        // at B and again at the last A, so nothing is returned. After finishing, isOk blocks
        // another setResult for further matching frames.
        if (result.equals(mResult)) {
            mCount++;
            if (mCount >= 3 && !isOk) {
                isOk = true;
                Intent intent = new Intent();
                intent.putExtra("result", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            mCount = 1;
            mResult = result;
            isOk = false;
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ib_light) {
            // The local flag alone decides whether to open or close; the scanner's actual flash
            // state is never read.
            if (isOpen) {
                isOpen = false;
                mCameraScanner.closeFlash();
            } else {
                isOpen = true;
                mCameraScanner.openFlash();
            }

        }else if (i == R.id.bt_back_helper_home) {
            finish();

        }

    }
}
