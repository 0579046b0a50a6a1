/*
 * Shows one device's live position on a map and refreshes it on a countdown loop. Once location
 * permission is granted and the phone's first location arrives, getData fetches the device record
 * and stores its fields. It then restyles the locate-type tabs, redraws the device marker and info
 * panel through addMark, extends the history route and starts MyCount, whose finish calls getData
 * again, so polling continues while the fragment is resumed. The phone's position and compass
 * heading feed the my-location layer and the green line to the device. A separate high-risk layer
 * fetches a list, filters it to the visible area on a worker thread, and draws it in pages through
 * uiHandler.
 */
package com.bridarex.gps.bycda.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.DeviceActivity;
import com.bridarex.gps.bycda.activity.History;
import com.bridarex.gps.bycda.activity.StartPhotograph;
import com.bridarex.gps.bycda.activity.StreetView;
import com.bridarex.gps.bycda.animation.ViewExpandAnimation;
import com.bridarex.gps.bycda.base.BaseNoFragment;
import com.bridarex.gps.bycda.bean.HighRiskBean;
import com.bridarex.gps.bycda.bean.LastGpsBean;
import com.bridarex.gps.bycda.bean.TrackingBean;
import com.bridarex.gps.bycda.myinterface.OnBdNavigateClickListener;
import com.bridarex.gps.bycda.myinterface.OnGdNavigateClickListener;
import com.bridarex.gps.bycda.service.LocationService;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.BaiDuUtil;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.ThreadPoolUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.utils.WeakHandler;
import com.bridarex.gps.bycda.widget.MyAlertDialog;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个设备实时追踪
 */

public class TrackingFragment extends BaseNoFragment implements SensorEventListener {

    public static final String TAG = "TrackingFragment===";

    private LinearLayout mLlEt;
    private LinearLayout mLlMain;
    private ImageView mIvHighRisk;
    private RelativeLayout mRlGps;
    private RelativeLayout mRlBs;
    private RelativeLayout mRlWifi;
    private View mLineGps;
    private View mLineBs;
    private View mLineWifi;

    /**
     * Device positions from successive polls, drawn as the blue history route; cleared by refresh
     * and by the tab handlers, and trimmed from the front once it reaches 500 points.
     */
    private List<LatLng> mHistroyPoints = new ArrayList<>();
    /**
     * Reused point list for the green line between the phone and the device, refilled on every
     * drawLine call.
     */
    private List<LatLng> mLinePoints;
    private Polyline mRoute;
    /**
     * True while the high-risk layer is switched on; toggled by mIvHighRisk and checked by refresh
     * and by the map-status listener.
     */
    private boolean mHighRiskOpen = false;
    /**
     * Subset of mAllRiskLatLngList that lies in the visible map area, computed on a worker thread
     * and then read page by page by uiHandler.
     */
    private List<HighRiskBean.DataBean> mNeedToShowData;
    /**
     * Full high-risk list from the server; it is fetched only while empty, so a non-empty list is
     * reused for every later render.
     */
    private List<HighRiskBean.DataBean> mAllRiskLatLngList;
    private Circle mCircle;
    private Polygon mPolygon;
    private TextView mTvRiskHigh;
    /**
     * Markers drawn per SHOW_RISKHIGH_PAGE message and the resulting page total; with 120 visible
     * points the total is 120 / 50 + 1 = 3 pages.
     */
    private int mPageHighRisSize = 50;
    private int mPageHighRisTotal = 0;
    /**
     * Next page to draw, starting at 1; reset to 1 whenever a render ends, finds nothing or is
     * restarted.
     */
    private int mCurrentPage = 1;
    /**
     * Risk markers currently on the map; it stays null until the layer is first opened, which
     * keeps the map-status listener from touching the prompt.
     */
    private List<Marker> mRiskMarkerList;
    private MyProgressDialog mDialog;
    /**
     * Guard against overlapping renders: set by the worker once filtering starts, cleared when
     * paging ends or finds nothing.
     */
    private boolean isRenderRiskHigh = false;
    /**
     * Minimum map zoom for the high-risk layer; below it nothing is filtered and the load prompt
     * stays hidden.
     */
    private int zoom = 12;
    /**
     * Value 1 shows the high-risk button; initData reads it before initView uses it.
     */
    private int mHighRiskPermission;
    private String mAddress;
    /**
     * Locate type sent with each poll: 0 until the server reports one, then 1 GPS, 2 base station
     * or 3 WIFI, matching the tabs.
     */
    private int mLocateType = 0;
    /**
     * Guide-window steps, numbered from 0, which differs from the 1-based locate types used by
     * setLocateType and the server.
     */
    private final int GPS = 0;
    private final int BASE_STATION = 1;
    private final int WIFI = 2;
    private final int NOW_TAKE = 3;
    /**
     * Guide step currently on screen, so mRlClose knows which window to dismiss.
     */
    private int mType;
    private PopupWindow mLocateTypeGuideWin_gps;
    private PopupWindow mLocateTypeGuideWin_baseStation;
    private PopupWindow mLocateTypeGuideWin_wifi;
    private PopupWindow mNowTakeGuideWin;
    private View mGuideView;
    private RelativeLayout mRlClose;
    /**
     * Copied from AppData; the first addMark that attaches the panel clears it in both places, so
     * the guide runs once.
     */
    private boolean mIsNeedToShowLocateTypeGuideWin;
    /**
     * When true, the next addMark pans the map to the device and clears it; refresh and
     * setLocateType with a refresh set it again.
     */
    private boolean mSetToCenter = true;
    private final int SDK_PERMISSION_REQUEST = 10001;
    /**
     * 开始渲染高危点
     */
    private final int SHOW_RISKHIGH = 5;
    /**
     * 分页渲染高危点
     */
    private final int SHOW_RISKHIGH_PAGE = 6;

    private View mRootView;
    private Toolbar mToolbar;
    private MyPopWin mMyWin;
    private String mCarBrand;
    private String mCarVin;

    /**
     * 地图
     */
    private MapView mMapView;
    private AppData mAppData;
    /**
     * 底部View
     */
    private View mPopView;
    /**
     * 刷新
     */
    private ImageView mIvRefresh;
    /**
     * 地图类型
     */
    private ImageView mIvMap;
    /**
     * 视角转换
     */
    private ImageView mIvSwitch;
    /**
     * 隐藏底部View
     */
    private ImageButton mIbArr;
    /**
     * 百度地图控制器
     */
    private BaiduMap mBdMap;
    /**
     * 判断是第一次加载定位
     */
    private boolean isFirstLoad = true;
    /**
     * mark view
     */
    private View mMarkView;
    /**
     * mark 标注
     */
    private Marker mMarker;
    /**
     * 底部View是否显示
     */
    private boolean isShow = false;
    /**
     * 定位SDK的核心类
     */
    private LocationClient mLocationClient;
    //定义用于定位的服务
    private LocationService locationService;
    /**
     * 设备传来的 经纬度
     */
    private double mLat, mLon;
    /**
     * 我的位置
     */
    private MyLocationData mLocData;
    /**
     * Last orientation reading; the heading is pushed to the map only when a new reading differs
     * from it by more than 1.
     */
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    /**
     * Phone position and accuracy from the location listener, combined with the heading by
     * onSensorChanged; zero until the first fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;

    /**
     * 我的位置
     */
    private LatLng mMyLocation;
    /**
     * 百度地图定位监听器
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private SensorManager mSensorManager;
    private TextView mTvMark;
    private ImageView mIvMark;
    private TextView mTvCarBrand;
    private Button mBtPhotograph;
    private Button mBtNavigation;
    private Button mBtHistory;
    private TextView mTvSn;
    private TextView mTvDeviceModel;
    private TextView mTvCarNum;
    private TextView mTvGpsModel;
    private TextView mTvLocTime;
    private TextView mTvCarStatus;
    private TextView mTvDistance;
    private TextView mTvDeviceStatus;
    private TextView mTvText;
    private TextView mTvInterval;
    private TextView mTvUpdateTime;
    private String alias;
    private String mModel;
    private String mGpsModel;
    private String mGpsTime;
    private String mCarStatus;
    private String mOnline;
    private String mUpdateTime;
    private String mSengGrpTime;
    private String mBattery;
    private int mWifi;
    private int mIconId;
    private String mCarNum;
    private float mDirection;
    private Integer mCarId;
    private String mSn;
    private String mCarOwner;
    private String mDeviceId;
    private RelativeLayout mRlMark;
    /**
     * InfoWindow
     */
    private InfoWindow mInfoWin;
    /**
     * InfoWind 的位置
     */
    private LatLng mInfoWinLatLng;
    private ImageView mIvClose;
    /**
     * Gson 解析类
     */
    private Gson mGson;
    /**
     * 0 in the collapsed toolbar state, 1 after a long press expanded it; setToobar flips it.
     */
    private int TOOLBAR_STATUS;
    /**
     * 0 for the normal map, 1 for satellite.
     */
    private int MAP_TYPE;
    /**
     * 0 after the camera was centered on the device, 1 after it was centered on the phone; refresh
     * resets it to 0.
     */
    private int SWITCH_TYPE = 0;
    private TextView mTvSend;
    private Polyline mPolyline;
    private MyCount mMyCount;
    private String mDeviceStatus;
    private String mCarType;
    /**
     * True until the device marker exists; refresh sets it back because mBdMap.clear removes the
     * marker.
     */
    private boolean isFirstAddMark = true;
    /**
     * Permission values; anything other than 1 masks the owner name or car number in addMark.
     */
    private int mCarOwnerPermission;
    private int mCarNumPermission;
    private ImageView mIvStreetView;

