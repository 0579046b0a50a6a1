/*
 * Shows a street-level panorama at the coordinates passed in the intent and titles it with the
 * device's car details. onCreate first makes sure the shared map manager exists, then inflates the
 * layout and binds views. It then starts the panorama and requests device details. Panorama
 * callbacks post message codes to uiHandler: 1 shows the resolved road name and 0 shows a
 * background image on load error. The title is built from the device detail reply, masked
 * according to two permission flags. Pause, resume and destroy are passed through to the panorama
 * view.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.DeviceDetailBean;
import com.bridarex.gps.bycda.bean.StreetViewBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

/**
 * 街景
 *
 */

public class StreetView extends BaseNoActivity {


    private  String  TAG="StreetView===";
    @Bind(R.id.iv_pano_background)
    ImageView mIvBackground;
    @Bind(R.id.tv_pano_title)
    TextView  mTvTitle;
    @Bind(R.id.panorama)
    PanoramaView mPanoView;
    @Bind(R.id.ll_pano_statusbar)
    LinearLayout mLayout;

    @Bind(R.id.ll_address_streetview)
    LinearLayout mLlAddress;
    @Bind(R.id.tv_address_streetview)
    TextView mTvAddress;

    /**
     * Default to 0 when the intent has no lat or lon extra.
     */
    private double mLat;
    private double mLon;
    private String mAddress;
    private String mDeviceId;
    /**
     * A value of 1 shows the full plate or owner name; any other value masks it in getData.
     */
    private int mCarNumPermission;
    private int mCarOwnerPermission;
    private AppData mAppData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBMapManager();
        setContentView(R.layout.activity_streetview);
        ButterKnife.bind(this);
        initView();
        initData();
        getData();
    }

    private void initView() {
        StatusBarSettingUtils.setStatusBar(this,mLayout);
    }

    private void initData() {
        mAppData =AppData.GetInstance(this);
        mLat = getIntent().getDoubleExtra("lat", 0);
        mLon = getIntent().getDoubleExtra("lon", 0);
        mDeviceId = getIntent().getStringExtra("deviceId");
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();
        getMap(mLat, mLon);
    }

    /**
     * Creates the manager lazily on the application object, so it is made once and shared by later
     * StreetView instances. onCreate calls this before setContentView, so the manager exists when
     * the layout's PanoramaView is created.
     */
    private void initBMapManager() {
        MyApplication app = (MyApplication) this.getApplication();
        if (app.mBMapManager == null) {
            app.mBMapManager = new BMapManager(app);
            app.mBMapManager.init(new MyApplication.MyGeneralListener());
        }
    }
    /**
     * Created during construction with no looper argument, so it runs on the thread that built the
     * activity. what 0 reveals the background image and what 1 shows the address row; other codes
     * are ignored.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mIvBackground.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mLlAddress.setVisibility(View.VISIBLE);
                    // A null or empty road name is shown as a fixed fallback text.
                    mTvAddress.setText("地址: " + (mAddress == null || mAddress.equals("") ? "未知道路":mAddress));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Turns on road-network links and high image quality, then loads the panorama. setPanorama
     * takes longitude first, so the arguments are passed as lon, lat.
     */
    private void getMap(double lat, double lon) {
        /**
         * isShowTopoLink是否显示路网图层
         */
        mPanoView.setShowTopoLink(true);
        /**
         *  设置图片分辨率级别为高清
         */
        mPanoView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionHigh);
        /**
         * 根据经纬度设置全景
         */
        mPanoView.setPanorama(lon, lat);

        // 设置自定义监听器
        mPanoView.setPanoramaViewListener(new PanoramaViewListener() {
            // Parses the description JSON with Gson, keeps only the road name, then asks uiHandler
            // to show it.
            @Override
            public void onDescriptionLoadEnd(String json) {
                Logger.d(json);
                StreetViewBean streetViewBean = new Gson().fromJson(json, StreetViewBean.class);
                mAddress = streetViewBean.getRname();
                uiHandler.sendEmptyMessage(1);

            }

            @Override
            public void onCustomMarkerClick(String key) {
            }

            @Override
            public void onMessage(String msg, int eventType) {

            }

            @Override
            public void onLoadPanoramaBegin() {

            }

            @Override
            public void onLoadPanoramaEnd(String json) {

            }

            // Only reveals the background image.
            @Override
            public void onLoadPanoramaError(String error) {
                uiHandler.sendEmptyMessage(0);
            }

            @Override
            public void onMoveStart() {
            }

            @Override
            public void onMoveEnd() {
            }
        });
    }

    /**
     * Requests the detail of mDeviceId and sets the title from the reply. The reply is handled in
     * the callback, so the title stays unset until it arrives.
     */
    private void getData() {

        CDAHttpUtil.getDeviceDetail(StreetView.this, mDeviceId, new CDAHttpUtil.SucceedCallBack<BaseBean<DeviceDetailBean>>() {
            @Override
            public void onSuccess(BaseBean<DeviceDetailBean> data) {
                // Any exception, such as an empty data field, is logged and leaves the title
                // unchanged.
                try {
                    String carNum   = data.getData().getCarNum();
                    String ownerName= data.getData().getOwnerName();
                    Integer carId   = data.getData().getCarId();
                    String carVin   = data.getData().getCarVin();
                    String strTrans = null;

                    //  数据裁剪
                    if (carNum != null && carNum.length() > 8) {
                        carNum = carNum.substring(0, 8) + "...";
                    }
                    if (ownerName != null && ownerName.length() > 4) {
                        ownerName = ownerName.substring(0, 4) + "...";
                    }

                    //  判断是否已装车
                    if (carId != null && carId > 0) {
                        if (ownerName != null && ownerName.length() > 0) {
                            // Without full permission, only the first character is kept: "ABCDEF"
                            // becomes "ABCD..." and then "A****".
                            if (mCarOwnerPermission == 1) {
                                // 全权限
                            } else {
                                // 部分权限
                                ownerName = ownerName.substring(0, 1) + "****";
                            }
                        }

                        //  判断车牌号
                        if (carNum != null && carNum.length() > 2) {
                            if (mCarNumPermission == 1) {
                                // 全权限
                            } else {
                                strTrans = carNum.substring(0, 2) + "****";
                            }
                            mTvTitle.setText(
                                    (strTrans == null ? carNum: strTrans) +
                                            "(" +
                                            ownerName +
                                            ")"
                            );
                        } else {
                            // With no usable plate, the VIN stands in without any masking. A
                            // 17-character VIN shows "..." plus its last 6 characters, and a VIN
                            // of 6 or fewer characters is shown whole.
                            if(carVin != null && carVin.length()>6){
                                carNum = "..." + carVin.substring(carVin.length()-6,carVin.length());
                            }else{
                                carNum = carVin;
                            }

                            mTvTitle.setText(
                                    (carNum) +
                                            "(" +
                                            ownerName +
                                            ")"
                            );
                        }
                    } else {
                        mTvTitle.setText("未装车");
                    }
                } catch (Exception e) {
                    Logger.e(TAG+e);
                }
            }
        });
    }

    @OnClick(R.id.iv_pano_arr)
    public void onClick() {
        finish();
    }

    /**
     * The panorama view is paused and resumed along with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mPanoView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPanoView.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁全景
        mPanoView.destroy();
        // The panorama is destroyed before the superclass teardown runs.
        super.onDestroy();
    }
}
