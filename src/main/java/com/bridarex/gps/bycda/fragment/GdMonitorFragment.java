/*
 * Shows tracked vehicles on an AMap map and keeps them current by polling the server. getData
 * requests the list through CDAHttpUtil, parses it with Gson into mList and posts message 0 to
 * uiHandler, which creates one marker per vehicle on the first batch and moves or rebuilds them on
 * later ones. Each response then starts a MyCount countdown, and its onFinish calls getData again,
 * so polling runs as a chain from the first location fix until onPause cancels it. Server
 * positions are Baidu coordinates and are converted with BaiDuUtil.baiduToGaode before drawing.
 * High-risk areas are fetched, drawn and redrawn after camera moves, but only when the stored
 * toggle is on and the user's permission flag is 1.
 */
package com.bridarex.gps.bycda.fragment;

import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.MainActivity;
import com.bridarex.gps.bycda.adapter.InfoWindowAdapter;
import com.bridarex.gps.bycda.base.BaseNoFragment;
import com.bridarex.gps.bycda.bean.HighRiskBean;
import com.bridarex.gps.bycda.bean.MonitorSocket;
import com.bridarex.gps.bycda.myinterface.InfoWinChangeCallBack;
import com.bridarex.gps.bycda.myinterface.MapTypeChangeListener;
import com.bridarex.gps.bycda.myinterface.OnGaodeNaviClickListener;
import com.bridarex.gps.bycda.myinterface.TextListener;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.BaiDuUtil;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MyTextWatcher;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle order matters: onActivityCreated binds views, starts the map view, then runs initView,
 * initData and initListener, and the first getData call waits for a location fix because it reads
 * mMyBdLoc.
 */
