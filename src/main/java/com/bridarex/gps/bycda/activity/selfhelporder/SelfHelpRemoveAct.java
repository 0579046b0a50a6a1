/*
 * Collects what is needed to remove a tracking device from a vehicle: the user picks a removal
 * result and attaches up to six photos. Confirming stores this in an application-wide cache keyed
 * by device serial and finishes with a result intent. initView fills mUploadList before initData
 * gives it to the grid adapter, and setListener needs the MyPopWin built in initData. Each chosen
 * photo goes through dealPicture, which fills an info panel, rotates and compresses the photo on a
 * pool thread and stamps the panel onto it as a watermark. The result is saved, uploaded to Aliyun
 * OSS, and updateImg writes the returned url into the tapped grid cell. A Baidu location listener
 * keeps the latest address in locAddress for the watermark.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import aliyunoss.AliyunOSSClient;
import aliyunoss.AliyunProgressCallback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.selfhelporder.SelfHelpPictureAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.selfhelporder.SelfHelpRemoveDeviceCache;
import com.bridarex.gps.bycda.bean.selfhelporder.UploadDeviceImgBean;
import com.bridarex.gps.bycda.myinterface.OnPhotoSelectInface;
import com.bridarex.gps.bycda.myinterface.OnRemoveDeviceInface;
import com.bridarex.gps.bycda.myinterface.SelectPhotoListener;
import com.bridarex.gps.bycda.service.LocationService;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.BaiDuUtil;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.ConfigUtils;
import com.bridarex.gps.bycda.utils.DensityUtils;
import com.bridarex.gps.bycda.utils.FileUtils;
import com.bridarex.gps.bycda.utils.ImageBrowseUtil;
import com.bridarex.gps.bycda.utils.ImageTools;
import com.bridarex.gps.bycda.utils.MainLooper;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.utils.PhotoUtil;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.TakePictureManager;
import com.bridarex.gps.bycda.utils.ThreadPoolUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.Utils;
import com.bridarex.gps.bycda.widget.MyGridView;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 自助服务-拆卸
 */
