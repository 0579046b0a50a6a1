/*
 * Shows one tracked device on an AMap view next to the phone's own location and keeps the device
 * position current by polling. The first location update centers the camera on the phone and calls
 * getData. Each poll answer updates the device fields, redraws the device marker through addMark
 * and setMark, extends the blue history route and starts a MyCount countdown whose finish polls
 * again. Later location updates redraw the green line between phone and device. High-risk areas
 * are fetched, reduced to the visible map and redrawn after each camera stop; onPause saves the
 * camera and stops the countdown, and onResume restores the camera and polls again.
 */
package com.bridarex.gps.bycda.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.DeviceActivity;
import com.bridarex.gps.bycda.activity.StreetView;
import com.bridarex.gps.bycda.adapter.TrakingInfoWinAdapter;
import com.bridarex.gps.bycda.base.BaseNoFragment;
import com.bridarex.gps.bycda.bean.HighRiskBean;
import com.bridarex.gps.bycda.bean.MonitorSocket;
import com.bridarex.gps.bycda.myinterface.TrackingInfoWinChangeCallBack;
import com.bridarex.gps.bycda.utils.AnimationUtil;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.BaiDuUtil;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆追踪
 */

public class GdTrackingFragment extends BaseNoFragment {
    public static final String TAG = "GdTrackingFragment===";
    @Bind(R.id.gdtrackingfragment_bmapView)
    TextureMapView mMapView;
    private String mCarNum;
    private String mCarOwner;
    private String mSn;
    private String mModel;
    private int mWifi;
    private int mIconId;
    private float mDirection;
    private double mLat;
    private double mLon;
    private MonitorSocket.DataBean mData;
    private AppData mAppData;
    private String mDeviceId;
    private View mRootView;
    private TextView mTvMark;
    @Bind(R.id.tv_interval_time)
    TextView mTvRrefeshTime;
    private View mMarkView;
    @Bind(R.id.iv_gdtrackingfragment_switch)
    ImageView mIvSwitch;
    @Bind(R.id.iv_gdtrackingfragment_high_risk)
    ImageView mIvHighRisk;
    private AMap mMap;
    private Gson mGson;
    private Marker mMarker;
    /**
     * 1 means the normal map and 2 means satellite; initData reads it and the map button sets it.
     */
    private int mMapType = 1;
    /**
     * 0 means the next switch press moves the camera to the phone, and 1 means it moves back to
     * the device; refresh resets it to 0.
     */
    private int mSwitchType = 0;
    /**
     * True until addMark creates the marker; destroy and refresh set it back so the next answer
     * adds a marker and centers the camera on it.
     */
    private boolean isFirstAddMark = true;
    /**
     * Stays true until the first location update. getData sends mMyBdLoc, which is null before
     * then, so onResume, refresh and switch skip polling or camera moves while this is true.
     */
    private boolean isFirstLoad = true;
    /**
     * Device positions in map coordinates, one per successful poll, drawn as the blue route.
     */
    private List<com.amap.api.maps.model.LatLng> mHistroyPoints = new ArrayList<>();
    /**
     * Holds exactly two points, phone then device, rebuilt by every drawLine call.
     */
    private List<com.amap.api.maps.model.LatLng> mLinePoints = new ArrayList<>();
    private MyCount mMyCount;
    private LatLng mMyBdLoc;
    private List<HighRiskBean.DataBean> mAllRiskList;
    private int mCarOwnerPermission;
    private int mHighRiskPermission;
    private Polyline mRoute;
    private Polygon mPolygon;
    private RelativeLayout mRlMark;
    private ImageView mIvMark;
    /**
     * Static, so the camera saved in onPause outlives this instance and is restored by the
     * onResume of any instance.
     */
    protected static CameraPosition mCameraPosition;
    private com.amap.api.maps.model.LatLng mMyGdLoc;
    private int mCarNumPermission;
    private Marker mInfoWindow;
    /**
     * Null until getHighRisk first runs; the camera listener treats null as "high-risk display
     * never started".
     */
    private List<Marker> mRiskMarkerList;
    private Circle mCircle;
    private Polyline mPolyline;
    @Bind(R.id.gdtrackingfragment_toolbar)
    Toolbar mToolbar;
    private int toolbar_status;
    @Bind(R.id.ll_gdtrackingfragment_et)
    LinearLayout mLlEt;
    @Bind(R.id.iv_gdtrackingfragment_map)
    ImageView mIvMap;
    private TrakingInfoWinAdapter mInfoWinAdapter;
    private PowerManager.WakeLock mWakeLock;

