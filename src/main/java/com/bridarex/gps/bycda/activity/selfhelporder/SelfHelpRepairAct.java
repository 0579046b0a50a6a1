/*
 * Drives a form for repairing an installed device. The user picks a repair scheme (1 repair only,
 * 3 install, 2 replace), and for schemes 2 and 3 also a new device; the form further takes an
 * install position, a position photo, up to six other photos and a repair reason. Saving builds a
 * SelfHelpRemoveDeviceCache draft and hands it to MyApplication; the draft is later looked up and
 * deleted by the old device serial. initView fills the form from intent extras and any saved
 * draft, and initData and setListener build the photo grid and the popup windows. Every photo goes
 * through dealPicture, which stamps a watermark rendered from the ll_info panel on a worker
 * thread; uplaodOSSFile then uploads it and puts the returned key into the position image or a
 * grid slot. A location listener fills locAddress, which the watermark shows.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import aliyunoss.AliyunOSSClient;
import aliyunoss.AliyunProgressCallback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.bridarex.gps.bycda.utils.DensityUtils;
import com.bridarex.gps.bycda.utils.FileUtils;
import com.bridarex.gps.bycda.utils.ImageBrowseUtil;
import com.bridarex.gps.bycda.utils.ImageLoaderUtil;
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
import com.bridarex.gps.bycda.widget.PhotoView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 用途：设备检修界面，表单编辑
 */

