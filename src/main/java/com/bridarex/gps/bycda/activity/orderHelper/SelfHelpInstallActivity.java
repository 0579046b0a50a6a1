/*
 * The activity owns one TakePictureManager and one progress dialog, and every photo request shares
 * them. A camera or album request arrives as an EventBus event. The manager receives results and
 * permission answers only because onActivityResult and onRequestPermissionsResult forward them to
 * it. For a returned file, the watermark panel is filled in on the main thread. The file is then
 * rotated, compressed and stamped on a pool thread, and control returns to the main thread to
 * start the upload or report failure. The dialog stays up from the start of processing until
 * processing fails or the upload ends.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import aliyunoss.AliyunOSSClient;
import aliyunoss.AliyunProgressCallback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.PictureMessageBean;
import com.bridarex.gps.bycda.fragment.orderHelper.SelfHelpStep1;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.DensityUtils;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.FileUtils;
import com.bridarex.gps.bycda.utils.ImageTools;
import com.bridarex.gps.bycda.utils.MainLooper;
import com.bridarex.gps.bycda.utils.PhotoUtil;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.TakePictureManager;
import com.bridarex.gps.bycda.utils.ThreadPoolUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.MyProgressDialog;

import java.io.File;
import java.util.List;

/**
 * 自助安装：三个步骤 SelfHelpStep1（添加设备）、SelfHelpStep2（车辆信息）、SelfHelpStep3（安装信息），
 * 依次替换 fl_self_install，各步骤切换时调用 setCurStep 更新顶部步骤条。
 * 打开时带 deviceSn（扫码或手输检测通过的设备号）；已打开时再扫到的设备经事件 34 加入第一步。
 * 第三步要照片时发事件 25（拍照）或 32（相册）：这里取图、加水印、上传 OSS，再以事件 33 把 key 交回第三步。
 */
public class SelfHelpInstallActivity extends BaseActivity {

    /**
     * Header step icons and connector lines; only setCurStep repaints them.
     */
    private ImageView mIvStepFirst;
    private ImageView mIvLineStepFirst;
    private ImageView mIvStepSecond;
    private ImageView mIvLineLeftSteptwo;
    private ImageView mIvLineRightSteptwo;
    private ImageView mIvStepThird;
    private ImageView mIvLineStepThird;