public class GdMonitorFragment extends BaseNoFragment {
    @Bind(R.id.et_gdmonitorfragment_search)
    EditText mEtSearch;
    @Bind(R.id.bt_gdmonitorfragment_close)
    Button mBtClear;
    @Bind(R.id.rl_gdmonitorfragment_et)
    RelativeLayout mRlEt;
    @Bind(R.id.iv_gdmonitorfragment_switch)
    ImageView mIvSwitch;
    @Bind(R.id.iv_gdmonitorfragment_high_risk)
    ImageView mIvHighRisk;
    @Bind(R.id.tv_gdmonitor_time)
    TextView mTvRrefeshTime;
    @Bind(R.id.iv_gdmonitorfragment_leftarr)
    ImageView mIvLeft;
    @Bind(R.id.iv_gdmonitorfragment_rightarr)
    ImageView mIvRight;
    @Bind(R.id.iv_gdmonitorfragment_map)
    ImageView mIvMap;
    private String TAG = "GdMonitorFragment===";
    @Bind(R.id.gdmonitorfragment_mapView)
    TextureMapView mMapView;
    private AMap mMap;
    private View mRootView;
    /**
     * Stays true until the first location fix. That fix centres the camera and makes the first
     * getData call, and onResume polls only once this is false, since getData needs mMyBdLoc.
     */
    private boolean mFirstLoc = true;
    private View mMarkView;
    private MyLocationStyle mLocationStyle;
    private boolean isFirstAddMark = true;//判断第一次加载车辆标记
    private boolean isFirstConnect = true;//判断第一次连接加载对话框
    private MyCount mMyCount;//TextView更新显示计时
    private MyProgressDialog mDialog;
    private AppData mAppData;
    private Marker mMarker;
    /**
     * Index into mMarkList of the vehicle the arrow buttons last selected; the arrows wrap it
     * within 0 to size - 1, and it is reset to 0 whenever the markers are rebuilt.
     */
    private int mClickPosition = 0;
    private int mSwitchType = 0;//切换跟车为0，切换跟手为1
    private int mCarNumPermission;//控制用户查看车牌号权限，有权限为1，无权限为0
    private int mCarOwnerPermission;//控制用户查看车主信息权限，有权限为1，无权限为0
    private int mHighRiskPermission;//控制用户高危区域权限，有权限为1，无权限为0
    /**
     * Baidu coordinates of the vehicle whose info window was last filled; used for the distance
     * text, navigation and the switch button.
     */
    private LatLng mTargetLatlng;
    private InfoWindowAdapter mInfoWindowAdapter;
    /**
     * Label marker for the high-risk area shown last; showInfo replaces it, so at most one label
     * is kept here.
     */
    private Marker mInfoWindow;
    private Polygon mPolygon;
    private Circle mCircle;
    private TextView mTvMark;
    private ImageView mIvMark;
    private RelativeLayout mRlMark;
    private MyTextWatcher mMyTextWatcher;
    private List<HighRiskBean.DataBean> mAllRiskList;//所有高危区域数据
    private List<Marker> mRiskMarkerList;//高危区域markerlist
    private boolean mIsNeedToSetCenter;//箭头是否将maker移动到中心
    /**
     * Latest vehicle batch. Its order matches mMarkList, so index i in both lists refers to the
     * same vehicle, which changePosition and the arrow buttons rely on.
     */
    private List<MonitorSocket.DataBean> mList = new ArrayList<>();
    private List<Marker> mMarkList = new ArrayList<>();
    private Gson mGson = new Gson();
    /**
     * 1 selects the normal map and 2 the satellite map, as initView and the map button read and
     * write it.
     */
    private int mMapType = 1;
    private com.amap.api.maps.model.LatLng mMyGdLoc;//高德当前位置
    private MapTypeChangeListener mMapTypeChangeListener;
    private LatLng mMyBdLoc;//百度当前位置
    private int mMark = 1;//判断搜索标志，传给后台
    private String mQueryStr = "";//过滤条件
    private String mDeivceIds;//选中的分组
    /**
     * Handler created with the looper of the constructing thread; network callbacks post here so
     * marker and view changes run on that thread. Messages: 0 applies a new vehicle batch, 1 shows
     * the dialog, 2 shows the refreshing label, 3 closes the dialog, 4 redraws high-risk markers
     * for the current view. Any exception is logged, so one bad batch does not crash the screen.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0://获取设备列表信息
                        PrintLogUtil.print(TAG + "车辆数量===" + mList.size());
                        // For example, 3 vehicles show both arrows and 1 vehicle hides them; 0
                        // shows a toast and leaves the arrows as they were, which after a new
                        // search is hidden.
                        if (mList.size() > 1) {
                            mIvLeft.setVisibility(View.VISIBLE);
                            mIvRight.setVisibility(View.VISIBLE);
                        } else if (mList.size() > 0 && mList.size() <= 1) {
                            mIvLeft.setVisibility(View.GONE);
                            mIvRight.setVisibility(View.GONE);
                        } else if (mList.size() == 0) {
                            ToastUtils.show(mContext, "搜索不到结果");
                        }

                        // The first batch creates markers. Later batches move them, or rebuild
                        // them all when the number of vehicles changed.
                        if (isFirstAddMark) {//第一次更新数据时执行
                            addMark(mList);
                            // Zooming to fit all markers happens only on the first batch, so later
                            // polls keep the user's camera.
                            BaiDuUtil.zoomToSpan(mContext, mMap, mMarkList);
                            isFirstAddMark = false;
                        } else {
                            changePosition(mList);
                        }
                        break;
                    case 1:
                        if (isFirstConnect) {
                            AppUtils.showDialog(mContext, mDialog);
                        }
                        break;
                    case 2://点击刷新
                        mTvRrefeshTime.setText("正在刷新");
                        break;
                    case 3://关闭对话框
                        AppUtils.closeDialog(mDialog);
                        break;
                    case 4:
                        //设置需要显示的标记点集合
                        List<HighRiskBean.DataBean> canShowData = BaiDuUtil.getGaodeNeedToShowData(mContext, mMap, mAllRiskList);
                        //根据所有高危点的分布，取得当前界面需要显示的高危点。
                        mRiskMarkerList = BaiDuUtil.addGaodeHighRiskMarker(mContext, mMap, canShowData, mRiskMarkerList, null);
                        break;
                }
            } catch (Exception e) {
                Logger.d(TAG + e);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_gdmonitor, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come first because mMapView is a bound field, and the map view's onCreate
        // must run before initView calls getMap on it.
        ButterKnife.bind(this, mRootView);
        mMapView.onCreate(savedInstanceState);  //必须要写
        initView();
        initData();
        initListener();
    }

    /**
     * Gets the map, sets the search bar's margins by API level (top 80 from 19 on, 20 below),
     * creates the dialog and makes the map type and its button icon match mMapType.
     */
    private void initView() {
        mMap = mMapView.getMap();
        if (Build.VERSION.SDK_INT >= 19) {//4.4版本以上处理
            ((ViewGroup.MarginLayoutParams) mRlEt.getLayoutParams()).setMargins(10, 80, 10, 0);
        } else {
            ((ViewGroup.MarginLayoutParams) mRlEt.getLayoutParams()).setMargins(10, 20, 10, 0);
        }
        mDialog = AppUtils.getDialog(mContext);
        mIvMap.setImageResource(mMapType == 1 ? R.mipmap.control_icon_map : R.mipmap.control_icon_satellite);
        mMap.setMapType(mMapType == 1 ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
        mMap.getUiSettings().setScaleControlsEnabled(true);//是否显示比例尺

    }

    /**
     * Loads permission flags and settings from AppData, then sets up the location dot, the
     * high-risk button and the device info window adapter; high-risk data is fetched here only
     * when the toggle is on and permission is 1.
     */
    private void initData() {
        mAppData = AppData.GetInstance(mContext);
        //获取用户权限，有1，无权限0；
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();
        mHighRiskPermission = mAppData.getHighRiskPermission();
        mMyTextWatcher = new MyTextWatcher();

        mLocationStyle = new MyLocationStyle();
        mLocationStyle.strokeColor(Color.parseColor("#03A9F4"));
        mLocationStyle.radiusFillColor(Color.parseColor("#2603A9F4"));
        mLocationStyle.strokeWidth(3);

        mLocationStyle.myLocationType(5);//定位蓝点展现模式
        mLocationStyle.interval(10 * 1000);//设置定位间隔为10秒
        mLocationStyle.showMyLocation(true);
        mMap.setMyLocationStyle(mLocationStyle);//设置定位样式
        mMap.setMyLocationEnabled(true);//开启定位

        // The icon reflects the stored toggle; the button is shown only when the high-risk
        // permission is 1.
        mIvHighRisk.setImageResource(mAppData.getMonitorHighRiskIsOpen() ?
                R.mipmap.control_icon_highrisk_press : R.mipmap.control_icon_highrisk_normal);
        mIvHighRisk.setVisibility(mHighRiskPermission == 1 ? View.VISIBLE : View.GONE);

        //设置自定义InfoWindow
        mInfoWindowAdapter = new InfoWindowAdapter(mActivity, new InfoWinChangeCallBack() {
            @Override
            public void infoWindowChange(Marker marker, View view, TextView sn, TextView owner, TextView gpsTime, TextView typeGps, TextView statusTv,
                                         TextView distance, TextView onOffTv, TextView onLineType, TextView tvPercent, TextView IntervalTime, TextView adress, TextView satellite,
                                         TextView gpsPulse, TextView throttle, LinearLayout layout) {
                MonitorSocket.DataBean info = (MonitorSocket.DataBean) marker.getObject();
                double lat = info.getLat();
                double lon = info.getLon();
                mTargetLatlng = new LatLng(lat, lon);
                String sSn = info.getSn();
                String sOwner = info.getOwnerName();
                String sGpsTime = info.getGpsTime();
                String sStatus = info.getCarStatus();
                double dSpeed = info.getSpeed();
                String sOnOff = info.getOnline();
                String sPercent = info.getBatteryNotifier();
                String sIntervalTime = info.getUpdateTime();
                int wifi = info.getWifi();
                String model = info.getModel();//获取设备的信令格式，例如010或者026
                String supperVisionTime = info.getIntervalTime();
                String typeed = info.getGpsModel();//获取设备的GPS定位模式
                // Owner names over 4 characters become 4 plus "..."; without permission only the
                // first character plus "****" is shown, so "ABCDEF" becomes "ABCD..." and then
                // "A****".
                if (sOwner != null && sOwner.length() > 4) {
                    sOwner = sOwner.substring(0, 4) + "...";
                }
                String sCarowner = sOwner;
                if (sOwner != null && sOwner.length() > 0) {
                    if (mCarOwnerPermission == 1) {
                        sCarowner = sOwner;
                    } else {
                        sCarowner = sOwner.substring(0, 1) + "****";
                    }
                }
                //当信令格式是026并且获取到GPS定位模式名称不是默认的时候，才显示GPS定位模式名称。
                typeGps.setVisibility("026".equals(model) && !"默认".equals(typeed) ? View.VISIBLE : View.GONE);
                typeGps.setText("定位模式 : " + typeed);
                sn.setText(sSn);
                owner.setText(sCarowner);
                gpsTime.setText("定位时间 : " + sGpsTime);
                onOffTv.setText(sOnOff);
                // Both points are Baidu coordinates: the vehicle's raw position and the converted
                // location fix.
                distance.setText("我俩距离 : " + BaiDuUtil.getDistance(mTargetLatlng, mMyBdLoc));
                // wifi 0 is labelled wired in the markers. Here the status text is shown and speed
                // is appended only when the status reports driving. Other devices show interval
                // and battery instead and build the speed text from the speed value alone.
                if (wifi == 0) {
                    onLineType.setVisibility(View.GONE);
                    tvPercent.setVisibility(View.GONE);
                    layout.setVisibility(sOnOff.contains("离线") ? View.GONE : View.VISIBLE);
                    statusTv.setVisibility(sOnOff.contains("离线") ? View.GONE : View.VISIBLE);
                    if (sStatus.contains("启动行驶")) {
                        statusTv.setText(sStatus + ",速度 :" + dSpeed + "km/h");
                    } else {
                        statusTv.setText(sStatus);
                    }
                } else {
                    onLineType.setVisibility(View.VISIBLE);
                    tvPercent.setVisibility(View.VISIBLE);
                    tvPercent.setText(supperVisionTime + " 剩余电量" + sPercent);
                    if (sOnOff != null && sOnOff.contains("离线")) {
                        layout.setVisibility(View.GONE);
                        statusTv.setVisibility(View.GONE);
                    } else {
                        layout.setVisibility(View.VISIBLE);
                        statusTv.setVisibility(View.VISIBLE);
                        if (dSpeed > 0) {
                            statusTv.setText("启动行驶,速度 :" + dSpeed + "km/h");
                        } else {
                            statusTv.setText("速度 " + dSpeed + "km/h");
                        }
                    }
                }
                IntervalTime.setText("最后上传 : " + sIntervalTime);
                // The placeholder stays until the asynchronous address lookup writes either the
                // address or the failure text into the same view.
                adress.setText("正在查询中...");
                getBaiduAddress(new LatLng(lat, lon), adress);
            }
        }, new OnGaodeNaviClickListener() {
            @Override
            public void onGaodeNaviClick() {
                // Navigation is from the AMap location fix to the vehicle's stored Baidu position;
                // both are handed to the helper as they are.
                BaiDuUtil.gaodeNavigation(getActivity(), mMyGdLoc, mTargetLatlng);
            }
        });
        mMap.setInfoWindowAdapter(mInfoWindowAdapter);
        // Both checks are needed: the toggle can be stored as on while the permission flag is 0.
        if (mAppData.getMonitorHighRiskIsOpen() && mAppData.getHighRiskPermission() == 1) {
            getHighRisk();
        }
    }

    /**
     * Wires search input, map gestures, location updates, marker clicks and camera changes; each
     * listener reads or changes the shared fields above.
     */
    private void initListener() {
        //设置软键盘确定按钮隐藏键盘
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed. Empty trimmed input shows a
                // toast and keeps the current results; otherwise the map is reset before the query
                // is stored and sent, so the next batch is treated as a first batch.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mEtSearch.getText().toString().trim().length() > 0) {
                        resetForSearch();
                        mQueryStr = mEtSearch.getText().toString().trim();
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
        mEtSearch.addTextChangedListener(mMyTextWatcher);
        mMyTextWatcher.setListener(new TextListener() {
            @Override
            public void todo() {
                // Runs on every text change. Emptying the box shows all vehicles again with an
                // empty filter, but only after a location fix, since getData needs mMyBdLoc.
                String str = mEtSearch.getText().toString().trim();
                mBtClear.setVisibility(str.equals("") ? View.GONE : View.VISIBLE);
                try {
                    if (str.equals("") && mMyGdLoc != null) {
                        resetForSearch();
                        mQueryStr = "";
                        getData(mDeivceIds, mQueryStr);
                    }
                } catch (Exception e) {
                    Logger.e(TAG + e);
                }
            }
        });

        mMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.amap.api.maps.model.LatLng latLng) {
                // A tap on empty map closes the high-risk label, circle and polygon.
                BaiDuUtil.gaodeCloseHighRisk(mInfoWindow, mCircle, mPolygon);
            }
        });
        mMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(com.amap.api.maps.model.LatLng latLng) {
                ((MainActivity) (getActivity())).setStatuBarAndTabHost();
            }
        });
        //定位位置变化的回掉
        mMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {//定位成功后
                // Each fix is kept in both coordinate systems and re-reads the selected group ids
                // from MainActivity. Only the first fix moves the camera to zoom 18 and starts the
                // polling chain.
                if (location != null && mMapView != null) {
                    mMyGdLoc = new com.amap.api.maps.model.LatLng(location.getLatitude(), location.getLongitude());
                    mMyBdLoc = BaiDuUtil.gaodeToBaidu(new LatLng(location.getLatitude(), location.getLongitude()));
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity.getSelectDeviceId().length() > 0) {
                        mDeivceIds = mainActivity.getSelectDeviceId();
                    } else {
                        mDeivceIds = "";
                    }
                    if (mFirstLoc) {//进入页面首先定位自己位置
                        mFirstLoc = false;
                        CameraPosition position = new CameraPosition.Builder().target(mMyGdLoc).zoom(18).build();
                        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                        getData(mDeivceIds, mQueryStr);
                    }
                }
            }
        });
        mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Marker titles route the click: "highRisk" draws that area and its label,
                // "device" brings the vehicle to the front and opens its info window, and anything
                // else removes the current label. Returning true consumes the click, so the map's
                // default marker handling does not run.
                if ("highRisk".equals(marker.getTitle())) {
                    showInfo(marker);
                } else if ("device".equals(marker.getTitle())) {
                    marker.setToTop();
                    marker.showInfoWindow();
                } else {
                    if (mInfoWindow != null) {
                        mInfoWindow.remove();
                    }
                }
                return true;
            }
        });
        mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The list is null until getHighRisk first runs, so camera moves cause no redraw
                // before high-risk data has been requested.
                if (mRiskMarkerList == null) {
                    return;
                }
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(4);
                }
            }
        });

    }

    public void setOnMapTypeChangeListener(MapTypeChangeListener mapTypeChangeListener) {
        mMapTypeChangeListener = mapTypeChangeListener;
    }

    /**
     * One handler for every bound click. The arrows step through vehicles, and the other buttons
     * clear the search, toggle map type, switch to the Baidu map, switch camera target or toggle
     * high-risk areas.
     */
    @OnClick({R.id.bt_gdmonitorfragment_close, R.id.iv_gdmonitorfragment_switch, R.id.iv_gdmonitorfragment_high_risk,
            R.id.iv_gdmonitorfragment_leftarr, R.id.iv_gdmonitorfragment_rightarr, R.id.iv_gdmonitorfragment_change,
            R.id.iv_gdmonitorfragment_map})
    public void onClick(View view) {
        switch (view.getId()) {
            // The right arrow steps down and the left arrow steps up, each wrapping around: with 3
            // vehicles, right from 0 goes to 2 and left from 2 goes to 0. The flag makes
            // setCar2Center move the camera this time.
            case R.id.iv_gdmonitorfragment_rightarr:
                mIsNeedToSetCenter = true;
                if (mClickPosition >= 1) {
                    mClickPosition--;
                } else {
                    mClickPosition = mList.size() - 1;
                }
                setCar2Center(mClickPosition);
                break;
            case R.id.iv_gdmonitorfragment_leftarr:
                mIsNeedToSetCenter = true;
                if (mClickPosition < mList.size() - 1) {
                    mClickPosition++;
                } else {
                    mClickPosition = 0;
                }
                setCar2Center(mClickPosition);
                break;
            case R.id.bt_gdmonitorfragment_close://清空搜索输入框
                mEtSearch.setText("");
                break;
            case R.id.iv_gdmonitorfragment_map://切换成卫星或者普通地图
                // The choice follows the map's current type, and mMapType and the icon are updated
                // with it so initView restores the same type.
                if (mMap.getMapType() == AMap.MAP_TYPE_NORMAL) {
                    mMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    mMapType = 2;
                    mIvMap.setImageResource(R.mipmap.control_icon_satellite);
                } else {
                    mMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    mMapType = 1;
                    mIvMap.setImageResource(R.mipmap.control_icon_map);
                }
                break;
            case R.id.iv_gdmonitorfragment_change://切换到百度地图
                // The stored map choice changes even without a listener; the map is cleared and
                // the host told to switch only when one is set.
                mAppData.setMapType(0);//0是百度地图
                if (mMapTypeChangeListener != null) {
                    mMap.clear();
                    mMapTypeChangeListener.onMapTypeChange(view);
                }
                break;
            case R.id.iv_gdmonitorfragment_switch:
                // 0 means following the vehicle: pressing moves the camera to the user's location
                // and sets 1; pressing again returns to the last vehicle, converted from Baidu.
                // Zoom is kept; the new position uses tilt 0 and bearing 30, animated over 300 ms.
                if (mSwitchType == 0) {
                    mSwitchType = 1;
                    mIvSwitch.setImageResource(R.mipmap.control_iconl_car);
                    CameraPosition gdCameraPosition2 = new CameraPosition(mMyGdLoc, mMap.getCameraPosition().zoom, 0, 30);
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(gdCameraPosition2), 300, null);
                } else {
                    mSwitchType = 0;
                    mIvSwitch.setImageResource(R.mipmap.control_icon_switch);
                    CameraPosition gdCameraPosition2 = new CameraPosition(BaiDuUtil.baiduToGaode(mContext, new com.amap.api.maps.model.LatLng(mTargetLatlng.latitude, mTargetLatlng.longitude)), mMap.getCameraPosition().zoom, 0, 30);
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(gdCameraPosition2), 300, null);
                }
                break;
            case R.id.iv_gdmonitorfragment_high_risk:
                try {
                    // The icon is set from the state before it flips, so it already shows the new
                    // state.
                    mIvHighRisk.setImageResource(mAppData.getMonitorHighRiskIsOpen() ? R.mipmap.control_icon_highrisk_normal : R.mipmap.control_icon_highrisk_press);
                    if (!mAppData.getMonitorHighRiskIsOpen()) {
                        ToastUtils.show(mContext, "高危区域点已开启");
                        mAppData.setMonitorHighRiskIsOpen(true);
                        getHighRisk();
                    } else {
                        ToastUtils.show(mContext, "高危区域点已关闭");
                        mAppData.setMonitorHighRiskIsOpen(false);
                        //清空所有高危点,覆盖物，将详情框关闭
                        for (Marker marker : mRiskMarkerList) {
                            marker.remove();
                        }
                        mAllRiskList.clear();
                        mRiskMarkerList.clear();
                        BaiDuUtil.gaodeCloseHighRisk(mInfoWindow, mCircle, mPolygon);
                    }
                } catch (Exception e) {
                    Logger.e(TAG + e);
                }
                break;
        }
    }

    /**
     * The position is kept in a static field, so it outlives this fragment instance and is shared
     * by all instances; onPause saves it and onResume moves the camera back to it.
     */
    private void setCameraPosition(CameraPosition cameraPosition) {
        GdMonitorFragment.mCameraPosition = cameraPosition;
    }

    protected static CameraPosition mCameraPosition;

    /**
     * Resolves the address asynchronously and writes the address or a failure message into the
     * given view.
     */
    private void getBaiduAddress(final LatLng mylatLng, final TextView text) {
        CDAHttpUtil.getBaiduAddress(mContext, mylatLng, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String address) {
                text.setText(address);
            }

            @Override
            public void onFailure() {
                text.setText("无法获取当前位置...");
            }
        });
    }

    //    重置地图上的marker
    private void resetForSearch() {
        mMap.clear();//清除所有标记点
        mList.clear();
        mMarkList.clear();//清除标记点后再清空集合
        mClickPosition = 0;//重置点击箭头的标记点
        isFirstAddMark = true;
        isFirstConnect = true;
        mIvLeft.setVisibility(View.GONE);
        mIvRight.setVisibility(View.GONE);
        resetHighRisk();
    }

    /**
     * 添加覆盖物
     */
    private void addMark(List<MonitorSocket.DataBean> info) {
        // Creates one marker per vehicle. initMarkView inflates a fresh view each time, because
        // the icon is a bitmap snapshot of that view. Plate numbers over 8 characters are cut to 8
        // plus "...". Without permission, only the first 2 characters are kept, followed by "****".
        // For example, "ABCDEFGHIJ" shows as "ABCDEFGH..." with permission and "AB****" without.
        for (int i = 0; i < info.size(); i++) {
            initMarkView();
            if (info.get(i).getCarNum() != null && info.get(i).getCarNum().length() > 0) {
                String num = info.get(i).getCarNum();
                String sOwner = info.get(i).getOwnerName();
                if (num != null && num.length() > 8) {
                    num = num.substring(0, 8) + "...";
                }
                if (sOwner != null && sOwner.length() > 4) {
                    sOwner = sOwner.substring(0, 4) + "...";
                }
                if (mCarNumPermission != 1) {
                    if (num != null && num.length() >= 2) {
                        num = num.substring(0, 2);
                    } else {
                        num = "";
                    }
                }
                if (mCarOwnerPermission != 1) {
                    if (sOwner != null && sOwner.length() >= 1) {
                        sOwner = sOwner.substring(0, 1);
                    } else {
                        sOwner = "";
                    }
                }
                mTvMark.setText(num + (mCarNumPermission != 1 ? "****" : "") + "(" + (info.get(i).getWifi() == 0 ? "有线" : "无线") + ")" + "  " + sOwner + (mCarOwnerPermission != 1 ? "****" : ""));
            } else {
                // Without a plate number the serial number is shown unmasked, with wired or
                // wireless from wifi.
                mTvMark.setText(info.get(i).getSn() + "(" + (info.get(i).getWifi() == 0 ? "有线" : "无线") + ")");
            }
            BaiDuUtil.setMark(mContext, mIvMark, mRlMark, info.get(i));
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromBitmap(AppUtils.convertViewToBitmap(mMarkView));
            // Server positions are Baidu coordinates and are converted before placing. The
            // "device" title and the stored DataBean are what the click listener and info window
            // adapter read back.
            com.amap.api.maps.model.LatLng oldLatlng = new com.amap.api.maps.model.LatLng(info.get(i).getLat(), info.get(i).getLon());
            com.amap.api.maps.model.LatLng newLatlng = BaiDuUtil.baiduToGaode(mContext, oldLatlng);
            MarkerOptions option = new MarkerOptions().position(newLatlng).setInfoWindowOffset(-100, 0)
                    .icon(bitmapDescriptor).anchor(0.1f, 1.0f).draggable(false);
            Marker marker = mMap.addMarker(option);
            marker.setTitle("device");
            marker.setObject(info.get(i));
            mMarkList.add(marker);
        }
    }

    /**
     * 修改覆盖物位置
     */
    private void changePosition(List<MonitorSocket.DataBean> info) {
        // When the vehicle count changed, all markers are rebuilt and the index goes back to 0 so
        // it cannot point past the new list. For example, 3 markers and 4 new vehicles give 4 new
        // markers.
        if (info.size() != mMarkList.size()) {
            for (Marker marker : mMarkList) {
                marker.remove();
            }
            mMarkList.clear();
            mClickPosition = 0;
            addMark(info);
            return;
        }
        if (info.size() > 0) {
            // With equal counts each marker is updated in place by index, taking the icon,
            // position and data of the vehicle at the same index.
            for (int i = 0; i < mMarkList.size(); i++) {
                if (mMarkList.size() == 0) {
                    return;
                }
                initMarkView();
                if (info.get(i).getCarNum() != null && info.get(i).getCarNum().length() > 0) {
                    String num = info.get(i).getCarNum();
                    String sOwner = info.get(i).getOwnerName();
                    if (num != null && num.length() > 8) {
                        num = num.substring(0, 8) + "...";
                    }
                    if (sOwner != null && sOwner.length() > 4) {
                        sOwner = sOwner.substring(0, 4) + "...";
                    }
                    if (mCarNumPermission != 1) {
                        // Here "****" is added into the strings before the label is built, which
                        // gives the same text as addMark: "ABCDEFGHIJ" without permission becomes
                        // "AB****", and a plate under 2 characters becomes "****".
                        num = (num.length() >= 2 ? num.substring(0, 2) : "") + "****";
                    }
                    if (mCarOwnerPermission != 1) {
                        sOwner = (sOwner != null && sOwner.length() >= 1 ? sOwner.substring(0, 1) : "") + "****";
                    }
                    mTvMark.setText(num + "(" + (info.get(i).getWifi() == 0 ? "有线" : "无线") + ")" + "  " + sOwner);
                } else {
                    mTvMark.setText(info.get(i).getSn() + "(" + (info.get(i).getWifi() == 0 ? "有线" : "无线") + ")");
                }
                BaiDuUtil.setMark(mContext, mIvMark, mRlMark, info.get(i));
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .fromBitmap(AppUtils.convertViewToBitmap(mMarkView));
                com.amap.api.maps.model.LatLng oldLatlng = new com.amap.api.maps.model.LatLng(info.get(i).getLat(), info.get(i).getLon());
                com.amap.api.maps.model.LatLng newLatlng = BaiDuUtil.baiduToGaode(mContext, oldLatlng);
                mMarker = mMarkList.get(i);
                mMarker.setPosition(newLatlng);
                mMarker.setIcon(bitmapDescriptor);
                mMarker.setObject(info.get(i));
            }
            if (mMarkList.size() == 0) {
                return;
            }
            // Reopens the selected vehicle's info window after each poll; the camera does not move
            // because getData cleared mIsNeedToSetCenter.
            setCar2Center(mClickPosition);
        }
    }

    /**
     * 将点击的车辆显示在地图中心点
     */
    private void setCar2Center(int clickPosition) {
        // The empty check covers a search with no results; a non-empty list is assumed to hold
        // clickPosition, which the arrows and the rebuild keep in range.
        if (mMarkList.size() == 0) {
            return;
        }
        mMarker = mMarkList.get(clickPosition);
        mMarker.setToTop();
        MonitorSocket.DataBean dataBean = (MonitorSocket.DataBean) mMarker.getObject();
        com.amap.api.maps.model.LatLng oldLatlng = new com.amap.api.maps.model.LatLng(dataBean.getLat(), dataBean.getLon());
        com.amap.api.maps.model.LatLng newLatlng = BaiDuUtil.baiduToGaode(mContext, oldLatlng);
        if (mIsNeedToSetCenter) {
            CameraPosition gdCameraPosition2 = new CameraPosition(newLatlng, mMap.getCameraPosition().zoom, 0, 30);
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(gdCameraPosition2), 300, null);
        }
        mMarker.showInfoWindow();
    }

    /**
     * Creates both lists on first use so the later loops can run over them. On success the old
     * markers are removed, the full list is replaced and markers are added for the visible subset;
     * the first one then gets its area and label drawn.
     */
    private void getHighRisk() {
        if (mAllRiskList == null) {
            mAllRiskList = new ArrayList<>();
        }
        if (mRiskMarkerList == null) {
            mRiskMarkerList = new ArrayList<>();
        }
        CDAHttpUtil.getHighRisk(mContext, new CDAHttpUtil.SucceedCallBack<List<HighRiskBean.DataBean>>() {
            @Override
            public void onSuccess(List<HighRiskBean.DataBean> bean) {
                for (Marker marker : mRiskMarkerList) {
                    marker.remove();
                }
                mRiskMarkerList.clear();//每次添加之前先移除之前添加的所有高危区域覆盖物
                mAllRiskList = bean;
                List<HighRiskBean.DataBean> canShowData = BaiDuUtil.getGaodeNeedToShowData(mContext, mMap, mAllRiskList);
                mRiskMarkerList = BaiDuUtil.addGaodeHighRiskMarker(mContext, mMap, canShowData, mRiskMarkerList, null);
                if (mRiskMarkerList != null && mRiskMarkerList.size() > 0) {
                    showInfo(mRiskMarkerList.get(0));
                }
            }
        });
    }

    private void resetHighRisk() { //重新搜索之后地图会被清空，所以要重新添加高危区域
        if (mRiskMarkerList != null) {
            for (Marker marker : mRiskMarkerList) {
                marker.remove();
            }
            mRiskMarkerList.clear();
        }
        if (mAppData.getMonitorHighRiskIsOpen() && mAppData.getHighRiskPermission() == 1) {
            getHighRisk();
        }
    }

    /**
     * Reads the area from the marker's data. Type 1 is drawn as a circle with the data's radius;
     * any other type as a polygon built from its parameter string. The previous circle, polygon
     * and label are removed first, so only one area is shown at a time.
     */
    private void showInfo(final Marker marker) {
        HighRiskBean.DataBean data = (HighRiskBean.DataBean) marker.getObject();
        int type = data.getType();
        String name = data.getName();
        LatLng latLng = BaiDuUtil.getLatlng(data);
        com.amap.api.maps.model.LatLng gLatlng = BaiDuUtil.baiduToGaode(mContext, new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude));
        if (mCircle != null) {
            mCircle.remove();
        }
        if (mPolygon != null) {
            mPolygon.remove();
        }
        if (type == 1) {
            mCircle = BaiDuUtil.gaodeDrawCircle(mContext, mMap, latLng, (int) data.getRadius());
        } else {
            mPolygon = BaiDuUtil.drawGaodeRectangle(mContext, mMap, BaiDuUtil.getRectanglePoints(data.getParameter()));
        }
        if (mInfoWindow != null) {
            mInfoWindow.remove();
        }
        mInfoWindow = BaiDuUtil.getInfoWindow(mContext, name, gLatlng, mMap);
    }

    /**
     * Only the countdown is cancelled, which stops the polling chain; a request already in flight
     * still calls back.
     */
    private void destroy() {
        if (mMyCount != null) {
            mMyCount.cancel();
        }
    }

    /**
     * 初始化标记覆盖物
     */
    private void initMarkView() {
        // A new view is inflated on every call because each marker icon is a bitmap snapshot of
        // it, and reusing one view would change the shared fields' text for the next snapshot.
        mMarkView = View.inflate(mContext, R.layout.view_overlay, null);
        mTvMark = (TextView) mMarkView.findViewById(R.id.tv_carnum_overlay);
        mIvMark = (ImageView) mMarkView.findViewById(R.id.iv_mark_icon);
        mRlMark = (RelativeLayout) mMarkView.findViewById(R.id.rl_mark_carnum);
    }

    /**
     * 获取车辆信息
     */
    private void getData(String deviceIds, String queryStr) {
        // The flag sent to the server is 1 only when no group and no query are set, else 0; for
        // example "" and "" give 1. Both fields must be non-null, as must mMyBdLoc, which is why
        // the first call waits for a location fix.
        mMark = mDeivceIds.equals("") && mQueryStr.equals("") ? 1 : 0;
        CDAHttpUtil.getMonitorData(mContext, mMark, mMyBdLoc.latitude, mMyBdLoc.longitude, deviceIds, queryStr, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                MonitorSocket bean = mGson.fromJson(json, MonitorSocket.class);
                // Polls never recentre the camera; only an arrow press sets this again before
                // setCar2Center.
                mIsNeedToSetCenter = false;
                mList.clear();
                mList.addAll(bean.getData());
                // uiHandler is null after onDestroy, so a late response does not post the batch.
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(0);
                }
                AppUtils.closeDialog(mDialog);
                android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The countdown is created on the UI thread because CountDownTimer delivers its
                // callbacks on the thread that creates it.
                activity.runOnUiThread(new Runnable() {//需要在主线程执行的代码
                    @Override
                    public void run() {
                        startCountdown();
                    }
                });
            }

            @Override
            public void onFailure() {
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(3);
                }
                // A failed poll still starts the next countdown, so the monitor keeps refreshing.
                startCountdown();
            }
        });
    }

    /**
     * Starts the next countdown, replacing a running one; nothing starts while paused. Each
     * answer of a poll, success or failure, calls it.
     */
    private void startCountdown() {
        // isResumed is false after onPause, which also cancels the timer, so polling stops in the
        // background; onResume starts it again through getData.
        if (!isResumed()) return;
        if (mMyCount == null) {
            // The interval is stored in seconds. For example, 30 gives 30000 ms, ticking every
            // 1000 ms. CountDownTimer delivers its callbacks on the thread that creates it, which
            // is why it is built on the UI thread.
            mMyCount = new MyCount(mAppData.getMonitorInterval() * 1000, 1000);
        } else {
            mMyCount.cancel();
            mMyCount = new MyCount(mAppData.getMonitorInterval() * 1000, 1000);
        }
        mMyCount.start();
    }

    /**
     * Restores the saved camera, clears the map when search text is present so the next batch
     * rebuilds the markers, and polls at once once a location is known, since onPause stopped the
     * countdown.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        if (mCameraPosition != null) {
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
        }
        if (!mEtSearch.getText().toString().equals("")) {
            resetForSearch();
        }
        if (!mFirstLoc) {
            getData(mDeivceIds, mQueryStr);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // The camera is saved before cancelling the countdown so onResume can restore the same
        // view.
        setCameraPosition(mMap.getCameraPosition());
        destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapView.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        destroy();
        ButterKnife.unbind(this);
        // Pending messages are dropped, and the null handler tells later network callbacks to skip
        // their UI updates.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    /**
     * Drives the refresh label and the polling chain: onTick shows seconds left, and onFinish
     * starts the next getData, whose response starts a new countdown.
     */
    private class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millis) {
            // Integer division truncates, so 29500 ms left shows as 29.
            long metrixCompared = millis / 1000;
            mTvRrefeshTime.setText(metrixCompared + "秒后刷新");
        }

        @Override
        public void onFinish() {
            mTvRrefeshTime.setText("正在刷新");
            getData(mDeivceIds, mQueryStr);
        }
    }
}