    private PopupWindow mNavigationWin;
    private double mSpeed;
    private LocationService mLocationService;
    /**
     * Answer of the last-GPS query when the server names another device; read by the mRlYes
     * handler.
     */
    private LastGpsBean mLastGpsBean;
    private PopupWindow mLastGpsWin;
    private View mLastGpsView;
    private RelativeLayout mRlYes;
    private RelativeLayout mRlNo;
    /**
     * Screen-bright wake lock held from onResume to onPause, so the screen stays on while tracking
     * is visible.
     */
    private PowerManager.WakeLock mWakeLock;


    /**
     * Order matters: initData creates mMyWin and reads the permissions that initView needs, and
     * initView creates the views and map that initEvent binds listeners to. The root view is built
     * here, before onCreateView, which only returns it.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvent();

        // The lock is only created here; onResume acquires it and onPause releases it.
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyTag");
    }

    /**
     * Location permission is requested once the host activity exists; the answer arrives in
     * onPermissionSuccess or onPermissionFail.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPermission(SDK_PERMISSION_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Starts the location client only when the GPS provider is enabled and the client is not yet
     * running; with GPS off or no location manager the settings dialog is shown instead.
     */
    @Override
    public void onPermissionSuccess(int requestCode) {
        super.onPermissionSuccess(requestCode);
        if (requestCode == SDK_PERMISSION_REQUEST) {
            Logger.e("当前经纬度 有权限");
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            //获取定位服务
            if (locationManager != null) {
                //获取当前可用的位置控制器
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (mLocationClient != null && !mLocationClient.isStarted()) {
                        // Locations then arrive in myListener, whose first fix triggers the first
                        // getData.
                        mLocationService = BaiDuUtil.initLocationService(mActivity, mLocationClient,
                                myListener, 5000);
                    }
                } else {
                    //弹出Dialog引导用户去设置
                    showLocationDialog();
                }
            } else {
                showLocationDialog();
            }

        }
    }

    /**
     * A denied permission also leads to the settings dialog, whose cancel button still starts the
     * location client.
     */
    @Override
    public void onPermissionFail(int requestCode) {
        super.onPermissionFail(requestCode);
        if (requestCode == SDK_PERMISSION_REQUEST) {
            showLocationDialog();
        }
    }

    /**
     * Returns the view already inflated in onCreate, so the same view object is reused.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mRootView;
    }

    /**
     * 加载View类
     */
    private void initView() {
        // All views are inflated without a parent; mMarkView is later turned into the marker's
        // bitmap icon and mPopView is attached to the map by addMark.
        mRootView = View.inflate(mContext, R.layout.fragment_tracking, null);
        mGuideView = View.inflate(mContext, R.layout.view_guide_tracking, null);
        mTvRiskHigh = (TextView) mRootView.findViewById(R.id.tv_loading_riskhigh);
        mRlClose = (RelativeLayout) mGuideView.findViewById(R.id.guideview_rl_tracking);
        mLlMain = (LinearLayout) mRootView.findViewById(R.id.ll_trackingfragment_main);
        mIbArr = (ImageButton) mRootView.findViewById(R.id.iv_trackingfragment_arr);
        mMapView = (MapView) mRootView.findViewById(R.id.trackingfragment_bmapView);
        mToolbar = (Toolbar) mRootView.findViewById(R.id.trackingfragment_toolbar);
        mIvRefresh = (ImageView) mRootView.findViewById(R.id.iv_trackingfragment_refresh);
        mLlEt = (LinearLayout) mRootView.findViewById(R.id.ll_trackingfragment_et);
        mIvMap = (ImageView) mRootView.findViewById(R.id.iv_trackingfragment_map);
        mIvSwitch = (ImageView) mRootView.findViewById(R.id.iv_trackingfragment_switch);
        mIvStreetView = (ImageView) mRootView.findViewById(R.id.iv_trackingfragment_streetview);
        mIvHighRisk = (ImageView) mRootView.findViewById(R.id.iv_trackingfragment_high_risk);
        mMarkView = View.inflate(mContext, R.layout.view_overlay, null);
        mPopView = View.inflate(mContext, R.layout.view_window_tracking, null);
        mTvMark = (TextView) mMarkView.findViewById(R.id.tv_carnum_overlay);
        mIvMark = (ImageView) mMarkView.findViewById(R.id.iv_mark_icon);
        mRlMark = (RelativeLayout) mMarkView.findViewById(R.id.rl_mark_carnum);
        mIvClose = (ImageView) mPopView.findViewById(R.id.iv_close_tracking);
        mTvCarBrand = (TextView) mPopView.findViewById(R.id.tv_car_brand);
        mBtPhotograph = (Button) mPopView.findViewById(R.id.bt_fragment_tracking_photograph);
        mBtNavigation = (Button) mPopView.findViewById(R.id.bt_fragment_tracking_navigation);
        mBtHistory = (Button) mPopView.findViewById(R.id.bt_fragment_tracking_history);
        mTvSn = (TextView) mPopView.findViewById(R.id.tv_sn_tracking);
        mTvDeviceModel = (TextView) mPopView.findViewById(R.id.tv_device_model);
        mTvCarNum = (TextView) mPopView.findViewById(R.id.tv_carnum_tracking);
        mTvGpsModel = (TextView) mPopView.findViewById(R.id.tv_gpsmodel_tracking);
        mTvLocTime = (TextView) mPopView.findViewById(R.id.tv_locationtime_tracking);
        mTvCarStatus = (TextView) mPopView.findViewById(R.id.tv_carstatus_tracking);
        mTvDistance = (TextView) mPopView.findViewById(R.id.tv_distance_tracking);
        mTvDeviceStatus = (TextView) mPopView.findViewById(R.id.tv_devicestatus_tracking);
        mTvText = (TextView) mPopView.findViewById(R.id.tv_interval_text);
        mTvInterval = (TextView) mPopView.findViewById(R.id.tv_interval_tracking);
        mTvUpdateTime = (TextView) mPopView.findViewById(R.id.tv_updatetime_tracking);
        mTvAddr = (TextView) mPopView.findViewById(R.id.tv_locationinfo_tracking);
        mRlGps = (RelativeLayout) mPopView.findViewById(R.id.rl_locatetype_gps);
        mRlBs = (RelativeLayout) mPopView.findViewById(R.id.rl_locatetype_bs);
        mRlWifi = (RelativeLayout) mPopView.findViewById(R.id.rl_locatetype_wifi);
        mLineGps = mPopView.findViewById(R.id.line_locatetype_gps);
        mLineBs = mPopView.findViewById(R.id.line_locatetype_bs);
        mLineWifi = mPopView.findViewById(R.id.line_locatetype_wifi);
        mTvSend = (TextView) mRootView.findViewById(R.id.tv_interval_time);
        // Created with the application context but not started here; only onPermissionSuccess or
        // the dialog's cancel button start it.
        mLocationClient = new LocationClient(mActivity.getApplicationContext());
        mBdMap = mMapView.getMap();
        mBdMap.setMyLocationEnabled(true);
        // Initial zoom 18 is above the threshold of 12 in zoom, so the high-risk prompt can appear
        // without zooming in.
        mBdMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        // Depends on mHighRiskPermission, which initData must have read first.
        mIvHighRisk.setVisibility(mHighRiskPermission == 1 ? View.VISIBLE : View.GONE);
        mLastGpsView = View.inflate(mContext, R.layout.view_lastgps_window, null);
        mRlYes = (RelativeLayout) mLastGpsView.findViewById(R.id.rl_lastgps_yes);
        mRlNo = (RelativeLayout) mLastGpsView.findViewById(R.id.rl_lastgps_no);
        // Window asking whether to switch to the device named by the last-GPS query; its buttons
        // are mRlYes and mRlNo.
        mLastGpsWin = mMyWin.getWindow(mLastGpsView);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Settings are read from AppData once per fragment; only the device id and the tracking
        // interval are reread later, in onResume and startCountdown.
        mDialog = AppUtils.getDialog(mContext);
        mAppData = AppData.GetInstance(mContext);
        mMyWin = new MyPopWin(mActivity);
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();
        mHighRiskPermission = mAppData.getHighRiskPermission();
        mIsNeedToShowLocateTypeGuideWin = mAppData.getIsNeedToShowLocateTypeGuideWin();
        //获取传感器管理服务
        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
    }


    /**
     * 事件初始化
     */
    private void initEvent() {
        // The arrow button closes the whole host activity.
        mIbArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // Toggles MAP_TYPE between normal (0) and satellite (1) and swaps the icon to match.
        mIvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变当前地图类型
                if (MAP_TYPE == 0) {
                    MAP_TYPE = 1;
                    //地图类型为卫星图
                    mBdMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    mIvMap.setImageResource(R.mipmap.control_icon_satellite);
                } else {
                    MAP_TYPE = 0;
                    //地图类型为地图
                    mBdMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    mIvMap.setImageResource(R.mipmap.control_icon_map);
                }
            }
        });
        mIvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternates the camera target between the device position mLat/mLon and the phone
                // position mMyLocation, flipping SWITCH_TYPE each tap.
                if (SWITCH_TYPE == 1) {
                    SWITCH_TYPE = 0;
                    mIvSwitch.setImageResource(R.mipmap.control_icon_switch);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(new LatLng(mLat, mLon));
                    mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                } else {
                    SWITCH_TYPE = 1;
                    mIvSwitch.setImageResource(R.mipmap.control_iconl_car);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(mMyLocation);
                    mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        });
        mIvStreetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, StreetView.class);
                intent.putExtra("lat", mLat);
                intent.putExtra("lon", mLon);
                intent.putExtra("deviceId", mDeviceId);
                startActivity(intent);
            }
        });
        // Only the device marker carries isDevice true, and tapping it refreshes or reattaches the
        // panel through addMark. Every other marker goes to showInfo to draw its shape. Returning
        // true stops the map's own marker handling.
        mBdMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                boolean isDevice = extraInfo.getBoolean("isDevice");
                if (isDevice) {
                    addMark();
                } else {
                    showInfo(marker);
                }
                return true;
            }
        });
        // Detaches the panel; with isShow false the next addMark adds it again instead of moving
        // it.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMapView.removeView(mPopView);
                isShow = false;
            }
        });
        // A long press toggles the host activity's status bar and the toolbar together.
        mBdMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                ((DeviceActivity) mActivity).setStatuBar();
                setToobar();
            }
        });
        // Passes the current device snapshot; mCarVin may hold the shortened form written by
        // addMark.
        mBtPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext, "real_time_photograph");
                Intent intent = new Intent(mActivity, StartPhotograph.class);
                intent.putExtra("lat", mLat);
                intent.putExtra("lng", mLon);
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("carNum", mCarNum);
                intent.putExtra("carVin", mCarVin);
                intent.putExtra("carId", mCarId + "");
                intent.putExtra("sn", mSn);
                intent.putExtra("address", mAddress);
                intent.putExtra("carOwner", mCarOwner);
                startActivity(intent);
            }
        });
        mBtNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext, "real_time_GPS");
                // Opens the navigation chooser built below; each choice first asks the server for
                // the latest GPS record.
                mMyWin.showWindowBottom(mActivity, mNavigationWin, mActivity.findViewById(R.id.ll_trackingfragment_main));
            }
        });
        mNavigationWin = mMyWin.getNavigationWindow(mActivity, new OnBdNavigateClickListener() {
            @Override
            public void onBdNavigateClick() {
                mNavigationWin.dismiss();
                // An empty msg means no other device is suggested, so navigation starts from the
                // phone to the device, but only when both positions are non-zero. A non-empty msg
                // is parsed into mLastGpsBean and the switch-device window is shown instead.
                CDAHttpUtil.queryLastGps(mContext, mDeviceId, new CDAHttpUtil.SucceedCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String msg = jsonObject.getString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                if (mLat != 0.0 && mLon != 0.0 && mCurrentLat != 0.0 && mCurrentLon != 0.0) {
                                    BaiDuUtil.navigation(mActivity, mMyLocation, new LatLng(mLat, mLon));
                                } else {
                                    ToastUtils.show("定位数据异常");
                                }
                            } else {
                                mLastGpsBean = mGson.fromJson(data, LastGpsBean.class);
                                mMyWin.showWindowWithOutAlpha(mLastGpsWin, mActivity.findViewById(R.id.ll_trackingfragment_main));
                            }
                        } catch (JSONException e) {
                            Logger.e(TAG + e);
                        }
                    }
                });
            }
        }, new OnGdNavigateClickListener() {
            @Override
            public void onGdNavigateClick() {
                mNavigationWin.dismiss();
                CDAHttpUtil.queryLastGps(mContext, mDeviceId, new CDAHttpUtil.SucceedCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String msg = jsonObject.getString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                if (mLat != 0.0 && mLon != 0.0 && mCurrentLat != 0.0 && mCurrentLon != 0.0) {
                                    // The phone's location goes through BaiDuUtil.baiduToGaode
                                    // before gaodeNavigation, while the device end point is passed
                                    // as is; the msg handling is the same as the first option.
                                    com.amap.api.maps.model.LatLng latLng1 = new com.amap.api.maps.model.LatLng(
                                            mMyLocation.latitude, mMyLocation.longitude);
                                    LatLng endPoint = new LatLng(mLat, mLon);
                                    BaiDuUtil.gaodeNavigation(mActivity, BaiDuUtil.baiduToGaode(mContext, latLng1),
                                            endPoint);
                                } else {
                                    ToastUtils.show("定位数据异常");
                                }
                            } else {
                                mLastGpsBean = mGson.fromJson(data, LastGpsBean.class);
                                mMyWin.showWindowWithOutAlpha(mLastGpsWin, mActivity.findViewById(R.id.ll_trackingfragment_main));
                            }
                        } catch (JSONException e) {
                            Logger.e(TAG + e);
                        }
                    }
                });
            }
        });
        mBtHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext, "real_time_playback");
                // The history screen receives only the model.
                Intent intent = new Intent(mActivity, History.class);
                intent.putExtra("model", mModel);
                startActivity(intent);
            }
        });
        // Dismissing the current guide window fires the dismiss listener set in changeGuideWin,
        // which opens the next step.
        mRlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (mType) {
                    case GPS:
                        mLocateTypeGuideWin_gps.dismiss();
                        break;
                    case BASE_STATION:
                        mLocateTypeGuideWin_baseStation.dismiss();
                        break;
                    case WIFI:
                        mLocateTypeGuideWin_wifi.dismiss();
                        break;
                    case NOW_TAKE:
                        mNowTakeGuideWin.dismiss();
                        break;
                }
            }
        });

        mIvHighRisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The icon is picked from the state before the toggle: off shows the pressed
                    // icon, on shows the normal one.
                    mIvHighRisk.setImageResource(mHighRiskOpen ? R.mipmap.control_icon_highrisk_normal
                            : R.mipmap.control_icon_highrisk_press);
                    if (!mHighRiskOpen) {
                        ToastUtils.show("高危点已开启，请放大地图比例尺至5公里内查看！");
                        mHighRiskOpen = true;
                        isRenderRiskHigh = false;
                        mCurrentPage = 1;
                        // Opening only preloads the list with getHighRisk(false); markers appear
                        // after the user taps mTvRiskHigh at zoom 12 or more.
                        if (mBdMap.getMapStatus().zoom >= zoom) {
                            mTvRiskHigh.setVisibility(View.VISIBLE);
                        }
                        getHighRisk(false);
                    } else {
                        ToastUtils.show(mContext, "高危区域点已关闭");
                        mHighRiskOpen = false;
                        mTvRiskHigh.setVisibility(View.GONE);
                        clearRiskHigh();
                    }
                } catch (Exception e) {
                    Logger.e(TAG + e);
                }

            }
        });
        mBdMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                // Any camera move hides the prompt until the move finishes.
                mTvRiskHigh.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Null until the layer was opened once; after that, while the layer is on, the
                // prompt is shown enabled at zoom 12 or more and hidden below.
                if (mRiskMarkerList == null) {
                    return;
                }
                if (mHighRiskOpen) {
                    if (mapStatus.zoom >= zoom) {
                        mTvRiskHigh.setVisibility(View.VISIBLE);
                        mTvRiskHigh.setText(mContext.getResources().getString(R.string.riskhigh));
                        mTvRiskHigh.setEnabled(true);
                    } else {
                        mTvRiskHigh.setVisibility(View.GONE);
                    }
                } else {
                    mTvRiskHigh.setVisibility(View.GONE);
                }
            }
        });
        mTvRiskHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts a render from page 1 after removing the risk markers already drawn.
                isRenderRiskHigh = false;
                mCurrentPage = 1;
                clearRiskHigh();
                mTvRiskHigh.setVisibility(View.GONE);
                getHighRisk(true);
            }
        });
        mBdMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping the map outside a marker removes the highlighted circle or polygon.
                BaiDuUtil.closeHighRisk(mBdMap, mCircle, mPolygon);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        mRlGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab first clears the history route, then setLocateType polls with the new
                // type; a tap on the tab already selected is ignored there, though the route is
                // still cleared.
                mHistroyPoints.clear();
                if (mRoute != null) {
                    mRoute.remove();
                }
                setLocateType(1, true);
            }
        });
        mRlBs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHistroyPoints.clear();
                if (mRoute != null) {
                    mRoute.remove();
                }
                setLocateType(2, true);
            }
        });
        mRlWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHistroyPoints.clear();
                if (mRoute != null) {
                    mRoute.remove();
                }
                setLocateType(3, true);
            }
        });
        mRlYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches tracking to the device in the last-GPS answer: AppData is overwritten
                // with its fields, a new DeviceActivity opens aimed at tracking, and this activity
                // finishes.
                mLastGpsWin.dismiss();
                if (mLastGpsBean == null) {
                    ToastUtils.show(mContext, "发生异常，数据为空");
                    return;
                }
                LastGpsBean.DataBean data = mLastGpsBean.getData();
                Intent intent = new Intent(mActivity, DeviceActivity.class);
                intent.putExtra("DeviceId", String.valueOf(data.getDeviceId()));
                intent.putExtra("from", "monitor");
                intent.putExtra("target", "tracking");
                mAppData.setWifi(data.getWifi());
                mAppData.setDeviceId(String.valueOf(data.getDeviceId()));
                mAppData.setModel(data.getModel());
                mAppData.setSn(data.getSn());
                String carVin = data.getCarVin();
                String carNum = data.getCarNum();
                // Install label saved to AppData: the car number when a car is linked and has one,
                // otherwise the VIN, or the not-installed text when carId is 0 or less.
                if (data.getCarId() > 0) {
                    if (!TextUtils.isEmpty(carNum)) {
                        carVin = carNum;
                    }
                } else {
                    carVin = "未装车";
                }
                mAppData.setIsInstall(carVin);
                mAppData.setCarOwner(data.getOwnerName());
                mAppData.setBatteryNotifier(data.getBattery());
                startActivity(intent);
                mActivity.finish();
            }
        });
        mRlNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining the switch navigates to the current device under the same non-zero
                // position check as the direct path.
                mLastGpsWin.dismiss();
                if (mLat != 0.0 && mLon != 0.0 && mCurrentLat != 0.0 && mCurrentLon != 0.0) {
                    BaiDuUtil.navigation(mActivity, mMyLocation, new LatLng(mLat, mLon));
                } else {
                    ToastUtils.show("定位数据异常");
                }
            }
        });
    }


    /**
     * 打开互动导航
     */
    private void openDriveAlarm() {
        // After the server call succeeds, navigation starts from the phone to the device if both
        // positions are non-zero; a failed call starts nothing.
        CDAHttpUtil.openDriveAlarm(mContext, mDeviceId, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (mLat != 0.0 && mLon != 0.0 && mCurrentLat != 0.0 && mCurrentLon != 0.0) {
                    BaiDuUtil.navigation(mActivity, mMyLocation, new LatLng(mLat, mLon));
                }
            }
        });
    }

    /**
     * Restyles the three tabs: every underline is reset to 2 px in the title color, then the
     * selected one becomes blue and 5 px; a type outside 1 to 3, such as the initial 0, leaves all
     * unselected. With isNeedToRefresh true it also re-centers and polls; getData passes false so
     * restyling does not start another poll.
     */
    private void setLocateType(int type, boolean isNeedToRefresh) {
        // Same type with a refresh request means the selected tab was tapped again, so nothing
        // changes.
        if (type == mLocateType && isNeedToRefresh) {
            return;
        }
        mLocateType = type;
        mLineGps.setBackgroundColor(ContextCompat.getColor(mContext, R.color.title_text_color));
        mLineBs.setBackgroundColor(ContextCompat.getColor(mContext, R.color.title_text_color));
        mLineWifi.setBackgroundColor(ContextCompat.getColor(mContext, R.color.title_text_color));
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mLineGps.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mLineBs.getLayoutParams();
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) mLineWifi.getLayoutParams();
        params1.height = 2;
        params2.height = 2;
        params3.height = 2;
        // 定位类型：1 GPS，2 基站，3 WIFI
        switch (type) {
            case 1:
                mLineGps.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue));
                params1.height = 5;
                break;
            case 2:
                mLineBs.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue));
                params2.height = 5;
                break;
            case 3:
                mLineWifi.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue));
                params3.height = 5;
                break;
        }
        mLineGps.setLayoutParams(params1);
        mLineBs.setLayoutParams(params2);
        mLineWifi.setLayoutParams(params3);
        if (isNeedToRefresh) {
            mSetToCenter = true;
            getData(mDeviceId, mLocateType);
        }
    }

    /**
     * 设置顶部toobar的出现与隐藏
     */
    private void setToobar() {
        // Showing the toolbar pushes the top controls down: 80 px top margin on API 19 and later,
        // 20 otherwise; hiding always restores 20.
        if (TOOLBAR_STATUS == 0) {
            TOOLBAR_STATUS = 1;
            mToolbar.setAnimation(new ViewExpandAnimation(mToolbar, 300));
            if (Build.VERSION.SDK_INT >= 19) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mLlEt
                        .getLayoutParams();
                marginLayoutParams.setMargins(10, 80, 10, 0);
            } else {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mLlEt
                        .getLayoutParams();
                marginLayoutParams.setMargins(10, 20, 10, 0);
            }
        } else {
            TOOLBAR_STATUS = 0;
            mToolbar.setAnimation(new ViewExpandAnimation(mToolbar, 300));
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mLlEt
                    .getLayoutParams();
            marginLayoutParams.setMargins(10, 20, 10, 0);
        }
    }

    /**
     * Shows one guide step in a full-screen window, reusing mGuideView with a new background. Each
     * window's dismiss listener opens the next step, giving GPS, base station, WIFI, then the
     * photograph step only when AppData's now-take value is 1.
     */
    private void changeGuideWin(int resId, int type) {
        mRlClose.setBackgroundResource(resId);
        mType = type;
        switch (mType) {
            case GPS:
                mLocateTypeGuideWin_gps = mMyWin.getAllScreenWindow(mGuideView);
                mMyWin.showWindowWithOutAlpha(mLocateTypeGuideWin_gps, mLlMain);
                mLocateTypeGuideWin_gps.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        changeGuideWin(R.mipmap.guide_location_basestation, BASE_STATION);
                    }
                });
                break;
            case BASE_STATION:
                mLocateTypeGuideWin_baseStation = mMyWin.getAllScreenWindow(mGuideView);
                mMyWin.showWindowWithOutAlpha(mLocateTypeGuideWin_baseStation, mLlMain);
                mLocateTypeGuideWin_baseStation.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        changeGuideWin(R.mipmap.guide_location_wifi, WIFI);
                    }
                });
                break;
            case WIFI:
                mLocateTypeGuideWin_wifi = mMyWin.getAllScreenWindow(mGuideView);
                mMyWin.showWindowWithOutAlpha(mLocateTypeGuideWin_wifi, mLlMain);
                mLocateTypeGuideWin_wifi.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mAppData.getNowTake() == 1) {
                            changeGuideWin(R.mipmap.guide_now_take, NOW_TAKE);
                        }
                    }
                });
                break;
            case NOW_TAKE:
                mNowTakeGuideWin = mMyWin.getAllScreenWindow(mGuideView);
                mMyWin.showWindowWithOutAlpha(mNowTakeGuideWin, mLlMain);
                break;
        }
    }

    /**
     * 刷新设备轨迹
     */
    private void refresh() {
        // clear removes every overlay, including the device marker, history route and risk
        // markers, so the marker is recreated and history starts over.
        mBdMap.clear();
        mSetToCenter = true;
        mHistroyPoints.clear();
        // Only makes sure the risk list is loaded; markers need another tap on the prompt.
        if (mHighRiskOpen) {
            getHighRisk(false);
        }
        SWITCH_TYPE = 0;
        isFirstAddMark = true;
        mIvSwitch.setImageResource(R.mipmap.control_icon_switch);
        getData(mDeviceId, mLocateType);
    }

    /**
     * 添加mark
     */
    private void addMark() {
        // Rebuilds the device marker and info panel from the fields stored by getData, then
        // requests the address. Owner names longer than 4 characters and car numbers longer than 8
        // are cut first; a 10-character plate ABCDEFGHIJ becomes ABCDEFGH..., and without
        // permission 1 it is masked further to AB****.
        String carOwner = mCarOwner;
        String carNum = mCarNum;
        if (carOwner != null && carOwner.length() > 4) {
            carOwner = carOwner.substring(0, 4) + "...";
        }
        if (carNum != null && carNum.length() > 8) {
            carNum = carNum.substring(0, 8) + "...";
        }
        if (mCarId != null && mCarId > 0) {
            mTvCarBrand.setVisibility(View.VISIBLE);
            mBtPhotograph.setVisibility(mAppData.getNowTake() == 1 ? View.VISIBLE : View.GONE);
            // Masking keeps only the first character of the owner name followed by ****.
            if (carOwner != null && carOwner.length() > 0 && mCarOwnerPermission != 1) {
                carOwner = carOwner.substring(0, 1) + "****";
            }
            mTvCarNum.setText(carOwner);
            mAppData.setCarOwner(mCarOwner);
            // Plates of 2 characters or fewer fall back to the VIN, shortened to ... plus its last
            // 6 characters; this rewrites mCarVin itself until the next poll.
            if (mCarNum != null && mCarNum.length() > 2) {
                if (mCarNumPermission != 1) {
                    carNum = carNum.substring(0, 2) + "****";
                }
                mTvMark.setText(carNum + "(" + (mWifi == 0 ? "有线" : "无线") + ")" + "  " + carOwner);
                mAppData.setIsInstall(mCarNum);
            } else {
                if (mCarVin != null && mCarVin.length() > 6) {
                    mCarVin = "..." + mCarVin.substring(mCarVin.length() - 6, mCarVin.length());
                }
                mTvMark.setText(mCarVin + "(" + (mWifi == 0 ? "有线" : "无线") + ")" + "  " + carOwner);
                mAppData.setIsInstall(mCarVin);
            }
        } else {
            // No linked car: the panel shows the serial number and the not-installed text, and the
            // photograph button is hidden.
            mTvCarBrand.setVisibility(View.GONE);
            mBtPhotograph.setVisibility(View.GONE);
            mTvMark.setText(mSn + "(" + (mWifi == 0 ? "有线" : "无线") + ")");
            mTvCarNum.setText("未装车");
            mAppData.setIsInstall("未装车");
            mAppData.setCarOwner("未装车");
        }

        // This local shadows the mInfoWinLatLng field, which only showInfo sets.
        LatLng mInfoWinLatLng = new LatLng(mLat, mLon);
        // setMark runs before fromView so the captured bitmap has the new arrow and color.
        setMark();
        if (isFirstAddMark) {
            isFirstAddMark = false;
            BitmapDescriptor markViewDisc = BitmapDescriptorFactory.fromView(mMarkView);
            MarkerOptions markerOptions = new MarkerOptions().position(mInfoWinLatLng)
                    .icon(markViewDisc).zIndex(18).anchor(0.1f, 0.5f).draggable(false);
            mMarker = (Marker) mBdMap.addOverlay(markerOptions);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDevice", true);
            mMarker.setExtraInfo(bundle);
        } else {
            BitmapDescriptor markViewDisc = BitmapDescriptorFactory.fromView(mMarkView);
            mMarker.setIcon(markViewDisc);
            mMarker.setPosition(mInfoWinLatLng);
        }
        if (mSetToCenter) {
            mSetToCenter = false;
            MapStatus.Builder builder2 = new MapStatus.Builder();
            builder2.target(mInfoWinLatLng);
            mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
        }
        // Distance from the phone to the device, truncated at the decimal point: 12345.6 gives
        // 12345, which has more than 3 digits, so 12345 / 1000 = 12km; 987.6 gives 987m.
        String distance = String.valueOf(DistanceUtil.getDistance(mMyLocation,
                mInfoWinLatLng));
        if (distance.contains(".")) {
            String substring = distance.substring(0, distance.lastIndexOf("."));
            distance = substring.length() > 3 ? Integer.parseInt(substring) / 1000 + "km" : substring + "m";
        } else {
            distance += "m";
        }
        // Serials over 15 characters are cut to 15 plus ..., written back to mSn.
        mSn = mSn != null && mSn.length() > 15 ? mSn.substring(0, 15) + "..." : mSn;
        mTvSn.setText(mSn);
        mTvDeviceModel.setText(alias + "(" + (mWifi == 0 ? "有线" : "无线") + ")");
        // The GPS mode line shows only for model 026 with a mode other than the default text.
        mTvGpsModel.setVisibility("026".equals(mModel) && !"默认".equals(mGpsModel) ? View.VISIBLE : View.GONE);

        mTvGpsModel.setText("定位模式 : " + mGpsModel);
        mTvLocTime.setText("定位时间 : " + mGpsTime);
        String carBrand = TextUtils.isEmpty(mCarBrand) ? "未知" : mCarBrand;
        String carType = TextUtils.isEmpty(mCarType) ? "未知" : mCarType;
        carBrand = StringUtils.getCarinfo(carBrand, carType);
        mTvCarBrand.setText("车辆品牌：" + carBrand);
        // mWifi 0 is labeled wired: the interval line is hidden and the server's car status shows
        // unless offline, with speed appended when it contains the driving text. Other devices
        // show interval and battery, and a status built from speed alone.
        if (mWifi == 0) {
            mTvText.setVisibility(View.GONE);
            mTvInterval.setVisibility(View.GONE);
            mTvCarStatus.setVisibility(mDeviceStatus == null || !mDeviceStatus.contains("离线") ? View.VISIBLE : View.GONE);
            if (mCarStatus == null || !mCarStatus.contains("启动行驶")) {
                mTvCarStatus.setText("车辆状态 : " + mCarStatus);
            } else {
                mTvCarStatus.setText("车辆状态 : " + mCarStatus + ",速度 :" + mSpeed + "km/h");
            }
        } else {
            mTvText.setVisibility(View.VISIBLE);
            mTvInterval.setVisibility(View.VISIBLE);
            // The interval label switches to the monthly-repayment wording when the interval text
            // contains it.
            if (!TextUtils.isEmpty(mSengGrpTime) && mSengGrpTime.contains("月还款模式")) {
                mTvText.setText("月还款模式 : ");
            } else {
                mTvText.setText("发送间隔 : ");
            }

            String batteryNotifier = mBattery;
            mTvInterval.setText(mSengGrpTime + " " + "剩余电量" + batteryNotifier);
            if (mDeviceStatus == null || !mDeviceStatus.contains("离线")) {
                mTvCarStatus.setVisibility(View.VISIBLE);
                if (mSpeed > 0) {
                    mTvCarStatus.setText("车辆状态 : " + "启动行驶" + ",速度 :" + mSpeed + "km/h");
                } else {
                    mTvCarStatus.setText("车辆状态 : " + "速度 " + mSpeed + "km/h");
                }
            } else {
                mTvCarStatus.setVisibility(View.GONE);
            }
        }
        mTvDistance.setText("我俩距离 : " + distance);
        mTvDeviceStatus.setText(mOnline);
        mTvUpdateTime.setText("最后上传 : " + mUpdateTime);
        // The panel is moved when already attached, otherwise added; the first add is also where
        // the one-time guide starts.
        if (isShow) {
            BaiDuUtil.updateViewtoMap(mMapView, mPopView, mInfoWinLatLng);
        } else {
            isShow = true;
            BaiDuUtil.addViewToMap(mMapView, mPopView, mInfoWinLatLng);
            if (mIsNeedToShowLocateTypeGuideWin) {
                mIsNeedToShowLocateTypeGuideWin = false;
                mAppData.setIsNeedToShowLocateTypeGuideWin(false);
                changeGuideWin(R.mipmap.guide_location_gps, GPS);
            }
        }
        // Models in this list show all three tabs and any other model hides the WIFI tab; the next
        // check then hides the GPS tab and car status for G1-041W and G2-042WF and shows GPS for
        // all others.
        if("026".equals(mModel) || "G1-041W".equals(mModel) || "G2-042WF".equals(mModel) || "G1-043WF".equals(mModel) ||
                "026LB".equals(mModel) || "036".equals(mModel) || "029".equals(mModel) || "027W".equals(mModel) ||
                "027WL".equals(mModel) || "035W".equals(mModel) || "013MW".equals(mModel)|| "015W".equals(mModel)){
            mRlGps.setVisibility(View.VISIBLE);
            mRlBs.setVisibility(View.VISIBLE);
            mRlWifi.setVisibility(View.VISIBLE);
        }else{
            mRlWifi.setVisibility(View.GONE);
        }
        if("G1-041W".equals(mModel) || "G2-042WF".equals(mModel)){
            mRlGps.setVisibility(View.GONE);
            mTvCarStatus.setVisibility(View.GONE);
        }else {
            mRlGps.setVisibility(View.VISIBLE);
        }
        getBaiduAddress(new LatLng(mLat, mLon));
    }

    /**
     * 设置覆盖物
     */
    private void setMark() {
        // mIconId 1 to 5 picks gray, orange, blue, green or red for both the arrow, rotated by
        // mDirection, and the bubble background; any other value falls back to gray. Failures are
        // only logged.
        Drawable mDrawable;
        try {
            switch (mIconId) {
                //灰色
                case 1:
                    Bitmap bitmap1 = BaiDuUtil.rotateImg(mActivity, R.mipmap.arr_gray, mDirection);
                    mIvMark.setImageBitmap(bitmap1);
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.shape_overlay_gray);
                    break;
                //橙色
                case 2:
                    Bitmap bitmap2 = BaiDuUtil.rotateImg(mActivity, R.mipmap.arr_orange, mDirection);
                    mIvMark.setImageBitmap(bitmap2);
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.shape_overlay_orange);
                    break;
                //蓝色
                case 3:
                    Bitmap bitmap3 = BaiDuUtil.rotateImg(mActivity, R.mipmap.arr_blue, mDirection);
                    mIvMark.setImageBitmap(bitmap3);
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.shape_overlay_blue);
                    break;
                //绿色
                case 4:
                    Bitmap bitmap4 = BaiDuUtil.rotateImg(mActivity, R.mipmap.arr_green, mDirection);
                    mIvMark.setImageBitmap(bitmap4);
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.shape_overlay_green);
                    break;
                //红色
                case 5:
                    Bitmap bitmap5 = BaiDuUtil.rotateImg(mActivity, R.mipmap.arr_red, mDirection);
                    mIvMark.setImageBitmap(bitmap5);
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.shape_overlay_red);
                    break;
                //默认灰色
                default:
                    Bitmap bitmap6 = BaiDuUtil.rotateImg(mActivity, R.mipmap.arr_gray, mDirection);
                    mIvMark.setImageBitmap(bitmap6);
                    mDrawable = ContextCompat.getDrawable(mContext, R.drawable.shape_overlay_gray);
                    break;
            }
            mIvMark.setScaleType(ImageView.ScaleType.CENTER);
            mRlMark.setBackgroundDrawable(mDrawable);
        } catch (Exception e) {
            Logger.e(TAG + "trackingFragment-setmark===" + e);
        }
    }

    /**
     * 画线
     */
    private void drawLine() {
        // Replaces the green line between the phone and the device; without a phone fix the line
        // holds only device points.
        if (mLinePoints == null) {
            mLinePoints = new ArrayList<>();
        }
        mLinePoints.clear();
        if (mMyLocation != null)
            mLinePoints.add(mMyLocation);
        mLinePoints.add(new LatLng(mLat, mLon));
        mLinePoints.add(new LatLng(mLat, mLon));
        // The previous line is removed first so only one exists at a time.
        if (mPolyline != null)
            mPolyline.remove();
        //设置折线的属性
        OverlayOptions mOverlayOptions = new PolylineOptions()
                .color(Color.GREEN)
                .width(4).points(mLinePoints);
        mPolyline = (Polyline) mBdMap.addOverlay(mOverlayOptions);
    }

    /**
     * 停止倒计时
     */
    private void destroy() {
        // Only cancels the countdown; onPause and onDestroy both call it.
        if (mMyCount != null) {
            mMyCount.cancel();
        }
    }

    private TextView mTvAddr;

    private void getBaiduAddress(LatLng latLng) {
        // Model 013C always shows the cannot-locate text even when an address arrives; a failure
        // leaves mAddress at its previous value.
        CDAHttpUtil.getBaiduAddress(mContext, latLng, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String address) {
                mAddress = address;
                mTvAddr.setText("013C".equals(mModel) ? "无法获取当前位置..." : address);
            }

            @Override
            public void onFailure() {
                mTvAddr.setText("无法获取当前位置...");
            }
        });
    }

    /**
     * 商圈 围栏点击
     *
     * @param marker
     */
    private void showInfo(Marker marker) {
        // Reads the extras of a non-device marker: type 1 is drawn as a circle with the stored
        // radius, any other type as a polygon from the points string with an optional center
        // bundle. The previous shape is removed first, so one is highlighted at a time, and an
        // info window with the name opens at lat/lon.
        Bundle extraInfo = marker.getExtraInfo();
        int type = extraInfo.getInt("type");
        String name = extraInfo.getString("name");
        double lat = extraInfo.getDouble("lat");
        double lon = extraInfo.getDouble("lon");
        LatLng ll = new LatLng(lat, lon);
        mInfoWinLatLng = ll;
        if (mCircle != null) {
            mCircle.remove();
        }
        if (mPolygon != null) {
            mPolygon.remove();
        }
        if (type == 1) {
            mCircle = BaiDuUtil.baiduDrawCircle(mBdMap, ll, (int) extraInfo
                    .getDouble("radius"));
        } else {
            Bundle centerBundle = extraInfo.getBundle("centerBundle");
            boolean haveCenter = extraInfo.getBoolean("haveCenter");
            mPolygon = BaiDuUtil.drawRectangle(mBdMap,
                    BaiDuUtil.getRectanglePoints(extraInfo.getString("points")),
                    haveCenter ? centerBundle : null);
        }
        mInfoWin = BaiDuUtil.getInfoWindow(mContext, name, ll, mBdMap);
        mBdMap.showInfoWindow(mInfoWin);
    }

    /**
     * 显示高危点
     */
    private void getHighRisk(final boolean isShow) {
        // Fetches only while the list is empty; on success the marker list is cleared and drawing
        // starts only when isShow is true and data is non-empty. An empty answer leaves the list
        // empty, so the next call fetches again.
        if (mAllRiskLatLngList == null) {
            mAllRiskLatLngList = new ArrayList<>();
        }
        if (mRiskMarkerList == null) {
            mRiskMarkerList = new ArrayList<>();
        }
        if (mAllRiskLatLngList.isEmpty()) {
            CDAHttpUtil.getHighRisk(mContext, new CDAHttpUtil.SucceedCallBack<List<HighRiskBean.DataBean>>() {
                @Override
                public void onSuccess(List<HighRiskBean.DataBean> data) {
                    mRiskMarkerList.clear();
                    mAllRiskLatLngList = data;
                    if (!mAllRiskLatLngList.isEmpty() && isShow) {
                        getNeedShowDataByMapZoom();
                    }
                }
            });
        } else {
            if (isShow) {
                getNeedShowDataByMapZoom();
            }
        }
    }

    private void clearRiskHigh() {
        // Removes every marker within the map's status limit that lacks isDevice true, which
        // leaves the device marker, then empties the list and the highlighted shape.
        List<Marker> markerList = mBdMap.getMarkersInBounds(mBdMap.getMapStatusLimit());
        if (markerList != null && !markerList.isEmpty()) {
            for (Marker marker : markerList) {
                Bundle extraInfo = marker.getExtraInfo();
                if (!extraInfo.getBoolean("isDevice")) {
                    marker.remove();
                }
            }
        }
        mRiskMarkerList.clear();
        BaiDuUtil.closeHighRisk(mBdMap, mCircle, mPolygon);
    }

    /**
     * Runs on the main thread: SHOW_RISKHIGH computes the page count or reports no points, and
     * SHOW_RISKHIGH_PAGE draws one page and re-posts itself 300 ms later until every page is
     * drawn.
     */
    private WeakHandler uiHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_RISKHIGH:
                    // Nothing in view: the prompt shows the no-points text disabled, and the
                    // render flag and page reset.
                    if ((mNeedToShowData == null) || (mNeedToShowData.isEmpty())) {
                        isRenderRiskHigh = false;
                        mCurrentPage = 1;
                        mTvRiskHigh.setText("该区域没有高危点");
                        mTvRiskHigh.setVisibility(View.VISIBLE);
                        mTvRiskHigh.setEnabled(false);
                        AppUtils.closeDialog(mDialog);
                    } else {
                        int dataSize = mNeedToShowData.size();
                        // Page count rounds up: 100 points give 2 pages, 101 give 3.
                        if (dataSize % mPageHighRisSize == 0) {
                            mPageHighRisTotal = dataSize / mPageHighRisSize;
                        } else {
                            mPageHighRisTotal = (dataSize / mPageHighRisSize) + 1;
                        }
                        Logger.e("mPageHighRisTotal ===" + mPageHighRisTotal);
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(SHOW_RISKHIGH_PAGE);
                        }
                    }
                    break;
                case SHOW_RISKHIGH_PAGE:
                    if (mCurrentPage <= mPageHighRisTotal) {
                        Logger.e("mCurrentPage ===" + mCurrentPage);
                        List<HighRiskBean.DataBean> pageList = new ArrayList<>();
                        // Page 3 covers indexes 100 to 149; the bound check keeps only those below
                        // the list size.
                        for (int i = (mCurrentPage - 1) * mPageHighRisSize; i < mCurrentPage * mPageHighRisSize; i++) {
                            if (i < mNeedToShowData.size()) {
                                pageList.add(mNeedToShowData.get(i));
                            }
                        }
                        // Markers accumulate across pages in mRiskMarkerList.
                        mRiskMarkerList = BaiDuUtil.addNewHighRiskMarker(mBdMap, pageList, mRiskMarkerList);
                        // After the first page, the first marker's shape and info window are
                        // shown.
                        if ((mCurrentPage == 1) && (mRiskMarkerList != null) && (!mRiskMarkerList.isEmpty())) {
                            showInfo(mRiskMarkerList.get(0));
                        }
                        mCurrentPage += 1;
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessageDelayed(SHOW_RISKHIGH_PAGE, 300);
                        }
                    } else {
                        // All pages drawn: the prompt turns into a disabled total count and the
                        // dialog closes.
                        isRenderRiskHigh = false;
                        mCurrentPage = 1;
                        if (mRiskMarkerList != null) {
                            mTvRiskHigh.setText("该区域共查到" + mRiskMarkerList.size() + "个高危围栏!");
                            mTvRiskHigh.setVisibility(View.VISIBLE);
                            mTvRiskHigh.setEnabled(false);
                        }
                        AppUtils.closeDialog(mDialog);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 按照地图比例筛选出需要渲染的点
     */
    private void getNeedShowDataByMapZoom() {
        // Below zoom 12 nothing renders and no dialog opens.
        if (mBdMap.getMapStatus().zoom < zoom) {
            Logger.e("缩放级别不够");
            return;
        }
        // While a render is in progress a second request is only logged.
        if (!isRenderRiskHigh) {
            if (mDialog != null) {
                mDialog.show();
                mDialog.setMessage("正在加载高危点");
            }
            ThreadPoolUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // Filtering by the visible area runs on the pool; the result reaches the main
                    // thread after 500 ms, replacing any pending SHOW_RISKHIGH.
                    isRenderRiskHigh = true;
                    if (mNeedToShowData != null && !mNeedToShowData.isEmpty()) {
                        mNeedToShowData.clear();
                    }
                    mNeedToShowData = BaiDuUtil.getNeedToShowData(mBdMap, mAllRiskLatLngList);
                    if (uiHandler != null) {
                        uiHandler.removeMessages(SHOW_RISKHIGH);
                        uiHandler.sendEmptyMessageDelayed(SHOW_RISKHIGH, 500);
                    }
                }
            });
        } else {
            Logger.e("正在渲染高位点");
        }
    }

    /**
     * 获取该设备轨迹数据
     *
     * @param deviceId   设备id
     * @param locateType 定位类型
     */
    private void getData(String deviceId, int locateType) {
        // Polls the device record for the given locate type; both success and failure end by
        // scheduling the next countdown, which keeps polling going.
        CDAHttpUtil.getTrackingData(mContext, deviceId, locateType, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // An answer after onDestroy finds the map gone and is dropped.
                if (mMapView == null) return;
                // Kept in mGson for the last-GPS parsing in the navigation callbacks.
                mGson = new Gson();
                TrackingBean bean = mGson.fromJson(result, TrackingBean.class);
                TrackingBean.DataBean dataBean = bean.getData();
                mSn = dataBean.getSn();
                alias = dataBean.getAlias();
                mModel = dataBean.getModel();
                mCarType = dataBean.getCarType();
                mCarBrand = dataBean.getCarBrand();
                mWifi = dataBean.getWifi();
                mGpsTime = dataBean.getGpsTime();
                mUpdateTime = dataBean.getUpdateTime();
                mLat = dataBean.getLat();
                mLon = dataBean.getLon();
                mCarNum = dataBean.getCarNum();
                mCarVin = dataBean.getCarVin();
                mCarId = dataBean.getCarId();
                mGpsModel = dataBean.getGpsModel();
                mCarStatus = dataBean.getCarStatus();
                mSpeed = dataBean.getSpeed();
                mOnline = dataBean.getOnline();
                // mOnline is displayed as text while mDeviceStatus is checked for the offline
                // word; both come from the same field.
                mDeviceStatus = dataBean.getOnline();
                mSengGrpTime = dataBean.getIntervalTime();
                mBattery = dataBean.getBatteryNotifier();
                mIconId = dataBean.getIconId();
                mDirection = dataBean.getDirection();
                mCarOwner = dataBean.getOwnerName();
                // The server's locate type replaces the local one; setLocateType with false only
                // restyles the tabs.
                mLocateType = dataBean.getLocateType();
                mAppData.setWifi(mWifi);
                mAppData.setModel(mModel);
                mAppData.setSn(mSn);
                //设置定位类型的样式
                setLocateType(mLocateType, false);
                addMark();
                //重新定时刷新
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Run on the UI thread, where the timer and its label updates then run.
                        startCountdown();
                    }
                });

                //绘制历史路径折线
                mHistroyPoints.add(new LatLng(mLat, mLon));
                // The route is drawn once 3 points exist; when the list reaches 500 the oldest is
                // dropped before redrawing, leaving 499.
                if (mHistroyPoints.size() > 2) {
                    if (mRoute != null) {
                        if (mHistroyPoints.size() == 500) {
                            mHistroyPoints.remove(0);
                        }
                        mRoute.remove();
                    }
                    mRoute = BaiDuUtil.drawRoute(mBdMap, mHistroyPoints, Color.BLUE, 8);
                }
                drawLine();
            }

            @Override
            public void onFailure() {
                // A failed poll still starts the next countdown, so tracking keeps refreshing.
                startCountdown();
            }
        });
    }

    /**
     * Starts the next countdown, replacing a running one; nothing starts while paused. Each
     * answer of a poll, success or failure, calls it.
     */
    private void startCountdown() {
        if (!isResumed()) return;
        if (mMyCount == null) {
            // Length is the AppData tracking interval in seconds times 1000, with a tick each
            // second; an interval of 30 gives 30000 ms.
            mMyCount = new MyCount(mAppData.getTrackingInterval() * 1000, 1000);
        } else {
            mMyCount.cancel();
            mMyCount = new MyCount(mAppData.getTrackingInterval() * 1000, 1000);
        }
        mMyCount.start();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Azimuth from the orientation sensor; it is compared with the previous reading, not the
        // last applied one, so readings 10.0, 10.8, 11.5 never change by more than 1 and leave the
        // heading as it was.
        double x = sensorEvent.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            mLocData = new MyLocationData.Builder().accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBdMap.setMyLocationData(mLocData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    //=================定位SDK============================

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes arriving after onDestroy nulled mMapView are dropped.
            if (location == null || mMapView == null)
                return;
            // A latitude that Java prints in exponent form with a negative exponent, meaning a
            // magnitude below 0.001, is treated as no fix.
            if ((location.getLatitude() + "").contains("E-")) {
                return;
            }
            // MyLocationData.Builder定位数据建造器
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            // No heading is set here; onSensorChanged adds it on its next applied reading.
            mLocData = new MyLocationData.Builder().accuracy(mCurrentAccracy)
                    .latitude(mCurrentLat).longitude(mCurrentLon).build();
            mBdMap.setMyLocationData(mLocData);
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                    true,
                    null);
            mBdMap.setMyLocationConfiguration(config);
            mMyLocation = new LatLng(mCurrentLat, mCurrentLon);
            // The first fix starts the first poll, so addMark already has mMyLocation for the
            // distance; later fixes only redraw the line.
            if (isFirstLoad) {
                isFirstLoad = false;
                getData(mDeviceId, mLocateType);
            } else {
                drawLine();
            }
        }
    }

    /**
     * 倒计时
     */
    private class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    总共时间 毫秒
         * @param countDownInterval 每次间隔时间 毫秒
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The end of the countdown triggers the next poll, whose answer starts a new MyCount.
            mTvSend.setText("正在刷新");
            getData(mDeviceId, mLocateType);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, e.g. 29800 ms shows 29.
            long time = millisUntilFinished / 1000;
            mTvSend.setText(time + "秒后刷新");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The device id is reread on each resume, so a device written to AppData takes effect
        // here.
        mDeviceId = mAppData.getDeviceID();
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
        mWakeLock.acquire();
        // Only creates the timer; it starts when a poll answers.
        if (mMyCount == null) {
            mMyCount = new MyCount(mAppData.getTrackingInterval() * 1000, 1000);
        }
        // On the first resume the poll waits for the first location fix; afterwards each resume
        // refreshes at once.
        if (!isFirstLoad) {
            refresh();
        }
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the countdown, and startCountdown refuses to start while not resumed, so
        // polling stops until onResume.
        mWakeLock.release();
        destroy();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();

        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mLocationService != null) {
            mLocationService.stop();
        }
        mBdMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling the map view lets late poll answers and location fixes detect destruction.
        mMapView = null;
        if (uiHandler != null) {
            // Pending paging messages are dropped and the handler nulled; the worker and paging
            // code check for null before posting.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }


    //=================处理主动请求定位权限跳转===================
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 comes from the settings screen opened by showLocationDialog; permission
        // and the GPS provider are checked again.
        if (requestCode == 100) {
            //重新检查权限
            getPermission(SDK_PERMISSION_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }


    /**
     * Offers to open location settings; cancel still starts the location client if it is not
     * running, so fixes can arrive without the GPS provider check.
     */
    private void showLocationDialog() {
        //定位权限，弹出dialog引导用户去设置
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(mContext);
        builder.setMessage("我的定位信息有误，请授权定位权限，开启定位服务，否则会影响应用使用~");
        builder.setTitle("提示");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 100);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //直接走之前的那个定位
                if (mLocationClient != null && !mLocationClient.isStarted()) {
                    mLocationService = BaiDuUtil.initLocationService(mActivity, mLocationClient, myListener, 5000);
                }
            }
        });
        builder.create().show();
    }
}
