/*
 * Scans a code through a ZXingView camera preview, beeps and vibrates on each hit, and sends the
 * scanned text to an HTTP device check. The camera starts in onResume and stops in onPause, and a
 * camera-open error simply re-runs the start sequence. The isOk flag is set when a check starts,
 * and reset() clears it while restarting spotting whenever a check fails, is refused or is
 * cancelled. A passing check either opens SelfHelpInstallActivity with the serial or, when
 * AppManager already holds that activity, posts event 34 carrying the check data; in both cases
 * this screen then finishes.
 */
package com.bridarex.gps.bycda.qr;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.InputDeviceSnAct;
import com.bridarex.gps.bycda.activity.orderHelper.SelfHelpInstallActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.DeviceCheckingBean;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 二维码扫描界面
 */
public class ScanActivity extends AppCompatActivity implements QRCodeView.Delegate, View.OnClickListener {
    /**
     * Camera preview and decoder view; its delegate is this activity, set again in onResume and in
     * reset().
     */
    private ZXingView mZXingView;
    /**
     * Layout handed to StatusBarSettingUtils.setStatusBar in onCreate.
     */
    public LinearLayout mLlStatusBar;
    /**
     * Same object as this; used as the dialog context inside the check callback, where this would
     * be the anonymous callback.
     */
    private Context mContext;

    /**
     * Beep player prepared once in initBeepSound; null when preparing failed or after onDestroy
     * released it, and playBeepSoundAndVibrate skips the sound in that case.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Neither this flag nor vibrate is reassigned in this class, so each hit vibrates and also
     * beeps whenever the player was prepared.
     */
    private boolean playBeep = true;
    private boolean vibrate = true;
    /**
     * Flashlight state for the ib_light toggle; it starts false, so the first press opens the
     * light.
     */
    private boolean openLight = false;
    /**
     * True while a device check started by decodeComplete is pending; reset() clears it, and
     * decodeComplete also flips it back on a repeated hit.
     */
    private boolean isOk = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        StatusBarSettingUtils.setStatusBarColor(this);//设置状态栏颜色
        // Registered with AppManager here and passed to its finishActivity in onDestroy.
        AppManager.me().addActivity(this);
        initToolBar();
        mContext = this;
        mZXingView = (ZXingView) findViewById(R.id.zxingview);
        mLlStatusBar = (LinearLayout) findViewById(R.id.ll_about_statusbar);

        findViewById(R.id.bt_back_helper_home).setOnClickListener(this);
        findViewById(R.id.ib_light).setOnClickListener(this);
        findViewById(R.id.ib_input).setOnClickListener(this);

