/*
 * Shows tracked GPS devices as markers on a Baidu map, keeps their positions fresh by polling a
 * server, and lets the user step through, search, navigate to, share or install the selected
 * device and overlay high-risk zones. onCreate runs initData, initView and initEvent in that
 * order, because each later step uses objects the earlier one creates. The first location fix in
 * MyLocationListenner starts the first fetch: getData, or getShareMonitorData when a shareId was
 * passed. An answer with data fills mList and posts SHOW_MARKER to uiHandler, which builds markers
 * once with addMark and afterwards moves them with changePosition, and the MyCount countdown it
 * restarts fetches again when it finishes. mList, mMarkList and mClickPosition share one index
 * order, and each marker carries its device fields in an extra Bundle that the popup, navigation,
 * share and jump code reads.
 */
package com.bridarex.gps.bycda.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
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
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.SelfHelpInstallActivity;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.HighRiskBean;
import com.bridarex.gps.bycda.bean.LastGpsBean;
import com.bridarex.gps.bycda.bean.MonitorSocket;
import com.bridarex.gps.bycda.myinterface.MapTypeChangeListener;
import com.bridarex.gps.bycda.myinterface.TextListener;
import com.bridarex.gps.bycda.service.LocationService;
import com.bridarex.gps.bycda.share.activity.ShareActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.BaiDuUtil;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.MyTextWatcher;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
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

public class MonitorActivity extends BaseNoActivity implements SensorEventListener, BaiduMap.OnMarkerClickListener {

    private MyTextWatcher mMyWatcher;
    private TextView mTvHistroy;
    private TextView mTvShare;
    private TextView mTvInsatall;
    /**
     * A non-empty shareId switches the screen to share mode: fetches go through
     * getShareMonitorData, the search bar and share button are hidden, and jump2Next passes
     * "share" plus this id to DeviceActivity.
     */
    private String shareId;
    private TextView mTvGpsModel;
    private Gson mGson = new Gson();
    private MyPopWin mMyWin;
    private LastGpsBean mLastGpsBean;
    private TextView mTvNavigation;
    private View mLastGpsView;
    private RelativeLayout mRlYes;
    private RelativeLayout mRlNo;
    private PopupWindow mLastGpsWin;
    private RelativeLayout mRlClose;
    private TextView mTvText;
    private AppData mAppData;
    /**
     * Lets onReceiveLocation re-request the location permissions at most once per activity
     * instance.
     */
    private boolean mIsNeedToCheckPermission = true;
    private TextView mTextInterval;
    /**
     * Device id from the launching intent, passed as the deviceId argument of every monitor fetch.
     */
    private String selectDevice;
    private BaiduMap mBdMap;
    /**
     * 0 means the normal map is showing and 1 means satellite; the map button flips it and the map
     * type together.
     */
    private int MAP_TYPE;
    /**
     * Chooses what the next press of the switch button centres on: 0 centres on the user's own
     * location, 1 centres on the selected car.
     */
    private int SWITCH_TYPE = 0;
    private TextView mTvDeviceModel;
    private TextView mTvDevice;
    private TextView mTvTrack;
    private ImageView mIvMap;
    private ImageView mIvSwitch;
    private MapView mMapView = null;
    /**
     * Device markers in the same order as mList, so index i here, item i in mList and
     * mClickPosition all refer to the same device.
     */
    private List<Marker> mMarkList = new ArrayList<>();
    private LinearLayout mLlCarStatus;
    /**
     * True while mPopView is attached to mMapView; it decides between addViewToMap and
     * updateViewtoMap and guards every removeView call.
     */
    private boolean isShow;
    private Circle mCircle;
    private ImageView mIvSkip;
    /**
     * Index of the selected device in mMarkList; the arrow buttons wrap it around both ends of the
     * list.
     */
    private int mClickPosition = 0;
    private TextView mTvInterval;
    private RelativeLayout mRlMark;
    private View mMarkView;
    private ImageView mIvMark;
    /**
     * True until the first SHOW_MARKER after a reset; it chooses between building new markers with
     * addMark and moving existing ones with changePosition.
     */
    private boolean isFirstAddMark = true;
    /**
     * Only read by handler message 1, which shows the progress dialog while this is true.
     */
    private boolean isFirstConnect = true;
    private TextView mTvDistance;
    private ImageView mIvClose;
    private View mPopView;
    private TextView mTvMark;
    private TextView mTvSn;
    private InfoWindow mInfoWin;
    private TextView mTvCarBrand;
    private TextView mTvCarNum;
    private TextView mTvLocTime;
    private TextView mTvCarStatus;
    private TextView mTvDeviceStatus;
    private TextView mTvUpdateTime;
    private TextView mTvAddr;
    private TextView mTvRrefeshTime;
    /**
     * Currently selected device marker; the share and install buttons read its extras. addMark
     * also points it at each marker it creates, so after a rebuild setCar2Center must reselect.
     */
    private Marker mMarker;
    /**
     * mLat and mLng hold the selected car's position; 0 for both means no selection, which
     * resetForSearch sets and the switch button and openDriveAlarm test.
     */
    private double mLat;
    private double mLng;
    /**
     * The first location fix triggers the first fetch and clears this flag; onResume fetches only
     * once it is false, so no request is sent before a location exists.
     */
    private boolean isFirstLoc = true;
    private MyLocationData mLocData;
    private MyProgressDialog mDialog;
    /**
     * Latest device list from the server, replaced on every successful fetch before SHOW_MARKER is
     * posted.
     */
    private List<MonitorSocket.DataBean> mList = new ArrayList<>();
    private MyLocationListenner myListener = new MyLocationListenner();
    private LocationClient mLocationClient;
    private LocationService mLocationService;
    private MyCount mMyCount;
    /**
     * Set in onPause and cleared in onResume so that a poll answer arriving in the background does
     * not start a new countdown.
     */
    private boolean mIsPaused;
    private float mCurrentAccracy;
    private int mCurrentDirection;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Previous compass heading; onSensorChanged ignores changes of 1 degree or less relative to
     * it.
     */
    private Double lastX = 0.0;
    private SensorManager mSensorManager;
    /**
     * The arrow buttons set this so setCar2Center animates the camera to the chosen car; every
     * successful fetch resets it, so polling refreshes leave the camera where the user put it.
     */
    private boolean mIsNeedToSetCenter;
    /**
     * mWifi, mSn, mDeviceId, mModel and related fields hold the selected marker's values, copied
     * into AppData by jump2Next before another screen opens.
     */
    private String mWifi;
    private String mSn;
    private String mDeviceId;
    private LatLng mPt;
    /**
     * Sent to the server as a flag: 1 when both mDeivceIds and mQueryStr are empty, otherwise 0.
     */
    private int mMark = 1;
    /**
     * Copy of selectDevice made in onCreate; only the mMark calculation reads it.
     */
    private String mDeivceIds = "";
    /**
     * Current search text; every polling fetch reuses it, so a search stays applied across
     * refreshes until the field is cleared.
     */
    private String mQueryStr = "";
    private View mGuideView;
    private PopupWindow mGuideWin;
    private int mCarNumPermission;
    private int mCarOwnerPermission;
    private String mCarNum;
    private String mCarOwner;
    private String mModel;
    private EditText mEtSearch;
    private RelativeLayout mRlEt;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private MapTypeChangeListener mMapTypeChangeListener;
    private Button mBtClose;
    private String mBatteryNotifier;
    private ImageView mIvHighRisk;
    /**
     * Full high-risk list from the server, fetched once and reused while non-empty.
     */
    private List<HighRiskBean.DataBean> mAllRiskLatLngList;
    /**
     * Markers drawn for high-risk zones; stays null until getHighRisk first runs, and the map
     * status listener uses that null as a sign that no risk data exists yet.
     */
    private List<Marker> mRiskMarkerList;
    /**
     * Subset of mAllRiskLatLngList inside the current map view, computed on a pool thread and
     * drawn page by page by uiHandler.
     */
    private List<HighRiskBean.DataBean> mNeedToShowData;
    private TextView mTvRiskHigh;
    private boolean mHighRiskOpen = false;
    /**
     * Set by a search so that the next SHOW_MARKER shows a one-time toast with the result count.
     */
    private boolean mNeedToShowCount = false;
    /**
     * Number of high-risk markers drawn per page.
     */
    private int mPageHighRisSize = 50;
    /**
     * Page count, rounded up in SHOW_RISKHIGH from the size of mNeedToShowData.
     */
    private int mPageHighRisTotal = 0;
    /**
     * 1-based page drawn next by SHOW_RISKHIGH_PAGE; it is reset to 1 whenever a new drawing run
     * starts or ends.
     */
    private int mCurrentPage = 1;
    /**
     * True from the start of the background filter until the last page is drawn;
     * getNeedShowDataByMapZoom refuses to start a second run while it is set.
     */
    private boolean isRenderRiskHigh = false;
    /**
     * Minimum map zoom level at which high-risk points are filtered and the reload label is shown.
     */
    private int zoom = 12;
    private PopupWindow mHighRiskGuideWin;
    private RelativeLayout mRlHighRiskClose;
    private View mHighRiskGuideView;
    private int mHighRiskPermission;
    private Context context;
    private ImageView ivBack;
    private View vLine;
    private View vLine1;
    /**
     * User's position from the location client; it stays null until the first fix, and both fetch
     * methods refuse to run while it is null.
     */
    private LatLng mMyLocation;
    private View root;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The intent extras are read before initView because initView hides the search bar and
        // share button when shareId is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        this.context = this;
        selectDevice = getIntent().getStringExtra("selectDevice");
        mDeivceIds = selectDevice;
        shareId = getIntent().getStringExtra("shareId");