    /**
     * The wake lock is only created here; onResume acquires it and onPause releases it. If the
     * power service is missing, the field stays null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerManager localPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (null != localPowerManager) {
            this.mWakeLock = localPowerManager.newWakeLock(10, "MyTag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; onActivityCreated binds fields against mRootView.
        mRootView = inflater.inflate(R.layout.fragment_gdtracking, container, false);
        return mRootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: fields must be bound before mMapView is used, and the map must be
        // created before initData calls getMap. initData also fills the permission fields that
        // initView reads.
        ButterKnife.bind(this, mRootView);
        mMapView.onCreate(savedInstanceState);
        initData();
        initView();
        initListener();
    }

    private void initView() {
        // The button shows only with high-risk permission 1, but its icon reflects the stored
        // on/off state in both cases.
        if (mHighRiskPermission == 1) {
            mIvHighRisk.setVisibility(View.VISIBLE);
        } else {
            mIvHighRisk.setVisibility(View.GONE);
        }
        mIvHighRisk.setImageResource(mAppData.getTrackingHighRiskIsOpen() ? R.mipmap.control_icon_highrisk_press : R.mipmap.control_icon_highrisk_normal);
    }

    private void initData() {

        // Sets up the map, loads device id and permissions from AppData, and installs the blue
        // location dot, the info window adapter and the map type. It must run before initListener
        // and initView.
        mMap = mMapView.getMap();
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        mAppData = AppData.GetInstance(mContext);
        mDeviceId = mAppData.getDeviceID();
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();
        mHighRiskPermission = mAppData.getHighRiskPermission();

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(0xFF03A9F4);  // 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(0x2603A9F4);
        myLocationStyle.strokeWidth(3);
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(1000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。

        myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。

        mMap.setMyLocationStyle(myLocationStyle);
        mMap.setMyLocationEnabled(true);
        // Runs when the device marker's info window is built, and the marker object is the device
        // data stored by addMark. The distance goes from mMyGdLoc, converted by
        // BaiDuUtil.gaodeToBaidu, to the raw device coordinates, so a location update must have
        // arrived first.
        mInfoWinAdapter = new TrakingInfoWinAdapter(getActivity(), new TrackingInfoWinChangeCallBack() {
            @Override
            public void onTrackingInfoWinChangeListener(Marker marker, TextView tvDis, Button btNavi) {
                MonitorSocket.DataBean data = (MonitorSocket.DataBean) marker.getObject();
                double carLat = data.getLat();
                double carLon = data.getLon();
                final LatLng baiDuLatLng = new LatLng(carLat, carLon);
                double distance = DistanceUtil.getDistance(BaiDuUtil.gaodeToBaidu(new LatLng(mMyGdLoc.latitude, mMyGdLoc.longitude)), baiDuLatLng);
                String disStr = String.valueOf(distance);
                String distanceShow;
                // The number text is cut at its last dot. 1234.56 becomes "1234", which has more
                // than three digits, so integer division 1234 / 1000 shows "1km"; 987.6 becomes
                // "987", which shows as "987m".
                if (disStr.contains(".")) {
                    String substring = disStr.substring(0, disStr.lastIndexOf("."));
                    distanceShow = substring.length() > 3 ? String.valueOf(Integer.parseInt(substring) / 1000) + "km" : substring + "m";
                } else {
                    distanceShow = disStr + "m";
                }
                tvDis.setText("我俩距离 : " + distanceShow);
                // The listener is replaced each time the window is rebuilt, so navigation uses the
                // device point from that moment.
                btNavi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaiDuUtil.gaodeNavigation(getActivity(), mMyGdLoc, baiDuLatLng);
                    }
                });
            }
        });

        // Markers are requested only when the stored switch is on and the permission equals 1.
        if (mAppData.getTrackingHighRiskIsOpen() && mAppData.getHighRiskPermission() == 1) {
            //有权限才请求
            getHighRisk();
        }
        mMap.setInfoWindowAdapter(mInfoWinAdapter);
        // mMapType starts at 1, so the first screen shows the normal map and the map icon.
        mIvMap.setImageResource(mMapType == 1 ? R.mipmap.control_icon_map : R.mipmap.control_icon_satellite);
        mMap.setMapType(mMapType == 1 ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
    }

    private void initListener() {

        // Markers are told apart by title. "highRisk" draws that area and its info window,
        // "device" brings the marker to the front and opens its window, and any other title
        // removes mInfoWindow. Returning true suppresses the map's default marker handling.
        mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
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
        mMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.amap.api.maps.model.LatLng latLng) {
                // A tap on the map hides the high-risk info window, circle and polygon.
                BaiDuUtil.gaodeCloseHighRisk(mInfoWindow, mCircle, mPolygon);
            }
        });
        mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // While getHighRisk has never run, nothing is computed. Otherwise the markers are
                // replaced with those for the part of mAllRiskList that BaiDuUtil picks for the
                // new camera.
                if (mRiskMarkerList == null) {
                    return;
                }
                mRiskMarkerList = BaiDuUtil.addGaodeHighRiskMarker(mContext, mMap, BaiDuUtil.getGaodeNeedToShowData(mContext, mMap, mAllRiskList), mRiskMarkerList, null);
            }
        });

        // A long press toggles the toolbar. The cast means the host activity must be a
        // DeviceActivity.
        mMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(com.amap.api.maps.model.LatLng latLng) {
                ((DeviceActivity) mActivity).setStatuBar();
                setToobar();

            }
        });
        mMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Updates that arrive after the map view is gone are ignored.
                if (null == location || mMapView == null) {
                    return;
                }
                mMyGdLoc = new com.amap.api.maps.model.LatLng(location.getLatitude(), location.getLongitude());
                mMyBdLoc = BaiDuUtil.gaodeToBaidu(new LatLng(location.getLatitude(), location.getLongitude()));
                // The first update zooms to the maximum level around the phone and starts polling.
                // Later updates only redraw the line to the last known device position.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    //当设备第一次定位回调时查询历史轨迹
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(mMyGdLoc).zoom(mMap.getMaxZoomLevel()).build()));
                    getData(mDeviceId);
                } else {
                    drawLine();
                }
            }
        });

    }

    /**
     * Stores into the static field so the position survives a new instance.
     */
    private void setCameraPosition(CameraPosition cameraPosition) {
        mCameraPosition = cameraPosition;
    }

