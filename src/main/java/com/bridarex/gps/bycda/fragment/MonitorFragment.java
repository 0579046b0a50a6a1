/*
 * Shows the user's monitored devices as map markers next to the user's own position, and refreshes
 * their positions on a per-second countdown. It also offers search, paging between cars, jumps to
 * detail, tracking, history and share screens, navigation, and an optional overlay of high-risk
 * zones. Control starts with the location permission and a started location client. The first fix
 * centers the map and calls getData, whose response fills mList and posts message 0 to uiHandler.
 * That message either builds markers (addMark) or moves existing ones (changePosition), and
 * setCar2Center then fills the info popup. High-risk data is fetched once, filtered to the visible
 * area on a worker thread, then drawn in pages of 50 markers through delayed handler messages.
 */
package com.bridarex.gps.bycda.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.bridarex.gps.bycda.activity.DeviceActivity;
import com.bridarex.gps.bycda.activity.History;
import com.bridarex.gps.bycda.activity.MainActivity;
import com.bridarex.gps.bycda.activity.Search;
import com.bridarex.gps.bycda.activity.orderHelper.SelfHelpInstallActivity;
import com.bridarex.gps.bycda.base.BaseNoSuportFragment;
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
import com.bridarex.gps.bycda.utils.GsonUtil;
import com.bridarex.gps.bycda.utils.MainLooper;
import com.bridarex.gps.bycda.utils.MyTextWatcher;
import com.bridarex.gps.bycda.utils.MyTimeTask;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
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
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the orientation-sensor listener between onResume and onStop, and as the map's
 * marker-click listener. onMarkerClick tells device markers apart from high-risk markers by the
 * "isDevice" extra in each marker's bundle.
 */
public class MonitorFragment extends BaseNoSuportFragment implements SensorEventListener, BaiduMap.OnMarkerClickListener {
    public static final String TAG = "MonitorFragment===";
    private LocationClient mLocationClient;
    private View view;
    private TextView mTvInterval, mTvText, mTextInterval, mTvRiskHigh;// 发送间隔   发送间隔的固定值
    private TextView mTvMark;//marker 信息
    /**
     * Latest monitor result; getData clears and refills it on every success. Entry i is expected
     * to match mMarkList entry i, because changePosition updates markers by index.
     */
    private List<MonitorSocket.DataBean> mList = new ArrayList<>();
    private EditText mEtSearch;
    private MapView mMapView = null;
    private View mPopView, mMarkView, mGuideView, mHighRiskGuideView, mLastGpsView;
    /**
     * Views inside mPopView, the info popup attached to the map at the selected car's position.
     */
    private TextView mTvSn, mTvCarNum, mTvLocTime, mTvGpsModel, mTvUpdateTime, mTvAddr,
            mTvTrack, mTvHistroy, mTvDevice, mTvNavigation, mTvDistance, mTvInsatall, mTvDeviceModel,
            mTvCarBrand, mTvDeviceStatus, mTvCarStatus, mTvRrefeshTime, mTvShare;
    private LinearLayout mLlCarStatus;
    private ImageView mIvClose, mIvSkip, mIvMap, mIvSwitch, mIvLeft, mIvRight, mIvMark, mIvChange, mIvHighRisk;
    private RelativeLayout mRlClose, mRlMark, mRlYes, mRlNo, mRlHighRiskClose;
    /**
     * Currently selected device marker. It is set by addMark, setCar2Center, nextCar and
     * onMarkerClick, and read by the share and install buttons.
     */
    private Marker mMarker;
    private BaiduMap mBdMap;
    private LocationService mLocationService;
    /**
     * Null until the first location fix; getData refuses to query without it, and the search-clear
     * watcher only reloads once it is set.
     */
    private LatLng mMyLocation;
    private MyLocationData mLocData;
    /**
     * Accuracy from the last fix, reused by onSensorChanged so the location dot keeps its accuracy
     * when only the heading changes.
     */
    private float mCurrentAccracy;
    /**
     * Only the first fix centers the map on the user at zoom 16 and triggers the first getData;
     * later refreshes come from the countdown.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    private Gson mGson = new Gson();
    /**
     * Chooses, in handler message 0, between creating markers (addMark) and moving existing ones
     * (changePosition). resetForSearch sets it back to true so a new result set gets fresh
     * markers.
     */
    private boolean isFirstAddMark = true;
    private boolean isFirstConnect = true;
    /**
     * True while mPopView is attached to mMapView. Every path that removes the popup resets it,
     * and it selects addViewToMap or updateViewtoMap.
     */
    private boolean isShow = false;// popWindow 是否显示
    /**
     * Fields of the selected marker, copied by clickMark and setCar2Center and written into
     * AppData by jump2Next before it starts another screen.
     */
    private String mDeviceId, mCarOwner, mCarNum, mModel, mSn, mWifi, mBatteryNotifier;
    private PopupWindow mGuideWin, mHighRiskGuideWin, mLastGpsWin;
    private SensorManager mSensorManager;
    /**
     * Heading from the previous sensor event; the location dot is redrawn only when the new
     * heading differs from it by more than 1.
     */
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0;
    private double mCurrentLon = 0;
    /**
     * Set only by the arrow buttons, and cleared on every getData success, so timed refreshes do
     * not re-center the map on the selected car.
     */
    private boolean mIsNeedToSetCenter;
    /**
     * Passed to getMonitorData; getData sets it to 1 only when both the device filter and the
     * query are empty strings.
     */
    private int mMark = 1;
    private String mQueryStr = "";
    private List<Marker> mMarkList = new ArrayList<>();
    private boolean mHighRiskOpen = false;
    private boolean mNeedToShowCount = false;
    private List<HighRiskBean.DataBean> mAllRiskLatLngList;
    private List<HighRiskBean.DataBean> mNeedToShowData;
    /**
     * Number of high-risk markers added per SHOW_RISKHIGH_PAGE message.
     */
    private int mPageHighRisSize = 50;//一页高危点50个
    /**
     * Page count derived in SHOW_RISKHIGH by rounding dataSize / 50 up.
     */
    private int mPageHighRisTotal = 0;// 总高危点页数
    /**
     * One-based page index for high-risk paging, reset to 1 whenever paging starts or ends.
     */
    private int mCurrentPage = 1;
    private List<Marker> mRiskMarkerList;
    /**
     * Guard against starting a second high-risk render while pages are still being drawn.
     */
    private boolean isRenderRiskHigh = false;//是否在渲染高危点
    /**
     * Minimum map zoom level at which high-risk points are filtered and drawn and the high-risk
     * label is shown.
     */
    private int zoom = 12;
    /**
     * The single zone outline drawn by showInfo for a high-risk marker; showInfo removes the
     * previous one before drawing a new one.
     */
    private Circle mCircle;
    private Polygon mPolygon;
    private AppData mAppData;
    /**
     * 0 for the normal map, 1 for satellite; toggled by mIvMap.
     */
    private int MAP_TYPE;
    /**
     * 1 after centering on the user's own position, 0 after centering on a car; each mIvSwitch
     * click flips it.
     */
    private int SWITCH_TYPE = 0;
    /**
     * Position of the selected car. The pair 0,0 means no car is selected, and the navigation
     * paths refuse to run in that case.
     */
    private double mLat;
    private double mLng;
    private RelativeLayout mRlEt;
    private MyLocationListenner myListener = new MyLocationListenner();
    private LatLng mPt;//marker 经纬度
    private LatLng mInfoWinLatLng;//弹出 infowindow 的经纬度
    private InfoWindow mInfoWin;
    /**
     * Lets onResume skip getData on the first entry, because the first location fix performs that
     * load.
     */
    private boolean isFirstEnter = true;
    private MyTextWatcher mMyWatcher;
    private Button mBtClose;
    private MapTypeChangeListener mMapTypeChangeListener;
    private MyProgressDialog mDialog;
    private boolean isVisiable = false;
    /**
     * Seconds counter for the refresh countdown, reset to 1 by onPause and onStop so a full
     * interval runs after returning.
     */
    private int mCountTime = 1;
    /**
     * Gates both the timer task's posting and the COUNTDOWN handling, so refreshes stop while the
     * fragment is hidden or paused.
     */
    private boolean isCountTime = true;
    private MyTimeTask task;
    private LastGpsBean mLastGpsBean;
    private MyPopWin mMyWin;
    /**
     * Each value is 1 to show the full plate, the full owner name, or the high-risk button; any
     * other value masks the text or hides the button.
     */
    private int mCarNumPermission, mCarOwnerPermission, mHighRiskPermission;
    private View vLine, vLine1;
    /**
     * Device filter copied from MainActivity on every location fix; an empty string means no
     * filter. It stays null before the first fix.
     */
    private String mDeivceIds;
    /**
     * Request code for the fragment's own location permission check, answered in
     * onPermissionSuccess and onPermissionFail.
     */
    private final int SDK_PERMISSION_REQUEST = 10001;
    /**
     * Handler message codes for the high-risk page count, one high-risk page, and the
     * once-per-second countdown tick.
     */
    private final int SHOW_RISKHIGH = 5;
    private final int SHOW_RISKHIGH_PAGE = 6;
    private final int COUNTDOWN = 7;
    /**
     * Ensures the location listener asks for permissions at most once when it receives an unusable
     * fix.
     */
    private boolean mIsNeedToCheckPermission = true;