        StatusBarSettingUtils.setStatusBar(this, mLlStatusBar);
        // Prepares the beep once at creation, so each later hit only has to start the player.
        initBeepSound();
    }

    /**
     * The activity title is emptied before the layout's Toolbar becomes the action bar, so the bar
     * shows no title text.
     */
    public void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        setTitle("");
        setSupportActionBar(toolbar);
    }


    /**
     * The delegate is set before scanning starts so the first hit reaches this activity; scanning
     * restarts on every resume because onPause stops the camera.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mZXingView.setDelegate(this);
        startScanProcess();
    }

    /**
     * Stops the camera on every pause; onResume starts it again through startScanProcess.
     */
    @Override
    protected void onPause() {
        mZXingView.stopCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mZXingView.onDestroy();
        // Stops and releases the beep player, then nulls it so playBeepSoundAndVibrate cannot
        // touch a released player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        AppManager.me().finishActivity(this);
        super.onDestroy();
    }

    /**
     * Starts the camera, switches to the QR scan style, accepts all barcode types with no extra
     * hints (null), then begins spotting with the scan frame shown. Runs from onResume and again
     * after each camera-open error.
     */
    private void startScanProcess() {
        mZXingView.startCamera();
        mZXingView.changeToScanQRCodeStyle();
        mZXingView.setType(BarcodeType.ALL, null);
        mZXingView.startSpotAndShowRect();
    }

    /**
     * Null results are ignored. With no check pending the flag is set and the text goes to
     * deviceCheck; a hit while a check is pending starts nothing but clears the flag. Example:
     * hits A, B and C before any reply give a check for A, a cleared flag on B and a second check
     * for C.
     */
    public void decodeComplete(String result) {
        if (result == null) {
            return;
        }
        Logger.e("扫描结果==result==" + result);
        if (!isOk){
            isOk =true;
            deviceCheck(result);
        }else {
            isOk =false;
        }
    }

    /**
     * Restarts scanning after a failed, refused or cancelled check: stop spotting, start the
     * camera, spot again, re-attach the delegate and clear isOk so the next hit is checked.
     */
    private void reset() {
        mZXingView.stopSpot();
        mZXingView.startCamera();
        mZXingView.startSpot();
        mZXingView.setDelegate(this);
        isOk = false;
    }

    /**
     * Sends the scanned serial for checking. Status 1 proceeds, status 3 asks the user to confirm,
     * and any other status shows a toast and resumes scanning.
     */
    private void deviceCheck(final String deviceSn) {
        CDAHttpUtil.deviceChecking(this, deviceSn, new CDAHttpUtil.SimpleCallBack<DeviceCheckingBean>() {
            @Override
            public void onSuccess(DeviceCheckingBean deviceCheckingBean) {
                // A null bean, like null data further down, is handled the same as a request
                // failure: scanning resumes and a failure toast shows.
                if (deviceCheckingBean == null) {
                    ScanActivity.this.reset();
                    ToastUtils.show(ScanActivity.this, "检测设备失败");
                    return;
                }
                final DeviceCheckingBean.DataBean data = deviceCheckingBean.getData();
                if (data != null) {
                    Logger.e("设备检测通过");
                    int device_status = data.getDeviceStatus();
                    // Final so the confirm handler in case 3 can still add the serial to it after
                    // this callback returns.
                    final Bundle bundle = new Bundle();
                    switch (device_status) {
                        case 1:
                            // If the install screen is not registered yet it is opened with the
                            // serial; otherwise event 34 delivers the check data to the existing
                            // one instead of opening a second copy.
                            if (!AppManager.me().isExistActivity(SelfHelpInstallActivity.class)) {
                                bundle.putString("deviceSn", deviceSn);
                                AppUtils.jump2Next(ScanActivity.this, SelfHelpInstallActivity.class, bundle, false);
                            } else {
                                EventBusUtil.sendEvent(new MessageEvent<>(34, data));
                            }
                            ScanActivity.this.finish();//通过时才销毁 二维码扫描界面
                            break;
                        case 3://设备异常 需二次弹窗确认是否继续安装
                            String exceptionMsg = data.getExceptionMsg();
                            // Final so both button handlers can dismiss the same dialog.
                            final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);//提示框
                            mMaterialDialog.setTitle("提示").setMessage(exceptionMsg)
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirm takes the same two routes as status 1 and
                                            // finishes this screen on either route.
                                            mMaterialDialog.dismiss();
                                             if (!AppManager.me().isExistActivity(SelfHelpInstallActivity.class)) {
                                                    bundle.putString("deviceSn", deviceSn);
                                                    AppUtils.jump2Next(ScanActivity.this, SelfHelpInstallActivity.class, bundle, false);
                                                    finish();//通过时才销毁 二维码扫描界面
                                                } else {
                                                    EventBusUtil.sendEvent(new MessageEvent<>(34, data));
                                                    finish();
                                                }
                                        }
                                    })
                                    .setNegativeButton("取消",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Cancel resumes scanning; isOk is still set at this
                                                    // point, so without reset() the next hit would only
                                                    // clear the flag and start no check.
                                                    ScanActivity.this.reset();
                                                    mMaterialDialog.dismiss();
                                                }
                                            });
                            mMaterialDialog.show();
                            break;
                        default:
                            // Uses the check response's own message when it has one, else a
                            // generic refusal; in both cases scanning then resumes.
                            String msg = data.getExceptionMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(ScanActivity.this, msg);
                            } else {
                                ToastUtils.show(ScanActivity.this, "设备异常,不可以安装");
                            }
                            ScanActivity.this.reset();
                            break;
                    }
                } else {
                    ScanActivity.this.reset();
                    ToastUtils.show(ScanActivity.this, "检测设备失败");
                }
            }

            @Override
            public void onFailure() {
                // Request failure: scanning resumes so the user can try again, and a failure toast
                // shows.
                ScanActivity.this.reset();
                ToastUtils.show(ScanActivity.this, "检测设备失败");
            }
        });
    }


    /**
     * Back on its first key-down (repeat count 0) closes SelfHelpInstallActivity through
     * AppManager and then this screen; repeats of a held key do nothing. Every key returns false,
     * so no key event is reported as handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                AppManager.me().finishActivity(SelfHelpInstallActivity.class);
                finish();
            }
            return false;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_input:
                // Logs the analytics event before opening manual serial input; this screen stays
                // open underneath.
                UMengUtils.mobClick(this, "self_hand");
                AppUtils.jump2Next(this, InputDeviceSnAct.class);
                break;
            case R.id.ib_light:
                // The local flag alone decides whether to open or close; the light's actual state
                // is never read back.
                if (!openLight) {
                    openLight = true;
                    mZXingView.openFlashlight();
                } else {
                    openLight = false;
                    mZXingView.closeFlashlight();
                }
                break;
            // Same exit as the back key: the install screen is closed too, then this one.
            case R.id.bt_back_helper_home:
                AppManager.me().finishActivity(SelfHelpInstallActivity.class);
                finish();
                break;
        }
    }

    /**
     * Required by QRCodeView.Delegate; brightness changes are ignored.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        // Feedback runs before decodeComplete, so even a hit that starts no check still beeps and
        // vibrates.
        playBeepSoundAndVibrate();
        decodeComplete(result);
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera-open error re-runs the whole start sequence.
        startScanProcess();
    }


    /**
     * Volume on MediaPlayer's 0.0 to 1.0 scale for both channels, so one tenth of full; the
     * vibration length below is in milliseconds.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;

    /**
     * Skipped when beeps are off or a player already exists. The music stream makes the volume
     * keys on this screen adjust the beep's stream. The raw resource is read through its
     * descriptor with offset and length and closed once the data source is set; on IOException the
     * player is set to null so no beep plays.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }


    private void playBeepSoundAndVibrate() {
        // Beeps only when a prepared player exists; vibration needs the system Vibrator, which is
        // checked for null first.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
}