    /**
     * toolbar_status 0 means the toolbar is shown, and each call flips it. Hiding sets a top
     * margin of 80 on mLlEt on API 19 and above and 20 below; showing always sets it back to 20.
     */
    private void setToobar() {
        if (toolbar_status == 0) {
            toolbar_status = 1;

            // 隐藏
            mToolbar.setVisibility(View.GONE);
            // 设置动画
            mToolbar.setAnimation(AnimationUtil.moveToViewTop());
            // 根据版本设置margin距离
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mLlEt.getLayoutParams();
                margin.setMargins(10, 80, 10, 0);
            } else {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mLlEt.getLayoutParams();
                margin.setMargins(10, 20, 10, 0);
            }
        } else {
            toolbar_status = 0;
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setAnimation(AnimationUtil.dropToViewLocation());
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mLlEt.getLayoutParams();
            margin.setMargins(10, 20, 10, 0);
        }
    }


    /**
     * Draws the device marker from a view_overlay layout. The label depends on permissions,
     * setMark colors and rotates the arrow, and the whole view is turned into a bitmap icon.
     */
    private void addMark() {
        mMarkView = View.inflate(mContext, R.layout.view_overlay, null);
        mTvMark = (TextView) mMarkView.findViewById(R.id.tv_carnum_overlay);
        mIvMark = (ImageView) mMarkView.findViewById(R.id.iv_mark_icon);
        mRlMark = (RelativeLayout) mMarkView.findViewById(R.id.rl_mark_carnum);
        // The owner is cut to 4 characters plus "..." and the plate to 8. Without plate permission
        // only 2 characters remain and "****" follows, so a plate "AB12345678" shows as "AB****".
        String owner = mCarOwner != null && mCarOwner.length() > 4 ? mCarOwner.substring(0, 4) + "..." : mCarOwner;
        String carNum = mCarNum != null && mCarNum.length() > 8 ? mCarNum.substring(0, 8) + "..." : mCarNum;
        if (mCarNum != null && mCarNum.length() > 0) {
            //有车牌号
            if (mCarNumPermission != 1) {
                carNum = carNum.length() >= 2 ? carNum.substring(0, 2) : "";//截取车牌号的前两位
            }
            // With owner permission the full name replaces the 4-character cut; without it only
            // the first character shows, followed by "****".
            if (mCarOwnerPermission == 1) {
                owner = mCarOwner;
            } else {
                owner = mCarOwner != null && mCarOwner.length() >= 1 ? mCarOwner.substring(0, 1) : "";//截取车主的第一位
            }
            // A wifi value of 0 labels the device "有线", and any other value labels it "无线".
            mTvMark.setText(carNum + (mCarNumPermission != 1 ? "****" : "") + "(" + (mWifi == 0 ? "有线" : "无线") + ")" + "  " + owner + (mCarOwnerPermission != 1 ? "****" : ""));
            mAppData.setIsInstall(mCarNum);
        } else {
            // With no plate, the serial number is shown instead and the install state is stored as
            // "未装车".
            mTvMark.setText(mSn + "(" + (mWifi == 0 ? "有线" : "无线") + ")");
            mAppData.setIsInstall("未装车");
        }

        // The polled coordinates go through BaiDuUtil.baiduToGaode before being placed on this
        // map; latLng only carries them across.
        LatLng latLng = new LatLng(mLat, mLon);
        com.amap.api.maps.model.LatLng laLon = BaiDuUtil.baiduToGaode(mContext, new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude));

        setMark();
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromBitmap(AppUtils.convertViewToBitmap(mMarkView));
        // The first marker centers the camera at the current zoom. Later calls update the icon and
        // position in place. Each call hands the latest mData to the info window adapter.
        if (isFirstAddMark) {
            isFirstAddMark = false;
            MarkerOptions options = new MarkerOptions()
                    .position(laLon)
                    .icon(bitmap)
                    .anchor(0.1f, 0.5f)
                    .draggable(false)
                    .setInfoWindowOffset(-100, 0);
            mMarker = (Marker) mMap.addMarker(options);
            mMarker.setObject(mData);
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(laLon).zoom(mMap.getCameraPosition().zoom).build()));
        } else {
            mMarker.setIcon(bitmap);
            mMarker.setPosition(laLon);
            mMarker.setObject(mData);
        }
        // The title lets the marker click listener recognise this marker. Showing the window runs
        // the adapter callback, which recomputes the distance.
        mMarker.setTitle("device");
        mMarker.showInfoWindow();
    }

    /**
     * mIconId 1 to 5 picks a colored arrow, rotated by mDirection, and a matching background. Any
     * other id keeps the current arrow and uses the blue background. Errors are only logged, so
     * addMark still builds the marker.
     */
    private void setMark() {
        try {
            Drawable drawable = getResources().getDrawable(R.drawable.shape_overlay_blue);
            switch (mIconId) {
                case 1:
                    Bitmap rotateImg1 = BaiDuUtil.rotateImg(getActivity(), R.mipmap.arr_gray, mDirection);
                    mIvMark.setImageBitmap(rotateImg1);
                    drawable = getResources().getDrawable(R.drawable.shape_overlay_gray);
                    break;
                case 2:
                    Bitmap rotateImg2 = BaiDuUtil.rotateImg(getActivity(), R.mipmap.arr_orange, mDirection);
                    mIvMark.setImageBitmap(rotateImg2);
                    drawable = getResources().getDrawable(R.drawable.shape_overlay_orange);
                    break;
                case 3:
                    Bitmap rotateImg3 = BaiDuUtil.rotateImg(getActivity(), R.mipmap.arr_blue, mDirection);
                    mIvMark.setImageBitmap(rotateImg3);
                    drawable = getResources().getDrawable(R.drawable.shape_overlay_blue);
                    break;
                case 4:
                    Bitmap rotateImg4 = BaiDuUtil.rotateImg(getActivity(), R.mipmap.arr_green, mDirection);
                    mIvMark.setImageBitmap(rotateImg4);
                    drawable = getResources().getDrawable(R.drawable.shape_overlay_green);
                    break;
                case 5:
                    Bitmap rotateImg5 = BaiDuUtil.rotateImg(getActivity(), R.mipmap.arr_red, mDirection);
                    mIvMark.setImageBitmap(rotateImg5);
                    drawable = getResources().getDrawable(R.drawable.shape_overlay_red);
                    break;
            }
            mIvMark.setScaleType(ImageView.ScaleType.CENTER);
            mRlMark.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            Logger.e(TAG + "trackingFragment-setmark===" + e);
        }
    }

    /**
     * The old polyline is removed before a new one is added, so only one green line, from the
     * phone to the converted device position, is on the map.
     */
    private void drawLine() {
        mLinePoints.clear();
        mLinePoints.add(mMyGdLoc);
        mLinePoints.add(BaiDuUtil.baiduToGaode(mContext, new com.amap.api.maps.model.LatLng(mLat, mLon)));
        if (mPolyline != null) {
            mPolyline.remove();
        }
        PolylineOptions ooPolyline = new PolylineOptions().color(Color.GREEN).width(4).addAll(mLinePoints);
        mPolyline = (Polyline) mMap.addPolyline(ooPolyline);
    }

    /**
     * Both lists are created before the request so the camera listener and high-risk button can
     * use them. On success the old markers are removed and the whole list is replaced; only the
     * items BaiDuUtil.getGaodeNeedToShowData picks for the current map get markers, and the first
     * one's area is shown at once.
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
            public void onSuccess(List<HighRiskBean.DataBean> data) {
                for (Marker marker : mRiskMarkerList) {
                    marker.remove();
                }
                mRiskMarkerList.clear();
                mAllRiskList = data;
                List<HighRiskBean.DataBean> needToShowData = BaiDuUtil.getGaodeNeedToShowData(mContext, mMap, mAllRiskList);
                mRiskMarkerList = BaiDuUtil.addGaodeHighRiskMarker(mContext, mMap, needToShowData, mRiskMarkerList, null);
                if (mRiskMarkerList != null && mRiskMarkerList.size() > 0) {
                    showInfo(mRiskMarkerList.get(0));
                }
            }
        });
    }


    /**
     * The marker object must be a HighRiskBean.DataBean. Type 1 draws a circle with the item's
     * radius, and any other type draws a polygon from getParameter. The previous circle, polygon
     * and info window are removed first, so only one area shows at a time.
     */
    private void showInfo(Marker marker) {
        HighRiskBean.DataBean data = (HighRiskBean.DataBean) marker.getObject();
        int type = data.getType();
        String content = data.getName();

        LatLng latLng = BaiDuUtil.getLatlng(data);
        com.amap.api.maps.model.LatLng laLon = BaiDuUtil.baiduToGaode(mContext, new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude));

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
        mInfoWindow = BaiDuUtil.getInfoWindow(mContext, content, laLon, mMap);
    }


    /**
     * Runs on pause and destroy. The next answer will add a fresh marker, the route starts from an
     * empty history, and the countdown stops so no poll fires meanwhile.
     */
    private void destroy() {
        isFirstAddMark = true;
        mHistroyPoints.clear();
        if (mMyCount != null) {
            mMyCount.cancel();
        }
    }


    /**
     * Sends the phone position from mMyBdLoc, so it must not run before the first location update.
     */
    private void getData(final String deviceId) {
        CDAHttpUtil.getMonitorData(mContext, 0, mMyBdLoc.latitude, mMyBdLoc.longitude, deviceId, "", new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // An answer that arrives after the fragment left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                mGson = new Gson();
                MonitorSocket monitorSocket = mGson.fromJson(data, MonitorSocket.class);
                // Only the first device in the answer is used.
                mData = monitorSocket.getData().get(0);
                mSn = mData.getSn();
                mModel = mData.getModel();
                mWifi = mData.getWifi();
                mLat = mData.getLat();
                mLon = mData.getLon();
                mCarNum = mData.getCarNum();
                mCarOwner = mData.getOwnerName();
                mIconId = mData.getIconId();
                mDirection = mData.getDirection();
                addMark();
                mAppData.setWifi(mWifi);
                mAppData.setModel(mModel);
                mAppData.setSn(mSn);
                mAppData.setIsInstall(mCarNum != null && mCarNum.length() > 0 ? mCarNum : "未装车");
                mAppData.setCarOwner((mCarOwner != null && mCarOwner.length() > 0) ? mCarOwner : "未装车");
                // startCountdown does nothing unless the fragment is resumed.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startCountdown();
                    }
                });
                // A route is drawn only from the third point on. Once drawn, the point that makes
                // the list 500 long pushes out the oldest, so at most 499 points stay.
                mHistroyPoints.add(BaiDuUtil.baiduToGaode(mContext, new com.amap.api.maps.model.LatLng(mLat, mLon)));
                if (mHistroyPoints.size() > 2) {
                    if (mRoute != null) {
                        if (mHistroyPoints.size() == 500) {
                            mHistroyPoints.remove(0);
                        }
                        //去掉之前的轨迹
                        mRoute.remove();
                    }
                    //设置轨迹
                    mRoute = BaiDuUtil.gaodeDrawRoute(mMap, mHistroyPoints, Color.BLUE, 8);
                }
                // The green line now ends at the newly polled device position.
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
        // An answer that arrives while paused would otherwise start a timer that the earlier
        // destroy call could not cancel.
        if (!isResumed()) return;
        if (mMyCount == null) {
            // The interval in AppData is in seconds; a value of 10 gives a 10000 ms timer that
            // ticks every second.
            mMyCount = new MyCount(mAppData.getTrackingInterval() * 1000, 1000);
        } else {
            mMyCount.cancel();
            mMyCount = new MyCount(mAppData.getTrackingInterval() * 1000, 1000);
        }
        mMyCount.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        // This is paired with the release in onPause.
        this.mWakeLock.acquire();
        // The camera saved by the last onPause, possibly of another instance, is restored.
        if (mCameraPosition != null) {
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
        }
        // Before the first location update, the location listener starts the first poll instead.
        if (!isFirstLoad) {
            getData(mDeviceId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is saved before destroy and before the map view pauses.
        setCameraPosition(mMap.getCameraPosition());
        destroy();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        this.mWakeLock.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapView.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Clears the bound view fields through the generated ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * One handler serves all six icons, and the ViewBinder debounces each of them.
     */
    @OnClick({R.id.iv_gdtrackingfragment_arr, R.id.iv_gdtrackingfragment_refresh, R.id.iv_gdtrackingfragment_streetview, R.id.iv_gdtrackingfragment_switch, R.id.iv_gdtrackingfragment_high_risk, R.id.iv_gdtrackingfragment_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gdtrackingfragment_arr:
                getActivity().finish();
                break;
            case R.id.iv_gdtrackingfragment_high_risk:
                // The icon is set to the opposite of the stored state before the state flips.
                // Turning on fetches markers again; turning off removes them, empties both lists
                // and hides the area and info window.
                mIvHighRisk.setImageResource(mAppData.getTrackingHighRiskIsOpen() ? R.mipmap.control_icon_highrisk_normal : R.mipmap.control_icon_highrisk_press);
                if (!mAppData.getTrackingHighRiskIsOpen()) {
                    ToastUtils.show(mContext, "高危区域点已开启");
                    mAppData.setTrackingHighRiskIsOpen(true);
                    getHighRisk();
                } else {
                    ToastUtils.show(mContext, "高危区域点已关闭");
                    mAppData.setTrackingHighRiskIsOpen(false);
                    for (Marker marker : mRiskMarkerList) {
                        marker.remove();
                    }
                    mAllRiskList.clear();
                    mRiskMarkerList.clear();
                    BaiDuUtil.gaodeCloseHighRisk(mInfoWindow, mCircle, mPolygon);
                }
                break;
            case R.id.iv_gdtrackingfragment_map:
                if (mMap.getMapType() == AMap.MAP_TYPE_NORMAL) {
                    mMapType = 2;
                    mMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    mIvMap.setImageResource(R.mipmap.control_icon_satellite);
                } else {
                    mMapType = 1;
                    mMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    mIvMap.setImageResource(R.mipmap.control_icon_map);
                }
                break;
            case R.id.iv_gdtrackingfragment_refresh:
                // Clearing the map also removes the device marker, so isFirstAddMark is reset and
                // the next answer adds a new marker. The switch goes back to state 0.
                mMap.clear();
                mHistroyPoints.clear();
                if (mAppData.getTrackingHighRiskIsOpen()) {
                    getHighRisk();
                }
                isFirstAddMark = true;
                mSwitchType = 0;
                mIvSwitch.setImageResource(R.mipmap.control_icon_switch);
                // Before the first location fix, the location listener starts the first poll.
                if (!isFirstLoad) {
                    getData(mDeviceId);
                }
                break;
            case R.id.iv_gdtrackingfragment_streetview:
                // The raw polled coordinates are passed on without conversion.
                Intent intent = new Intent(getActivity(), StreetView.class);
                intent.putExtra("lat", mLat);
                intent.putExtra("lon", mLon);
                intent.putExtra("deviceId", mDeviceId);
                startActivity(intent);
                break;
            case R.id.iv_gdtrackingfragment_switch:
                // There is nothing to switch between before the first location fix.
                if (isFirstLoad) {
                    break;
                }
                // State 0 animates to the phone and moves to state 1; state 1 animates to the
                // converted device position and moves back to 0. Both keep the zoom, use tilt 0
                // and bearing 30, and take 300 ms.
                if (mSwitchType == 0) {
                    mSwitchType = 1;
                    mIvSwitch.setImageResource(R.mipmap.control_iconl_car);
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mMyGdLoc, mMap.getCameraPosition().zoom, 0, 30)), 300, null);
                } else {
                    mSwitchType = 0;
                    LatLng latLng = new LatLng(mLat, mLon);
                    com.amap.api.maps.model.LatLng laLon = BaiDuUtil.baiduToGaode(mContext, new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude));
                    mIvSwitch.setImageResource(R.mipmap.control_icon_switch);
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(laLon, mMap.getCameraPosition().zoom, 0, 30)), 300, null);
                }
                break;
        }
    }

    /**
     * Counts down the tracking interval on the refresh label and polls again when done. Each
     * answer of getData, success or failure, starts the next countdown.
     */
    private class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, rounded down, so 9500 ms shows 9.
            long seconds = millisUntilFinished / 1000;
            mTvRrefeshTime.setText(seconds + "秒后刷新");
        }

        @Override
        public void onFinish() {
            // The answer to this poll starts the next countdown.
            mTvRrefeshTime.setText("正在刷新");
            getData(mDeviceId);
        }
    }
}
