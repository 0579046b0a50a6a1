/*
 * Shows the last step of a device install: it displays the vehicle and wiring details and the
 * photos handed over by the previous screen, fetches the device's live status, and submits
 * everything as one install record. onCreate binds views, then initView builds the confirmation
 * popup, initData reads the intent bundle and AppData and fills the text views, and initEvent
 * wires the clicks. A first getData request and the image-loader setup follow. Each getData
 * response stores device fields, starts a reverse geocode whose answer arrives in
 * onGetReverseGeoCodeResult, and refreshes the status views. Submitting goes through the popup:
 * confirm checks the latest mWifi and mOnline before postData, whose success opens the Succeed
 * screen.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.DeviceDetailBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.FileUtils;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.widget.MyGridView;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.widget.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 安装确认页面
 */
public class InstallThird extends BaseNoActivity implements OnGetGeoCoderResultListener {
    @Bind(R.id.ll_installthird_statusbar)
    LinearLayout mLayout;//状态栏
    @Bind(R.id.bt_installthird_arr)
    Button mBtBack;//退出
    @Bind(R.id.gv_install_third)
    MyGridView mGv;//展示拍摄的图片
    @Bind(R.id.tv_installthird_carnum)
    TextView mTvCarNum;//车牌号或车架号
    @Bind(R.id.tv_installthird_chejia)
    TextView mTvCheJia;//车架号
    @Bind(R.id.tv_installthird_carowner)
    TextView mTvCarOwner;//车主姓名
    @Bind(R.id.tv_installthird_brand)
    TextView mTvBrand;//品牌
    @Bind(R.id.tv_installthird_model)
    TextView mTvCarModel;//车型
    @Bind(R.id.tv_installthird_carcolor)
    TextView mTvCarColor;//车身颜色
    @Bind(R.id.tv_installthird_salesman)
    TextView mTvSalesMan;//销售人员
    @Bind(R.id.tv_installthird_sn)
    TextView mTvSn;//设备sn
    @Bind(R.id.tv_installthird_groupname)
    TextView mTvGroupName;//分组名称
    @Bind(R.id.tv_installthird_gpstime)
    TextView mTvGpsTime;//gps时间
    @Bind(R.id.tv_installthird_updatetime)
    TextView mTvUpdateTime;//更新时间
    @Bind(R.id.tv_installthird_devicestatus)
    TextView mTvDeviceStatus;//设备状态
    @Bind(R.id.tv_installthird_carstatus)
    TextView mTvCarStatus;//车辆状态
    @Bind(R.id.tv_installthird_address)
    TextView mTvCarAddress;//车辆位置
    @Bind(R.id.tv_installthird_acccolor)
    TextView mTvAccColor;//ACC线颜色
    @Bind(R.id.tv_installthird_accposition)
    TextView mTvAccPosition;//ACC线位置
    @Bind(R.id.tv_installthird_oilcolor)
    TextView mTvOilColor;//油电线颜色
    @Bind(R.id.tv_installthird_oilposition)
    TextView mTvOilPosition;//油电位置
    @Bind(R.id.tv_installthird_anodecolor)
    TextView mTvAnodeColor;//11A正极颜色
    @Bind(R.id.tv_installthird_anodeposition)
    TextView mTvAnodePosition;//11A正极位置
    @Bind(R.id.tv_installthird_cathodecolor)
    TextView mTvCathodeColor;//11A负极颜色
    @Bind(R.id.tv_installthird_cathodeposition)
    TextView mTvCathodePosition;//11A负极位置
    @Bind(R.id.tv_installthird_installposition)
    TextView mTvInstallPosition;//安装位置
    @Bind(R.id.tv_installthird_remarkInfo)
    TextView mTvRemarkInfo;//备注信息
    @Bind(R.id.bt_installthird_commit)
    TextView mBtCommit;
    @Bind(R.id.bt_installthird_back)
    TextView mBtRework;
    @Bind(R.id.ll_installthird_installinfo)
    LinearLayout mLlInstallInfo;
    @Bind(R.id.iv_installthird_refresh)
    ImageView mIvRefresh;
    @Bind(R.id.text_installthird_carnum)
    TextView mTvTextCarNum;
    //无线传输获取定位
    private GeoCoder mSearch = null;
    /**
     * Adapter for mGv. It reads mListPath each time a cell is drawn.
     */
    private MyAdapter mGvAdapter;
    /**
     * Local photo paths relative to FileUtils.SDPATH, used only for display. The bundle in
     * initData replaces this initial empty list.
     */
    private ArrayList<String> mListPath = new ArrayList<String>();
    /**
     * Photo values sent to the server. postData maps them by position, not by name, to the request
     * fields.
     */
    private ArrayList<String> mUpload_List;
    private MyPopWin mMyWin;
    private View mPopView;
    private PopupWindow mPopWin;
    private String mCarNum;
    private String mChejia;
    private String mCarOwner;
    private String mBrand;
    private String mModel;
    private String mCarColor;
    private String mSalesMan;
    private String mAccColor;
    private String mAccLocation;
    private String mOilColor;
    private String mOilLocation;
    private String mAnodeColor;
    private String mAnodeLocation;
    private String mCathodeColor;
    private String mCathodeLocation;
    private String mInstallLocation;
    private String mRemark;
    private AppData mAppData;
    private String mDeviceId;
    private String mSn;
    private String mOnline;
    private String mGpsTime;
    private String mUpdateTime;
    private String mGroupName;
    private String mCarStatus;
    private double mLat;
    private double mLon;
    private String mTarget;
    private String mAddress;
    private TextView mTvNotify;
    /**
     * Original popup message, saved once in initView. The commit click can then restore it after
     * confirm has replaced it with the offline notice.
     */
    private CharSequence mNotifyText;
    private TextView mTvCancel;
    private LinearLayout mLlCancel;
    private LinearLayout mLlConfirm;
    /**
     * Wired/wireless flag reported by the server in getData, where 0 means a wired install. Until
     * the first response arrives it stays 0 and mOnline stays null, so confirm shows the offline
     * notice instead of submitting.
     */
    private int mWifi;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Runs after each photo finishes loading and enables its cell view.
     */
    private ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {//监听该异步加载图片
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            view.setEnabled(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_third);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
        getData(mDeviceId);
        initIvLoder();
    }