        // initData must come first: initView uses mMyWin, mAppData and mHighRiskPermission, and
        // initEvent attaches listeners to the views initView finds.
        initData();
        initView();
        initEvent();
        // The outcome arrives in onPermissionSuccess or onPermissionFail with
        // SDK_PERMISSION_REQUEST as the request code.
        getPermission(SDK_PERMISSION_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        super.onPermissionSuccess(requestCode);
        if (requestCode == SDK_PERMISSION_REQUEST) {
            Logger.e("当前经纬度 有权限");
            // With permission granted, location is started only if the GPS provider is enabled; a
            // missing LocationManager or disabled GPS shows the settings dialog instead.
            LocationManager mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (mLocationManager != null) {
                boolean gpsProvider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsProvider) {
                    if (mLocationClient != null && !mLocationClient.isStarted()) {
                        // Starts location only if the client is not running yet, with 10000 as the
                        // last argument; the cancel path of showLocationDialog passes 5000.
                        mLocationService = BaiDuUtil.initLocationService(this, mLocationClient, myListener, 10000);
                    }
                } else {
                    showLocationDialog();
                }
            } else {
                showLocationDialog();
            }
        }
    }

    @Override
    public void onPermissionFail(int requestCode) {
        super.onPermissionFail(requestCode);
        if (requestCode == SDK_PERMISSION_REQUEST) {
            showLocationDialog();
        }
    }
    /**
     * Finds the views of the main layout and of the inflated overlay, popup, guide and last-GPS
     * views, then configures the map and the popup windows.
     */
    private void initView() {
        StatusBarSettingUtils.setStatusBar(this,((LinearLayout) findViewById(R.id.ll_status_bar)));
        root = findViewById(R.id.ll_main_monitor);

        mTvRiskHigh = (TextView) findViewById(R.id.tv_loading_riskhigh);
        ivBack = (ImageView) findViewById(R.id.iv_monitorfragment_arr);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mEtSearch = (EditText) findViewById(R.id.et_monitorfragment_search);
        mRlEt = (RelativeLayout) findViewById(R.id.ll_monitorfragment_et);
        mIvLeft = (ImageView) findViewById(R.id.iv_monitorfragment_leftarr);
        mIvRight = (ImageView) findViewById(R.id.iv_monitorfragment_rightarr);
        // Search is not offered in share mode.
        if (!TextUtils.isEmpty(shareId)) {
            mRlEt.setVisibility(View.GONE);
        } else {
            mRlEt.setVisibility(View.VISIBLE);
        }
        mIvMap = (ImageView) findViewById(R.id.iv_monitorfragment_map);
        mIvSwitch = (ImageView) findViewById(R.id.iv_monitorfragment_switch);
        mIvHighRisk = (ImageView) findViewById(R.id.iv_monitorfragment_high_risk);
        // mMarkView is one reusable view: addMark and changePosition write each device's label
        // into it and snapshot it into a marker bitmap.
        mMarkView = View.inflate(this.context, R.layout.view_overlay, null);
        mPopView = View.inflate(this.context, R.layout.view_window_monitor, null);
        mGuideView = View.inflate(this.context, R.layout.view_guide_monitor, null);
        mHighRiskGuideView = View.inflate(this.context, R.layout.view_guide_highrisk, null);
        mLastGpsView = View.inflate(this.context, R.layout.view_lastgps_window, null);
        mRlClose = (RelativeLayout) mGuideView.findViewById(R.id.rl_monitorguide_close);
        mRlHighRiskClose = (RelativeLayout) mHighRiskGuideView.findViewById(R.id.rl_highrisk_close);
        mTvText = (TextView) mPopView.findViewById(R.id.tv_interval_text);
        mTvMark = (TextView) mMarkView.findViewById(R.id.tv_carnum_overlay);
        mIvMark = (ImageView) mMarkView.findViewById(R.id.iv_mark_icon);
        mRlMark = (RelativeLayout) mMarkView.findViewById(R.id.rl_mark_carnum);
        mIvClose = (ImageView) mPopView.findViewById(R.id.iv_close_tracking);
        mIvSkip = (ImageView) mPopView.findViewById(R.id.iv_skip_tracking);//跳转按钮
        mTvSn = (TextView) mPopView.findViewById(R.id.tv_sn_tracking);
        mTvDeviceModel = (TextView) mPopView.findViewById(R.id.tv_device_model);//设备型号
        mTvCarNum = (TextView) mPopView.findViewById(R.id.tv_carnum_tracking);
        mTvLocTime = (TextView) mPopView.findViewById(R.id.tv_locationtime_tracking);
        mTvGpsModel = (TextView) mPopView.findViewById(R.id.tv_gpsmodel_tracking);
        mLlCarStatus = (LinearLayout) mPopView.findViewById(R.id.ll_carstatus_tracking);
        mTvCarStatus = (TextView) mPopView.findViewById(R.id.tv_carstatus_tracking);
        mTvDistance = (TextView) mPopView.findViewById(R.id.tv_distance_monitor);
        mTvCarBrand = (TextView) mPopView.findViewById(R.id.tv_car_brand);
        mTvDeviceStatus = (TextView) mPopView.findViewById(R.id.tv_devicestatus_tracking);

        mTvInterval = (TextView) mPopView.findViewById(R.id.tv_interval_monitor);
        mTextInterval = (TextView) mPopView.findViewById(R.id.tv_interval_text);
        mTvUpdateTime = (TextView) mPopView.findViewById(R.id.tv_updatetime_tracking);
        mTvAddr = (TextView) mPopView.findViewById(R.id.tv_locationinfo_tracking);
        mTvTrack = (TextView) mPopView.findViewById(R.id.tv_tracking_tracking);
        mTvHistroy = (TextView) mPopView.findViewById(R.id.tv_path_tracking);
        mTvDevice = (TextView) mPopView.findViewById(R.id.tv_devicedetail_tracking);
        mTvNavigation = (TextView) mPopView.findViewById(R.id.tv_navigation_monitor);
        vLine = mPopView.findViewById(R.id.v_line);
        mTvShare = (TextView) mPopView.findViewById(R.id.tv_share);
        vLine1 = mPopView.findViewById(R.id.v_line_1);
        mTvInsatall = (TextView) mPopView.findViewById(R.id.tv_install);
        mTvRrefeshTime = (TextView) findViewById(R.id.tv_monitor_time);
        mBtClose = (Button) findViewById(R.id.bt_monitorfragment_close);
        //last_gps window
        mRlYes = (RelativeLayout) mLastGpsView.findViewById(R.id.rl_lastgps_yes);
        mRlNo = (RelativeLayout) mLastGpsView.findViewById(R.id.rl_lastgps_no);
        // Relies on initData having loaded mHighRiskPermission; only a value of 1 shows the
        // high-risk button.
        mIvHighRisk.setVisibility(mHighRiskPermission == 1 ? View.VISIBLE : View.GONE);
        mTvRrefeshTime.setText("正在刷新");

        // Enables the blue own-location layer and starts at zoom 18; the first location fix later
        // animates to zoom 16 around the user.
        mBdMap = mMapView.getMap();
        // The client is created here, but it only starts in onResume or through
        // BaiDuUtil.initLocationService.
        mLocationClient = new LocationClient(this.context.getApplicationContext());
        mBdMap.setMyLocationEnabled(true);
        mBdMap.getUiSettings().setCompassEnabled(false);
        mBdMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRlEt.getLayoutParams();
            params.setMargins(10, 20, 10, 0);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRlEt.getLayoutParams();
            params.setMargins(10, 20, 10, 0);
        }
        // mDialog is shared by fetch progress, high-risk loading and handler message 1.
        mDialog = AppUtils.getDialog(this.context);
        // Uses mMyWin from initData; initEvent later attaches the dismiss listener to this window.
        mLastGpsWin = mMyWin.getWindow(mLastGpsView);
        // The share entry is hidden either when the account setting turns sharing off or in share
        // mode.
        if (!mAppData.getShare()) {
            vLine.setVisibility(View.GONE);
            mTvShare.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(shareId)) {
            mTvShare.setVisibility(View.GONE);//根据是否有分享来判断是否显示
            vLine.setVisibility(View.GONE);
        }
    }


    private void initData() {
        mAppData = AppData.GetInstance(this.context);
        mMyWin = new MyPopWin(this);
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();
        mHighRiskPermission = mAppData.getHighRiskPermission();
        mMyWatcher = new MyTextWatcher();
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    /**
     * Wires every click, edit, map and popup listener; mLastGpsWin and all views must already
     * exist.
     */
    private void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The keyboard's search action with non-blank text closes the popup, clears markers and
        // state, stores the query and fetches; blank text only shows a toast. Returning true
        // consumes the action either way.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mEtSearch.getText().toString().trim().length() > 0) {
                        if (isShow) {
                            mMapView.removeView(mPopView);
                            isShow = false;
                        }
                        resetForSearch();
                        mQueryStr = mEtSearch.getText().toString().trim();
                        mNeedToShowCount = true;
                        if (!TextUtils.isEmpty(shareId)) {
                            getShareMonitorData(selectDevice, mQueryStr);
                        } else {
                            getData(selectDevice, mQueryStr);
                        }
                        AppUtils.closeKeyboard(MonitorActivity.this);
                    } else {
                        ToastUtils.show(context, "搜索条件不能为空");
                    }
                    return true;
                }
                return false;
            }
        });
        // Any touch on ACTION_DOWN opens the Search screen with request code 2 instead of editing
        // in place; every touch is consumed, and the chosen text comes back through
        // onActivityResult.
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent etIntent = new Intent(context, Search.class);
                    etIntent.putExtra("use", "MonitorFragment");
                    startActivityForResult(etIntent, 2);
                    return true;
                } else {
                    return true;
                }
            }
        });
        mEtSearch.addTextChangedListener(mMyWatcher);
        // Empty text hides the close button and, once a location exists, drops the search and
        // fetches the unfiltered list again; any text shows the close button.
        mMyWatcher.setListener(new TextListener() {
            @Override
            public void todo() {
                try {
                    if (mEtSearch.getText().toString().trim().equals("")) {
                        mBtClose.setVisibility(View.GONE);
                        if (null != mMyLocation) {
                            if (isShow) {
                                mMapView.removeView(mPopView);
                                isShow = false;
                            }
                            resetForSearch();
                            mQueryStr = "";
                            if (!TextUtils.isEmpty(shareId)) {
                                getShareMonitorData(selectDevice, mQueryStr);
                            } else {
                                getData(selectDevice, mQueryStr);
                            }
                        }
                    } else {
                        mBtClose.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Logger.e(TAG + e);
                }
            }
        });
        // Each press toggles between normal and satellite maps, keeping the icon and MAP_TYPE in
        // step.
        mIvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengUtils.mobClick(context, "monitoring_map");
                if (MAP_TYPE == 0) {
                    mIvMap.setImageResource(R.mipmap.control_icon_satellite);
                    MAP_TYPE = 1;
                    mBdMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                } else {
                    mIvMap.setImageResource(R.mipmap.control_icon_map);
                    MAP_TYPE = 0;
                    mBdMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                }
            }
        });
        // Alternates between centring on the selected car and on the user.
        mIvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no markers the state still flips back to 0 and only a toast appears, so the
                // next press centres on the user again.
                if (SWITCH_TYPE == 1) {
                    SWITCH_TYPE = 0;
                    if (mMarkList.size() == 0) {
                        ToastUtils.show(context, "地图上没有车辆");
                    } else {
                        MapStatus.Builder builder = new MapStatus.Builder();
                        // mLat and mLng both 0 mean no car is selected, so the first marker's
                        // extras give the target instead.
                        if (mLat == 0 && mLng == 0) {
                            builder.target(new LatLng(mMarkList.get(0).getExtraInfo().getDouble("lat"), mMarkList.get(0).getExtraInfo().getDouble("lon")));
                        } else {
                            builder.target(new LatLng(mLat, mLng));
                        }
                        mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        mIvSwitch.setImageResource(R.mipmap.control_icon_switch);
                    }
                } else {
                    // mMyLocation can be null here before the first fix.
                    SWITCH_TYPE = 1;
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(mMyLocation);
                    mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    mIvSwitch.setImageResource(R.mipmap.control_iconl_car);
                }
            }
        });
        // Toggles the high-risk overlay and the label that reloads it.
        mIvHighRisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(context, "monitoring_highRisk");
                try {
                    // The icon is chosen from the state before the flip below, so opening shows
                    // the pressed icon and closing shows the normal one.
                    mIvHighRisk.setImageResource(mHighRiskOpen ? R.mipmap.control_icon_highrisk_normal : R.mipmap.control_icon_highrisk_press);
                    if (!mHighRiskOpen) {
                        ToastUtils.show("高危点已开启，请放大地图比例尺至5公里内查看！");
                        mHighRiskOpen = true;
                        isRenderRiskHigh = false;
                        mCurrentPage = 1;
                        // The reload label appears only if the map is already zoomed in to at
                        // least level 12.
                        if (mBdMap.getMapStatus().zoom >= zoom) {
                            mTvRiskHigh.setVisibility(View.VISIBLE);
                        }
                        // Passing false only loads the full list; drawing waits until the user
                        // taps the reload label.
                        getHighRisk(false);
                    } else {
                        ToastUtils.show("高危区域点已关闭");
                        mHighRiskOpen = false;
                        // Closing hides the label and removes drawn risk markers and any zone
                        // outline.
                        mTvRiskHigh.setVisibility(View.GONE);
                        clearRiskHigh();
                    }
                } catch (Exception e) {
                    Logger.e(TAG + e);
                }
            }
        });
        mBdMap.setOnMarkerClickListener(this);
        // A tap on empty map area removes the outline drawn by showInfo.
        mBdMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                // Uses mPolygon, declared near the end of the class.
                BaiDuUtil.closeHighRisk(mBdMap, mCircle, mPolygon);
            }
        });
        // Hides the device popup; isShow is cleared so the next selection re-adds the view.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMapView.removeView(mPopView);
                isShow = false;
            }
        });
        // jump2Next flag 0 opens DeviceActivity with the given target, and flag 1 opens History.
        mIvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(context, "monitoring_details");
                jump2Next(0,"detail");
            }
        });
        mTvTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(context, "monitoring_real_time");
                jump2Next(0,"tracking");
            }
        });
        mTvHistroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(context, "monitoring_history");
                jump2Next(1,"history");
            }
        });
        mTvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(context, "monitoring_control");
                jump2Next(0,"setting");
            }
        });
        // Asks the server for the device's last GPS record before navigating.
        mTvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CDAHttpUtil.queryLastGps(context, mDeviceId, new CDAHttpUtil.SucceedCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            String msg = object.getString("msg");
                            // An empty msg means no prompt is needed and navigation starts at
                            // once; otherwise the parsed record is kept for the yes button and the
                            // last-GPS window is shown.
                            if (TextUtils.isEmpty(msg)) {
                                openDriveAlarm();
                            } else {
                                mLastGpsBean = mGson.fromJson(json, LastGpsBean.class);
                                mMyWin.showWindowWithOutAlpha(mLastGpsWin, findViewById(R.id.ll_main_monitor));
                            }
                        } catch (JSONException e) {
                            Logger.e(TAG + e);
                        }
                    }
                });
            }
        });
        // Shares the selected marker's device.
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = mMarker.getExtraInfo();
                findCarDeviceForBatchShare(bundle);
            }
        });
        // Offers self-install only for a device whose carId is 0 or less and only when AppData's
        // auto order value is 1; otherwise the tap does nothing.
        mTvInsatall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = mMarker.getExtraInfo();
                int carId = bundle.getInt("carId", 0);
                if (carId <= 0) {
                    String sn = bundle.getString("sn");
                    if (mAppData.getAutoOrder() == 1) {
                        Bundle b = new Bundle();
                        b.putString("deviceSn", sn);
                        AppUtils.jump2Next((Activity) mContext, SelfHelpInstallActivity.class, b, false);
                    }
                }
            }
        });
        mBtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
            }
        });
        mRlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGuideWin != null && mGuideWin.isShowing()) {
                    mGuideWin.dismiss();
                }
            }
        });
        // Dismissing the high-risk guide chains to the monitor guide if it has not been shown yet,
        // so both guides appear once and in sequence.
        mRlHighRiskClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHighRiskGuideWin != null && mHighRiskGuideWin.isShowing()) {
                    mHighRiskGuideWin.dismiss();
                }
                if (mAppData.getGuideMonitor()) {
                    mAppData.setGuideMonitor(false);
                    showGuideWin();
                }
            }
        });

        // Hides the risk label while the map moves and decides after each move whether to show it
        // again.
        mBdMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            // Only this overload hides the label when a move starts; the one-argument overload
            // above does nothing.
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                mTvRiskHigh.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Before getHighRisk has created the marker list there is nothing to reload, so
                // the label stays as it is.
                if (mRiskMarkerList == null) return;
                if (mHighRiskOpen && mapStatus.zoom >= zoom) {
                    mTvRiskHigh.setVisibility(View.VISIBLE);
                    mTvRiskHigh.setText(getResources().getString(R.string.riskhigh));
                    mTvRiskHigh.setEnabled(true);
                } else {
                    mTvRiskHigh.setVisibility(View.GONE);
                }
            }
        });
        // Reloads high-risk points for the current view: clears drawn markers and draws again at
        // once, since true asks getHighRisk to filter and draw.
        mTvRiskHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRenderRiskHigh = false;
                mCurrentPage = 1;
                clearRiskHigh();
                mTvRiskHigh.setVisibility(View.GONE);
                getHighRisk(true);
            }
        });
        // Dismissing the last-GPS window calls mMyWin.windowToRecover for this activity.
        mLastGpsWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(MonitorActivity.this);
            }
        });
        // Confirms tracking from the last GPS record: the device's values go into AppData and
        // DeviceActivity opens with target "tracking".
        mRlYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastGpsWin.dismiss();
                // The window is dismissed first, so a missing record leaves only the toast.
                if (mLastGpsBean == null) {
                    ToastUtils.show(context, "发生异常，数据为空");
                    return;
                }
                LastGpsBean.DataBean dataBean = mLastGpsBean.getData();
                Intent intent = new Intent(context, DeviceActivity.class);
                intent.putExtra("DeviceId", String.valueOf(dataBean.getDeviceId()));
                intent.putExtra("from", "monitor");
                intent.putExtra("target", "tracking");
                mAppData.setWifi(dataBean.getWifi());
                mAppData.setDeviceId(String.valueOf(dataBean.getDeviceId()));
                mAppData.setModel(dataBean.getModel());
                mAppData.setSn(dataBean.getSn());
                // The stored car label follows the same rule as setCar2Center: for a carId above 0
                // the plate number, or the VIN when the plate is empty; otherwise the "not
                // installed" text.
                String carNum = "";
                String carVin = dataBean.getCarVin();
                String carNum1 = dataBean.getCarNum();
                int carId = dataBean.getCarId();
                if(carId > 0) {
                    carNum = (!TextUtils.isEmpty(carNum1)) ? carNum1 : carVin;
                }else {
                    carNum = "未装车";
                }
                mAppData.setIsInstall(carNum);
                mAppData.setCarOwner(dataBean.getOwnerName());
                mAppData.setBatteryNotifier(dataBean.getBattery());
                startActivity(intent);
            }
        });
        // Declining the last-GPS prompt goes straight to navigation.
        mRlNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastGpsWin.dismiss();
                openDriveAlarm();
            }
        });

        // The left arrow moves forward through the list and wraps: with 3 cars, position 2 becomes
        // 0.
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(MonitorActivity.this, "monitoring_left");
                mIsNeedToSetCenter = true;
                // With an empty mList the first test fails and the position becomes 0; nextCar
                // then returns because there are no markers.
                if (mClickPosition < mList.size() - 1) {
                    mClickPosition++;
                } else {
                    mClickPosition = 0;
                }
                nextCar();
            }
        });
        // The right arrow moves backward and wraps: with 3 cars, position 0 becomes 2.
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(MonitorActivity.this, "monitoring_right");
                mIsNeedToSetCenter = true;
                // With an empty mList the position becomes -1, which nextCar rejects through its
                // bounds check.
                if (mClickPosition >= 1) {
                    mClickPosition--;
                } else {
                    mClickPosition = mList.size() - 1;
                }
                nextCar();
            }
        });
    }

    /**
     * Puts the map back to its state before the first result, so the next SHOW_MARKER rebuilds
     * markers with addMark instead of moving old ones.
     */
    private void resetForSearch() {
        // The marker listener is removed before the map is cleared; addMark registers it again
        // once new markers exist.
        mBdMap.removeMarkerClickListener(this);
        mBdMap.clear();
        mList.clear();
        mMarkList.clear();
        mClickPosition = 0;
        // Resetting both first flags makes the next answer rebuild markers and show the progress
        // dialog again on message 1.
        isFirstAddMark = true;
        isFirstConnect = true;
        // 0 for both coordinates means no car is selected.
        mLat = 0;
        mLng = 0;
        mIvLeft.setVisibility(View.GONE);
        mIvRight.setVisibility(View.GONE);
        // Risk markers were cleared from the map with everything else, so their list is emptied as
        // well.
        resetHighRisk();
    }

    /**
     * Removes drawn risk markers and, if the overlay is open and allowed, reloads the list without
     * drawing.
     */
    private void resetHighRisk() {
        if (mRiskMarkerList != null) {
            for (Marker marker : mRiskMarkerList) {
                marker.remove();
            }
            mRiskMarkerList.clear();
        }
        // getHighRisk(false) refetches only when the cached list is empty; otherwise nothing is
        // drawn until the label is tapped.
        if (mHighRiskOpen && mHighRiskPermission == 1) {
            isRenderRiskHigh = false;
            mCurrentPage = 1;
            getHighRisk(false);
        }
    }

    /**
     * Selects the marker at mClickPosition, updates the popup and looks up its address.
     */
    private void nextCar() {
        // Empty lists or an out-of-range index, such as -1 from the right arrow on an empty list,
        // return without changes.
        if (mMarkList == null || mMarkList.isEmpty() || mClickPosition >= mMarkList.size() || mClickPosition < 0)
            return;
        mMarker = mMarkList.get(mClickPosition);
        double lat = mMarker.getExtraInfo().getDouble("lat");
        double lng = mMarker.getExtraInfo().getDouble("lon");
        // The arrows set mIsNeedToSetCenter before calling here, so setCar2Center also animates
        // the camera to the car.
        setCar2Center(mClickPosition);
        getBaiduAddress(new LatLng(lat, lng));
    }

    /**
     * Builds one marker per device and then selects mClickPosition.
     */
    private void addMark(List<MonitorSocket.DataBean> list) {
        for (int i = 0; i < list.size(); i++) {
            String carNum = list.get(i).getCarNum();
            String carVin = list.get(i).getCarVin();
            String brand = list.get(i).getBrand();
            String carType = list.get(i).getCarType();
            String ownername = list.get(i).getOwnerName();
            Integer carId = list.get(i).getCarId();
            String sn = list.get(i).getSn();
            int wifi = list.get(i).getWifi();
            // Label rules: a car with a plate shows plate and owner, a car without a plate shows
            // the VIN tail, and a device not fitted to a car shows its sn; each gets a wired or
            // wireless suffix from wifi 0 or not.
            if (null != carId && carId > 0) {
                mTvCarBrand.setVisibility(View.VISIBLE);
                String carinfo = StringUtils.getCarinfo(brand, carType);
                mTvCarBrand.setText("车辆品牌：" + carinfo);
                if (!TextUtils.isEmpty(list.get(i).getCarNum())) {
                    // Plates longer than 8 characters are cut: "ABCDEFGHIJ" becomes "ABCDEFGH...".
                    if (null != carNum && carNum.length() > 8) {
                        carNum = carNum.substring(0, 8) + "...";
                    }
                    // The owner name is cut to 4 characters before masking, so "Alexander" becomes
                    // "Alex..." and, without owner permission, "A****".
                    if (null != ownername && ownername.length() > 4) {
                        ownername = ownername.substring(0, 4) + "...";
                    }
                    if (null != ownername && ownername.length() > 0) {
                        if(mCarOwnerPermission != 1) {
                            ownername = ownername.substring(0, 1) + "****";
                        }
                    }
                    // Without plate permission the plate keeps its first 2 characters:
                    // "ABCDEFGH..." shows as "AB****"; a plate shorter than 2 shows only "****".
                    mTvMark.setText((mCarNumPermission == 1 ? carNum : ((carNum.length() >= 2 ? carNum.substring(0, 2) : "") + "****")) + "(" + ((wifi == 0) ?  "有线" :"无线") + ")  " + ownername);
                } else {
                    // Only the last 6 VIN characters are kept: a 17-character VIN shows as "..."
                    // plus its final 6.
                    if (null != carVin && carVin.length() > 6) {
                        carVin = "..." + carVin.substring(carVin.length() - 6, carVin.length());
                    }
                    if (null != ownername && ownername.length() > 4) {
                        ownername = ownername.substring(0, 4) + "...";
                    }
                    mTvMark.setText(carVin + "(" + ((wifi == 0) ?  "有线" :"无线") + ")  " + ((mCarOwnerPermission == 1 || TextUtils.isEmpty(ownername)) ? ownername : (ownername.substring(0, 1) + "****")));
                }
            } else {
                // Not fitted to a car: the brand line is hidden and the label shows the sn with
                // the connection type.
                mTvCarBrand.setVisibility(View.GONE);
                mTvMark.setText(sn + "(" + ((wifi == 0) ?  "有线" :"无线") + ")");
            }
            // Icon and text are set on the shared mMarkView before fromView, so each bitmap
            // captures the current device's label.
            BaiDuUtil.setMark(context, mIvMark, mRlMark, list.get(i));
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mMarkView);
            LatLng ll = new LatLng(list.get(i).getLat(), list.get(i).getLon());
            MarkerOptions option = new MarkerOptions()
                    .position(ll).icon(bitmap)
                    .zIndex(16).animateType(MarkerOptions.MarkerAnimateType.grow)
                    .anchor(0.1f, 1.0f).draggable(false);
            // The marker extras bundle from getBundleWithData is what the popup, click handler and
            // share code later read.
            mMarker = (Marker) mBdMap.addOverlay(option);
            Bundle bundleWithData = BaiDuUtil.getBundleWithData(list, i);
            mMarker.setExtraInfo(bundleWithData);
            mMarkList.add(mMarker);
            // Each pass animates to the first device; zoomToSpan after the loop then fits all
            // markers.
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(list.get(0).getLat(), list.get(0).getLon()));
            mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        // Re-registers the listener that resetForSearch removed.
        if (mBdMap != null) {
            mBdMap.setOnMarkerClickListener(this);
        }
        BaiDuUtil.zoomToSpan(mBdMap, mMapView, mMarkList);
        // mClickPosition is 0 after a reset, so the first device is selected and its address
        // looked up.
        setCar2Center(mClickPosition);
        getBaiduAddress(new LatLng(mMarkList.get(mClickPosition).getExtraInfo().getDouble("lat"), mMarkList.get(mClickPosition).getExtraInfo().getDouble("lon")));
    }

    /**
     * Updates existing markers in place by index instead of recreating them, keeping
     * mClickPosition valid.
     */
    private void changePosition(List<MonitorSocket.DataBean> list) {
        if (list.size() > 0) {
            // No markers means nothing to move; the next reset rebuilds them.
            if (mMarkList.size() == 0) return;
            for (int i = 0; i < list.size(); i++) {
                Integer carId = list.get(i).getCarId();
                String carVin = list.get(i).getCarVin();
                String carNum = list.get(i).getCarNum();
                String ownerName = list.get(i).getOwnerName();
                int wifi = list.get(i).getWifi();
                if (null != carId && carId >0) {
                    mTvCarBrand.setVisibility(View.VISIBLE);
                    if (list.get(i).getCarNum() != null && list.get(i).getCarNum().length() > 0 ) {

                        if (null != carNum && carNum.length() > 8) {
                            carNum = carNum.substring(0, 8) + "...";
                        }
                        if (null != ownerName && ownerName.length() > 4) {
                            ownerName = ownerName.substring(0, 4) + "...";
                        }
                        mTvMark.setText((mCarNumPermission == 1 ? carNum : ((carNum.length() >= 2 ? carNum.substring(0, 2) : "") + "****")) + "(" + ((wifi == 0) ?  "有线" :"无线") + ")  " + ((mCarOwnerPermission == 1 || TextUtils.isEmpty(ownerName)) ? ownerName : (ownerName.substring(0, 1) + "****")));
                    }else {
                        if (null != carVin && carVin.length() > 6) {
                            carVin = "..." + carVin.substring(carVin.length() - 6, carVin.length());
                        }
                        mTvMark.setText(carVin + "(" + ((wifi == 0) ?  "有线" :"无线") + ")  " + ((mCarOwnerPermission == 1 || TextUtils.isEmpty(ownerName)) ? ownerName : (ownerName.substring(0, 1) + "****")));
                    }
                } else {
                    mTvCarBrand.setVisibility(View.GONE);
                    mTvMark.setText(list.get(i).getSn() + "(" + ((wifi == 0) ?  "有线" :"无线") + ")");
                }
                // Items beyond the existing marker count are skipped, so new devices appear only
                // after a rebuild.
                if (mMarkList.size() > i) {
                    BaiDuUtil.setMark(context, mIvMark, mRlMark, list.get(i));
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mMarkView);
                    mMarkList.get(i).setPosition(new LatLng(list.get(i).getLat(), list.get(i).getLon()));
                    mMarkList.get(i).setIcon(bitmap);
                    // Refreshes the marker's extras so later clicks and the popup read the new
                    // values.
                    BaiDuUtil.setDataToMark(list, mMarkList, i);
                }
            }
            // Refreshes the popup for the selected car; mIsNeedToSetCenter was reset by the fetch,
            // so the camera does not move.
            if (mMarkList.size() > mClickPosition) {
                setCar2Center(mClickPosition);
                LatLng currentLatLng = new LatLng(mMarkList.get(mClickPosition).getExtraInfo().getDouble("lat"), mMarkList.get(mClickPosition).getExtraInfo().getDouble("lon"));
                getBaiduAddress(currentLatLng);
            }
        }
    }

    /**
     * Device markers select the car and show the popup; any other marker is a high-risk zone and
     * shows its outline and name.
     */
    @Override
    public boolean onMarkerClick(final Marker mMarker) {
        UMengUtils.mobClick(context, "monitoring_GPS");
        double lat = mMarker.getExtraInfo().getDouble("lat");
        double lng = mMarker.getExtraInfo().getDouble("lon");
        // isDevice comes from the marker's extras and tells device markers from high-risk markers.
        if (mMarker.getExtraInfo().getBoolean("isDevice")) {
            // The marker's stored list index becomes the selection, so the arrows continue from
            // the clicked car.
            mClickPosition = mMarker.getExtraInfo().getInt("markPosition");
            mPt = new LatLng(lat, lng);
            this.mMarker = mMarker;
            clickMark(mMarker);
            // The popup is added on first show and only moved afterwards.
            if (!isShow) {
                isShow = true;
                BaiDuUtil.addViewToMap(mMapView, mPopView, mPt);
            } else {
                BaiDuUtil.updateViewtoMap(mMapView, mPopView, mPt);
            }
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(mPt);
            mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            mLat = mPt.latitude;
            mLng = mPt.longitude;
            mTvDistance.setText("我俩距离 : " + BaiDuUtil.getDistance(new LatLng(mLat, mLng), mMyLocation));
            getBaiduAddress(new LatLng(lat, lng));
        } else {
            showInfo(mMarker);
        }
        // Returning false leaves the map's own marker handling active.
        return false;
    }

    /**
     * Opens DeviceActivity for flag 0 or History otherwise, first copying the selected device's
     * values into AppData for the next screen.
     */
    private void jump2Next(int flag,String target) {
        Intent intent;
        AppData appData = AppData.GetInstance(context);
        // In share mode DeviceActivity also receives the shareId and "share" as its source.
        if (flag == 0) {
            intent = new Intent(context, DeviceActivity.class);
            intent.putExtra("DeviceId", mDeviceId);
            intent.putExtra("target",target);
            if (TextUtils.isEmpty(shareId)) {
                intent.putExtra("from", "monitor");
            } else {
                intent.putExtra("from", "share");
                intent.putExtra("shareId", shareId);
            }
        } else {
            intent = new Intent(context, History.class);
            intent.putExtra("model",mModel);
        }
        // mWifi is a string such as "0" from the marker extras; it must be set by a prior
        // selection.
        appData.setWifi(Integer.parseInt(mWifi));
        appData.setDeviceId(mDeviceId);
        appData.setModel(mModel);
        appData.setSn(mSn);
        appData.setIsInstall(mCarNum);
        appData.setCarOwner(mCarOwner);
        appData.setBatteryNotifier(mBatteryNotifier);
        startActivity(intent);
    }

    /**
     * Fills the popup from a clicked marker's extras and stores the selection fields used by
     * jump2Next.
     */
    private void clickMark(Marker marker) {
        String carNum = marker.getExtraInfo().getString("carNum");
        String carVin = marker.getExtraInfo().getString("carVin");
        String carOwner = marker.getExtraInfo().getString("carOwner");
        int carId = marker.getExtraInfo().getInt("carId");
        String sn = marker.getExtraInfo().getString("sn");
        String locTime = marker.getExtraInfo().getString("locTime");
        String updateTime = marker.getExtraInfo().getString("updateTime");
        String carStatus = marker.getExtraInfo().getString("carStatus");
        double speed = marker.getExtraInfo().getDouble("speed");
        String wifi = marker.getExtraInfo().getString("wifi");
        String battery = marker.getExtraInfo().getString("battery");
        String deviceStatus = marker.getExtraInfo().getString("deviceStatus");
        String sengGrpTime = marker.getExtraInfo().getString("sengGrpTime");
        String model = marker.getExtraInfo().getString("model");
        String gpsModel = marker.getExtraInfo().getString("gpsModel");
        String brand = marker.getExtraInfo().getString("brand");
        String carType = marker.getExtraInfo().getString("carType");

        // The unmasked, shortened owner name goes into mCarOwner for AppData; only the displayed
        // copy is masked.
        if (null != carOwner && carOwner.length() > 4) {
            carOwner = carOwner.substring(0, 4) + "...";
        }
        // Without owner permission the display keeps only the first character followed by "****".
        if (null != carOwner && carOwner.length() > 0) {
            mCarOwner = carOwner;
            if(mCarOwnerPermission != 1) {
                carOwner = carOwner.substring(0, 1) + "****";
            }
        }
        // For a fitted car the car label becomes the plate, or the VIN when the plate is empty;
        // otherwise it is the "not installed" text.
        if (carId > 0) {
            mTvCarNum.setText(carOwner);
            if(null != carNum && carNum.length() > 0) {
                mCarNum = carNum;
            }else {
                mCarNum = carVin;
            }
            mTvCarBrand.setVisibility(View.VISIBLE);
            String carinfo = StringUtils.getCarinfo(brand, carType);
            mTvCarBrand.setText("车辆品牌：" + carinfo);
        } else {
            mTvCarBrand.setVisibility(View.GONE);
            mCarNum = "未装车";
        }
        // The positioning mode line shows only for model "026" when its mode is not the "默认"
        // value.
        mTvGpsModel.setVisibility(("026".equals(model) && !"默认".equals(gpsModel)) ? View.VISIBLE : View.GONE);
        mTvGpsModel.setText("定位模式 : " + gpsModel);
        mDeviceId = marker.getExtraInfo().getString("deviceId");
        mWifi = wifi;
        mModel = model;
        mSn = sn;
        mBatteryNotifier = battery;
        // Wired devices hide the interval line and hide status when offline; the speed is appended
        // only when the status text contains "启动行驶".
        if ("0".equals(wifi)) {
            mTvText.setVisibility(View.GONE);
            mTvInterval.setVisibility(View.GONE);
            mLlCarStatus.setVisibility(deviceStatus.contains("离线") ? View.GONE : View.VISIBLE);
            mTvCarStatus.setVisibility(deviceStatus.contains("离线") ? View.GONE : View.VISIBLE);
            if (carStatus.contains("启动行驶")) {
                mTvCarStatus.setText(carStatus + ",速度 :" + speed + "km/h");
            } else {
                mTvCarStatus.setText(carStatus);
            }
        } else {
            mTvText.setVisibility(View.VISIBLE);
            mTvInterval.setVisibility(View.VISIBLE);
            // Wireless devices switch the interval caption when the interval text contains "月还款模式"
            // and show the interval with the battery level; a speed above 0 shows a moving status.
            if (!TextUtils.isEmpty(sengGrpTime) && sengGrpTime.contains("月还款模式")) {
                mTextInterval.setText("月还款模式 : ");
            } else {
                mTextInterval.setText("发送间隔 : ");
            }
            mTvInterval.setText(sengGrpTime + " 剩余电量" + battery);
            if (deviceStatus != null && deviceStatus.contains("离线")) {
                mLlCarStatus.setVisibility(View.GONE);
                mTvCarStatus.setVisibility(View.GONE);
            } else {
                mLlCarStatus.setVisibility(View.VISIBLE);
                mTvCarStatus.setVisibility(View.VISIBLE);
                if (speed > 0) {
                    mTvCarStatus.setText("启动行驶,速度 :" + speed + "km/h");
                } else {
                    mTvCarStatus.setText("速度 " + speed + "km/h");
                }
            }
        }
        // Long sn values are cut to 15 characters plus "...".
        if (sn != null && sn.length() > 15) {
            sn = sn.substring(0, 15) + "...";
        }
        mTvSn.setText(sn);
        mTvLocTime.setText("定位时间 : " + locTime);
        mTvUpdateTime.setText("最后上传 : " + updateTime);
        mTvDeviceStatus.setText(deviceStatus);
        mTvAddr.setText("正在查询中...");
        // These two models never show the status line.
        if ("G1-041W".equals(mModel) || "G2-042WF".equals(mModel)) {
            mLlCarStatus.setVisibility(View.GONE);
            mTvCarStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the marker at position, brings it to the top and fills the popup, also setting mLat
     * and mLng, the distance and the install button that clickMark leaves alone.
     */
    private void setCar2Center(int position) {
        try {
            // An empty list returns quietly; an out-of-range position raises an exception that the
            // catch below logs.
            if (mMarkList.size() == 0) return;
            mMarker = mMarkList.get(position);
            // Brings the selected marker above overlapping ones.
            mMarker.setToTop();
            String carOwner = mMarker.getExtraInfo().getString("carOwner");
            String carNum = mMarker.getExtraInfo().getString("carNum");
            String carVin = mMarker.getExtraInfo().getString("carVin");
            String brand = mMarker.getExtraInfo().getString("brand");
            String carType = mMarker.getExtraInfo().getString("carType");
            int carId = mMarker.getExtraInfo().getInt("carId");
            if (null != carOwner && carOwner.length() > 4) {
                carOwner = carOwner.substring(0, 4) + "...";
            }
            if (null != carOwner && carOwner.length() > 0) {
                mCarOwner = carOwner;
                if(mCarOwnerPermission != 1) {
                    carOwner = carOwner.substring(0, 1) + "****";
                }
            }
            // The install entry appears only for a device not fitted to a car and only when the
            // auto order setting is 1.
            if (carId > 0) {
                vLine1.setVisibility(View.GONE);
                mTvInsatall.setVisibility(View.GONE);
                mTvCarNum.setText(carOwner);
                mTvCarBrand.setVisibility(View.VISIBLE);
                String carinfo = StringUtils.getCarinfo(brand, carType);
                mTvCarBrand.setText("车辆品牌：" + carinfo);
                if(null != carNum && carNum.length() > 0) {
                    mCarNum = carNum;
                }else {
                    mCarNum = carVin;
                }
            } else {
                if(mAppData.getAutoOrder() == 1) {
                    vLine1.setVisibility(View.VISIBLE);
                    mTvInsatall.setVisibility(View.VISIBLE);
                }else {
                    vLine1.setVisibility(View.GONE);
                    mTvInsatall.setVisibility(View.GONE);
                }
                mTvCarBrand.setVisibility(View.GONE);
                mTvCarNum.setText("未装车");
                mCarNum = "未装车";
            }
            String sn = mMarker.getExtraInfo().getString("sn");
            String locTime = mMarker.getExtraInfo().getString("locTime");
            String carStatus = mMarker.getExtraInfo().getString("carStatus");
            double speed = mMarker.getExtraInfo().getDouble("speed");
            String deviceStatus = mMarker.getExtraInfo().getString("deviceStatus");
            String battery = mMarker.getExtraInfo().getString("battery");
            String updateTime = mMarker.getExtraInfo().getString("updateTime");
            String wifi = mMarker.getExtraInfo().getString("wifi");
            String model = mMarker.getExtraInfo().getString("model");
            String sengGrpTime = mMarker.getExtraInfo().getString("sengGrpTime");
            String gpsModel = mMarker.getExtraInfo().getString("gpsModel");
            String alias = mMarker.getExtraInfo().getString("alias");
            // The model line shows the alias with a wired or wireless suffix chosen by wifi "0".
            if ("0".equals(wifi)) {
                mTvDeviceModel.setText(alias + "(有线)");
            } else {
                mTvDeviceModel.setText(alias + "(无线)");
            }
            mTvGpsModel.setVisibility(("026".equals(model) && !"默认".equals(gpsModel)) ? View.VISIBLE : View.GONE);
            mTvGpsModel.setText("定位模式 : " + gpsModel);
            // Selection coordinates used by the switch button and navigation.
            mLat = mMarker.getExtraInfo().getDouble("lat");
            mLng = mMarker.getExtraInfo().getDouble("lon");
            mDeviceId = mMarker.getExtraInfo().getString("deviceId");
            mWifi = wifi;
            mModel = model;
            mSn = sn;
            mBatteryNotifier = battery;
            if (sn != null && sn.length() > 15) {
                sn = sn.substring(0, 15) + "...";
            }
            mTvSn.setText(sn);
            mTvLocTime.setText("定位时间 : " + locTime);
            mTvDeviceStatus.setText(deviceStatus);
            if ("0".equals(wifi)) {
                mTvText.setVisibility(View.GONE);
                mTvInterval.setVisibility(View.GONE);
                mLlCarStatus.setVisibility(deviceStatus.contains("离线") ? View.GONE : View.VISIBLE);
                mTvCarStatus.setVisibility(deviceStatus.contains("离线") ? View.GONE : View.VISIBLE);
                if (carStatus.contains("启动行驶")) {
                    mTvCarStatus.setText(carStatus + ",速度 :" + speed + "km/h");
                } else {
                    mTvCarStatus.setText(carStatus);
                }
            } else {
                mTvText.setVisibility(View.VISIBLE);
                mTvInterval.setVisibility(View.VISIBLE);
                mTvInterval.setText(sengGrpTime + " 剩余电量" + battery);
                if (deviceStatus != null && deviceStatus.contains("离线")) {
                    mLlCarStatus.setVisibility(View.GONE);
                    mTvCarStatus.setVisibility(View.GONE);
                } else {
                    mLlCarStatus.setVisibility(View.VISIBLE);
                    mTvCarStatus.setVisibility(View.VISIBLE);
                    if (speed > 0) {
                        mTvCarStatus.setText("启动行驶,速度 :" + speed + "km/h");
                    } else {
                        mTvCarStatus.setText("速度 " + speed + "km/h");
                    }
                }
            }
            mTvUpdateTime.setText("最后上传 : " + updateTime);
            mTvAddr.setText("正在查询中...");
            // The distance to the user is shown with mMyLocation, which may still be null before
            // the first fix.
            LatLng latLng = new LatLng(this.mLat, this.mLng);
            mTvDistance.setText("我俩距离 : " + BaiDuUtil.getDistance(latLng, mMyLocation));
            if (!isShow) {
                isShow = true;
                BaiDuUtil.addViewToMap(mMapView, mPopView, latLng);
            } else {
                BaiDuUtil.updateViewtoMap(mMapView, mPopView, latLng);
            }
            // Only an arrow press moves the camera; polling updates leave the view alone.
            if (mIsNeedToSetCenter) {
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng);
                mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        } catch (Exception e) {
            // Every failure while filling the popup is logged.
            Logger.e(TAG + e);
        }
    }

    /**
     * Fetches devices through the share endpoint; otherwise follows the same path as getData.
     */
    private void getShareMonitorData(String deviceId, String queryStr) {
        // mMark is 1 only when both the initial device id and the current query are empty.
        mMark = ("".equals(mDeivceIds) && "".equals(mQueryStr)) ? 1 : 0;
        // Without a location no request is sent and no countdown starts.
        if(mMyLocation == null){
            ToastUtils.show("我的定位信息有误，请授权定位权限，开启定位服务，否则会影响应用使用~");
            return;
        }
        // Sends mark, the user's coordinates, the device id and the query.
        CDAHttpUtil.getShareMonitorData(context, mMark, mMyLocation.latitude, mMyLocation.longitude, deviceId, queryStr, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                MonitorSocket monitorSocket = mGson.fromJson(json, MonitorSocket.class);
                mIsNeedToSetCenter = false;//重置
                // The old list is dropped before the null check, so an answer without data leaves
                // mList empty, shows the server message and returns without posting SHOW_MARKER or
                // starting a countdown.
                mList.clear();
                if (monitorSocket.getData() == null) {
                    ToastUtils.show(context, monitorSocket.getMsg());
                    return;
                }
                mList.addAll(monitorSocket.getData());
                if (uiHandler != null) {
                    // Dropping a pending SHOW_MARKER first means only one marker pass runs for
                    // this answer.
                    uiHandler.removeMessages(SHOW_MARKER);
                    uiHandler.sendEmptyMessage(SHOW_MARKER);
                }
                // The progress dialog is closed before the next countdown starts.
                AppUtils.closeDialog(mDialog);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The countdown is restarted on the UI thread, with the interval read in
                        // seconds. A value of 30 gives 30000 ms, ticking every 1000 ms. onFinish
                        // fetches again and each answer restarts it, which forms the polling loop.
                        startCountdown();
                    }
                });
            }

            @Override
            public void onFailure() {
                // A failure closes the dialog and still starts the next countdown, so the monitor
                // keeps refreshing.
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(DISMISS_DIALOG);
                }
                startCountdown();
            }
        });
    }

    /**
     * Fetches devices through the regular monitor endpoint with the same mark, location guard and
     * answer handling as getShareMonitorData.
     */
    private void getData(String deviceId, String queryStr) {
        mMark = ("".equals(mDeivceIds) && "".equals(mQueryStr)) ? 1 : 0;
        if(mMyLocation == null){
            ToastUtils.show("我的定位信息有误，请授权定位权限，开启定位服务，否则会影响应用使用~");
            return;
        }
        // The same arguments as the share request: mark, the user's coordinates, device id and
        // query.
        CDAHttpUtil.getMonitorData(context, mMark, mMyLocation.latitude, mMyLocation.longitude, deviceId, queryStr, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                MonitorSocket monitorSocket = mGson.fromJson(json, MonitorSocket.class);
                mIsNeedToSetCenter = false;//重置
                mList.clear();
                if (monitorSocket.getData() == null) {
                    ToastUtils.show(context, monitorSocket.getMsg());
                    return;
                }
                mList.addAll(monitorSocket.getData());
                if (uiHandler != null) {
                    uiHandler.removeMessages(SHOW_MARKER);
                    uiHandler.sendEmptyMessage(SHOW_MARKER);
                }
                AppUtils.closeDialog(mDialog);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startCountdown();
                    }
                });
            }

            @Override
            public void onFailure() {
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(DISMISS_DIALOG);
                }
                startCountdown();
            }
        });
    }

    /**
     * Starts the next countdown, replacing a running one; nothing starts while paused. Each
     * answer of a poll, success or failure, calls it.
     */
    private void startCountdown() {
        // The interval is read from AppData at every start, so a changed setting applies from the
        // next cycle.
        if (mIsPaused) return;
        if (mMyCount == null) {
            mMyCount = new MyCount(mAppData.getMonitorInterval() * 1000, 1000);
        } else {
            // Cancelling the old timer keeps a single countdown running.
            mMyCount.cancel();
            mMyCount = new MyCount(mAppData.getMonitorInterval() * 1000, 1000);
        }
        mMyCount.start();
    }

    /**
     * Fills the popup address line asynchronously; until the answer arrives it shows the
     * placeholder text set by the popup fillers.
     */
    private void getBaiduAddress(LatLng latLng) {
        CDAHttpUtil.getBaiduAddress(context, latLng, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Model "013C" always shows the cannot-locate text instead of the returned
                // address.
                mTvAddr.setText(("013C".equals(mModel)) ? "无法获取当前位置..." : result);
            }

            @Override
            public void onFailure() {
                mTvAddr.setText("无法获取当前位置...");
            }
        });
    }

    /**
     * A full-screen guide centred on the root layout; outside touches do not close it, only its
     * close button does.
     */
    private void showGuideWin() {
        mGuideWin = new PopupWindow(mGuideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches are disabled so the guide stays until its close area is tapped.
        mGuideWin.setOutsideTouchable(false);
        mGuideWin.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /**
     * Full-screen high-risk guide, closed by its close area, which then chains to the monitor
     * guide.
     */
    private void showHighRiskGuideWin() {

        mHighRiskGuideWin = new PopupWindow(mHighRiskGuideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mHighRiskGuideWin.setOutsideTouchable(false);
        mHighRiskGuideWin.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /**
     * Draws the outline of one high-risk zone and shows its name in an info window.
     */
    private void showInfo(Marker marker) {
        Bundle extraInfo = marker.getExtraInfo();
        int type = extraInfo.getInt("type");
        String name = extraInfo.getString("name");
        double lat = extraInfo.getDouble("lat");
        double lon = extraInfo.getDouble("lon");
        LatLng latLng = new LatLng(lat, lon);
        // mInfoWinLatLng is written here but not read elsewhere in this class.
        mInfoWinLatLng = latLng;
        // Any previous circle and polygon are removed first, so only one zone outline is visible
        // at a time.
        if (mCircle != null) mCircle.remove();
        if (mPolygon != null) mPolygon.remove();
        // Type 1 is a circle whose radius is stored as a double and cut to an int, so 150.7
        // becomes 150; other types are polygons built from the points string.
        if (type == 1) {
            int radius = (int) extraInfo.getDouble("radius");
            mCircle = BaiDuUtil.baiduDrawCircle(mBdMap, latLng, radius);
        } else {
            Bundle centerBundle = extraInfo.getBundle("centerBundle");
            boolean haveCenter = extraInfo.getBoolean("haveCenter");
            String points = extraInfo.getString("points");
            // The centre bundle is passed only when haveCenter is set; otherwise null.
            mPolygon = BaiDuUtil.drawRectangle(mBdMap, BaiDuUtil.getRectanglePoints(points), haveCenter ? centerBundle : null);
        }
        // The info window shows the zone name at the zone's stored position.
        mInfoWin = BaiDuUtil.getInfoWindow(context, name, latLng, mBdMap);
        mBdMap.showInfoWindow(mInfoWin);
    }

    /**
     * Calls the drive alarm endpoint for the selected device and, on success, starts navigation
     * from the user to that device.
     */
    private void openDriveAlarm() {
        CDAHttpUtil.openDriveAlarm(context, mDeviceId, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                // Both coordinates must be non-zero; 0 for either one is treated as no selected
                // car.
                if (mLat != 0 && mLng != 0) {
                    BaiDuUtil.navigation(context, mMyLocation, new LatLng(mLat, mLng));
                } else {
                    ToastUtils.show(context, "请选择一辆车");
                }
            }
        });
    }

    /**
     * Makes sure the risk lists exist and the full list is loaded; when isShow is true it also
     * filters and draws for the current view.
     */
    private void getHighRisk(final boolean isShow) {
        if (mAllRiskLatLngList == null) {
            mAllRiskLatLngList = new ArrayList<>();
        }
        if (mRiskMarkerList == null) {
            mRiskMarkerList = (new ArrayList<>());
        }
        // The server is called only while the cached list is empty; an empty answer therefore
        // causes another request on the next call.
        if (mAllRiskLatLngList.isEmpty()) {
            CDAHttpUtil.getHighRisk(this, new CDAHttpUtil.SucceedCallBack<List<HighRiskBean.DataBean>>() {
                @Override
                public void onSuccess(List<HighRiskBean.DataBean> result) {
                    // Drawn-marker bookkeeping is cleared when fresh data arrives.
                    mRiskMarkerList.clear();
                    mAllRiskLatLngList = result;
                    if (!mAllRiskLatLngList.isEmpty() && isShow) {
                        getNeedShowDataByMapZoom();
                    }
                }
            });
        } else {
            // With cached data, false does nothing and true filters and draws right away.
            if (isShow) getNeedShowDataByMapZoom();
        }
    }

    /**
     * Removes every non-device marker found within the map's status limit, then clears the risk
     * list and closes the zone outline.
     */
    private void clearRiskHigh() {
        // Device markers are told apart by the isDevice extra, so car markers stay on the map.
        List<Marker> markersInBounds = mBdMap.getMarkersInBounds(mBdMap.getMapStatusLimit());
        if (markersInBounds != null && !markersInBounds.isEmpty()) {
            for (Marker marker : markersInBounds) {
                boolean isDevice = marker.getExtraInfo().getBoolean("isDevice");
                if (!isDevice) {
                    marker.remove();
                }
            }
        }
        // Needs mRiskMarkerList to exist, which getHighRisk creates; both callers reach it only
        // after the overlay has been opened.
        mRiskMarkerList.clear();
        BaiDuUtil.closeHighRisk(mBdMap, mCircle, mPolygon);
    }

    /**
     * 按当前地图视野筛选高危点，后台计算后交给uiHandler分页绘制
     */
    private void getNeedShowDataByMapZoom() {
        // Nothing is filtered below zoom level 12, and a run already in progress is not restarted.
        if (mBdMap.getMapStatus().zoom < zoom) {
            Logger.e("缩放级别不够");
            return;
        }
        if (isRenderRiskHigh) {
            Logger.e("正在渲染高位点");
            return;
        }
        // The shared progress dialog gets the high-risk loading text and is closed by the handler
        // when drawing ends or finds nothing.
        if (mDialog != null) {
            mDialog.setMessage("正在加载高危点");
            mDialog.show();
        }
        // The filter over the full list runs on a pool thread; only the handler touches the map
        // markers.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is set inside the task, so it becomes true only once the task runs.
                isRenderRiskHigh = true;
                if (mNeedToShowData != null && !mNeedToShowData.isEmpty()) {
                    mNeedToShowData.clear();
                }
                // The subset is chosen by BaiDuUtil from the current map and the full list.
                mNeedToShowData = BaiDuUtil.getNeedToShowData(mBdMap, mAllRiskLatLngList);
                if (uiHandler != null) {
                    uiHandler.removeMessages(SHOW_RISKHIGH);
                    // Drawing starts 500 ms later; any earlier pending start is dropped so only
                    // one run begins.
                    uiHandler.sendEmptyMessageDelayed(SHOW_RISKHIGH, 500);
                }
            }
        });
    }

    /**
     * Countdown that shows the seconds left until the next refresh and fetches again when it ends.
     */
    private class MyCount extends CountDownTimer {


        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 29999 ms left shows as 29 seconds.
            long millis = millisUntilFinished / 1000;
            mTvRrefeshTime.setText(millis + "秒后刷新");
        }

        /**
         * Fetches through the same path as onCreate chose, with the current search text.
         */
        @Override
        public void onFinish() {
            mTvRrefeshTime.setText("正在刷新");
            if (!TextUtils.isEmpty(shareId)) {
                getShareMonitorData(selectDevice, mQueryStr);
            } else {
                getData(selectDevice, mQueryStr);
            }
        }
    }

    /**
     * Request code passed to getPermission and matched in the permission callbacks.
     */
    private final int SDK_PERMISSION_REQUEST = 10001;
    /**
     * 显示车辆标注
     */
    private static final int SHOW_MARKER = 0;
    /**
     * Closes the progress dialog after a failed fetch.
     */
    private static final int DISMISS_DIALOG = 3;
    public static final String TAG = "MonitorFragment===";

    /**
     * 显示高危区域点
     */
    private static final int SHOW_RISKHIGH = 5;
    private static final int SHOW_RISKHIGH_PAGE = 6;
    /**
     * All marker and risk drawing goes through this handler; it is nulled in onDestroy, which is
     * why every sender checks it for null.
     */
    private WeakHandler uiHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case SHOW_MARKER:
                        PrintLogUtil.print(TAG + "车辆数量===" + mList.size());
                        // The result-count toast is shown once per search.
                        if (mNeedToShowCount) {
                            mNeedToShowCount = false;
                            if (mList != null) {
                                ToastUtils.show(context, "共查询到" + mList.size() + "条结果");
                            }
                        }
                        // The arrows are useful only with more than one device; an empty list
                        // shows a "no such vehicle" toast.
                        if (mList.size() > 1) {
                            mIvLeft.setVisibility(View.VISIBLE);
                            mIvRight.setVisibility(View.VISIBLE);
                        } else if (mList.size() > 0) {
                            mIvLeft.setVisibility(View.GONE);
                            mIvRight.setVisibility(View.GONE);
                        } else {
                            ToastUtils.show(context, "没有该车辆信息");
                        }
                        // The first answer after a reset builds markers and may show a guide;
                        // later answers move existing markers.
                        if (isFirstAddMark) {
                            addMark(mList);
                            isFirstAddMark = false;
                            // The high-risk guide shows once if permitted; otherwise the monitor
                            // guide shows once, when the high-risk guide is still flagged, the
                            // permission is 0 and the monitor guide is flagged.
                            if (mAppData.getIsNeedToShowHighRiskGuideWin() && mHighRiskPermission == 1) {
                                mAppData.setIsNeedToShowHighRiskGuideWin(false);
                                showHighRiskGuideWin();
                            } else if (mAppData.getIsNeedToShowHighRiskGuideWin() && mHighRiskPermission == 0 && mAppData.getGuideMonitor()) {
                                mAppData.setGuideMonitor(false);
                                showGuideWin();
                            }
                        } else {
                            // Later answers move existing markers and keep the selection.
                            changePosition(mList);
                        }
                        break;
                    // Message 1 shows the progress dialog only before the first connection.
                    case 1:
                        if (isFirstConnect) {
                            AppUtils.showDialog(context, mDialog);
                        }
                        break;
                    case 2:
                        mTvRrefeshTime.setText("正在刷新");
                        break;
                    case DISMISS_DIALOG:
                        AppUtils.closeDialog(mDialog);
                        break;
                    // Computes the page count of the filtered subset, then starts paging; an empty
                    // subset ends the run with a "no high-risk points here" label.
                    case SHOW_RISKHIGH:
                        // An empty result ends the run at once and disables the label, so it
                        // cannot be tapped until the next map move re-enables it.
                        if (mNeedToShowData == null || mNeedToShowData.isEmpty()) {
                            isRenderRiskHigh = false;
                            mCurrentPage = 1;
                            mTvRiskHigh.setText("该区域没有高危点");
                            mTvRiskHigh.setEnabled(false);
                            mTvRiskHigh.setVisibility(View.VISIBLE);
                            AppUtils.closeDialog(mDialog);
                            return false;
                        }
                        int size = mNeedToShowData.size();
                        // Ceiling division by the page size of 50: 100 points give 2 pages and 120
                        // give 3.
                        if (size % mPageHighRisSize == 0) {
                            mPageHighRisTotal = size / mPageHighRisSize;
                        } else {
                            mPageHighRisTotal = size / mPageHighRisSize + 1;
                        }
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(SHOW_RISKHIGH_PAGE);
                        }
                        break;
                    // Draws one page of up to 50 markers, then schedules the next page 800 ms
                    // later until every page is done.
                    case SHOW_RISKHIGH_PAGE:
                        if (mCurrentPage <= mPageHighRisTotal) {
                            List<HighRiskBean.DataBean> temp = new ArrayList<>();
                            // Page 3 of 120 points covers indices 100 to 149, and the size check
                            // stops it at 119.
                            for (int i = (mCurrentPage - 1) * mPageHighRisSize; i < mCurrentPage * mPageHighRisSize; i++) {
                                if (i < mNeedToShowData.size())
                                    temp.add(mNeedToShowData.get(i));
                            }
                            // New markers are added to the list returned by addNewHighRiskMarker,
                            // so the final size counts every drawn zone.
                            mRiskMarkerList = BaiDuUtil.addNewHighRiskMarker(mBdMap, temp, mRiskMarkerList);
                            // After the first page, the first zone's outline and name are shown.
                            if (mCurrentPage == 1 && mRiskMarkerList != null && !mRiskMarkerList.isEmpty()) {
                                showInfo(mRiskMarkerList.get(0));
                            }
                            // The page counter advances before the next page is scheduled.
                            mCurrentPage++;
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessageDelayed(SHOW_RISKHIGH_PAGE, 800);
                            }
                        } else {
                            // All pages drawn: the run flag clears, the total is shown in the
                            // disabled label and the dialog closes.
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
            } catch (Exception e) {
                Logger.d(TAG + e);
            }
            // false is returned after every message, including the early return for an empty
            // high-risk result.
            return false;
        }
    });
    /**
     * mInfoWinLatLng and mPolygon are state of showInfo; mPolygon also reaches closeHighRisk on
     * map taps and when risk points are cleared.
     */
    private LatLng mInfoWinLatLng;
    private Polygon mPolygon;

    /**
     * Receives location fixes, updates the own-location layer and starts the first fetch on the
     * first fix.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // After onDestroy sets mMapView to null, late fixes are ignored.
            if (location == null || mMapView == null)
                return;
            String latitude = location.getLatitude() + "";
            // A latitude so close to zero that its string form uses a negative exponent triggers
            // one extra permission request.
            if (latitude.contains("E-") && mIsNeedToCheckPermission) {
                ActivityCompat.requestPermissions(MonitorActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                mIsNeedToCheckPermission = false;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            // Stores the fix for the own-location dot; onSensorChanged reuses these values when
            // only the heading changes.
            mLocData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBdMap.setMyLocationData(mLocData);
            // NORMAL mode places the location dot without moving the camera.
            mBdMap.setMyLocationConfiguration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, null));
            // mMyLocation becomes non-null here, which unblocks both fetch methods.
            mMyLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // Only the first fix centres the map at zoom 16 and starts the polling cycle; later
            // fixes just move the dot.
            if (isFirstLoc) {
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(mMyLocation).zoom(16);
                mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                if (!TextUtils.isEmpty(shareId)) {
                    getShareMonitorData(selectDevice, mQueryStr);
                } else {
                    getData(selectDevice, mQueryStr);
                }
                isFirstLoc = false;
            }
            Logger.d(TAG + "我的位置=" + String.valueOf(mMyLocation));
        }
    }

    /**
     * Turns the orientation sensor's X value into the own-location arrow direction.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        double x = event.values[SensorManager.DATA_X];
        // Only changes larger than 1 degree from the previous reading redraw the arrow.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            mLocData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection)
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBdMap.setMyLocationData(mLocData);
        }
        // lastX is updated on every event, whether or not the arrow was redrawn.
        lastX = x;
    }

    /**
     * Removes the popup, stops both location sources and cancels the countdown; onPause and
     * onDestroy call it.
     */
    private void stopUpdates() {
        if (isShow) {
            mMapView.removeView(mPopView);
            isShow = false;
        }
        if (mLocationClient != null)
            mLocationClient.stop();
        if (mLocationService != null) {
            mLocationService.stop();
        }

        if (mMyCount != null) {
            mMyCount.cancel();
        }
    }

    /**
     * Restarts map, location and compass; once a location exists, it fetches again to restart
     * polling.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared before any fetch so the next answer may start the countdown again.
        mIsPaused = false;
        mMapView.onResume();
        if (mLocationClient != null)
            mLocationClient.start();
        if (mLocationService != null) {
            mLocationService.start();
        }
        // The compass listener is registered here and removed in onStop.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        // With a search active, the markers are rebuilt from the next answer instead of moved.
        if (!mEtSearch.getText().toString().equals("")) {
            resetForSearch();
        }
        // Before the first fix nothing is fetched here; the location listener makes the first
        // request.
        if (!isFirstLoc) {
            if (!TextUtils.isEmpty(shareId)) {
                getShareMonitorData(selectDevice, mQueryStr);
            } else {
                getData(selectDevice, mQueryStr);
            }
        }
    }

    /**
     * Pauses map rendering and stops updates while the screen is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Set before stopUpdates so a poll answer arriving after the pause does not restart the
        // countdown.
        mIsPaused = true;
        // Location updates and the countdown stop while the screen is paused.
        stopUpdates();
        mMapView.onPause();
    }

    /**
     * The compass listener is removed here, while location and polling already stopped in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        mSensorManager.unregisterListener(this);
    }

    /**
     * Tears down the map and clears the handler queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopUpdates();
        // Clears all overlays before the map view is destroyed.
        mBdMap.clear();
        if (mLocationClient != null)
            mLocationClient.stop();
        if (mLocationService != null) {
            mLocationService.stop();
        }
        mBdMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // The location listener checks this null to ignore fixes after destruction.
        mMapView = null;

        // 取消Handler的消息队列
        if (uiHandler != null) {
            // Pending marker and risk-page messages are dropped, and nulling the handler stops the
            // fetch callbacks from posting new ones.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

    }

    /**
     * A denied first permission for Contants.LOCATION_PERMITION shows a toast asking the user to
     * enable location in the app's permission settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and only for the Contants.LOCATION_PERMITION request
        // code.
        if (requestCode == Contants.LOCATION_PERMITION && grantResults.length >= 1
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show(context, "请到应用权限管理中，开启示例应用的定位权限");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setOnMapTypeChangeListener(MapTypeChangeListener listener) {
        this.mMapTypeChangeListener = listener;
    }

    /**
     * Handles the return from the location settings screen and from the Search screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 comes from the location settings opened by showLocationDialog, so permissions
        // are requested again.
        if (requestCode == 100) {
            getPermission(SDK_PERMISSION_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else if (resultCode != RESULT_OK || resultCode == 0) {
            return;
        } else if (data == null) {
            return;
        } else {
            // A returned search text runs the same reset-and-fetch steps as the keyboard search
            // action.
            String search = data.getStringExtra("search");
            mEtSearch.setText(search);
            if (isShow) {
                mMapView.removeView(mPopView);
                isShow = false;
            }
            resetForSearch();
            mQueryStr = mEtSearch.getText().toString().trim();
            mNeedToShowCount = true;
            if (!TextUtils.isEmpty(shareId)) {
                getShareMonitorData(selectDevice, mQueryStr);
            } else {
                getData(selectDevice, mQueryStr);
            }
        }
    }

    /**
     * Explains that location is required and offers the system location settings or continuing
     * without them.
     */
    private void showLocationDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(mContext);
        builder.setMessage("我的定位信息有误，请授权定位权限，开启定位服务，否则会影响应用使用~");
        builder.setTitle("提示");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Code 100 makes onActivityResult request permissions again on return.
                startActivityForResult(intent, 100);
            }
        });
        // Cancel still starts the location client, with 5000 as the last argument instead of
        // 10000.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only a client that is not already running is started.
                if (mLocationClient != null && !mLocationClient.isStarted()) {
                    mLocationService = BaiDuUtil.initLocationService(mActivity, mLocationClient, myListener, 5000);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Asks the server about the device before sharing and opens the share screen on success.
     */
    private void findCarDeviceForBatchShare(final Bundle bundle) {
        // Type "3" with the sn for a device not fitted to a car; type "2" with the VIN for a car
        // without a plate; otherwise type "1" with the plate.
        int carId = bundle.getInt("carId");
        String type = "1";
        String select = bundle.getString("carNum");
        // Example: carId 0 always uses type "3", even if a plate is stored.
        if (carId <= 0) {
            type = "3";
            select = bundle.getString("sn");
        } else if (TextUtils.isEmpty(select)) {
            type = "2";
            select = bundle.getString("carVin");
        }
        // On failure the share screen simply does not open.
        CDAHttpUtil.findCarDeviceForBatchShare(mContext, type, select, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                UMengUtils.mobClick(mContext, "monitoring_share");
                String sn = bundle.getString("sn");
                String carNum = bundle.getString("carNum");
                String carVin = bundle.getString("carVin");
                String carOwner = bundle.getString("carOwner");
                String model = bundle.getString("model");
                String alias = bundle.getString("alias");
                String wifi = bundle.getString("wifi");
                String brand = bundle.getString("brand");
                String carType = bundle.getString("carType");
                String deviceId = bundle.getString("deviceId");
                String carColor = bundle.getString("carColor");
                int carId = bundle.getInt("carId");
                // The share screen gets the marker's device fields, with wifi sent as "type" and
                // the address text currently in the popup.
                startActivity(new Intent(mActivity, ShareActivity.class)
                        .putExtra("deviceId", deviceId)
                        .putExtra("sn", sn)
                        .putExtra("carId", carId)
                        .putExtra("carNum", carNum)
                        .putExtra("carVin", carVin)
                        .putExtra("carColor", carColor)
                        .putExtra("carOwner", carOwner)
                        .putExtra("model", model)
                        .putExtra("alias", alias)
                        .putExtra("type", wifi)
                        .putExtra("brand", brand)
                        .putExtra("carType", carType)
                        .putExtra("address", mTvAddr.getText().toString().trim()));

            }

            // A failed lookup has no visible effect.
            @Override
            public void onFailure() {

            }
        });
    }
}