    /**
     * Called by the host when this tab is shown or hidden. The countdown follows visibility, and
     * becoming visible asks for location permission, which continues in onPermissionSuccess or
     * onPermissionFail.
     */
    public void setIsVisiable(boolean isVisiable) {
        this.isVisiable = isVisiable;
        isCountTime = isVisiable;

        if (this.isVisiable) {
            getPermission(SDK_PERMISSION_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * After permission is granted, checks the GPS provider. With GPS on, it builds the location
     * service and starts the client, unless it is already started. The isStarted guard keeps
     * repeated visibility changes from re-initialising it. A null LocationManager or disabled GPS
     * shows the settings dialog. If mLocationClient is still null, nothing starts here.
     */
    @Override
    public void onPermissionSuccess(int requestCode) {
        super.onPermissionSuccess(requestCode);

        if (requestCode == SDK_PERMISSION_REQUEST) {//获取定位权限
            Logger.e("当前经纬度 有权限");

            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                showLocationDialog();
            } else {
                // 判断 GPS 模块是否开启
                boolean isGpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (isGpsEnable) {
                    if (mLocationClient != null && !mLocationClient.isStarted()) {
                        mLocationService = BaiDuUtil.initLocationService(mActivity, mLocationClient, myListener, 10000);
                        mLocationClient.start();
                        mLocationService.start();
                    }
                } else {
                    showLocationDialog();
                }
            }

        }
    }

    /**
     * A denied location permission shows the same dialog, whose cancel button still starts
     * location with whatever access exists.
     */
    @Override
    public void onPermissionFail(int requestCode) {
        super.onPermissionFail(requestCode);

        if (requestCode == SDK_PERMISSION_REQUEST) {
            showLocationDialog();
        }
    }

    /**
     * The layout is inflated only once and reused when the view is recreated; initView re-runs
     * each time to bind fields to that same view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_monitor, null);

        }
        initView(view);

        return view;
    }

    /**
     * The order matters: initData uses views found by initView, mBdMap must exist before initEvent
     * registers map listeners, and mLocationClient must exist before the permission callbacks can
     * start it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        mBdMap = mMapView.getMap();
        mLocationClient = new LocationClient(mActivity.getApplicationContext());
        mBdMap.setMyLocationEnabled(true);
        mBdMap.getUiSettings().setCompassEnabled(false);
        mBdMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        initEvent();

    }

    /**
     * Besides widgets in the fragment layout, inflates standalone views: the marker template, the
     * info popup, the two guide overlays and the last-GPS window. The marker template is rendered
     * to a bitmap once per marker.
     */
    private void initView(View view) {
        this.view = view;
        mTvRiskHigh = (TextView) view.findViewById(R.id.tv_loading_riskhigh);
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        mEtSearch = (EditText) view.findViewById(R.id.et_monitorfragment_search);
        mRlEt = (RelativeLayout) view.findViewById(R.id.ll_monitorfragment_et);
        mIvMap = (ImageView) view.findViewById(R.id.iv_monitorfragment_map);
        mIvSwitch = (ImageView) view.findViewById(R.id.iv_monitorfragment_switch);
        mIvChange = (ImageView) view.findViewById(R.id.iv_monitorfragment_baidu);
        mIvHighRisk = (ImageView) view.findViewById(R.id.iv_monitorfragment_high_risk);
        mIvLeft = (ImageView) view.findViewById(R.id.iv_monitorfragment_leftarr);
        mIvRight = (ImageView) view.findViewById(R.id.iv_monitorfragment_rightarr);
        mMarkView = View.inflate(mContext, R.layout.view_overlay, null);
        mPopView = View.inflate(mContext, R.layout.view_window_monitor, null);
        mGuideView = View.inflate(mContext, R.layout.view_guide_monitor, null);
        mHighRiskGuideView = View.inflate(mContext, R.layout.view_guide_highrisk, null);
        mLastGpsView = View.inflate(mContext, R.layout.view_lastgps_window, null);
        mRlClose = (RelativeLayout) mGuideView.findViewById(R.id.rl_monitorguide_close);
        mRlHighRiskClose = (RelativeLayout) mHighRiskGuideView.findViewById(R.id.rl_highrisk_close);
        mTvText = (TextView) mPopView.findViewById(R.id.tv_interval_text);
        mTvMark = (TextView) mMarkView.findViewById(R.id.tv_carnum_overlay);
        mIvMark = (ImageView) mMarkView.findViewById(R.id.iv_mark_icon);
        mRlMark = (RelativeLayout) mMarkView.findViewById(R.id.rl_mark_carnum);
        mIvClose = (ImageView) mPopView.findViewById(R.id.iv_close_tracking);
        mIvSkip = (ImageView) mPopView.findViewById(R.id.iv_skip_tracking);
        mTvSn = (TextView) mPopView.findViewById(R.id.tv_sn_tracking);
        mTvCarNum = (TextView) mPopView.findViewById(R.id.tv_carnum_tracking);
        mTvLocTime = (TextView) mPopView.findViewById(R.id.tv_locationtime_tracking);
        mTvGpsModel = (TextView) mPopView.findViewById(R.id.tv_gpsmodel_tracking);
        mLlCarStatus = (LinearLayout) mPopView.findViewById(R.id.ll_carstatus_tracking);
        mTvCarStatus = (TextView) mPopView.findViewById(R.id.tv_carstatus_tracking);
        mTvDistance = (TextView) mPopView.findViewById(R.id.tv_distance_monitor);
        mTvCarBrand = (TextView) mPopView.findViewById(R.id.tv_car_brand);
        mTvDeviceModel = (TextView) mPopView.findViewById(R.id.tv_device_model);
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
        mTvRrefeshTime = (TextView) view.findViewById(R.id.tv_monitor_time);
        mBtClose = (Button) view.findViewById(R.id.bt_monitorfragment_close);
        mRlYes = (RelativeLayout) mLastGpsView.findViewById(R.id.rl_lastgps_yes);
        mRlNo = (RelativeLayout) mLastGpsView.findViewById(R.id.rl_lastgps_no);

        mTvRrefeshTime.setText("正在刷新");

        // Both branches apply the same margins to the search bar.
        if (Build.VERSION.SDK_INT >= 19) {
            ((ViewGroup.MarginLayoutParams) mRlEt.getLayoutParams()).setMargins(
                    10,
                    20,
                    10, 0);
        } else {
            ((ViewGroup.MarginLayoutParams) mRlEt.getLayoutParams()).setMargins(10, 20, 10, 0);
        }

    }

    /**
     * Reads the display permissions from the AppData singleton. It hides the share button when
     * sharing is off and shows the high-risk button only when mHighRiskPermission is 1.
     */
    private void initData() {
        mAppData = AppData.GetInstance(mContext);
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();
        mHighRiskPermission = mAppData.getHighRiskPermission();
        mDialog = AppUtils.getDialog(mContext);
        mMyWin = new MyPopWin(mActivity);
        mLastGpsWin = mMyWin.getWindow(mLastGpsView);
        if (!mAppData.getShare()) {//不能分享
            vLine.setVisibility(View.GONE);
            mTvShare.setVisibility(View.GONE);
        }
        Logger.e("高位标志位 ==mHighRiskPermission==" + mHighRiskPermission);
        if (mIvHighRisk != null) {
            mIvHighRisk.setVisibility(mHighRiskPermission == 1 ? View.VISIBLE : View.GONE);
        }

        mMyWatcher = new MyTextWatcher();

        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Wires every control; it runs after mBdMap is set because several listeners are registered on
     * the map itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A non-empty search closes the popup, wipes the current markers, stores the query
                // and asks for a result-count toast once the data arrives.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mEtSearch.getText().toString().trim().length() > 0) {
                        if (isShow) {
                            mMapView.removeView(mPopView);
                            isShow = false;
                        }
                        resetForSearch();
                        mQueryStr = mEtSearch.getText().toString().trim();
                        mNeedToShowCount = true;
                        getData(mDeivceIds, mQueryStr);

                        AppUtils.closeKeyboard(mActivity);

                    } else {
                        ToastUtils.show(mContext, "搜索条件不能为空");
                    }
                    return true;
                }
                return false;
            }
        });

        // Every ACTION_DOWN opens the Search screen with request code 2 instead of letting the
        // user type. All touch events are consumed, and the result comes back through
        // onActivityResult.
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(mActivity, Search.class);
                    intent.putExtra("use", "MonitorFragment");
                    startActivityForResult(intent, 2);
                    return true;
                }
                return true;
            }
        });

        mEtSearch.addTextChangedListener(mMyWatcher);
        // Runs on each text change. Non-empty text shows the clear button. Empty text, such as
        // after the clear button, reloads the unfiltered list, but only once a location fix
        // exists, since getData needs one.
        mMyWatcher.setListener(new TextListener() {
            @Override
            public void todo() {
                try {
                    if (!mEtSearch.getText().toString().trim().equals("")) {
                        mBtClose.setVisibility(View.VISIBLE);
                    } else {
                        mBtClose.setVisibility(View.GONE);
                        if (mMyLocation != null) {
                            if (isShow) {
                                mMapView.removeView(mPopView);
                                isShow = false;
                            }
                            resetForSearch();
                            mQueryStr = "";
                            getData(mDeivceIds, mQueryStr);
                        }
                    }
                } catch (Exception e) {
                    Logger.e(TAG + e);
                }
            }
        });

        mIvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mActivity, "monitoring_map");
                if (MAP_TYPE == 0) {// 地图
                    mIvMap.setImageResource(R.mipmap.control_icon_satellite);// 切换卫星图，底座显示为地图
                    MAP_TYPE = 1;// 切换为卫星图
                    mBdMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                } else {
                    mIvMap.setImageResource(R.mipmap.control_icon_map);// 切换地图，底座显示为卫星图
                    MAP_TYPE = 0;
                    mBdMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                }

            }
        });

        // Toggles the camera target. Going to car mode centers on the selected car, or on the
        // first marker when mLat and mLng are both 0. This needs at least one marker, otherwise a
        // toast is shown. Going to self mode centers on mMyLocation.
        mIvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SWITCH_TYPE == 1) {
                    SWITCH_TYPE = 0;
                    if (mMarkList.size() != 0) {
                        MapStatus.Builder builder = new MapStatus.Builder();
                        if (mLat == 0 && mLng == 0) {
                            builder.target(new LatLng(mMarkList.get(0).getExtraInfo().getDouble("lat"),mMarkList.get(0).getExtraInfo().getDouble("lon")));
                        } else {
                            builder.target(new LatLng(mLat, mLng));
                        }
                        mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        mIvSwitch.setImageResource(R.mipmap.control_icon_switch);
                    } else {
                        ToastUtils.show(mContext, "地图上没有车辆");

                    }
                } else {
                    SWITCH_TYPE = 1;
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(mMyLocation);
                    mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    mIvSwitch.setImageResource(R.mipmap.control_iconl_car);
                }

            }
        });

        // Stores map type 1 in AppData, then clears the map and detaches the popup only when a
        // listener is set, handing the switch to that listener.
        mIvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAppData.setMapType(1);


                if (mMapTypeChangeListener != null) {//切换监控到车辆
                    mBdMap.clear();
                    if (isShow) {
                        mMapView.removeView(mPopView);
                        isShow = false;
                    }

                    mMapTypeChangeListener.onMapTypeChange(v);
                }
            }
        });

        // Opening resets paging and loads the point data without drawing it (false); drawing
        // starts when the user taps mTvRiskHigh. Closing hides the label and removes every drawn
        // high-risk marker and zone.
        mIvHighRisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mActivity, "monitoring_highRisk");
                try {
                    mIvHighRisk.setImageResource(mHighRiskOpen ? R.mipmap.control_icon_highrisk_normal : R.mipmap.control_icon_highrisk_press);
                    if (!mHighRiskOpen) {
                        ToastUtils.show("高危点已开启，请放大地图比例尺至5公里内查看！");
                        mHighRiskOpen = true;
                        isRenderRiskHigh = false;
                        mCurrentPage = 1;
                        // The label only appears once the map is zoomed in at least to level zoom
                        // (12).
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

        mBdMap.setOnMarkerClickListener(this);
        // A tap on empty map removes the zone drawn by showInfo.
        mBdMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                BaiDuUtil.closeHighRisk(mBdMap, mCircle, mPolygon);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关闭窗口
                mMapView.removeView(mPopView);
                isShow = false;
            }
        });

        // Moves the selection forward and wraps around. With 3 cars, position 2 becomes 0. The
        // wrap uses mList's size, while nextCar bounds-checks against mMarkList.
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mActivity, "monitoring_left");
                mIsNeedToSetCenter = true;
                if (mClickPosition < mList.size() - 1) {
                    mClickPosition++;
                } else {
                    mClickPosition = 0;
                }

                nextCar();
            }
        });

        // Moves the selection backward and wraps around. With 3 cars, position 0 becomes 2.
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mActivity, "monitoring_right");
                mIsNeedToSetCenter = true;
                if (mClickPosition >= 1) {
                    mClickPosition -= 1;
                } else {
                    mClickPosition = mList.size() - 1;
                }

                nextCar();
            }
        });

        // The detail, tracking, history and device buttons all act on the fields stored by the
        // last clickMark or setCar2Center call.
        mIvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mActivity, "monitoring_details");
                jump2Next(0, "detail");
            }
        });

        mTvTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mActivity, "monitoring_real_time");
                jump2Next(0, "tracking");
            }
        });

        mTvHistroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mActivity, "monitoring_history");
                jump2Next(1, "history");
            }
        });

        mTvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mActivity, "monitoring_control");
                jump2Next(0, "setting");

            }
        });

        // Asks the server for the device's last GPS record first. An empty "msg" navigates
        // straight from the user to the car, if both positions are non-zero. Any message parses
        // the response into mLastGpsBean and shows the last-GPS window, whose yes and no buttons
        // handle the choice.
        mTvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CDAHttpUtil.queryLastGps(mContext, mDeviceId, new CDAHttpUtil.SucceedCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String message = json.getString("msg");

                            if (TextUtils.isEmpty(message)) {
                                if (mLat != 0 && mLng != 0 && mCurrentLat != 0 && mCurrentLon != 0) {
                                    BaiDuUtil.navigation(mActivity, mMyLocation, new LatLng(mLat, mLng));
                                } else {
                                    ToastUtils.show("定位数据异常");
                                }
                            } else {
                                mLastGpsBean = mGson.fromJson(response, LastGpsBean.class);
                                mMyWin.showWindowWithOutAlpha(mLastGpsWin, mActivity.findViewById(R.id.ll_main_monitor));
                            }
                        } catch (JSONException e) {
                            Logger.e(TAG + e);
                        }
                    }
                });
            }
        });

        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the selected marker's bundle to look up the share target before opening the
                // share screen.
                Bundle bundle = mMarker.getExtraInfo();
                findCarDeviceForBatchShare(bundle);
            }
        });

        mTvInsatall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install flow applies only to markers whose carId is 0 or below, and only
                // when AppData's auto-order flag is 1.
                Bundle bundle = mMarker.getExtraInfo();
                if (bundle.getInt("carId", 0) <= 0) {
                    String sn = bundle.getString("sn");
                    if (mAppData.getAutoOrder() == 1) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("deviceSn", sn);
                        AppUtils.jump2Next((Activity) mContext, SelfHelpInstallActivity.class, bundle2, false);
                    }
                }

            }
        });

        mBdMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                ((MainActivity) mActivity).setStatuBarAndTabHost();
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

        // After closing the high-risk guide, shows the monitor guide once if its AppData flag is
        // still set, clearing the flag first.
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

        // The high-risk label hides as soon as a gesture-driven change starts. It returns after
        // the change only if high risk is open and zoom is at least 12. A null mRiskMarkerList
        // means high risk was never opened, so nothing is shown.
        mBdMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                mTvRiskHigh.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                Logger.e("onMapStatusChangeFinish ==ZOOM==" + mapStatus.zoom);
                if (null == mRiskMarkerList) return;

                if (mHighRiskOpen && mapStatus.zoom >= zoom) {//可以显示
                    mTvRiskHigh.setVisibility(View.VISIBLE);
                    mTvRiskHigh.setText(mContext.getResources().getString(R.string.riskhigh));
                    mTvRiskHigh.setEnabled(true);
                } else {
                    mTvRiskHigh.setVisibility(View.GONE);
                }
            }
        });

        mTvRiskHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击之后渲染高危点相当于重新渲染一次
                isRenderRiskHigh = false;
                // Tapping the label restarts rendering from page 1 on a cleared map, and passes
                // true so the data is filtered to the current view and paged onto the map.
                mCurrentPage = 1;
                clearRiskHigh();
                mTvRiskHigh.setVisibility(View.GONE);
                getHighRisk(true);
            }
        });

        // Restores the window state that showWindowWithOutAlpha changed, however the last-GPS
        // window is closed.
        mLastGpsWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(mActivity);
            }
        });

        // Opens DeviceActivity on the tracking target for the device in the last GPS record, and
        // first writes that device's fields into AppData.
        mRlYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastGpsWin.dismiss();

                if (mLastGpsBean == null) {
                    ToastUtils.show(mContext, "发生异常，数据为空");
                    return;
                }

                LastGpsBean.DataBean bean = mLastGpsBean.getData();

                Intent it = new Intent(mActivity, DeviceActivity.class);
                it.putExtra("DeviceId", String.valueOf(bean.getDeviceId()));
                it.putExtra("from", "monitor");
                it.putExtra("target", "tracking");

                mAppData.setWifi(bean.getWifi());
                mAppData.setDeviceId(String.valueOf(bean.getDeviceId()));
                mAppData.setModel(bean.getModel());
                mAppData.setSn(bean.getSn());
                // The stored label prefers getCarNum when it is non-empty and falls back to
                // getCarVin. Records with carId of 0 or below are labelled "未装车".
                String carNum = bean.getCarVin();
                String carBrand = bean.getCarNum();
                if (bean.getCarId() > 0) {
                    carNum = TextUtils.isEmpty(carBrand) ? carNum : carBrand;
                } else {
                    carNum = "未装车";
                }
                mAppData.setIsInstall(carNum);
                mAppData.setCarOwner(bean.getOwnerName());
                mAppData.setBatteryNotifier(bean.getBattery());

                startActivity(it);
            }
        });

        // Declining the last-GPS prompt navigates to the selected car with the same non-zero
        // position check as the direct path.
        mRlNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastGpsWin.dismiss();
                if (mLat != 0 && mLng != 0 && mCurrentLat != 0 && mCurrentLon != 0) {
                    BaiDuUtil.navigation(mActivity, mMyLocation, new LatLng(mLat, mLng));
                } else {
                    ToastUtils.show("定位数据异常");
                }
            }
        });
    }


    /**
     * 搜索之后需要清楚历史数据
     */
    private void resetForSearch() {
        // The click listener is removed here and registered again by addMark once the new markers
        // exist. The flags are reset so the next response builds markers from scratch and shows
        // the connection dialog again.
        mBdMap.removeMarkerClickListener(this);
        mBdMap.clear();
        mList.clear();
        mMarkList.clear();
        mClickPosition = 0;
        isFirstAddMark = true;
        isFirstConnect = true;
        // Zeroing the selected position makes the switch button fall back to the first marker
        // until a car is picked.
        mLat = 0;
        mLng = 0;
        mIvLeft.setVisibility(View.GONE);
        mIvRight.setVisibility(View.GONE);
        resetHighRisk();

    }

    /**
     * 重置高危点位
     */
    private void resetHighRisk() {
        // Removes any high-risk markers still tracked, then, if the overlay is on and permitted,
        // prepares the data again without drawing. When the data is already cached,
        // getHighRisk(false) does nothing further.
        if (mRiskMarkerList != null) {
            for (Marker m : mRiskMarkerList) {
                m.remove();
            }
            mRiskMarkerList.clear();
        }
        if (mHighRiskOpen && mHighRiskPermission == 1) {
            isRenderRiskHigh = false;
            mCurrentPage = 1;
            getHighRisk(false);
        }
    }

    /**
     * Index into mMarkList of the selected car. It is set by the arrows, by marker clicks through
     * the "markPosition" extra, and reset to 0 by resetForSearch.
     */
    private int mClickPosition = 0;

    /**
     * Only acts when the index is inside mMarkList. setCar2Center re-centers here because the
     * arrows set mIsNeedToSetCenter, and the address is fetched asynchronously into the popup.
     */
    private void nextCar() {
        if (mMarkList != null && !mMarkList.isEmpty() && mClickPosition < mMarkList.size() && mClickPosition >= 0) {
            mMarker = mMarkList.get(mClickPosition);
            double lat = mMarker.getExtraInfo().getDouble("lat");
            double lon = mMarker.getExtraInfo().getDouble("lon");
            setCar2Center(mClickPosition);
            getBaiduAddress(new LatLng(lat, lon));
        }
    }

    /**
     * Creates one marker per item. For each item it writes the label and icon into the shared
     * template mMarkView and only then snapshots it with fromView, so each marker gets its own
     * bitmap from the reused view. Afterwards it fits the camera to all markers and opens the
     * popup for mClickPosition. An empty list adds no markers and leaves the camera alone.
     */
    private void addMark(List<MonitorSocket.DataBean> list) {

        for (int i = 0; i < list.size(); i++) {
            String carNumNum = list.get(i).getCarNum();// 车牌号
            String carVin = list.get(i).getCarVin();// 车架号
            String carBrand = list.get(i).getBrand();
            String carType = list.get(i).getCarType();

            String owner = list.get(i).getOwnerName();// 车主
            Integer carId = list.get(i).getCarId();//未装车 0
            String deviceSn = list.get(i).getSn();
            int wifi = list.get(i).getWifi();//0有线 1 无线

            // Installed cars show the plate, or the VIN when there is no plate. Uninstalled
            // devices show their SN, and wired/wireless comes from wifi 0 or 1.
            if (carId != null && carId > 0) {
                mTvCarBrand.setVisibility(View.VISIBLE);
                String carName = StringUtils.getCarinfo(carBrand, carType);
                mTvCarBrand.setText("车辆品牌：" + carName);
                if (!TextUtils.isEmpty(list.get(i).getCarNum())) {
                    // The plate is cut to 8 characters and the owner to 4, each followed by "...".
                    // For example, a 10-character plate keeps 8 characters plus "...". Without
                    // plate permission only its first 2 characters remain, followed by "****".
                    if (carNumNum != null && carNumNum.length() > 8) {
                        carNumNum = carNumNum.substring(0, 8) + "...";
                    }
                    if (owner != null && owner.length() > 4) {
                        owner = owner.substring(0, 4) + "...";
                    }

                    // Without owner permission the owner is reduced to its first character plus
                    // "****". The truncation above has already run, so "ABCDEF" becomes "ABCD..."
                    // and then "A****".
                    if (owner != null && owner.length() > 0) {
                        if (mCarOwnerPermission != 1) {
                            owner = owner.substring(0, 1) + "****";
                        }
                    }

                    mTvMark.setText(((mCarNumPermission == 1) ? carNumNum : (carNumNum.length() >= 2 ? carNumNum.substring(0, 2) : "") + "****") + "(" + (wifi == 0 ? "有线" : "无线") + ")  " + owner);

                } else {
                    // A long VIN keeps only its last 6 characters, prefixed with "...".
                    if (carVin != null && carVin.length() > 6) {
                        carVin = "..." + carVin.substring(carVin.length() - 6, carVin.length());
                    }
                    mTvMark.setText(carVin + "(" + (wifi == 0 ? "有线" : "无线") + ")  " + (mCarOwnerPermission == 1 || TextUtils.isEmpty(owner) ? owner : owner.substring(0, 1) + "****"));
                }
            } else {
                mTvCarBrand.setVisibility(View.GONE);
                mTvMark.setText(deviceSn + "(" + (wifi == 0 ? "有线" : "无线") + ")");
            }

            BaiDuUtil.setMark(mContext, mIvMark, mRlMark, list.get(i));
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(mMarkView);// 将view转为覆盖物的图标
            LatLng position = new LatLng(list.get(i).getLat(), list.get(i).getLon());// 覆盖物的位置
            MarkerOptions mks = new MarkerOptions().position(position).icon(descriptor).zIndex(16)
                    .animateType(MarkerOptions.MarkerAnimateType.grow).anchor(0.1f, 1.0f).draggable(false);// 设置覆盖物的坐标和图标
            mMarker = (Marker) mBdMap.addOverlay(mks);
            //创建bundle 携带数据infoWindow 展示
            Bundle bundle = BaiDuUtil.getBundleWithData(list, i);
            mMarker.setExtraInfo(bundle);
            mMarkList.add(mMarker);

            // Each iteration animates toward the first item's position; zoomToSpan below then
            // frames all the markers.
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(list.get(0).getLat(), list.get(0).getLon()));// 设置地图中心点
            mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

        // Re-registers the marker click listener that resetForSearch removed.
        if (mBdMap != null) {
            mBdMap.setOnMarkerClickListener(this);
        }
        if (mMarkList != null && !mMarkList.isEmpty()) {
            BaiDuUtil.zoomToSpan(mBdMap, mMapView, mMarkList);
            setCar2Center(mClickPosition);
            getBaiduAddress(new LatLng(mMarkList.get(mClickPosition).getExtraInfo().getDouble("lat"),
                    mMarkList.get(mClickPosition).getExtraInfo().getDouble("lon")));
        }
    }

    /**
     * Refreshes existing markers in place by index on timed reloads. It assumes the response keeps
     * the order used by addMark. Items beyond mMarkList's length are skipped, and markers beyond
     * the list's length are left as they are. An empty list, or no markers yet, changes nothing.
     */
    private void changePosition(List<MonitorSocket.DataBean> list) {

        if (list.size() > 0) {
            if (mMarkList.size() == 0) {// 设备有数据居然没有覆盖物
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                Integer carId = list.get(i).getCarId();
                String carNum = list.get(i).getCarVin();// 车架号
                String brand = list.get(i).getCarNum();// 车牌号
                String owner = list.get(i).getOwnerName();// 车主
                int wifi = list.get(i).getWifi();

                if (carId != null && carId > 0) {
                    mTvCarBrand.setVisibility(View.VISIBLE);
                    if (list.get(i).getCarNum() != null && list.get(i).getCarNum().length() > 0) {
                        if (brand != null && brand.length() > 8) {
                            brand = brand.substring(0, 8) + "...";
                        }
                        if (owner != null && owner.length() > 4) {
                            owner = owner.substring(0, 4) + "...";
                        }
                        // Uses the same masking rules as addMark: plate cut to 8 and masked to 2
                        // characters plus "****", owner cut to 4 and masked to 1 character plus
                        // "****".
                        mTvMark.setText((mCarNumPermission == 1 ? brand : (brand.length() >= 2 ? brand.substring(0, 2) : "") + "****") + "(" + (wifi == 0 ? "有线" : "无线") + ")  " + (mCarOwnerPermission == 1 || TextUtils.isEmpty(owner) ? owner : owner.substring(0, 1) + "****"));
                    } else {
                        if (carNum != null && carNum.length() > 6) {
                            carNum = "..." + carNum.substring(carNum.length() - 6, carNum.length());
                        }
                        mTvMark.setText(carNum + "(" + (wifi == 0 ? "有线" : "无线") + ")  " + (mCarOwnerPermission == 1 || TextUtils.isEmpty(owner) ? owner : owner.substring(0, 1) + "****"));
                    }
                } else {
                    mTvCarBrand.setVisibility(View.GONE);
                    mTvMark.setText(list.get(i).getSn() + "(" + (wifi == 0 ? "有线" : "无线") + ")");
                }

                // Re-renders the shared template for this item and swaps the marker's icon and
                // position. setDataToMark refreshes the bundle so the popup shows current values.
                if (mMarkList.size() > i) {
                    BaiDuUtil.setMark(mContext, mIvMark, mRlMark, list.get(i));
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(mMarkView);// 将view转为覆盖物的图标
                    mMarkList.get(i).setPosition(new LatLng(list.get(i).getLat(), list.get(i).getLon()));// 设置坐标
                    mMarkList.get(i).setIcon(descriptor);// 设置图标
                    //车牌覆盖物需要携带数据（infowindow展示需要传递参数）
                    BaiDuUtil.setDataToMark(list, mMarkList, i);
                }
            }


            // Refreshes the popup and address for the still-selected car. Re-centering does not
            // happen, because getData cleared mIsNeedToSetCenter.
            if (mMarkList.size() > mClickPosition) {
                setCar2Center(mClickPosition);
                getBaiduAddress(new LatLng(mMarkList.get(mClickPosition).getExtraInfo().getDouble("lat"),
                        mMarkList.get(mClickPosition).getExtraInfo().getDouble("lon")));
            }
        }
    }

    /**
     * Device markers become the selection: clickMark fills the popup fields, the popup is attached
     * or moved, the map centers on the car, and the distance and address are refreshed. Other
     * markers are high-risk points and get their zone drawn by showInfo.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        UMengUtils.mobClick(mActivity, "monitoring_GPS");
        double lat = marker.getExtraInfo().getDouble("lat");
        double lon = marker.getExtraInfo().getDouble("lon");
        boolean isDevice = marker.getExtraInfo().getBoolean("isDevice");

        Logger.e("isDevice==" + isDevice);
        if (isDevice) {//车辆覆盖物
            mClickPosition = marker.getExtraInfo().getInt("markPosition");
            mPt = new LatLng(lat, lon);
            mMarker = marker;
            clickMark(marker);
            Logger.e("isShow==" + isShow);
            if (!isShow) {
                isShow = true;
                BaiDuUtil.addViewToMap(mMapView, mPopView, mPt);
            } else {
                BaiDuUtil.updateViewtoMap(mMapView, mPopView, mPt);
            }

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(mPt);// 设置地图中心点
            mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            mLat = mPt.latitude;
            mLng = mPt.longitude;
            mTvDistance.setText("我俩距离 : " + BaiDuUtil.getDistance(new LatLng(mLat, mLng), mMyLocation));
            getBaiduAddress(new LatLng(lat, lon));
        } else {
            showInfo(marker);
        }

        return false;
    }

    /**
     * Type 0 opens DeviceActivity on the given target; any other type opens History with the
     * model. Both first copy the selected device's fields into AppData, so a car must have been
     * selected. mWifi is parsed as an integer.
     */
    private void jump2Next(int type, String target) {
        AppData appData = AppData.GetInstance(mContext);
        Intent intent;
        if (type == 0) {
            intent = new Intent(mActivity, DeviceActivity.class);
            intent.putExtra("DeviceId", mDeviceId);
            intent.putExtra("from", "monitor");
            intent.putExtra("target", target);
        } else {
            intent = new Intent(mActivity, History.class);
            intent.putExtra("model", mModel);

        }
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
     * Fills the popup from a clicked marker's bundle and stores the selected device's fields. It
     * does not center the map or attach the popup; onMarkerClick does both.
     */
    private void clickMark(Marker marker) {// mark 点击事件，新增或者修改
        String carNumber = marker.getExtraInfo().getString("carNum");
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
        String type = marker.getExtraInfo().getString("carType");
        // mCarOwner keeps the truncated but unmasked name; only the displayed text is masked when
        // owner permission is not 1.
        if (carOwner != null && carOwner.length() > 4) {
            carOwner = carOwner.substring(0, 4) + "...";
        }

        if (carOwner != null && carOwner.length() > 0) {
            mCarOwner = carOwner;
            if (mCarOwnerPermission != 1) {
                carOwner = carOwner.substring(0, 1) + "****";
            }
        }

        if (carId > 0) {
            vLine1.setVisibility(View.GONE);
            mTvInsatall.setVisibility(View.GONE);
            mTvCarNum.setText(carOwner);
            if (carNumber != null && carNumber.length() > 0) {
                mCarNum = carNumber;
            } else {
                mCarNum = carVin;
            }
            mTvCarBrand.setVisibility(View.VISIBLE);
            String carBrand = StringUtils.getCarinfo(brand, type);
            mTvCarBrand.setText("车辆品牌：" + carBrand);
        } else {
            mTvCarBrand.setVisibility(View.GONE);
            mTvCarNum.setText("未装车");
            // For uninstalled devices, the install action and its divider appear only when
            // AppData's auto-order flag is 1.
            vLine1.setVisibility(mAppData.getAutoOrder() == 1 ? View.VISIBLE : View.GONE);
            mTvInsatall.setVisibility(mAppData.getAutoOrder() == 1 ? View.VISIBLE : View.GONE);
            mCarNum = "未装车";
        }
        String deviceModel = marker.getExtraInfo().getString("alias");//device model
        mTvDeviceModel.setText(deviceModel + ("0".equals(wifi) ? "(有线)" : "(无线)"));
        // The positioning-mode row appears only for model "026" with a mode other than "默认".
        mTvGpsModel.setVisibility("026".equals(model) && !"默认".equals(gpsModel) ? View.VISIBLE : View.GONE);
        mTvGpsModel.setText("定位模式 : " + gpsModel);

        mDeviceId = marker.getExtraInfo().getString("deviceId");
        mWifi = wifi;
        mModel = model;
        mSn = sn;
        mBatteryNotifier = battery;

        // Wired devices hide the interval row. Car status is hidden when the device status
        // contains "离线", and the speed is appended when the status contains "启动行驶".
        if ("0".equals(wifi)) {//wifi 0 代表 有线设备 1 是无线设备
            mTvText.setVisibility(View.GONE);
            mTvInterval.setVisibility(View.GONE);
            //离线设备不显示车辆状态 状态 在线显示车辆状态
            mLlCarStatus.setVisibility(deviceStatus.contains("离线") ? View.GONE : View.VISIBLE);
            // On this wired path deviceStatus is used without a null check.
            mTvCarStatus.setVisibility(deviceStatus.contains("离线") ? View.GONE : View.VISIBLE);

            if (carStatus.contains("启动行驶")) {
                mTvCarStatus.setText(carStatus + ",速度" + " :" + speed + "km/h");
            } else {
                mTvCarStatus.setText(carStatus);
            }

        } else {

            // Wireless devices show the reporting interval with battery. The row caption switches
            // to monthly-repayment wording when sengGrpTime contains it, and the status line is
            // built from speed: any speed above 0 reads as driving.
            mTvText.setVisibility(View.VISIBLE);
            mTvInterval.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(sengGrpTime) && sengGrpTime.contains("月还款模式")) {
                mTextInterval.setText("月还款模式 : ");
            } else {
                mTextInterval.setText("发送间隔 : ");
            }
            mTvInterval.setText(sengGrpTime + " " + "剩余电量" + battery);
            if (deviceStatus != null && deviceStatus.contains("离线")) {
                mLlCarStatus.setVisibility(View.GONE);
                mTvCarStatus.setVisibility(View.GONE);
            } else {
                mLlCarStatus.setVisibility(View.VISIBLE);
                mTvCarStatus.setVisibility(View.VISIBLE);
                if (speed > 0) {
                    mTvCarStatus.setText("启动行驶" + "," + "速度" + " :" + speed + "km/h");
                } else {
                    mTvCarStatus.setText("速度" + " " + speed + "km/h");
                }
            }
        }
        String mac = sn;
        // SNs longer than 15 characters are cut to 15 plus "...".
        if (sn != null && sn.length() > 15) {
            mac = sn.substring(0, 15) + "...";
        }
        mTvSn.setText(mac);
        mTvLocTime.setText("定位时间" + " : " + locTime);
        mTvUpdateTime.setText("最后上传" + " : " + updateTime);
        mTvDeviceStatus.setText(deviceStatus);
        mTvAddr.setText("正在查询中...");
        // These two models never show car status, whatever the branches above set.
        if ("G1-041W".equals(mModel) || "G2-042WF".equals(mModel)) {
            mLlCarStatus.setVisibility(View.GONE);//hide carstatus
            mTvCarStatus.setVisibility(View.GONE);//hide carstatus
        }

    }

    /**
     * Selects mMarkList[which], raises it above the others, fills the popup, and stores mLat, mLng
     * and the device fields. It then computes the distance to the user and attaches the popup at
     * the car, animating the camera only when mIsNeedToSetCenter is set. An empty mMarkList
     * returns at once. Any exception, such as a bad index or a missing extra, is logged and
     * swallowed.
     */
    private void setCar2Center(int which) {
        try {
            if (mMarkList.size() == 0) {
                return;
            }
            mMarker = mMarkList.get(which);
            mMarker.setToTop();
            String carOwner = mMarker.getExtraInfo().getString("carOwner");

            String carNumber = mMarker.getExtraInfo().getString("carNum");// 车牌号
            String carVin = mMarker.getExtraInfo().getString("carVin");// 车架号
            String brand = mMarker.getExtraInfo().getString("brand");// 品牌
            String type = mMarker.getExtraInfo().getString("carType");// 车型
            int carId = mMarker.getExtraInfo().getInt("carId");

            if (carOwner != null && carOwner.length() > 4) {
                carOwner = carOwner.substring(0, 4) + "...";
            }

            if (carOwner != null && carOwner.length() > 0) {
                mCarOwner = carOwner;
                if (mCarOwnerPermission != 1) {
                    carOwner = carOwner.substring(0, 1) + "****";
                }
            }
            if (carId > 0) {
                vLine1.setVisibility(View.GONE);
                mTvInsatall.setVisibility(View.GONE);
                mTvCarNum.setText(carOwner);
                mTvCarBrand.setVisibility(View.VISIBLE);
                String carBrand = StringUtils.getCarinfo(brand, type);
                mTvCarBrand.setText("车辆品牌：" + carBrand);
                if (carNumber != null && carNumber.length() > 0) {
                    mCarNum = carNumber;
                } else {
                    mCarNum = carVin;
                }
            } else {
                // For uninstalled devices the install action follows AppData's auto-order flag, as
                // in clickMark.
                if (mAppData.getAutoOrder() == 1) {
                    vLine1.setVisibility(View.VISIBLE);
                    mTvInsatall.setVisibility(View.VISIBLE);
                } else {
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

            String deviceModel = mMarker.getExtraInfo().getString("alias");//device model
            if ("0".equals(wifi)) {// 有线
                mTvDeviceModel.setText(deviceModel + "(有线)");
            } else {
                mTvDeviceModel.setText(deviceModel + "(无线)");
            }

            mTvGpsModel.setVisibility("026".equals(model) && !"默认".equals(gpsModel) ? View.VISIBLE : View.GONE);
            mTvGpsModel.setText("定位模式 : " + gpsModel);


            // These coordinates feed the switch button's car mode and the navigation checks.
            mLat = mMarker.getExtraInfo().getDouble("lat");
            mLng = mMarker.getExtraInfo().getDouble("lon");
            mDeviceId = mMarker.getExtraInfo().getString("deviceId");
            mWifi = wifi;
            mModel = model;
            mSn = sn;
            mBatteryNotifier = battery;

            // 控制车辆信息中的MAC地址长度
            String mac = sn;
            // Shortens the SN the same way clickMark does: 15 characters plus "...".
            if (sn != null && sn.length() > 15) {
                mac = sn.substring(0, 15) + "...";
            }
            mTvSn.setText(mac);
            mTvLocTime.setText("定位时间" + " : " + locTime);
            mTvDeviceStatus.setText(deviceStatus);

            if ("0".equals(wifi)) {
                mTvText.setVisibility(View.GONE);
                mTvInterval.setVisibility(View.GONE);
                mLlCarStatus.setVisibility(deviceStatus.contains("离线") ? View.GONE : View.VISIBLE);
                mTvCarStatus.setVisibility(deviceStatus.contains("离线") ? View.GONE : View.VISIBLE);

                if (carStatus.contains("启动行驶")) {
                    mTvCarStatus.setText(carStatus + ",速度" + " :" + speed + "km/h");
                } else {
                    mTvCarStatus.setText(carStatus);
                }

            } else {
                mTvText.setVisibility(View.VISIBLE);
                mTvInterval.setVisibility(View.VISIBLE);
                mTvInterval.setText(sengGrpTime + " " + "剩余电量" + battery);
                if (deviceStatus != null && deviceStatus.contains("离线")) {
                    mLlCarStatus.setVisibility(View.GONE);
                    mTvCarStatus.setVisibility(View.GONE);
                } else {
                    mLlCarStatus.setVisibility(View.VISIBLE);
                    mTvCarStatus.setVisibility(View.VISIBLE);
                    if (speed > 0) {
                        mTvCarStatus.setText("启动行驶" + "," + "速度" + " :" + speed + "km/h");
                    } else {
                        mTvCarStatus.setText("速度" + " " + speed + "km/h");
                    }
                }

            }

            mTvUpdateTime.setText("最后上传" + " : " + updateTime);
            mTvAddr.setText("正在查询中...");
            LatLng lc = new LatLng(mLat, mLng);
            mTvDistance.setText("我俩距离 : " + BaiDuUtil.getDistance(lc, mMyLocation));

            if (!isShow) {
                isShow = true;
                BaiDuUtil.addViewToMap(mMapView, mPopView, lc);
            } else {
                BaiDuUtil.updateViewtoMap(mMapView, mPopView, lc);
            }


            if (mIsNeedToSetCenter) {
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(lc);
                mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }

        } catch (Exception e) {
            Logger.e(TAG + e);
        }

    }

    /**
     * 设备列表获取监控页面的列表
     */
    private void getData(String deviceIds, String query) {
        // The flag is computed from the fields, not the parameters. For example, mDeivceIds "" and
        // mQueryStr "" give 1. Before the first fix mDeivceIds is null, so "".equals(null) is
        // false and the flag is 0.
        mMark = ("".equals(mDeivceIds) && "".equals(mQueryStr)) ? 1 : 0;

        mTvRrefeshTime.setText("正在刷新");

        // Without a location fix the request is not sent, and the label stays at "正在刷新" until the
        // next attempt.
        if (mMyLocation == null) {
            ToastUtils.show("我的定位信息有误，请授权定位权限，开启定位服务，否则会影响应用使用~");
            return;
        }

        // On success the response replaces mList and the recenter flag is cleared. The countdown
        // timer is started if needed, and one message 0 is queued, with any pending one removed,
        // to rebuild or move the markers. On failure only the dialog is closed and the timer
        // ensured, so timed retries continue.
        CDAHttpUtil.getMonitorData(mContext, mMark, mMyLocation.latitude, mMyLocation.longitude, deviceIds, query, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {

                MonitorSocket socket = GsonUtil.GsonToBean(response, MonitorSocket.class);
                mIsNeedToSetCenter = false;
                mList.clear();
                AppUtils.closeDialog(mDialog);
                setTimer();
                if (socket.getData() != null) {
                    mList.addAll(socket.getData());
                }
                if (uiHandler != null) {
                    uiHandler.removeMessages(0);
                    uiHandler.sendEmptyMessage(0);
                }

            }

            @Override
            public void onFailure() {
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.closeDialog(mDialog);
                        setTimer();
                    }
                });
            }
        });
    }

    /**
     * Reverse-geocodes the point into the popup's address line. Model "013C" always shows the "no
     * location" text instead of the address.
     */
    private void getBaiduAddress(LatLng point) {
        CDAHttpUtil.getBaiduAddress(mContext, point, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String address) {
                mTvAddr.setText("013C".equals(mModel) ? "无法获取当前位置..." : address);
            }

            @Override
            public void onFailure() {
                mTvAddr.setText("无法获取当前位置...");
            }
        });
    }

    /**
     * 每秒计时一次，到达监控间隔时刷新
     */
    private void setTimer() {
        // Creates and starts the once-per-second task only on the first call; later calls do
        // nothing. The task posts COUNTDOWN only while isCountTime is true, and the handler checks
        // the flag again.
        if (task == null) {
            task = new MyTimeTask(1000L, new TimerTask() {
                @Override
                public void run() {
                    if (isCountTime) {
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(COUNTDOWN);
                        }
                    }

                }
            });
            task.start();
        }
    }

    private void stopTimer() {
        if (task != null) {
            task.stop();
        }
    }

    /**
     * Both guides are full-screen popups centered over the fragment root with outside touches
     * disabled. They close only through their own close buttons.
     */
    private void showGuideWin() {
        mGuideWin = new PopupWindow(mGuideView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mGuideWin.setOutsideTouchable(false);
        mGuideWin.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    private void showHighRiskGuideWin() {
        mHighRiskGuideWin = new PopupWindow(mHighRiskGuideView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mHighRiskGuideWin.setOutsideTouchable(false);
        mHighRiskGuideWin.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 绘制选择区域
     */
    private void showInfo(Marker marker) {

        Bundle bundle = marker.getExtraInfo();
        int type = bundle.getInt("type");
        String name = bundle.getString("name");
        double lat = bundle.getDouble("lat");
        double lon = bundle.getDouble("lon");
        LatLng point = new LatLng(lat, lon);
        mInfoWinLatLng = point;
        if (mCircle != null) {
            mCircle.remove();
        }
        if (mPolygon != null) {
            mPolygon.remove();
        }
        if (type == 1) {
            double r = bundle.getDouble("radius");
            mCircle = BaiDuUtil.baiduDrawCircle(mBdMap, point, (int) r);
        } else {
            Bundle bundle_center = bundle.getBundle("centerBundle");
            boolean haveCenter = bundle.getBoolean("haveCenter");
            List<LatLng> list = BaiDuUtil.getRectanglePoints(bundle.getString("points"));
            if (!haveCenter) {
                bundle_center = null;
            }
            mPolygon = BaiDuUtil.drawRectangle(mBdMap, list, bundle_center);
        }

        mInfoWin = BaiDuUtil.getInfoWindow(mContext, name, point, mBdMap);
        mBdMap.showInfoWindow(mInfoWin);
    }

    /**
     * Calls the drive-alarm endpoint, then navigates to the selected car on success, or asks the
     * user to pick a car when mLat and mLng are both 0.
     */
    private void openDriveAlarm() {
        CDAHttpUtil.openDriveAlarm(mContext, mDeviceId, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                if (mLat != 0 && mLng != 0) {
                    BaiDuUtil.navigation(mActivity, mMyLocation, new LatLng(mLat, mLng));
                } else {
                    ToastUtils.show(mContext, "请选择一辆车");
                }
            }
        });
    }

    /**
     * Lazily creates both lists. The full point list is fetched from the server only while the
     * cache is empty; a non-empty result is kept for later calls, while an empty one leads to
     * another fetch next time. Drawing starts only when needToShowDialog is true and there is
     * data.
     */
    private void getHighRisk(final boolean needToShowDialog) {
        if (mAllRiskLatLngList == null) {
            mAllRiskLatLngList = new ArrayList<>();
        }

        if (mRiskMarkerList == null) {
            mRiskMarkerList = new ArrayList<>();
        }

        if (mAllRiskLatLngList.isEmpty()) {//第一次进入需要加载
            CDAHttpUtil.getHighRisk(mContext, new CDAHttpUtil.SucceedCallBack<List<HighRiskBean.DataBean>>() {
                @Override
                public void onSuccess(List<HighRiskBean.DataBean> riskResult) {
                    // The fetched list replaces the cache, and the marker list is cleared so
                    // paging starts from an empty set.
                    mRiskMarkerList.clear();
                    mAllRiskLatLngList = riskResult;
                    if (!mAllRiskLatLngList.isEmpty() && needToShowDialog) {
                        getNeedShowDataByMapZoom();
                    }
                }
            });
        } else {//已经加载过高位点数据
            if (needToShowDialog) {
                getNeedShowDataByMapZoom();

            }
        }

    }

    /**
     * 清除地图上的高危点及已绘制的高危区域
     */
    private void clearRiskHigh() {
        // Removes every marker in the map's status-limit bounds that is not a device marker, and
        // cancels pending page messages so a paging run in progress stops. It also closes the
        // dialog and removes any drawn zone. It leaves isRenderRiskHigh and mCurrentPage to its
        // callers, and expects mRiskMarkerList to exist.
        List<Marker> markerInbounds = mBdMap.getMarkersInBounds(mBdMap.getMapStatusLimit());//当前展示的标注点
        if (markerInbounds != null && !markerInbounds.isEmpty()) {
            for (Marker m : markerInbounds) {
                if (!m.getExtraInfo().getBoolean("isDevice")) {//高危点
                    m.remove();
                }
            }
        }

        if (uiHandler != null) {
            uiHandler.removeMessages(SHOW_RISKHIGH);
            uiHandler.removeMessages(SHOW_RISKHIGH_PAGE);
        }
        AppUtils.closeDialog(mDialog);
        mRiskMarkerList.clear();
        BaiDuUtil.closeHighRisk(mBdMap, mCircle, mPolygon);
    }

    /**
     * 按当前地图范围筛选需要显示的高危点，缩放级别不够时不加载
     */
    private void getNeedShowDataByMapZoom() {

        // Below zoom level 12 nothing is filtered or drawn; the map status listener shows the
        // label again once the user zooms in.
        if (mBdMap.getMapStatus().zoom < zoom) {//缩放级别不够
            Logger.e("缩放级别不够");
            return;
        }

        // Guards against overlapping renders. The flag is set before the worker starts, and it is
        // cleared only when paging ends or nothing is found.
        if (isRenderRiskHigh) {//正在加载高危点
            Logger.e("正在渲染高位点");
            return;
        }

        // The progress dialog stays open until SHOW_RISKHIGH finds nothing or SHOW_RISKHIGH_PAGE
        // passes the last page.
        if (mDialog != null) {
            mDialog.setMessage("正在加载高危点");
            mDialog.show();
        }
        isRenderRiskHigh = true;
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Filtering against the map's current view runs on a pool thread. The result is
                // handed back on the main looper, and SHOW_RISKHIGH is posted 500 ms later,
                // replacing any one already queued.
                final List<HighRiskBean.DataBean> needToShowData = BaiDuUtil.getNeedToShowData(mBdMap, mAllRiskLatLngList);
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mNeedToShowData != null && !mNeedToShowData.isEmpty()) {
                            mNeedToShowData.clear();
                        }
                        mNeedToShowData = needToShowData;

                        if (uiHandler != null) {
                            uiHandler.removeMessages(SHOW_RISKHIGH);
                            uiHandler.sendEmptyMessageDelayed(SHOW_RISKHIGH, 500);
                        }
                    }
                });
            }
        });


    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Takes the X value of the orientation sensor as the heading. A change of 1 or less is
        // ignored; for example 90.4 followed by 91.0 differs by 0.6 and is skipped. lastX is
        // updated on every event, so a heading drifting by under 1 per event never redraws.
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            // Reuses the last fix's position and accuracy; before any fix they are 0.
            mLocData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection)
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBdMap.setMyLocationData(mLocData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Double.toString writes magnitudes below 10^-3 with a negative exponent, such as
            // 1.0E-4, so any such latitude is treated as an unusable fix. The fix is dropped, and
            // a permission request with code 1 is made at most once.
            if (("" + location.getLatitude()).contains("E-")) {
                if (mIsNeedToCheckPermission) {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    mIsNeedToCheckPermission = false;
                }
                return;
            }

            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            mLocData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBdMap.setMyLocationData(mLocData);

            // Shows the location dot in NORMAL mode, which keeps the camera in place, with
            // direction enabled and the default icon.
            mBdMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
            mMyLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // The host must be MainActivity; its selected device filter is refreshed on every fix
            // and used by the timed reloads.
            MainActivity activity = (MainActivity) mActivity;
            if (activity.getSelectDeviceId().length() > 0) {
                mDeivceIds = activity.getSelectDeviceId();
            } else {
                mDeivceIds = "";
            }
            // The first usable fix centers on the user at zoom 16 and performs the initial load
            // with the host's selected devices.
            if (isFirstLoc) {
                isFirstLoc = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(mMyLocation).zoom(16.0f);
                mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                getData(activity.getSelectDeviceId(), mQueryStr);
            }

            Logger.d(TAG + "我的位置=" + String.valueOf(mMyLocation));
        }
    }

    /**
     * WeakHandler on the main thread. onDestroy sets it to null, which is why every sender checks
     * for null first.
     */
    private WeakHandler uiHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            int what = msg.what;
            switch (what) {
                case 0:
                    PrintLogUtil.print(TAG + "车辆数量===" + mList.size());
                    // After a search, a result-count toast is shown once.
                    if (mNeedToShowCount) {
                        mNeedToShowCount = false;
                        if (mList != null) {
                            ToastUtils.show(mContext, "共查询到" + mList.size() + "条结果");
                        }
                    }
                    // The arrows show only for two or more cars and hide for exactly one. An empty
                    // list leaves them as they were; resetForSearch hides them before a search.
                    if (mList.size() > 1) {//显示左右箭头
                        mIvLeft.setVisibility(View.VISIBLE);
                        mIvRight.setVisibility(View.VISIBLE);
                    } else if (mList.size() > 0 && mList.size() <= 1) {
                        mIvLeft.setVisibility(View.GONE);
                        mIvRight.setVisibility(View.GONE);
                    }
                    // The first batch builds markers and may show one guide. The high-risk guide
                    // shows when its flag is set and the permission is 1. Otherwise the monitor
                    // guide shows when the high-risk guide flag and the monitor guide flag are
                    // both set and the permission is 0. Each guide's flag is cleared first.
                    if (isFirstAddMark) {
                        addMark(mList);
                        isFirstAddMark = false;
                        if (mAppData.getIsNeedToShowHighRiskGuideWin() && mHighRiskPermission == 1) {
                            mAppData.setIsNeedToShowHighRiskGuideWin(false);
                            showHighRiskGuideWin();
                        } else if (mAppData.getIsNeedToShowHighRiskGuideWin() && mHighRiskPermission == 0 && mAppData.getGuideMonitor()) {
                            mAppData.setGuideMonitor(false);
                            showGuideWin();
                        }
                    } else {
                        //更改车辆位置
                        changePosition(mList);
                    }
                    break;
                // The loading dialog only appears until a search or reset sets isFirstConnect
                // again.
                case 1:
                    if (isFirstConnect) {
                        AppUtils.showDialog(mContext, mDialog);
                    }

                    break;
                case 2:
                    mTvRrefeshTime.setText("正在刷新");
                    break;

                case 3:
                    AppUtils.closeDialog(mDialog);
                    break;

                // Converts the filtered count into pages of 50, rounding up. For example, 120
                // points give 120 % 50 = 20, so 2 + 1 = 3 pages, and 100 points give exactly 2
                // pages.
                case SHOW_RISKHIGH:
                    if (null != mNeedToShowData && !mNeedToShowData.isEmpty()) {
                        int dataSize = mNeedToShowData.size();
                        if (dataSize % mPageHighRisSize == 0) {
                            mPageHighRisTotal = dataSize / mPageHighRisSize;
                        } else {
                            mPageHighRisTotal = dataSize / mPageHighRisSize + 1;
                        }
                        Logger.e("mPageHighRisTotal ===" + mPageHighRisTotal);

                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(SHOW_RISKHIGH_PAGE);
                        }
                    } else {
                        // No points in view ends the render: the guard and page are reset and a
                        // disabled "none found" label is shown.
                        isRenderRiskHigh = false;
                        mCurrentPage = 1;
                        mTvRiskHigh.setText("该区域没有高危点");
                        mTvRiskHigh.setEnabled(false);
                        mTvRiskHigh.setVisibility(View.VISIBLE);
                        AppUtils.closeDialog(mDialog);
                    }
                    break;
                case SHOW_RISKHIGH_PAGE:
                    if (mCurrentPage <= mPageHighRisTotal) {
                        Logger.e("mCurrentPage ===" + mCurrentPage);
                        List<HighRiskBean.DataBean> renderList = new ArrayList<>();
                        // Takes the slice [(page-1)*50, page*50) and skips indices past the end.
                        // Page 3 of 120 points takes indices 100 to 119.
                        for (int i = (mCurrentPage - 1) * mPageHighRisSize; i < mCurrentPage * mPageHighRisSize; i++) {
                            if (i < mNeedToShowData.size()) {
                                renderList.add(mNeedToShowData.get(i));
                            }
                        }
                        // The returned list becomes the tracked high-risk markers, and the next
                        // page is added to it.
                        mRiskMarkerList = BaiDuUtil.addNewHighRiskMarker(mBdMap, renderList, mRiskMarkerList);
                        // After the first page, the zone of the first high-risk marker is opened
                        // automatically.
                        if (mCurrentPage == 1 && mRiskMarkerList != null && !mRiskMarkerList.isEmpty()) {
                            showInfo(mRiskMarkerList.get(0));
                        }
                        mCurrentPage++;

                        // Pages follow each other 800 ms apart. clearRiskHigh cancels the chain by
                        // removing pending SHOW_RISKHIGH_PAGE messages.
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessageDelayed(SHOW_RISKHIGH_PAGE, 800);
                        }
                    } else {
                        // Past the last page, the guard is released and a disabled label reports
                        // the total number of markers drawn.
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

                case COUNTDOWN:
                    if (!isCountTime) {
                        break;
                    }
                    // Refreshes when the counter reaches a multiple of the interval. With an
                    // interval of 10, the counter goes from 1 to 2 on the first tick and shows
                    // "8秒后刷新". At 10 it reloads, and after that it reloads every 10 ticks.
                    mCountTime++;
                    int duration = mAppData.getMonitorInterval();
                    int diff = mCountTime % duration;
                    if (diff == 0) {
                        mTvRrefeshTime.setText("正在刷新");
                        getData(mDeivceIds, mQueryStr);

                    } else {
                        mTvRrefeshTime.setText((duration - diff) + "秒后刷新");
                    }

                    break;
            }
            return false;
        }
    });

    /**
     * Detaches the info popup if it is showing.
     */
    private void destroy() {
        if (isShow) {
            mMapView.removeView(mPopView);
            isShow = false;
        }
    }

    /**
     * Forwards the lifecycle to the map view and registers the orientation sensor, which onStop
     * unregisters. A leftover search text wipes the map so that the following getData, if visible
     * and not the first entry, rebuilds the markers. The countdown restarts only when the host has
     * marked the tab visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // 注册方向传感器监听
        mSensorManager.registerListener(this,mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),SensorManager.SENSOR_DELAY_UI);
        if (!mEtSearch.getText().toString().equals("")) {

            resetForSearch();
        }

        if (isVisiable) {
            isVisiable = true;
            isCountTime = true;
            if (!isFirstEnter) {
                getData(mDeivceIds, mQueryStr);
            }
            isFirstEnter = false;

        }
    }

    /**
     * Stops the countdown and resets the counter, so a full interval passes after returning.
     */
    @Override
    public void onPause() {
        super.onPause();

        mMapView.onPause();
        isCountTime = false;
        mCountTime = 1;
    }

    @Override
    public void onStop() {
        super.onStop();

        isCountTime = false;
        mCountTime = 1;

        //取消监听 SDK
        mSensorManager.unregisterListener(this);
    }

    /**
     * Tears down in order: detach the popup, clear overlays, stop location updates and the timer,
     * disable the location layer, and destroy the map view. mMapView is set to null so late
     * location callbacks stop at the listener's null check. Finally, all pending handler messages
     * are dropped and uiHandler is set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
        mBdMap.clear();

        if (mLocationClient != null) {
            mLocationClient.stop();
        }

        if (mLocationService != null) {
            mLocationService.unregisterListener(myListener);
            mLocationService.stop();
        }

        stopTimer();
        // 关闭定位图层
        mBdMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles only the Contants.LOCATION_PERMITION request; a denied first result shows a
        // toast pointing to the app's permission settings.
        if (requestCode == Contants.LOCATION_PERMITION) {
            if (grantResults.length >= 1) {
                int result = grantResults[0];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(mContext, "请到应用权限管理中，开启标越车贷安的定位权限");
                }
            }

        }
    }

    public void setOnMapTypeChangeListener(MapTypeChangeListener mapTypeChangeListener) {
        this.mMapTypeChangeListener = mapTypeChangeListener;
    }

    /**
     * 定位设置页面及搜索页面返回的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 comes back from the location settings screen, and the permission check
        // runs again, which also re-checks GPS. Any other request with RESULT_OK and a "search"
        // extra is treated like a keyboard search with that text.
        if (requestCode == 100) {
            getPermission(SDK_PERMISSION_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            if (data == null || data.getExtras() == null) {
                return;
            }
            String s = data.getExtras().getString("search");
            mEtSearch.setText(s);
            if (isShow) {
                mMapView.removeView(mPopView);
                isShow = false;
            }
            resetForSearch();
            mQueryStr = mEtSearch.getText().toString().trim();
            mNeedToShowCount = true;
            getData(mDeivceIds, mQueryStr);


        }
    }

    /**
     * The positive button opens the system location settings with request code 100. The negative
     * button still starts the location client if it is not already running.
     */
    private void showLocationDialog() {
        MyAlertDialog.Builder dialog = new MyAlertDialog.Builder(mContext);
        dialog.setMessage("我的定位信息有误，请授权定位权限，开启定位服务，否则会影响应用使用~");
        dialog.setTitle("提示");
        dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 100);
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mLocationClient != null && !mLocationClient.isStarted()) {
                    mLocationService = BaiDuUtil.initLocationService(mActivity, mLocationClient, myListener, 10000);
                    mLocationClient.start();
                    mLocationService.start();
                }
            }
        });
        dialog.create().show();
    }

    /**
     * Chooses what the share lookup is keyed on: "1" with the plate for installed cars, "2" with
     * the VIN when the plate is empty, and "3" with the SN for uninstalled devices. Only on
     * success does it open ShareActivity with the bundle's fields and the popup's current address;
     * a failure does nothing.
     */
    private void findCarDeviceForBatchShare(final Bundle bundle) {
        int carId = bundle.getInt("carId");
        String shareType = "1";
        String value = bundle.getString("carNum");
        if (carId > 0) {

            if (TextUtils.isEmpty(value)) {
                shareType = "2";
                String carVin = bundle.getString("carVin");
                value = carVin;
            }
        } else {
            shareType = "3";
            String sn = bundle.getString("sn");
            value = sn;
        }

        CDAHttpUtil.findCarDeviceForBatchShare(mContext, shareType, value, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                UMengUtils.mobClick(mContext, "monitoring_share");
                String sn = bundle.getString("sn");
                String carNum = bundle.getString("carNum");
                String carVin = bundle.getString("carVin");
                String carOwner = bundle.getString("carOwner");
                String model = bundle.getString("model");
                String alias = bundle.getString("alias");
                String wifi = bundle.getString("wifi");
                String brand = bundle.getString("brand");
                String type = bundle.getString("carType");
                String deviceId = bundle.getString("deviceId");
                String carColor = bundle.getString("carColor");
                int carId = bundle.getInt("carId");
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
                        .putExtra("carType", type)
                        .putExtra("address", mTvAddr.getText().toString().trim()));
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