public class SelfHelpRepairAct extends BaseActivity {
    /**
     * Created in initView and started in every onResume. It is stopped in onPermissionSuccess
     * before the location service takes it over, stopped again by the listener once an address
     * arrives, and finally in onDestroy.
     */
    private LocationClient mLocationClient;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.ll_statusbar_helper_home)
    LinearLayout mLlStatusBar;//状态
    /**
     * One camera/album chooser is shared by the photo grid and the position image; isPositionImg
     * records which of the two opened it.
     */
    private PopupWindow mPhotoWin;
    private MyPopWin mMyWin;
    private TakePictureManager mTakePictureManager;
    /**
     * mPictureBitmap holds the decoded photo and then the watermarked result, and mWaterBitmap
     * holds the rendered ll_info panel. Both are written on a worker thread in dealPicture. They
     * are recycled after the upload succeeds or fails, or in onDestroy, so neither should be read
     * after an upload callback.
     */
    private Bitmap mPictureBitmap, mWaterBitmap;
    private SelfHelpPictureAdapter mUploadAdapter;
    @Bind(R.id.gv_device_img)
    MyGridView myGridView;
    /**
     * Grid index whose photo is being added or replaced. The adapter callback sets it before the
     * chooser opens, and updateImg reads it when the upload returns.
     */
    private int mSelectPosition;
    /**
     * Last address reported by the location listener. It is null until a fix arrives and empty
     * after an unusable one; in both cases the watermark shows the no-location text.
     */
    private String locAddress;
    private LocationService mLocationService;
    @Bind(R.id.tv_devicePostion)
    EditText tv_devicePostion;
    @Bind(R.id.position_img)
    PhotoView position_img;
    @Bind(R.id.ib_delete_install_item)
    ImageButton ib_delete_install_item;

    // 车辆与设备信息
    private String carVin, carNum, carModel, deviceSn, deviceModel, deviceSupplier, olddeviceSn, mDevicePosition, serviceResonStr, deviceAlias;
    /**
     * mRepairType starts at 1 (repair only) and changes only through showRepairType or the
     * repair-only button; schemes 2 and 3 need deviceSn set before saving. deviceType 0, 1 or 3
     * selects the install position range checked on save and the diagram type. CarGroup defaults
     * to 0 and is sent with the group check and the device search.
     */
    private int deviceType, CarGroup, mRepairType = 1, deviceId;

    @Bind(R.id.device_info)
    TextView device_info;// 旧设备信息
    @Bind(R.id.device_new_input)
    RelativeLayout device_new_input;// 输入新设备
    @Bind(R.id.only_repair_btn)
    TextView only_repair_btn;// 只修不装
    @Bind(R.id.device_install_btn)
    TextView device_install_btn;
    @Bind(R.id.device_replace_btn)
    TextView device_replace_btn;
    @Bind(R.id.device_new_info)
    TextView device_new_info;// 新设备信息

    @Bind(R.id.select_remove_reason)
    TextView select_remove_reason;//选择检修原因
    @Bind(R.id.repair_type_picture)
    TextView repair_type_picture;
    /**
     * Ties the location permission request made in initView to its branch in onPermissionSuccess.
     */
    private final int SDK_PERMISSION_REQUEST = 10001;
    private PopupWindow mRepairTypePhotoWin;// 选择检修原因窗口
    /**
     * Backing list of the photo grid. It normally ends with one empty slot that a new photo fills,
     * so save skips entries without a URL instead of treating them as photos.
     */
    private List<UploadDeviceImgBean> mUploadList = new ArrayList<>();
    private boolean isPositionImg = false;// 是否是位置图片
    /**
     * 0 means no reason has been picked. selectReason never stores 0, and save refuses to finish
     * until the value is positive.
     */
    private int serviceReson = 0;//故障原因

    @Bind(R.id.ll_info)
    LinearLayout ll_info;
    // 车辆所在位置相关
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_car_num)
    TextView tv_car_num;
    @Bind(R.id.tv_car_sn)
    TextView tv_car_sn;
    @Bind(R.id.tv_take_car_model)
    TextView tv_take_car_model;
    @Bind(R.id.tv_take_time)
    TextView tv_take_time;
    @Bind(R.id.tv_take_address)
    TextView tv_take_address;
    @Bind(R.id.tv_take_position)
    TextView tv_take_position;

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    public void initView() {
        // Every extra is optional. A missing string stays null and the int extras fall back to 0,
        // so deviceType 0 (wired) is assumed when none is passed.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                carVin = getIntent().getExtras().getString("carVin");//车辆VIN
                carNum = getIntent().getExtras().getString("carNum");//车牌或者司机号
                carModel = getIntent().getExtras().getString("carModel");//车型
                olddeviceSn = getIntent().getExtras().getString("DeviceSn");
                deviceModel = getIntent().getExtras().getString("DeviceModel");
                deviceAlias = getIntent().getExtras().getString("Alias");
                deviceType = getIntent().getExtras().getInt("DeviceType");
                CarGroup = getIntent().getExtras().getInt("CarGroup", 0);
                deviceSupplier = getIntent().getExtras().getString("deviceSupplier");
                mDevicePosition = getIntent().getExtras().getString("DevicePosition");//设备安装位置
                deviceId = getIntent().getExtras().getInt("DeviceId", 0);//设备Id
            }
        }
        // The literal text "null" is treated like a missing model, so it never goes into the saved
        // draft.
        if (TextUtils.isEmpty(deviceModel) || "null".equals(deviceModel)) {
            deviceModel = "";
        }
        // Types other than 0, 1 and 3 leave device_info showing its layout text.
        switch (deviceType) {
            case 0: // 有线
                device_info.setText(olddeviceSn + "(" + deviceAlias + "有线)");
                break;
            case 1: // 无线
                device_info.setText(olddeviceSn + "(" + deviceAlias + "无线)");
                break;
            case 3: // 其他
                device_info.setText(olddeviceSn + "(" + deviceAlias + "其他)");
                break;
        }
        // A saved draft for this old serial restores the whole form: scheme, new device, position,
        // photos, position image and reason. Without an old serial, or without a draft, the form
        // starts empty with scheme 1.
        if (olddeviceSn != null) {
            SelfHelpRemoveDeviceCache helpRemoveDeviceCache = MyApplication.getInstance().findSelfHelpRemove(olddeviceSn);
            if (helpRemoveDeviceCache != null) {
                mRepairType = helpRemoveDeviceCache.getRepairScheme();// 获取缓存检修方案
                showRepairType(mRepairType);
                String oldDeviceSn = helpRemoveDeviceCache.getDeviceSn();
                // Save writes the old serial into the draft's deviceSn unless a new device was
                // chosen, so a differing serial marks a new device. Example: old device A replaced
                // by B under scheme 2 stores B; on reload B differs from A, so B is shown and
                // deviceSn becomes B. A scheme-1 draft stores A and skips this block.
                if (!TextUtils.isEmpty(oldDeviceSn) && !oldDeviceSn.equals(olddeviceSn)) {
                    // deviceType is overwritten with the new device's type, so the position range
                    // checked on save follows the new device, not the old one.
                    deviceModel = helpRemoveDeviceCache.getDeviceModel();
                    deviceType = helpRemoveDeviceCache.getDeviceType();
                    String type = "有线";
                    if (deviceType == 1) {
                        type = "无线";
                    } else if (deviceType == 3) {
                        type = "其他";
                    } else if (deviceType == 0) {
                        type = "有线";
                    }
                    device_new_info.setText("新" + oldDeviceSn + "(" + deviceModel + type + ")");
                    deviceSn = oldDeviceSn;
                }
                mDevicePosition = helpRemoveDeviceCache.getDevicePosition();
                tv_devicePostion.setText(mDevicePosition);

                String deviceImg = helpRemoveDeviceCache.getDeviceImg();
                if (!TextUtils.isEmpty(deviceImg)) {
                    // The draft stores photo keys joined by commas (see the save branch). Each key
                    // restored here becomes a filled slot ahead of the empty slot appended below.
                    List<String> list = Utils.getStringList(deviceImg);
                    if (list != null && !list.isEmpty()) {
                        for (String imgPath : list) {
                            UploadDeviceImgBean imgBean = new UploadDeviceImgBean();
                            imgBean.setUrlImg(imgPath);
                            mUploadList.add(imgBean);
                        }
                    }
                }

                // The position image is stored as a key; the display URL is the configured OSS
                // base followed by that key. A non-empty key also shows the delete button.
                mPositionImg = helpRemoveDeviceCache.getDeviceVinImg();
                if (!TextUtils.isEmpty(mPositionImg)) {
                    ImageLoaderUtil.getImageLoader(mActivity).displayImage(AppData.GetInstance().getAliyunOssBase() + mPositionImg,
                            position_img, ImageLoaderUtil.getDisplayNormalImageOptions(),
                            ImageLoaderUtil.loadingListener);
                    ib_delete_install_item.setVisibility(View.VISIBLE);
                }
                serviceReson = helpRemoveDeviceCache.getServiceReson();
                serviceResonStr = helpRemoveDeviceCache.getServiceResonText();
                if (!TextUtils.isEmpty(serviceResonStr)) {
                    select_remove_reason.setText(serviceResonStr);
                }
            }
        }
        // Appends the single empty slot. It has to come after any restored photos so that it stays
        // last, which updateImg relies on when deciding whether to add another slot.
        for (int i = 0; i < 1; i++) {
            UploadDeviceImgBean imgBean = new UploadDeviceImgBean();
            mUploadList.add(imgBean);
        }
        // The location permission is requested as soon as the client exists. On success,
        // onPermissionSuccess passes this client to the location service.
        mLocationClient = new LocationClient(this.mGloabContext.getApplicationContext()); //声明LocationClient类
        //申请定位权限
        getPermission(SDK_PERMISSION_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selfhelp_repair;
    }

    /**
     * Starts whichever location source already exists each time the screen comes back. Before
     * permission is granted only the bare client exists, and no listener has been registered on it
     * at this point.
     */
    @Override
    public void onResume() {
        super.onResume();
        //启动定位
        if (mLocationClient != null) {
            mLocationClient.start();
        }
        if (mLocationService != null) {
            mLocationService.start();
        }

    }

    /**
     * Stops both location sources and frees both bitmaps, in case the activity closes while a
     * photo is still being processed or uploaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            //销毁定位
            mLocationClient.stop();
        }
        if (mLocationService != null) {
            //销毁定位
            mLocationService.stop();
        }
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
        switch (requestCode) {
            case SDK_PERMISSION_REQUEST:
                Logger.e("当前经纬度 有权限");
                //运行时权限 定位
                LocationManager locationManager =
                        (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    // The location service is created only when GPS is enabled. A client already
                    // started by onResume is stopped first, and initLocationService starts it
                    // again. Otherwise locAddress stays null and the watermark shows no location.
                    if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) { //判断GPS模块是否开启，如果开启则定位
                        if (null != mLocationClient) {
                            if (mLocationClient.isStarted()) {
                                mLocationClient.stop();
                            }
                            // The client, the listener and 2000 are passed to initLocationService.
                            // The returned service is what onResume and onDestroy start and stop
                            // from then on.
                            mLocationService = BaiDuUtil.initLocationService(this, mLocationClient, myLocationListener, 2000);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onPermissionFail(int requestCode) {
        super.onPermissionFail(requestCode);
    }


    @Override
    public void initData() {
        // The adapter works on the same mUploadList object, so changes made to the list show up
        // after notifyDataSetChanged.
        mUploadAdapter = new SelfHelpPictureAdapter(mActivity, mUploadList, getSupportFragmentManager());
        // 当前编辑的图片位置和另一编辑的图片位置
        mUploadAdapter.setParentPosition(0);
        mUploadAdapter.setOtherPosition(0);
        // The same six-photo limit appears in the labels set by showRepairType and in updateImg's
        // size check.
        mUploadAdapter.setMax(6);
        myGridView.setAdapter(mUploadAdapter);

        mMyWin = new MyPopWin(mActivity);
        mTakePictureManager = new TakePictureManager(mActivity);
        // 选择上传照片
        mUploadAdapter.setSelectPhotoListener(new SelectPhotoListener() {//选择拍照上传照片

            // A grid slot opens the chooser. The slot index is remembered and isPositionImg is
            // cleared, so the upload result goes into the grid and not into the position image.
            @Override
            public void onSelectPhoto(int position) {
                mSelectPosition = position;
                isPositionImg = false;
                mMyWin.showWindowBottom(mActivity, mPhotoWin, root);
            }

        });
    }


    /**
     * Uses mMyWin, so it depends on initData having created it first.
     */
    @Override
    public void setListener() {
        //设备检修原因
        mRepairTypePhotoWin = mMyWin.getRepairTypeWindow(mActivity, new OnRemoveDeviceInface() {
            @Override
            public void selectReason(int position, String string) {
                // Position 0 is ignored, so serviceReson stays unchanged and save keeps refusing
                // until a real reason is picked.
                if (position != 0) {
                    serviceReson = position;
                    select_remove_reason.setText(string);
                }
            }
        });
        //获取图片上传窗口
        mPhotoWin = mMyWin.getPhotoWindow2(mActivity,
                new OnPhotoSelectInface() {

                    @Override
                    public void selectTakePhoto() {
                        Logger.e("MyPic==点击拍照安装照片==");
                        // The install position is required before taking a photo because
                        // dealPicture prints it on the watermark. The album branch below applies
                        // the same rule.
                        if (TextUtils.isEmpty(tv_devicePostion.getText().toString())) {
                            ToastUtils.show("请先填写安装位置");
                            return;
                        }
                        // The result listener is attached after the camera starts. Results come
                        // back through onActivityResult and onRequestPermissionsResult, which both
                        // forward to the manager. A failure callback does nothing here.
                        mTakePictureManager.startTakeWayByCarema();
                        mTakePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                            @Override
                            public void successful(boolean isTakePhoto, File outPutfile, Uri photoUri) {
                                dealPicture(outPutfile);
                            }

                            @Override
                            public void failed(int errorCode, List<String> deniedPermissions) {
                            }

                        });
                    }

                    @Override
                    public void selectAlbum() {
                        Logger.e("MyPic==点击拍照安装照片==");
                        if (TextUtils.isEmpty(tv_devicePostion.getText().toString())) {
                            ToastUtils.show("请先填写安装位置");
                            return;
                        }
                        mTakePictureManager.startTakeWayByAlbum();
                        mTakePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                            @Override
                            public void successful(boolean isTakePhoto, File outPutfile, Uri photoUri) {
                                dealPicture(outPutfile);
                            }

                            @Override
                            public void failed(int errorCode, List<String> deniedPermissions) {

                            }
                        });
                    }

                    @Override
                    public void selectDeviceSn() {
                    }
                });
        mPhotoWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(mActivity);
            }
        });
    }

    //图片上传时显示的加载框
    private MyProgressDialog mDialog;

    /**
     * Creates the dialog once and reuses it afterwards. It cannot be cancelled, so it stays up
     * until the upload callbacks or dismissDialogOnUi close it.
     */
    private void initProgressDialog() {
        if (mDialog == null) {
            mDialog = MyProgressDialog.creatDialog(this);
            mDialog.setMessage("图片上传中...");
            mDialog.setCancelable(false);
        }
    }


    /**
     * Back finishes with RESULT_OK but with no data, so the caller receives no EDIT_STATUS and the
     * draft is left as it was.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            SelfHelpRepairAct.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.bt_back_helper_home, R.id.install_img_btn, R.id.btn_install_pt, R.id.cancel_btn, R.id.sure_btn, R.id.select_remove_reason,
            R.id.position_img, R.id.ib_delete_install_item, R.id.device_new_input,
            R.id.only_repair_btn, R.id.device_install_btn, R.id.device_replace_btn})
    public void onViewClicked(View view) {
        // A single handler serves all twelve clickable views; the binder routes every click here.
        switch (view.getId()) {
            case R.id.bt_back_helper_home: // 返回
                setResult(Activity.RESULT_OK);
                SelfHelpRepairAct.this.finish();
                break;
            // Asks before cancelling. Confirming deletes the draft for the old serial and returns
            // EDIT_STATUS 0 with that serial, so the caller can refresh.
            case R.id.cancel_btn: // 取消检修
                final MaterialDialog mMaterialDialog = new MaterialDialog(mActivity);
                mMaterialDialog.setTitle("提示").setMessage("确定要取消检修吗?")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        //删除草稿
                        MyApplication.getInstance().deleteSelfHelpRemove(olddeviceSn);
                        //返回编辑状态，以便刷新首页数据
                        Intent intent = new Intent();
                        intent.putExtra("EDIT_STATUS", 0);
                        intent.putExtra("DEVICESN", olddeviceSn);
                        setResult(Activity.RESULT_OK, intent);
                        SelfHelpRepairAct.this.finish();
                    }
                });
                mMaterialDialog.setCanceledOnTouchOutside(true);
                mMaterialDialog.show();
                break;
            // Save checks, in this order: position present, position within the range for the
            // device type, position image present, new device chosen for schemes 2 and 3, a photo
            // present for schemes 2 and 3, and a reason picked. The first failed check shows a
            // toast and returns without saving.
            case R.id.sure_btn://保存
                //获取安装位置
                String position = tv_devicePostion.getText().toString();
                if (TextUtils.isEmpty(position)) {
                    ToastUtils.show(mActivity, "请确认安装位置");
                    return;
                }
                // Example: deviceType 1 with position "12" fails the 17~31 range and is rejected,
                // while "20" passes. Type 3 shares the wireless range, and any other deviceType
                // skips the range check.
                int pos = StringUtils.toInt(position, 0);
                // 有线: 1~16;无线:17~31
                Logger.e("设备类型 =devcieType=" + deviceType);
                Logger.e("设备类型 =position=" + pos);
                if (deviceType == 0) {
                    if (pos > 0 && pos <= 16) {
                        Logger.e("安装位置符合有线规则");
                    } else {
                        ToastUtils.show(mActivity, "有线设备安装位置范围1~16");
                        return;
                    }
                } else if (deviceType == 1) {
                    if (pos > 16 && pos <= 31) {
                        Logger.e("安装位置符合无线规则");
                    } else {
                        ToastUtils.show(mActivity, "无线设备安装位置范围17~31");
                        return;
                    }
                } else if (deviceType == 3) {
                    if (pos > 16 && pos <= 31) {
                        Logger.e("安装位置符合其他设备规则");
                    } else {
                        ToastUtils.show(mActivity, "其他设备安装位置范围17~31");
                        return;
                    }
                }
                // 位置图验证
                if (TextUtils.isEmpty(mPositionImg)) {
                    ToastUtils.show(mActivity, "位置图片不能为空");
                    return;
                }
                // deviceSn starts as the old serial and is replaced by the new device for schemes
                // 2 and 3. initView relies on this difference to recognise a new device when
                // reloading.
                SelfHelpRemoveDeviceCache deviceCache = new SelfHelpRemoveDeviceCache();
                deviceCache.setOldDeviceSn(olddeviceSn);
                deviceCache.setDeviceSn(olddeviceSn);
                deviceCache.setDeviceModel(deviceModel);
                deviceCache.setDeviceType(deviceType);
                deviceCache.setDeviceSupplier(deviceSupplier);
                deviceCache.setDevicePosition(position);
                deviceCache.setRepairScheme(mRepairType);
                deviceCache.setDeviceVinImg(mPositionImg);
                if (mRepairType == 3) {
                    if (TextUtils.isEmpty(deviceSn)) {
                        ToastUtils.show(mActivity, "请先选择新设备");
                        return;
                    }
                    deviceCache.setDeviceSn(deviceSn);
                    // Schemes 2 and 3 also replace the supplier taken from the intent with this
                    // fixed string.
                    deviceCache.setDeviceSupplier("示例GPS设备");
                } else if (mRepairType == 2) {
                    if (TextUtils.isEmpty(deviceSn)) {
                        ToastUtils.show(mActivity, "请先选择新设备");
                        return;
                    }
                    deviceCache.setDeviceSn(deviceSn);
                    deviceCache.setDeviceSupplier("示例GPS设备");
                }
                // 上传图片验证
                if (mUploadList != null && !mUploadList.isEmpty()) {
                    int size = mUploadList.size();
                    List<String> imgList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        String str = mUploadList.get(i).getUrlImg();
                        if (str != null && !str.equals("")) {
                            imgList.add(str);
                        }
                    }
                    if (!imgList.isEmpty()) {
                        StringBuilder sbImg = new StringBuilder();
                        for (int i = 0; i < imgList.size(); i++) {
                            String dynamicImg = imgList.get(i);
                            if (i == 0) {
                                sbImg.append(dynamicImg);
                            } else {
                                sbImg.append(",");
                                sbImg.append(dynamicImg);
                            }
                        }
                        Logger.e("图片列表====" + sbImg.toString());
                        deviceCache.setDeviceImg(sbImg.toString());
                        sbImg.delete(0, sbImg.length());
                    } else {
                        if (mRepairType == 3 || mRepairType == 2) {
                            ToastUtils.show(mActivity, "VIN与设备合照不能为空");
                            return;
                        }
                    }
                }
                if (serviceReson <= 0) {
                    ToastUtils.show(mActivity, "选择检修原因");
                    return;
                }
                deviceCache.setServiceReson(serviceReson);
                deviceCache.setServiceResonText(select_remove_reason.getText().toString());
                // EDIT_STATUS 1 with the old serial tells the caller that a draft was stored for
                // that device.
                MyApplication.getInstance().addSelfHelpDevice(deviceCache);
                //返回编辑状态，以便刷新首页数据
                Intent intent = new Intent();
                intent.putExtra("EDIT_STATUS", 1);
                intent.putExtra("DEVICESN", olddeviceSn);
                setResult(Activity.RESULT_OK, intent);
                SelfHelpRepairAct.this.finish();
                break;
            case R.id.select_remove_reason: //选择检修原因
                if (!mRepairTypePhotoWin.isShowing()) {
                    mMyWin.showWindowBottom(mActivity, mRepairTypePhotoWin, root);
                }
                break;
            case R.id.install_img_btn:
                quickShowInstallImg();
                break;
            case R.id.btn_install_pt://示意图
                // For schemes 2 and 3 the diagram needs a new device, because deviceType then
                // holds that device's type. The check reads the label text that onActivityResult
                // or initView sets.
                if ((mRepairType == 3 || mRepairType == 2) && TextUtils.isEmpty(device_new_info.getText().toString())) {
                    ToastUtils.show(mActivity, "请先选择新设备");
                    return;
                }
                quickInstallConfirm();
                break;
            // Repair only switches at once without the server group check, and it hides the new
            // device input.
            case R.id.only_repair_btn: // 只修不装
                mRepairType = 1;
                device_new_input.setVisibility(View.GONE);
                only_repair_btn.setBackgroundResource(R.drawable.shape_blue_3_round_bg);
                only_repair_btn.setTextColor(mActivity.getResources().getColor(R.color.white));
                device_install_btn.setBackgroundResource(
                        R.drawable.shape_blue_4_round_bg);
                device_install_btn.setTextColor(mActivity.getResources().getColor(R.color.color_3a3a3a));
                device_replace_btn.setBackgroundResource(
                        R.drawable.shape_blue_4_round_bg);
                device_replace_btn.setTextColor(mActivity.getResources().getColor(R.color.color_3a3a3a));
                repair_type_picture.setText("其他图片（非必传、最多6张）");
                break;
            // Install (3) and replace (2) switch only after the server confirms the group in
            // quickCheckRepair; a mismatch leaves the current scheme as it is.
            case R.id.device_install_btn: // 分组验证
                quickCheckRepair(3);
                break;
            case R.id.device_replace_btn: // 分组验证
                quickCheckRepair(2);
                break;
            // isPositionImg is set before the chooser opens, so the upload result lands in
            // mPositionImg.
            case R.id.position_img: // 位置图：已有则浏览，否则选择图片
                if (!TextUtils.isEmpty(mPositionImg)) {
                    ImageBrowseUtil.imageBrowseSingleUrl2(AppData.GetInstance().getAliyunOssBase() + mPositionImg, getSupportFragmentManager());
                } else {
                    isPositionImg = true;
                    mMyWin.showWindowBottom(mActivity, mPhotoWin, root);
                }
                break;
            // The keyboard is hidden before leaving. The device search returns its choice under
            // request code 1300, which onActivityResult handles.
            case R.id.device_new_input:
                // 关闭键盘
                AppUtils.hideSoftInput(tv_devicePostion);
                Bundle bundleFrom = new Bundle();
                bundleFrom.putInt("CarGroup", CarGroup);
                AppUtils.jumpForResult(mActivity, SelfHelpSearchDeviceAct.class, bundleFrom, 1300, false);
                break;
            // Clearing the key is what makes save demand a new position photo; the view falls back
            // to the default asset image.
            case R.id.ib_delete_install_item: // 点击删除
                mPositionImg = "";
                ImageLoaderUtil.getImageLoader(mActivity).displayImage("assets://" + "self_help_default_icon.png", position_img,
                        ImageLoaderUtil.getDisplayNormalImageOptions(),
                        ImageLoaderUtil.loadingListener);
                ib_delete_install_item.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * Request 1300 carries the device chosen in the search screen, and its type replaces
     * deviceType. Every result, including 1300, is then passed to the picture manager so it can
     * finish camera and album requests.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1300) {
            if (data != null && data.getExtras() != null) {
                deviceSn = data.getExtras().getString("DeviceSn");// 设备SN
                deviceModel = data.getExtras().getString("DeviceModel");// 设备型号
                deviceType = data.getExtras().getInt("DeviceType");// 设备类型 0：有线 1：无线 3：其他
                deviceAlias = data.getExtras().getString("Alias");// 别名
                String type = "有线";
                if (deviceType == 1) {
                    type = "无线";
                } else if (deviceType == 3) {
                    type = "其他";
                } else if (deviceType == 0) {
                    type = "有线";
                }
                // Example: serial S1, alias A and type 1 produce the label "新S1(A无线)".
                device_new_info.setText("新" + deviceSn + "(" + deviceAlias + type + ")");
            }
        }
        mTakePictureManager.attachToActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the results on so the picture manager can react to permissions it asked for.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mTakePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 处理选择照片或拍照之后的操作
     *
     **/
    private void dealPicture(final File outFile) {
        // A null or missing file stops here, before the panel is filled or the dialog is shown.
        if (outFile == null || !outFile.exists()) {
            ToastUtils.show("文件不存在");
            return;
        }
        // Fills the panel that becomes the watermark with user, car number, model, VIN, formatted
        // position, address and current time; an empty locAddress shows the no-location text. Then
        // shows the progress dialog.
        MainLooper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_user_name.setText(AppData.GetInstance().getUserName());
                tv_car_num.setText(carNum);
                tv_take_car_model.setText(carModel);
                tv_car_sn.setText(carVin);
                String position = tv_devicePostion.getText().toString();
                tv_take_position.setText(StringUtils.getDevicePosition(position));
                tv_take_address.setText(TextUtils.isEmpty(locAddress) ? "暂无定位" : locAddress);
                tv_take_time.setText(StringUtils.getDateTime());
                initProgressDialog();
                mDialog.show();
            }
        });
        // ll_info is passed to ImageTools.layoutView here, before the worker thread renders that
        // same view into mWaterBitmap.
        ImageTools.layoutView(ll_info, mGloabContext);
        //  进行压缩、图片旋转，再上传图片
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                //先旋转，在压缩
                File outFile2 = PhotoUtil.amendRotatePhoto(outFile.getPath());
                // 拍照图片
                File smallFile = PhotoUtil.compressSize(outFile2);
                if (smallFile == null || !smallFile.exists()) {
                    dismissDialogOnUi("图片处理失败");
                    return;
                }
                // The decoded bitmap is copied as a mutable ARGB_8888 bitmap so the watermark can
                // be combined with it. A failed decode or copy closes the dialog with an error
                // toast.
                Bitmap decoded = BitmapFactory.decodeFile(smallFile.getPath());
                mPictureBitmap = decoded == null ? null : decoded.copy(Bitmap.Config.ARGB_8888, true);
                if (mPictureBitmap == null) {
                    dismissDialogOnUi("图片处理失败");
                    return;
                }
                // 将自定义view设置上水印并保存
                mWaterBitmap = ImageTools.loadBitmapFromView(ll_info);
                if (mWaterBitmap == null) {
                    dismissDialogOnUi("图片处理失败");
                    return;
                }
                // The 40dp size is converted to pixels for this screen's density and passed as the
                // w and h arguments of addWatermark.
                int w = DensityUtils.dip2px(mGloabContext, 40);
                int h = DensityUtils.dip2px(mGloabContext, 40);
                mPictureBitmap = ImageTools.addWatermark(mWaterBitmap, mPictureBitmap, w, h, true);

                // An exception while generating the path or saving is logged and reported, and no
                // upload starts.
                String filePath = "";
                try {
                    filePath = TakePictureManager.generateImgePath(mGloabContext);
                    FileUtils.saveInScardBitmap(mPictureBitmap, filePath);
                    // The upload is posted to the main thread because uplaodOSSFile shows the
                    // dialog and updates views. An empty path skips the upload, which leaves the
                    // dialog showing.
                    if (!TextUtils.isEmpty(filePath)) {
                        final String path = filePath;
                        Logger.e("MyPic图片路径====" + filePath);
                        // 上传阿里云
                        MainLooper.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                uplaodOSSFile(path);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialogOnUi("图片处理失败");
                }
            }
        });

    }

    /**
     * Callers run on the worker thread, so closing the dialog and showing msg are posted to the
     * main thread.
     */
    private void dismissDialogOnUi(final String msg) {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AppUtils.closeDialog(mDialog);
                ToastUtils.show(mActivity, msg);
            }
        });
    }


    //----------------------------------------上传图片到oss----------------------------------------//
    public void uplaodOSSFile(String filePath) {
        // Shows the dialog if dealPicture has not already done so, then uploads the file. On
        // success, isPositionImg decides whether the returned key becomes mPositionImg or goes
        // through updateImg into the grid slot. Both outcomes close the dialog and recycle both
        // bitmaps.
        initProgressDialog();
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        AliyunOSSClient.getInstance().uploadImg(filePath, new AliyunProgressCallback() {
            @Override
            public void onProgress(long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(String result) {
                if (!isPositionImg) { // 上传照片是保留照片
                    updateImg(result);
                } else { // 保存位置图路径
                    mPositionImg = result;
                    ImageLoaderUtil.getImageLoader(mActivity).displayImage(AppData.GetInstance().getAliyunOssBase() + mPositionImg,
                            position_img, ImageLoaderUtil.getDisplayNormalImageOptions(),
                            ImageLoaderUtil.loadingListener);
                    ib_delete_install_item.setVisibility(View.VISIBLE);
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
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
            public void onFailure(String error) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                ToastUtils.show(mActivity, "图片上传失败，请重试");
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
    //    保存数据、界面刷新
    private void updateImg(final String result) {
        // The list and the adapter are changed on the main thread. Example: one empty slot and
        // mSelectPosition 0 gives size 1; the slot gets the key and, since it was the last slot, a
        // new empty slot follows, giving size 2. When the list holds more than six entries, the
        // key is dropped and a toast is shown.
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                int size = mUploadList.size();
                if (size <= 6) {
                    mUploadList.get(mSelectPosition).setUrlImg(result);
                    if (mSelectPosition == size - 1) {
                        UploadDeviceImgBean imgBean = new UploadDeviceImgBean();
                        imgBean.setUrlImg("");
                        mUploadList.add(imgBean);
                    }
                    mUploadAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.show(mActivity, "最多能添加6张图");
                }
            }
        });
    }
    // 位置图
    private String mPositionImg;
    /**
     * Created as a field initializer so the listener exists before onPermissionSuccess passes it
     * to initLocationService.
     */
    private MyLocationListenner myLocationListener = new MyLocationListenner();

    /**
     * Fetches the repair confirmation images for the old serial and opens them in the image
     * browser. An empty result shows a toast, and a null bean does nothing.
     */
    private void quickShowInstallImg() {
        CDAHttpUtil.quickShowInstallImg(mActivity, olddeviceSn, new CDAHttpUtil.SucceedCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean != null) {
                    String confirmStr = (String) bean.getData();//获取图片地址
                    if (confirmStr != null && !confirmStr.equals("")) {
                        Logger.e("维修单地址 ==confirmStr==" + confirmStr);
                        List<String> pathList = Utils.getStringList(confirmStr);//将字符串拆分，得到图片地址集合
                        if (pathList != null && !pathList.isEmpty()) {
                            ImageBrowseUtil.imageBrowseMoreUrlWithType(pathList, 1, getSupportFragmentManager());
                        } else {
                            ToastUtils.show(mActivity, "没有维修确认单");
                        }

                    } else {
                        ToastUtils.show(mActivity, "没有维修确认单");
                    }
                }
            }
        });
    }

    /**
     * 快捷安装 示意图
     */
    private void quickInstallConfirm() {
        // Wired devices (type 0) request diagram type 100 and every other type requests 101.
        // Because deviceType follows the chosen new device, the diagram matches that device.
        int type = 100;
        if (deviceType == 0) { // 有线
            type = 100;
        } else { // 无线和其他
            type = 101;
        }
        CDAHttpUtil.quickInstallConfirm(mActivity, type, new CDAHttpUtil.SucceedCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean != null) {
                    String confirmStr = (String) bean.getData();//获取图片地址
                    if (confirmStr != null && !confirmStr.equals("")) {
                        List<String> pathList = Utils.getStringList(confirmStr);//将字符串拆分，得到图片地址集合
                        // 图片
                        Logger.e("没有示意图 ==confirmStr==" + confirmStr);
                        if (pathList != null && !pathList.isEmpty()) {
                            ImageBrowseUtil.imageBrowseMoreUrlWithType(pathList, 1, getSupportFragmentManager());
                        } else {
                            ToastUtils.show(mActivity, "没有示意图");
                        }

                    } else {
                        ToastUtils.show(mActivity, "没有示意图");
                    }
                }
            }
        });
    }


    /**
     * 检测当前分组与车辆分组是否一致，一致则切换检修方案
     */
    private void quickCheckRepair(final int repairType) {
        // Sends CarGroup to the server. A data map whose control value is 0 switches to the
        // requested scheme; any other answer shows a group mismatch toast and keeps the current
        // scheme.
        CDAHttpUtil.quickCheckRepair(mActivity, CarGroup, new CDAHttpUtil.SucceedCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                Map<String, Object> map = (Map<String, Object>) bean.getData();
                if (map != null && ((Double) map.get("control")) == 0) {//control为0表示当前分组匹配
                    showRepairType(repairType);
                } else {
                    ToastUtils.show(mGloabContext, "你所在分组和车辆分组不一致");
                }
            }
        });
    }

    /**
     * Sets mRepairType, gives the chosen button the shape_blue_3 background with white text, and
     * gives the other two shape_blue_4 with dark text. Schemes 2 and 3 show the new device input
     * and label the photos as required. Values other than 1, 2 and 3 change nothing.
     */
    private void showRepairType(int repairType) {
        if (repairType == 1) { // 只修不装
            mRepairType = 1;
            device_new_input.setVisibility(View.GONE);
            only_repair_btn.setBackgroundResource(R.drawable.shape_blue_3_round_bg);
            only_repair_btn.setTextColor(mActivity.getResources().getColor(R.color.white));
            device_install_btn.setBackgroundResource(R.drawable.shape_blue_4_round_bg);
            device_install_btn.setTextColor(mActivity.getResources().getColor(R.color.color_3a3a3a));
            device_replace_btn.setBackgroundResource(R.drawable.shape_blue_4_round_bg);
            device_replace_btn.setTextColor(mActivity.getResources().getColor(R.color.color_3a3a3a));
            repair_type_picture.setText("其他图片（非必传、最多6张）");
        } else if (repairType == 3) {
            mRepairType = 3;
            device_new_input.setVisibility(View.VISIBLE);
            only_repair_btn.setBackgroundResource(R.drawable.shape_blue_4_round_bg);
            only_repair_btn.setTextColor(mActivity.getResources().getColor(R.color.color_3a3a3a));
            device_install_btn.setBackgroundResource(R.drawable.shape_blue_3_round_bg);
            device_install_btn.setTextColor(mActivity.getResources().getColor(R.color.white));
            device_replace_btn.setBackgroundResource(R.drawable.shape_blue_4_round_bg);
            device_replace_btn.setTextColor(mActivity.getResources().getColor(R.color.color_3a3a3a));
            repair_type_picture.setText("VIN与设备合照（必传，最多6张）");
        } else if (repairType == 2) {
            mRepairType = 2;
            device_new_input.setVisibility(View.VISIBLE);
            only_repair_btn.setBackgroundResource(R.drawable.shape_blue_4_round_bg);
            only_repair_btn.setTextColor(mActivity.getResources().getColor(R.color.color_3a3a3a));
            device_install_btn.setBackgroundResource(R.drawable.shape_blue_4_round_bg);
            device_install_btn.setTextColor(mActivity.getResources().getColor(R.color.color_3a3a3a));
            device_replace_btn.setBackgroundResource(R.drawable.shape_blue_3_round_bg);
            device_replace_btn.setTextColor(mActivity.getResources().getColor(R.color.white));
            repair_type_picture.setText("VIN与设备合照（必传，最多6张）");
        }
    }

    /**
     * Accepts only GPS, network and offline fixes. The first such fix stores its address, then
     * stops the client and unregisters this listener from it. Any other fix type sets locAddress
     * to empty, which the watermark shows as no location.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null) {
                return;
            }
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {
                locAddress = location.getAddress().address;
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