    @Override
    public void onDestroy() {
        mSearch.destroy();
        super.onDestroy();
    }

    /**
     * Inflates the confirmation popup layout once and keeps references to its message text and its
     * two buttons. Every later show reuses this same window and views.
     */
    private void initView() {
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mMyWin = new MyPopWin(this);
        mPopView = View.inflate(this, R.layout.view_install_commit, null);
        mPopWin = mMyWin.getWindow(mPopView);
        mTvNotify = ((TextView) mPopView.findViewById(R.id.tv_popview_installthird_notify));
        mNotifyText = mTvNotify.getText();
        mTvCancel = ((TextView) mPopView.findViewById(R.id.tv_popview_installthird_cancel));
        mLlCancel = ((LinearLayout) mPopView.findViewById(R.id.ll_popview_installthird_cancel));
        mLlConfirm = ((LinearLayout) mPopView.findViewById(R.id.ll_popview_installthird_confirm));
    }

    /**
     * Reads the bundle stored under "install2" in the launching intent. That bundle must be
     * present, because its values are read without checks. The car-number label is chosen from
     * AppData: isHaveCarNum 0 gives "车牌号", any other value gives "车架号". The install-info panel
     * uses the locally stored wifi flag, while the submit check in initEvent uses the server's
     * mWifi.
     */
    private void initData() {
        mAppData = AppData.GetInstance(this);
        int wifi = mAppData.getWifi();
        int isHaveCarNum = mAppData.getIsHaveCarNum();
        mTvTextCarNum.setText(isHaveCarNum == 0 ? "车牌号" : "车架号");
        mDeviceId = mAppData.getDeviceID();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        Bundle data = extras.getBundle("install2");
        mListPath = data.getStringArrayList("path");
        mUpload_List = data.getStringArrayList("upload_path");
        mGvAdapter = new MyAdapter();
        mGv.setAdapter(mGvAdapter);
        mCarNum = data.getString("carnum");
        mChejia = data.getString("chejia");
        mCarOwner = data.getString("carowner");
        mBrand = data.getString("brand");
        mModel = data.getString("model");
        mCarColor = data.getString("carcolor");
        mSalesMan = data.getString("salesman");
        mAccColor = data.getString("acccolor");
        mAccLocation = data.getString("acclocation");
        mOilColor = data.getString("oilcolor");
        mOilLocation = data.getString("oillocation");
        mAnodeColor = data.getString("anodecolor");
        mAnodeLocation = data.getString("anodelocation");
        mCathodeColor = data.getString("cathodecolor");
        mCathodeLocation = data.getString("cathodelocation");
        mInstallLocation = data.getString("installlocation");
        mRemark = data.getString("remarkinfo");
        mTarget = data.getString("from");
        mTvCarNum.setText(mCarNum);
        mTvCheJia.setText(mChejia);
        mTvCarOwner.setText(mCarOwner);
        mTvBrand.setText(mBrand);
        mTvCarModel.setText(mModel);
        mTvCarColor.setText(mCarColor);
        mTvSalesMan.setText(mSalesMan);
        mTvAccColor.setText(mAccColor);
        mTvAccPosition.setText(mAccLocation);
        mTvOilColor.setText(mOilColor);
        mTvOilPosition.setText(mOilLocation);
        mTvAnodeColor.setText(mAnodeColor);
        mTvAnodePosition.setText(mAnodeLocation);
        mTvCathodeColor.setText(mCathodeColor);
        mTvCathodePosition.setText(mCathodeLocation);
        mTvInstallPosition.setText(mInstallLocation);
        mTvRemarkInfo.setText(mRemark);
        //无线获取定位
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        //如果是有线安装
        mLlInstallInfo.setVisibility(wifi == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * All five buttons and the popup's two areas are wired here. Closing and reworking both just
     * finish the activity.
     */
    private void initEvent() {
        //返回
        mBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //提交
        mBtCommit.setOnClickListener(new View.OnClickListener() {
            // Requests fresh device status and resets the popup message before showing it. The
            // response may arrive while the popup is open, and confirm then uses whatever values
            // are current.
            @Override
            public void onClick(View view) {
                getData(mDeviceId);
                mTvNotify.setText(mNotifyText);
                mMyWin.showWindow(mPopWin, findViewById(R.id.main_install_third));
            }
        });
        //返工
        mBtRework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //刷新
        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData(mDeviceId);
            }
        });
        //在弹出框消失时调用
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(InstallThird.this);
            }
        });
        //确认提交
        mLlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWin.dismiss();
                //有线安装，网络没有上线则不能提交
                if (mWifi == 0 && (mOnline == null || mOnline.contains("离线"))) {
                    mTvNotify.setText("有线设备未上线,请检查安装是否有误,再刷新页面重试");
                    // Relabels the cancel button so the cancel handler can tell this notice apart
                    // from the normal confirmation.
                    mTvCancel.setText("取消");
                    mMyWin.showWindow(mPopWin, findViewById(R.id.main_install_third));
                    return;
                }
                postData();
            }
        });
        //取消
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTvCancel.getText().toString().equals("取消")) {
                    mPopWin.dismiss();
                }
            }
        });
    }

    /**
     * 上传数据
     */
    private void postData() {
        // Builds the install form from the bundle values, AppData's token and the device id. The
        // car number and VIN are upper-cased, for example "abc123" becomes "ABC123". Both calls
        // assume the bundle supplied those strings.
        OkHttpHelper helper = OkHttpHelper.getInstance(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("deviceId", mAppData.getDeviceID());
        params.put("carNum", mCarNum.toUpperCase());
        params.put("ownerName", mCarOwner);
        params.put("carBrand", mBrand);
        params.put("carType", mModel);
        params.put("carColor", mCarColor);
        params.put("salesMan", mSalesMan);
        params.put("accColor", mAccColor);
        params.put("accPlace", mAccLocation);
        params.put("slurryColor", mOilColor);
        params.put("slurryPlace", mOilLocation);
        params.put("anodeColor", mAnodeColor);
        params.put("anodePlace", mAnodeLocation);
        params.put("cathodeColor", mCathodeColor);
        params.put("cathodePlace", mCathodeLocation);
        params.put("placelocalIds", mInstallLocation);
        params.put("remark", mRemark);
        params.put("carVin", mChejia.toUpperCase());
        // Index 0 maps to deviceCarNumImg, 1 to connectionIntallImg, and 2 to 5 map to imgA
        // through imgD. A list of three sends only the first three keys, and entries past index 5
        // add nothing.
        for (int i = 0; i < mUpload_List.size(); i++) {
            switch (i) {
                case 0:
                    params.put("deviceCarNumImg", mUpload_List.get(0));
                    break;
                case 1:
                    params.put("connectionIntallImg", mUpload_List.get(1));
                    break;
                case 2:
                    params.put("imgA", mUpload_List.get(2));
                    break;
                case 3:
                    params.put("imgB", mUpload_List.get(3));
                    break;
                case 4:
                    params.put("imgC", mUpload_List.get(4));
                    break;
                case 5:
                    params.put("imgD", mUpload_List.get(5));
                    break;
            }
        }
        // The success callback only opens the result screen. Nothing here handles a failed post.
        helper.post(AppData.GetInstance().getBaseUrl() + Contants.DEVICE_INSTALL
                , params, new SpotsCallback<String>(this, "正在提交...") {
            @Override
            public void onSuccess(Response response, String s) {
                succeed();
            }
        });
    }

    /**
     * 获取设备详情
     */
    private void getData(String deviceId) {
        // Sends a GET request with the device id and token. The callback copies the device details
        // into fields and then updates the views. The address text is not set here; it arrives
        // later through the geocoder.
        OkHttpHelper helper = OkHttpHelper.getInstance(this);
        Map<String, String> params = new HashMap<>(2);
        params.put("deviceId", deviceId);
        params.put("token", mAppData.getToken());
        helper.get(AppData.GetInstance().getBaseUrl() + Contants.DEVICEDETAIL_URL
                , params, new SpotsCallback<BaseBean<DeviceDetailBean>>(this, "数据加载中...") {
            @Override
            public void onSuccess(Response response, BaseBean<DeviceDetailBean> deviceDetailBeanBaseBean) {
                mSn = deviceDetailBeanBaseBean.getData().getSn();
                mWifi = deviceDetailBeanBaseBean.getData().getWifi();
                mOnline = deviceDetailBeanBaseBean.getData().getOnline();
                mGpsTime = deviceDetailBeanBaseBean.getData().getGpsTime();
                mUpdateTime = deviceDetailBeanBaseBean.getData().getUpdateTime();
                mGroupName = deviceDetailBeanBaseBean.getData().getGroupName();
                mLat = deviceDetailBeanBaseBean.getData().getLat();
                mLon = deviceDetailBeanBaseBean.getData().getLon();
                //反地理编码，获取所在位置
                geoCode(mLat, mLon);
                mCarStatus = deviceDetailBeanBaseBean.getData().getCarStatus();
                setDataToView();
            }
        });
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * 经纬度转换成文字地址
     */
    private void geoCode(double latitude, double longitude) {
        LatLng location = new LatLng(latitude, longitude);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null ||
                reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            mAddress = "该区域无法识别";
            mTvCarAddress.setText("013C".equals(mAppData.getModel()) ? "" : mAddress);
        } else {
            mAddress = reverseGeoCodeResult.getAddress();
            mTvCarAddress.setText("013C".equals(mAppData.getModel()) ? "" : mAddress);
        }
    }

    /**
     * SN and group name are always shown. The two times, the online state and the car status are
     * blanked when the model equals "013C". Otherwise an empty or null car status shows "暂无"; for
     * example, "" becomes "暂无".
     */
    private void setDataToView() {
        mTvSn.setText(mSn);
        mTvGroupName.setText(mGroupName);
        mTvGpsTime.setText("013C".equals(mAppData.getModel()) ? "" : mGpsTime);
        mTvUpdateTime.setText("013C".equals(mAppData.getModel()) ? "" : mUpdateTime);
        mTvDeviceStatus.setText("013C".equals(mAppData.getModel()) ? "" : mOnline);
        mTvCarStatus.setText(
                "013C".equals(mAppData.getModel()) ? "" :
                        mCarStatus != null && mCarStatus.length() > 0 ? mCarStatus : "暂无"
        );
    }

    /**
     * 提交成功跳转到成功的页面
     */
    private void succeed() {
        Intent intent = new Intent(this, Succeed.class);
        intent.putExtra("from", "installThird");
        intent.putExtra("target", mTarget);
        startActivity(intent);
    }

    /**
     * One grid cell per entry in mListPath. getItemId uses the position as the id.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListPath.size();
        }

        @Override
        public Object getItem(int i) {
            return mListPath.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(InstallThird.this).inflate(R.layout.item_installthird_gv, null);
                holder.iv = ((PhotoView) view.findViewById(R.id.pv_install_third_gv));
                view.setTag(holder);
            } else {
                holder = ((ViewHolder) view.getTag());
            }
            String uri = ImageDownloader.Scheme.FILE.wrap(FileUtils.SDPATH + mListPath.get(i));
            mImageLoader.displayImage(uri, holder.iv, mOptions, loadingListener);
            return view;
        }

        private class ViewHolder {
            PhotoView iv;
        }
    }

    /**
     * 初始化异步加载图片工具
     */
    private void initIvLoder() {
        // Initialises the shared ImageLoader with its default configuration. The options built
        // next apply to every grid cell, with rounded corners of radius 15.
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)// 设置图片在下载期间显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .displayer(new RoundedBitmapDisplayer(15))// 是否设置为圆角，弧度为多少
                .build();// 构建完成
    }
}