public class SelfHelpRemoveAct extends BaseActivity {

    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.ll_statusbar_helper_home)
    LinearLayout mLlStatusBar;
    @Bind(R.id.gv_device_img)
    MyGridView myGridView;
    @Bind(R.id.device_info)
    TextView device_info;
    @Bind(R.id.select_remove_reason)
    TextView select_remove_reason;
    @Bind(R.id.ll_remove_info)
    LinearLayout ll_info;

    @Bind(R.id.tv_remove_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_remove_car_num)
    TextView tv_car_num;
    @Bind(R.id.tv_remove_car_sn)
    TextView tv_car_sn;
    @Bind(R.id.tv_remove_take_car_model)
    TextView tv_take_car_model;
    @Bind(R.id.tv_remove_take_time)
    TextView tv_take_time;
    @Bind(R.id.tv_remove_take_address)
    TextView tv_take_address;


    /**
     * One entry per grid cell; an entry with an empty url is the add-photo cell. The adapter reads
     * this same list, so changes need notifyDataSetChanged.
     */
    private List<UploadDeviceImgBean> mUploadList = new ArrayList<UploadDeviceImgBean>();
    private SelfHelpPictureAdapter mUploadAdapter;
    /**
     * Set when a cell is tapped and read later when the upload returns, so it decides which cell
     * receives the url.
     */
    private int mSelectPosition;
    private MyPopWin mMyWin;
    private PopupWindow mPhotoWin;
    private TakePictureManager mTakePictureManager;
    /**
     * sure_btn refuses to save while this is 0 or less; the label shown for it comes from
     * ConfigUtils.getRemoveType.
     */
    private int isRemove = 0;//拆机结果(0:未选择,3:报废)
    /**
     * Both bitmaps live from the worker thread until the upload callback, which recycles them;
     * onDestroy recycles any that are still held.
     */
    private Bitmap mPictureBitmap;
    private Bitmap mWaterBitmap;


    private String carVin;
    private String carNum;
    private String carModel;
    private String deviceSn;
    private String deviceModel;
    private String deviceAlias;
    private String devicePosition;
    private int deviceType;
    private int deviceId;
    private String mInstallConfirm;
    /**
     * Built on first use by initProgressDialog and reused for every later upload.
     */
    private MyProgressDialog mDialog;
    private PopupWindow mRemoveResultWin;


    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selfhelp_remove;
    }

    @Override
    public void initView() {

        // Bundle.getInt returns 0 for a missing key, so a missing DeviceType reads as the wired
        // case in initData.
        Intent intent = getIntent();
        if (intent != null && getIntent().getExtras() != null) {
            carVin = getIntent().getExtras().getString("carVin");
            carNum = getIntent().getExtras().getString("carNum");
            carModel = getIntent().getExtras().getString("carModel");
            deviceSn = getIntent().getExtras().getString("DeviceSn");
            deviceModel = getIntent().getExtras().getString("DeviceModel");
            deviceAlias = getIntent().getExtras().getString("Alias");
            deviceType = getIntent().getExtras().getInt("DeviceType");
            devicePosition = getIntent().getExtras().getString("DevicePosition");
            deviceId = getIntent().getExtras().getInt("DeviceId", 0);
        }
        // Resumes an earlier edit: the cached image string, which sure_btn writes as comma-joined
        // urls, becomes one filled cell per url, and the cached result is shown again.
        if (deviceSn != null) {
            SelfHelpRemoveDeviceCache device = MyApplication.getInstance().findSelfHelpRemove(deviceSn);
            if (device != null) {
                String deviceImg = device.getDeviceImg();
                if (!TextUtils.isEmpty(deviceImg)) {
                    List<String> imgList = Utils.getStringList(deviceImg);
                    if (imgList != null && !imgList.isEmpty()) {
                        for (String s : imgList) {
                            UploadDeviceImgBean deviceBean = new UploadDeviceImgBean();
                            deviceBean.setUrlImg(s);
                            mUploadList.add(deviceBean);
                        }
                    }
                }

                isRemove = device.getIsRemove();
                select_remove_reason.setText(ConfigUtils.getRemoveType(isRemove));
            }
        }

        //默认加一条空数据
        for (int i = 0; i < 1; i++) {
            // This trailing empty entry is the add-photo cell; two cached urls give a list of
            // three entries.
            UploadDeviceImgBean bean = new UploadDeviceImgBean();
            mUploadList.add(bean);
        }

        // The client is only created here; it starts in onResume and may be replaced once
        // permission is granted.
        mLocationClient = new LocationClient(mGloabContext.getApplicationContext());
        // Granting leads to onPermissionSuccess, which sets up the location service.
        getPermission(SDK_PERMISSION_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are null-checked because the service exists only after permission and GPS checks
        // pass.
        if (mLocationClient != null) {
            mLocationClient.start();
        }
        if (mLocationService != null) {
            mLocationService.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mLocationService != null) {
            mLocationService.stop();
        }
        // Frees bitmaps left over when an upload never reached its callback.
        if (mPictureBitmap != null && !mPictureBitmap.isRecycled()) {
            mPictureBitmap.recycle();
            mPictureBitmap = null;
        }

        if (mWaterBitmap != null && !mWaterBitmap.isRecycled()) {
            mWaterBitmap.recycle();
            mWaterBitmap = null;
        }
    }


    @Override
    public void onPermissionSuccess(int requestCode) {
        super.onPermissionSuccess(requestCode);
        if (requestCode == SDK_PERMISSION_REQUEST) {//当前经纬度
            Logger.e("当前经纬度 有权限");
            //开启百度定位
            LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // Baidu location is set up only when the GPS provider is on and the service is not
                // set up yet, with 2000 passed as the interval. A client already started by
                // onResume is stopped first, and initLocationService starts it again. If GPS is
                // off, no address is obtained and the watermark says "暂无定位".
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && mLocationClient != null && mLocationService == null) {
                    mLocationClient.stop();
                    mLocationService = BaiDuUtil.initLocationService(this, mLocationClient, myLocationListener, 2000);
                }
            }
        }
    }

    @Override
    public void onPermissionFail(int requestCode) {
        super.onPermissionFail(requestCode);
    }

    @Override
    public void initData() {
        // The adapter shares mUploadList, so edits made by updateImg show after
        // notifyDataSetChanged.
        mUploadAdapter = new SelfHelpPictureAdapter(mActivity, mUploadList, getSupportFragmentManager());
        mUploadAdapter.setParentPosition(0);
        mUploadAdapter.setOtherPosition(0);
        // Six matches the limit that updateImg enforces.
        mUploadAdapter.setMax(6);
        myGridView.setAdapter(mUploadAdapter);
        mUploadAdapter.setSelectPhotoListener(new SelectPhotoListener() {

            @Override
            public void onSelectPhoto(int position) {
                // The tapped position is kept so the upload result lands in that cell.
                mSelectPosition = position;
                mMyWin.showWindowBottom(mActivity, mPhotoWin, root);
            }
        });
        // Created here, before any cell can be tapped; setListener builds its popups from it.
        mMyWin = new MyPopWin(mActivity);
        mTakePictureManager = new TakePictureManager(mActivity);

        // A literal "null" text is turned into an empty model, as is a missing one, before it
        // reaches the cache.
        if (TextUtils.isEmpty(deviceModel) || "null".equals(deviceModel)) {
            deviceModel = "";
        }

        // Types 0, 1 and 3 each get a label; any other value leaves device_info unchanged. For
        // example, serial A1, alias B and type 1 show "A1(B无线)".
        switch (deviceType) {
            case 0://有线
                device_info.setText(deviceSn + "(" + deviceAlias + "有线)");
                break;
            case 1://无线
                device_info.setText(deviceSn + "(" + deviceAlias + "无线)");
                break;

            case 3:
                device_info.setText(deviceSn  + "(" + deviceAlias  + "其他)");
                break;
        }
    }

    @Override
    public void setListener() {
        mPhotoWin = mMyWin.getPhotoWindow2(mActivity, new OnPhotoSelectInface() {

            @Override
            public void selectTakePhoto() {
                Logger.e("MyPic==点击拍照安装照片==");
                mTakePictureManager.startTakeWayByCarema();
                // The callback is set for each choice, so both camera and album hand their file to
                // dealPicture.
                mTakePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {

                    @Override
                    public void successful(boolean isCamera, File outFile, Uri uri) {
                        dealPicture(outFile);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                    }
                });
            }

            @Override
            public void selectDeviceSn() {


            }

            @Override
            public void selectAlbum() {
                Logger.e("MyPic==点击拍照安装照片==");
                mTakePictureManager.startTakeWayByAlbum();
                mTakePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {

                    @Override
                    public void successful(boolean isCamera, File outFile, Uri uri) {
                        dealPicture(outFile);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                    }
                });

            }
        });


        mPhotoWin.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {
                // Closing the popup calls windowToRecover to undo the change made when it opened.
                mMyWin.windowToRecover(mActivity);
            }
        });


        mRemoveResultWin = mMyWin.getRemoveResultType(mActivity, new OnRemoveDeviceInface() {
            @Override
            public void selectReason(int type, String reason) {
                // Type 0 is ignored and keeps the earlier choice; type 3 also shows the scrapping
                // warning.
                if (type != 0) {
                    isRemove = type;
                    select_remove_reason.setText(ConfigUtils.getRemoveType(isRemove));
                    if (type == 3) {
                        ToastUtils.show("车辆和设备强制解除关联,设备会移到当前监控监控组的报废组");
                    }
                }
            }
        });
        mRemoveResultWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(mActivity);
            }
        });
    }


    private void initProgressDialog() {
        if (mDialog == null) {
            mDialog = MyProgressDialog.creatDialog(this);
            mDialog.setMessage("图片上传中...");
            // Not cancelable, so the back key cannot close it while an upload runs.
            mDialog.setCancelable(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns without extras, so the caller gets no EDIT_STATUS and the cache stays as it
            // was.
            setResult(RESULT_OK, null);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.bt_back_helper_home, R.id.cancel_btn, R.id.sure_btn, R.id.remove_result_type, R.id.install_img_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back_helper_home://返回
                setResult(RESULT_OK, null);
                finish();
                break;

            case R.id.cancel_btn://取消拆机
                // Asks first; only the positive button deletes the cached entry.
                final MaterialDialog mMaterialDialog = new MaterialDialog(mActivity);
                mMaterialDialog.setTitle("提示")
                        .setMessage("确定要取消拆机吗?")
                        .setNegativeButton("取消", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						mMaterialDialog.dismiss();
						// Drops the cached edit for this serial and reports EDIT_STATUS 0 so the
						// caller knows it was cancelled.
						MyApplication.getInstance().deleteSelfHelpRemove(deviceSn);
						Intent intent = new Intent();
						intent.putExtra("EDIT_STATUS", 0);
						intent.putExtra("DEVICESN", deviceSn);
						setResult(RESULT_OK, intent);
						finish();

					}
				});
                mMaterialDialog.setCanceledOnTouchOutside(true);
                mMaterialDialog.show();

                break;

            case R.id.sure_btn://确定拆机

                // A removal result must be chosen before anything is saved.
                if (isRemove <= 0) {
                    ToastUtils.show("请选择拆机结果");
                    return;
                }
                SelfHelpRemoveDeviceCache mCache = new SelfHelpRemoveDeviceCache();
                // Old and new serial are both this device, since removal keeps the same serial.
                mCache.setOldDeviceSn(deviceSn);
                mCache.setDeviceSn(deviceSn);
                mCache.setIsRemove(isRemove);
                mCache.setDeviceModel(deviceModel);
                mCache.setDeviceType(deviceType);

                // Empty cells are skipped: urls a and b plus the add cell give "a,b". With no urls
                // the image string is empty.
                if (mUploadList != null && !mUploadList.isEmpty()) {
                    int imgSize = mUploadList.size();
                    List<String> urlList = new ArrayList<>();
                    for (int k = 0; k < imgSize; k++) {
                        String urlString = mUploadList.get(k).getUrlImg();
                        if (urlString != null && !urlString.equals("")) {
                            urlList.add(urlString);
                        }
                    }
                    StringBuilder urlImgBuilder = new StringBuilder();
                    for (int p = 0; p < urlList.size(); p++) {
                        String url = urlList.get(p);
                        if (p == 0) {
                            urlImgBuilder.append(url);
                        } else {
                            urlImgBuilder.append(",");
                            urlImgBuilder.append(url);
                        }
                    }
                    Logger.e("图片列表====" + urlImgBuilder.toString());
                    mCache.setDeviceImg(urlImgBuilder.toString());
                    urlImgBuilder.delete(0, urlImgBuilder.length());
                }
                // Stores the record for this serial, then reports EDIT_STATUS 1 so the caller
                // knows it was saved.
                MyApplication.getInstance().addSelfHelpDevice(mCache);
                Intent intent = new Intent();
                intent.putExtra("EDIT_STATUS", 1);
                intent.putExtra("DEVICESN", deviceSn);
                setResult(RESULT_OK, intent);
                finish();

                break;

            case R.id.remove_result_type://拆卸结果
                // Checked so a second tap does not show the popup again while it is open.
                if (!mRemoveResultWin.isShowing()) {
                    mMyWin.showWindowBottom(mActivity, mRemoveResultWin, root);
                }
                break;

            case R.id.install_img_btn://安装图快捷入口
                quickShowInstallImg();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePictureManager gets the camera or album result here and passes the file to the
        // callback set in setListener.
        mTakePictureManager.attachToActivityForResult(requestCode, resultCode, data); //不要忘记这句代码
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // TakePictureManager needs these results for the camera and storage permissions it asked
        // for.
        mTakePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults); //不要忘记这句代码
    }

    private void dealPicture(final File outFile) {
        // A missing file ends here before the dialog is shown, so nothing is left to close.
        if (outFile == null || !outFile.exists()) {
            ToastUtils.show("文件不存在");
            return;
        }

        MainLooper.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Fills the info panel that becomes the watermark; with no fix yet the address
                // reads "暂无定位".
                tv_user_name.setText(AppData.GetInstance().getUserName());
                tv_car_num.setText(carNum);
                tv_take_car_model.setText(carModel);
                tv_car_sn.setText(carVin);
                tv_take_address.setText(TextUtils.isEmpty(locAddress) ? "暂无定位" : locAddress);
                tv_take_time.setText(StringUtils.getDateTime());
                initProgressDialog();
                mDialog.show();
            }
        });
        // The panel is laid out here, on the calling thread, before the worker draws it into a
        // bitmap.
        ImageTools.layoutView(ll_info, mGloabContext);

        ThreadPoolUtil.execute(new Runnable() {

            @Override
            public void run() {
                File file = PhotoUtil.amendRotatePhoto(outFile.getPath());
                boolean uploadPosted = false;
                // Each step may give null, and any null ends the chain without uploading.
                file = PhotoUtil.compressSize(file);
                if (file != null && file.exists()) {
                    Bitmap decoded = BitmapFactory.decodeFile(file.getPath());
                    // decodeFile gives an immutable bitmap; copy with true makes a mutable
                    // ARGB_8888 one, or null if decoding failed.
                    mPictureBitmap = decoded != null ? decoded.copy(Bitmap.Config.ARGB_8888, true) : null;
                    if (mPictureBitmap != null) {
                        mWaterBitmap = ImageTools.loadBitmapFromView(ll_info);
                        if (mWaterBitmap != null) {
                            // 40 dp in pixels, used for both watermark offsets; at density 2.0
                            // this is 80 px.
                            int bottomPixels = DensityUtils.dip2px(mGloabContext, 40.0F);
                            mPictureBitmap = ImageTools.addWatermark(mWaterBitmap, mPictureBitmap, bottomPixels, bottomPixels, true);
                            try {
                                final String path = TakePictureManager.generateImgePath(mGloabContext);
                                FileUtils.saveInScardBitmap(mPictureBitmap, path);
                                if (!TextUtils.isEmpty(path)) {
                                    Logger.e("MyPic图片路径====" + path);
                                    // Set before posting so the check below leaves the dialog open
                                    // for the upload to close.
                                    uploadPosted = true;
                                    MainLooper.getInstance().post(new Runnable() {

                                        @Override
                                        public void run() {
                                            uplaodOSSFile(path);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Any early exit, such as a null file, failed decode, no watermark, empty path or
                // an exception before the flag, closes the dialog.
                if (!uploadPosted) {
                    dismissProgressDialog();
                }
            }
        });
    }

    private void dismissProgressDialog() {
        // Posted because the worker thread calls this and the dialog must be closed on the main
        // thread.
        MainLooper.getInstance().post(new Runnable() {

            @Override
            public void run() {
                AppUtils.closeDialog(mDialog);
            }
        });
    }

    public void uplaodOSSFile(String url) {
        // Shows the dialog again if it is not showing, so a direct call also shows progress.
        initProgressDialog();
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        AliyunOSSClient.getInstance().uploadImg(url, new AliyunProgressCallback() {

            @Override
            public void onSuccess(String result) {
                // updateImg posts to the main thread itself, so this call works from any callback
                // thread.
                updateImg(result);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // The bitmaps are recycled after each upload; the next photo decodes fresh ones.
                if (mPictureBitmap != null && !mPictureBitmap.isRecycled()) {
                    mPictureBitmap.recycle();
                    mPictureBitmap = null;
                }

                if (mWaterBitmap != null && !mWaterBitmap.isRecycled()) {
                    mWaterBitmap.recycle();
                    mWaterBitmap = null;
                }
            }

            @Override
            public void onProgress(long currentsize, long totalsize) {
            }

            @Override
            public void onFailure(String error) {
                // On failure the selected cell keeps its old content; only the dialog and bitmaps
                // are cleared.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                ToastUtils.show("图片上传失败，请重试");
                if (mPictureBitmap != null && !mPictureBitmap.isRecycled()) {
                    mPictureBitmap.recycle();
                    mPictureBitmap = null;
                }

                if (mWaterBitmap != null && !mWaterBitmap.isRecycled()) {
                    mWaterBitmap.recycle();
                    mWaterBitmap = null;
                }
            }
        });
    }

    private void updateImg(final String result) {
        MainLooper.getInstance().post(new Runnable() {

            @Override
            public void run() {
                // Example: for [url1, empty] with mSelectPosition 1, slot 1 gets the url and,
                // being last, a new empty cell is added, giving size 3. Replacing an earlier cell
                // adds nothing.
                int size = mUploadList.size();
                // With more than six entries the result is dropped and a toast shows the limit.
                if (size <= 6) {
                    mUploadList.get(mSelectPosition).setUrlImg(result);
                    if (mSelectPosition == size - 1) {
                        UploadDeviceImgBean bean = new UploadDeviceImgBean();
                        bean.setUrlImg("");
                        mUploadList.add(bean);
                    }
                    mUploadAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(mActivity, "最多能添加6张图");
                }
            }
        });
    }

    /**
     * 快捷显示安装图片
     */
    private void quickShowInstallImg() {
        // Asks the server for this serial's installation images and shows them in a browser, or a
        // toast if there are none.
        CDAHttpUtil.quickShowInstallImg(mActivity, deviceSn, new CDAHttpUtil.SucceedCallBack<BaseBean>() {

            @Override
            public void onSuccess(BaseBean bean) {
                // A null bean does nothing; a null or empty data string shows the no-images toast.
                if (bean != null) {
                    mInstallConfirm = (String) bean.getData();
                    if (mInstallConfirm != null && !mInstallConfirm.equals("")) {
                        List<String> imageList = Utils.getStringList(mInstallConfirm);
                        Logger.e("没有示意图 ==confirmStr==" + mInstallConfirm);
                        if (imageList != null && !imageList.isEmpty()) {
                            ImageBrowseUtil.imageBrowseMoreUrlWithType(imageList, 1, getSupportFragmentManager());
                        } else {
                            ToastUtils.show(mActivity, "没有安装图片");
                        }
                    } else {
                        ToastUtils.show(mActivity, "没有安装图片");
                    }
                }
            }
        });
    }

    /**
     * Null until onPermissionSuccess builds it, which requires GPS to be on.
     */
    private LocationService mLocationService;
    private LocationClient mLocationClient;
    /**
     * One instance is kept so the same object can be unregistered in onReceiveLocation.
     */
    private MyLocationListenner myLocationListener = new MyLocationListenner();
    /*获取定位权限 请求码*/
    private static final int SDK_PERMISSION_REQUEST = 10001;
    /**
     * Latest reverse-geocoded address; null until the first fix and read by dealPicture for the
     * watermark.
     */
    private String locAddress;


    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // A GPS, network or offline fix takes its address and then stops and unregisters the
            // client, so only one fix is used; any other type clears the address.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                Address add = location.getAddress();
                locAddress = add.address;
                if (mLocationClient != null) {
                    mLocationClient.stop();
                    mLocationClient.unRegisterLocationListener(myLocationListener);
                }
            } else {
                locAddress = "";
            }
        }
    }

}