    /**
     * One manager serves every request. Each photo event replaces its listener, so a result
     * reaches the bean of the latest request.
     */
    private TakePictureManager mTakePictureManager;
    /**
     * Created lazily in dealPicture and reused afterwards. It closes when processing fails or when
     * the upload succeeds or fails.
     */
    private MyProgressDialog mDialog;
    //水印
    private LinearLayout mLlInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_help_install;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return (LinearLayout) findViewById(R.id.ll_statusbar_self_helper);
    }

    @Override
    public void initView() {
        mIvStepFirst = (ImageView) findViewById(R.id.iv_step_first);
        mIvLineStepFirst = (ImageView) findViewById(R.id.iv_line_step_first);
        mIvStepSecond = (ImageView) findViewById(R.id.iv_step_second);
        mIvLineLeftSteptwo = (ImageView) findViewById(R.id.iv_line_left_steptwo);
        mIvLineRightSteptwo = (ImageView) findViewById(R.id.iv_line_right_steptwo);
        mIvStepThird = (ImageView) findViewById(R.id.iv_step_third);
        mIvLineStepThird = (ImageView) findViewById(R.id.iv_line_step_third);
        mLlInfo = (LinearLayout) findViewById(R.id.ll_info);
        // Created once here; receiveEvent later only swaps its callback and starts a capture.
        mTakePictureManager = new TakePictureManager(this);
    }

    @Override
    public void initData() {
        // The header starts at step 0 to match the first-step fragment added next.
        setCurStep(0);
        // deviceSn is passed on exactly as read from the intent, and is null when the intent has
        // no such extra.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_self_install, SelfHelpStep1.newInstance(getIntent().getStringExtra("deviceSn")))
                .commit();
    }

    @Override
    public void setListener() {
        findViewById(R.id.bt_back_helper_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置当前步骤
     *
     * @param step 0 添加设备，1 车辆信息，2 安装信息
     */
    public void setCurStep(int step) {
        // An icon or line lights up once the step index passes it. The first icon is always lit.
        // For step 1, the first line, the second icon and the left half of the second line light,
        // while the right half and everything for step 3 stay gray. Step 2 lights everything.
        // Values above 2 behave like 2, and values below 0 behave like 0.
        mIvStepFirst.setImageResource(R.mipmap.one_orange);
        mIvLineStepFirst.setImageResource(step > 0 ? R.mipmap.bg_current_line : R.mipmap.bg_no_line);
        mIvStepSecond.setImageResource(step > 0 ? R.mipmap.two_orange : R.mipmap.two_gray);
        mIvLineLeftSteptwo.setImageResource(step > 0 ? R.mipmap.bg_current_line : R.mipmap.bg_no_line);
        mIvLineRightSteptwo.setImageResource(step > 1 ? R.mipmap.bg_current_line : R.mipmap.bg_no_line);
        mIvStepThird.setImageResource(step > 1 ? R.mipmap.three_orange : R.mipmap.three_gray);
        mIvLineStepThird.setImageResource(step > 1 ? R.mipmap.bg_current_line : R.mipmap.bg_no_line);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // Only photo requests go on from here. Every other code stops after the base handler,
        // which is empty in BaseActivity.
        if (event.getCode() != 25 && event.getCode() != 32) {
            return;
        }
        // This is the sender's own bean object. The callback and the later upload fill in this
        // same reference before it is posted back.
        final PictureMessageBean bean = (PictureMessageBean) event.getData();
        mTakePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
            @Override
            public void successful(boolean isCamera, File outFile, Uri uri) {
                dealPicture(outFile, bean);
            }

            @Override
            public void failed(int errorCode, List<String> deniedPermissions) {
            }
        });
        // Code 25 opens the camera; code 32 takes the else branch and opens the album.
        if (event.getCode() == 25) {
            mTakePictureManager.startTakeWayByCarema();
        } else {
            mTakePictureManager.startTakeWayByAlbum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the manager; this activity does no result handling of its own.
        mTakePictureManager.attachToActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class first runs its own onPermissionSuccess / onPermissionFail dispatch, which
        // is empty here, and then the manager gets the same arrays.
        mTakePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 照片加水印（用户、车牌、车架号、车型、设备和安装位置、时间）后上传
     */
    private void dealPicture(final File outFile, final PictureMessageBean bean) {
        // A null or deleted file stops here, before any dialog is shown.
        if (outFile == null || !outFile.exists()) {
            ToastUtils.show("文件不存在");
            return;
        }
        ((TextView) findViewById(R.id.tv_user_name)).setText(AppData.GetInstance().getUserName());
        ((TextView) findViewById(R.id.tv_car_num)).setText(bean.getCarNum());
        ((TextView) findViewById(R.id.tv_car_sn)).setText(bean.getCarVin());
        ((TextView) findViewById(R.id.tv_take_car_model)).setText(bean.getCarModel());
        ((TextView) findViewById(R.id.tv_take_position)).setText(bean.getPictureType() == 1
                ? bean.getDeviceSn() + " " + StringUtils.getDevicePosition(bean.getDevicePostion()) : "");
        ((TextView) findViewById(R.id.tv_take_time)).setText(StringUtils.getDateTime());
        // Runs after all six texts are set and before the worker draws mLlInfo, so the drawing
        // shows this photo's values. The position line stays empty unless pictureType is 1.
        ImageTools.layoutView(mLlInfo, this);
        // Built only on the first photo. setCancelable(false) keeps the back key from closing it
        // while processing or uploading runs.
        if (mDialog == null) {
            mDialog = MyProgressDialog.creatDialog(this);
            mDialog.setMessage("图片上传中...");
            mDialog.setCancelable(false);
        }
        mDialog.show();
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null unless every step succeeds; the main-thread runnable reads null as
                // failure.
                String path = null;
                try {
                    // Rotation is fixed first, then the file is compressed, then the compressed
                    // file is decoded. copy(..., true) gives a mutable ARGB_8888 bitmap that can
                    // be drawn on. If decodeFile returns null, the copy throws, and the catch
                    // turns that into a failure.
                    File file = PhotoUtil.compressSize(PhotoUtil.amendRotatePhoto(outFile.getPath()));
                    Bitmap picture = BitmapFactory.decodeFile(file.getPath()).copy(Bitmap.Config.ARGB_8888, true);
                    int padding = DensityUtils.dip2px(SelfHelpInstallActivity.this, 40);
                    // mLlInfo is drawn from this pool thread; it was laid out on the main thread
                    // before the task was queued.
                    Bitmap water = ImageTools.addWatermark(ImageTools.loadBitmapFromView(mLlInfo), picture, padding, padding, true);
                    path = TakePictureManager.generateImgePath(SelfHelpInstallActivity.this);
                    FileUtils.saveInScardBitmap(water, path);
                    water.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    path = null;
                }
                // A final copy so the main-thread runnable can capture it.
                final String filePath = path;
                // Switches back to the main thread, where the dialog is closed, the toast is shown
                // or the upload is started.
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (filePath == null) {
                            mDialog.dismiss();
                            ToastUtils.show("图片处理失败，请重试");
                        } else {
                            upload(filePath, bean);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the stamped file through the shared OSS client. On success, the result string becomes
     * the bean's url and the bean is posted as event 33. On failure, a toast asks the user to
     * retry. Both outcomes close the dialog opened in dealPicture.
     */
    private void upload(String filePath, final PictureMessageBean bean) {
        AliyunOSSClient.getInstance().uploadImg(filePath, new AliyunProgressCallback() {
            @Override
            public void onProgress(long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(String result) {
                mDialog.dismiss();
                bean.setUrl(result);
                EventBusUtil.sendEvent(new MessageEvent<>(33, bean));
            }

            @Override
            public void onFailure(String error) {
                mDialog.dismiss();
                ToastUtils.show("图片上传失败，请重试");
            }
        });
    }
}
