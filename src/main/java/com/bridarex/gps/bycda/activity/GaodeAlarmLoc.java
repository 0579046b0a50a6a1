/*
 * Shows one alarm's location on an AMap map and lets the user handle it. onCreate runs initData
 * (permissions and alarm id), initView (views and map), initEvent (listeners) and then getData,
 * whose callback fills the alarm fields from the server and calls addMark to draw the vehicle
 * marker and its info panel. Processing the alarm posts the chosen result and calls getData again,
 * so the screen redraws from fresh data. The high-risk toggle is stored in AppData. Risk points
 * are fetched by getHighRisk, and after each camera move uiHandler re-filters them to the current
 * view.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.AlarmLocBean;
import com.bridarex.gps.bycda.bean.HighRiskBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.BaiDuUtil;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.GsonUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高德地图 报警页
 */
public class GaodeAlarmLoc extends BaseNoActivity {
    /**
     * Prefix for the exception text that uiHandler logs.
     */
    public static final String TAG = "AlarmLocActivity===";
    private MapView mMapView;
    private AMap mMap;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvSn;
    private TextView mTvAlarmType;
    private TextView mTvCarNum;
    private TextView mTvAlarmTime;
    private Button mBtProcess;
    private Button mBtPhotograph;
    private AlarmLocBean mBean;
    /**
     * Filled by getData from the server bean; addMark and the button intents read them.
     */
    private String mAlarmId, mSn, mAlarmType, mCarNum, mAlarmTime;
    /**
     * Server coordinates, treated as Baidu coordinates: addMark converts them to AMap before
     * placing the marker, while the photograph and street-view intents pass them unconverted.
     */
    private double mLat, mLon;
    /**
     * mMarkView is rendered to a bitmap as the vehicle marker icon; mPopView is the whole info
     * window that the adapter returns.
     */
    private View mMarkView, mPopView;
    // 标题覆盖物
    private TextView mTvOverlay;
    // 车辆图标
    private ImageView mIvMark;
    /**
     * Boxed so that null can mean no car; addMark treats null or any value of 0 or less as not
     * installed.
     */
    private Integer mCarId;
    // 处理报警所用设备id
    private String mProcessDeviceId = "";
    // 处理过的报警内容，测试、误报、安装事故、其他
    private String mProcessResult, mCarOwner, mNickName, mReciverTime;
    /**
     * A value of 0 labels the device 有线; any other value labels it 无线.
     */
    private int mWifi;
    private OkHttpHelper mHttpHelper = OkHttpHelper.getInstance(this);
    private RelativeLayout mRlMark;
    /**
     * A value of 1 shows the full plate; any other value keeps the first two characters and adds
     * "****".
     */
    private int mCarNumPermission;
    private ImageView mIvSkip;
    private ImageView mIvStreetView;
    private LinearLayout mLayout;
    private String mAddress;
    private RelativeLayout mRlClose;
    private View mPopViewEdit;
    private PopupWindow mPopWinEdit;
    private EditText mEtEdit;
    private LinearLayout mLlCancel, mLlConfirm;
    private RadioGroup mRg;
    private RadioButton mRbTest;
    /**
     * Result code "1"–"4" set by the radio group and sent by processAlarm; the process button
     * checks the test option before opening the dialog, so it defaults to "1".
     */
    private String mResult;
    private LinearLayout mLlMain;
    private MyPopWin mMyWin;
    private int mCarOwnerPermission;
    private View mGuideView;
    private PopupWindow mGuideWin;
    private AppData mAppData;
    /**
     * Persisted flag, cleared the first time the guide overlay is shown.
     */
    private boolean mIsNeedToShowGuideWin;
    /**
     * Returns mPopView for any marker whose info window is shown; in this class only the device
     * marker calls showInfoWindow.
     */
    private AMap.InfoWindowAdapter mInfoWinAdapter;
    private TextView mTvLoc;
    private String mCarVin;
    // 是否显示高危区域点
    private int mHighRiskPermission;
    // 高危区域点的图标
    private ImageView mIvHighRisk;
    // 高危区域点的bean类信息
    private List<HighRiskBean.DataBean> mAllRiskLatLngList;
    // 高危区域的标注信息
    private List<Marker> mRiskMarkerList;
    // 高危区域的图形信息
    private Circle mCircle;
    /**
     * At most one shape of either kind is on the map, because showInfo removes both before drawing
     * a new one.
     */
    private Polygon mPolygon;
    // 显示文字信息
    private Marker mInfoWindow;
    // 车辆标注
    private Marker mDeviceMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_alarmloc);
        initData();
        initView();
        initEvent();
        getData();
        // This class forwards onCreate and onDestroy to the MapView.
        mMapView.onCreate(savedInstanceState);
    }

    private void initView() {
        mLayout = findViewById(R.id.ll_alarmloc_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mMyWin = new MyPopWin(this);
        // Guide overlay; getData shows it full screen at most once.
        mGuideView = View.inflate(this, R.layout.view_guide_alarmloc, null);
        mRlClose = mGuideView.findViewById(R.id.guideview_rl_alarmloc);
        mLlMain = findViewById(R.id.ll_main_alarmloc);
        mMapView = findViewById(R.id.bdmap_alarmloc);
        mTvTitle = findViewById(R.id.tv_alarmloc_title);
        mIvBack = findViewById(R.id.iv_alarmloc_arr);
        mMarkView = View.inflate(this, R.layout.view_overlay, null);
        mPopView = View.inflate(this, R.layout.view_gaode_alarmloc_window, null);
        mPopViewEdit = getLayoutInflater().inflate(R.layout.view_edit_alarmlist, null);
        // Dialog for choosing a result and a remark before processing.
        mPopWinEdit = mMyWin.getWindow(mPopViewEdit);
        mGuideWin = mMyWin.getAllScreenWindow(mGuideView);
        mEtEdit = mPopViewEdit.findViewById(R.id.et_remark_alarmlist);
        mLlCancel = mPopViewEdit.findViewById(R.id.ll_alarm_cancel);
        mLlConfirm = mPopViewEdit.findViewById(R.id.ll_alarm_confirm);
        mRg = mPopViewEdit.findViewById(R.id.rg_alarm);
        mRbTest = mPopViewEdit.findViewById(R.id.rb_test_alarm);
        mTvSn = mPopView.findViewById( R.id.tv_sn_alarmloc);
        mTvAlarmType = mPopView.findViewById(R.id.tv_alarmType_alarmloc);
        mTvAlarmTime = mPopView.findViewById(R.id.tv_alarmtime_alarmloc);
        mTvCarNum = mPopView.findViewById(R.id.tv_carnum_alarmloc);
        tv_alarmContent = mPopView.findViewById(R.id.tv_alarmContent);
        mBtProcess = mPopView.findViewById( R.id.bt_process_alarmloc);
        mBtPhotograph = mPopView.findViewById(R.id.bt_photograph_alarmloc);
        mTvLoc = mPopView.findViewById(R.id.tv_location_alarmloc);
        mTvOverlay = mMarkView.findViewById(R.id.tv_carnum_overlay);
        mIvMark = mMarkView.findViewById(R.id.iv_mark_icon);
        mRlMark = mMarkView.findViewById(R.id.rl_mark_carnum);
        mIvSkip = mPopView.findViewById(R.id.iv_skip_alarmloc);
        mIvStreetView = findViewById(R.id.iv_alarmloc_streetview);
        mIvHighRisk = findViewById(R.id.iv_alarmloc_high_risk);
        mMap = mMapView.getMap();
        //显示比例尺控件
        mMap.getUiSettings().setScaleControlsEnabled(true);
        // The icon reflects the persisted on/off state from earlier visits.
        mIvHighRisk.setImageResource(mAppData.getAlarmLocHighRiskIsOpen()? R.mipmap.control_icon_highrisk_press: R.mipmap.control_icon_highrisk_normal);
        // The toggle is visible only when the high-risk permission equals 1.
        mIvHighRisk.setVisibility(mHighRiskPermission == 1? View.VISIBLE: View.GONE);
        mMap.setInfoWindowAdapter(mInfoWinAdapter);
    }

    private void initData() {
        mAppData = AppData.GetInstance(this);
        mIsNeedToShowGuideWin = mAppData.getIsNeedToShowAlarmLocGuideWin();
        // 获取车牌权限
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();
        mHighRiskPermission = mAppData.getHighRiskPermission();
        // The alarm id is read from a Bundle extra named "alarmId" if one is present, otherwise
        // from a plain string extra.
        Bundle bundle = getIntent().getBundleExtra("alarmId");
        // alarmId 可能放在 Bundle 中，也可能直接作为 extra 传入
        if (bundle != null) {
            mAlarmId = bundle.getString("alarmId");
        } else {
            mAlarmId = getIntent().getStringExtra("alarmId");
        }
        // getInfoContents returns null because getInfoWindow supplies the complete view.
        mInfoWinAdapter = new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return mPopView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        };
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Before getData finishes, mProcessDeviceId is still "" and that is what gets passed.
        mIvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到追踪界面
                Intent intent = new Intent(GaodeAlarmLoc.this, DeviceActivity.class);
                intent.putExtra("target", "tracking");
                intent.putExtra("DeviceId", mProcessDeviceId);
                startActivity(intent);
            }
        });
        //弹出窗口的取消和确定的监听事件
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWinEdit != null && mPopWinEdit.isShowing()) {
                    mPopWinEdit.dismiss();
                }
            }
        });
        mLlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交处理结果
                processAlarm();
                if (mPopWinEdit != null && mPopWinEdit.isShowing()) {
                    mPopWinEdit.dismiss();
                }
            }
        });
        //RadioGroup的监听事件
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // These codes are decoded in addMark as 测试, 误报, 安装事故 and 其他.
                switch (checkedId) {
                    case R.id.rb_test_alarm:
                        mResult = "1";
                        break;
                    case R.id.rb_distort_alarm:
                        mResult = "2";
                        break;
                    case R.id.rb_accident_alarm:
                        mResult = "3";
                        break;
                    case R.id.rb_other_alarm:
                        mResult = "4";
                        break;
                }
            }
        });
        mPopWinEdit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the dialog closes, so MyPopWin restores the window state for both
                // cancel and confirm.
                mMyWin.windowToRecover(GaodeAlarmLoc.this);
            }
        });
        //设置处理结果的监听
        mBtProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断是否有处理报警的权限
                if(mAppData.getProcessAlarm() == 0){
                    ToastUtils.show(GaodeAlarmLoc.this,"没有处理报警权限");
                    return;
                }
                // Selecting the test option fires the change listener, which resets mResult to "1"
                // if another option was chosen last time.
                mRbTest.setChecked(true);
                mEtEdit.setFocusable(true);
                mMyWin.showWindow(mPopWinEdit, mLlMain);
            }
        });
        //拍摄监听
        mBtPhotograph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到拍摄页面
                Intent intent = new Intent(GaodeAlarmLoc.this, StartPhotograph.class);
                intent.putExtra("lat", mLat);
                intent.putExtra("lng", mLon);
                intent.putExtra("deviceId", mProcessDeviceId);
                intent.putExtra("carNum", mCarNum);
                // addMark hides this button when mCarId is null or at most 0, so the text
                // concatenation normally receives a real id.
                intent.putExtra("carId", mCarId + "");
                intent.putExtra("sn", mSn);
                intent.putExtra("address", mAddress);
                intent.putExtra("carOwner", mCarOwner);
                startActivity(intent);
            }
        });
        //关闭蒙版监听
        mRlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGuideWin.dismiss();
            }
        });
        mIvStreetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到街景
                Intent intent = new Intent(GaodeAlarmLoc.this, StreetView.class);
                intent.putExtra("lat", mLat);
                intent.putExtra("lon", mLon);
                intent.putExtra("deviceId", mProcessDeviceId);
                startActivity(intent);
            }
        });
        // 地图标注的监听事件
        mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Risk markers open their shape and label, and the "device" title set in addMark
                // keeps the current label. Returning true consumes every click, so AMap's default
                // marker handling is skipped.
                if("highRisk".equals(marker.getTitle())){
                    showInfo(marker);
                } else if(!"device".equals(marker.getTitle())){
                    if(mInfoWindow != null){
                        mInfoWindow.remove();
                    }
                }
                return true;
            }
        });
        // 高危区域
        mIvHighRisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is switched from the old flag value, so it already shows the new state
                // before the flag flips.
                mIvHighRisk.setImageResource(mAppData.getAlarmLocHighRiskIsOpen()?
                        R.mipmap.control_icon_highrisk_normal: R.mipmap.control_icon_highrisk_press);
                if(!mAppData.getAlarmLocHighRiskIsOpen()){
                    ToastUtils.show(GaodeAlarmLoc.this,"高危区域点已开启");
                    mAppData.setAlarmLocHighRiskIsOpen(true);
                    getHighRisk();
                }else{
                    ToastUtils.show(GaodeAlarmLoc.this,"高危区域点已关闭");
                    mAppData.setAlarmLocHighRiskIsOpen(false);
                    // Closing removes the drawn markers and empties both lists but does not null
                    // them, so later camera moves still post a refresh that has no data to draw.
                    if (mRiskMarkerList != null) {
                        for (Marker marker: mRiskMarkerList) {
                            marker.remove();
                        }
                        mRiskMarkerList.clear();
                    }
                    if (mAllRiskLatLngList != null) {
                        mAllRiskLatLngList.clear();
                    }
                    // Also removes the area label, circle and polygon.
                    BaiDuUtil.gaodeCloseHighRisk(mInfoWindow, mCircle, mPolygon);
                }
            }
        });
        mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Refreshing starts only once high-risk markers have been requested.
                if(mRiskMarkerList == null){
                    return;
                }
                // The handler ignores the message code and always rebuilds the markers.
                uiHandler.sendEmptyMessage(4);

            }
        });
        mMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                BaiDuUtil.gaodeCloseHighRisk(mInfoWindow, mCircle, mPolygon);
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the thread that builds
     * the activity. It redraws risk markers from the full list, filtered to the current map view,
     * and logs any exception instead of throwing it.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {

                mRiskMarkerList = BaiDuUtil.addGaodeHighRiskMarker(
                        GaodeAlarmLoc.this,
                        mMap,
                        BaiDuUtil.getGaodeNeedToShowData(GaodeAlarmLoc.this, mMap, mAllRiskLatLngList),
                        mRiskMarkerList,
                        mCircle);
            } catch (Exception e) {
                Logger.d(TAG + e);
            }

        }
    };

    /**
     * Needs every field from getData; it fills the title, the marker label and the info panel,
     * then places the marker and starts address and risk lookups.
     */
    private void addMark() {
        // For a device without a car, the serial number is used as the title and label, and the
        // photograph button is hidden.
        if (mCarId == null || mCarId <= 0) {//未装车
            mTvOverlay.setText(mSn + "(" + (mWifi == 0? "有线": "无线") + ")");
            mTvTitle.setText(mSn);
            mTvCarNum.setText("关联车辆 : " + "未装车");
            mBtPhotograph.setVisibility(View.GONE);
        } else {
            // With a car, the photograph button depends on the "now take" switch equal to 1.
            mBtPhotograph.setVisibility(mAppData.getNowTake() == 1 ? View.VISIBLE : View.GONE);
            // 进行车主权限显示控制
            if (mCarOwner != null && mCarOwner.length() > 0) {
                // Without permission the name keeps only its first character, e.g. "张三" becomes
                // "张****". The field is overwritten, but getData reloads it before each addMark.
                mCarOwner = (mCarOwnerPermission == 1 ? mCarOwner : mCarOwner.substring(0, 1) + "****");
            }

            if (mCarNum != null && mCarNum.length() > 0) {
                // Without permission, e.g. "京A12345" becomes "京A****".
                mCarNum = (mCarNumPermission == 1 ? mCarNum : mCarNum.substring(0, 2) + "****");

                mTvTitle.setText(mCarNum);
                mTvOverlay.setText(mCarNum + "(" + (mWifi == 0? "有线": "无线") + ")");
                mTvCarNum.setText("关联车辆 : " + mCarNum + "(" + mCarOwner + ")");
            } else {
                // The title gets the full VIN; the label and panel get a shortened form, e.g.
                // "ABCDEFGHIJ" becomes "...EFGHIJ".
                mTvTitle.setText(mCarVin);
                if (mCarVin != null && mCarVin.length() > 6) {
                    mCarVin = "..." + mCarVin.substring(mCarVin.length() - 6, mCarVin.length());
                }
                mTvOverlay.setText(mCarVin+ "(" + (mWifi == 0? "有线": "无线") + ")");
                mTvCarNum.setText("关联车辆 : " + mCarVin + "(" + mCarOwner + ")");
            }
        }

        mIvMark.setImageResource(R.mipmap.car_red);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_overlay_red);
        mRlMark.setBackgroundDrawable(drawable);
        // The view is rendered to a bitmap only after its texts, icon and background are set, so
        // the icon captures them.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(AppUtils.convertViewToBitmap(mMarkView));
        com.baidu.mapapi.model.LatLng baiduLatlng = new com.baidu.mapapi.model.LatLng(mLat, mLon);
        // The marker is placed at the converted point; baiduLatlng is kept unconverted for the
        // address lookup.
        LatLng point = BaiDuUtil.baiduToGaode(GaodeAlarmLoc.this, new LatLng(baiduLatlng.latitude, baiduLatlng.longitude));//百度坐标转换高德坐标
        MarkerOptions options = new MarkerOptions()
                .position(point)
                .icon(descriptor)
                .anchor(0.1f, 1)
                .draggable(false)
                .setInfoWindowOffset(-100, 0);
        if (mDeviceMarker != null) {
            mDeviceMarker.remove();
        }
        Marker marker = mMap.addMarker(options);
        mDeviceMarker = marker;
        // This title lets the marker click listener recognise the vehicle.
        marker.setTitle("device");
        // The camera centres on the vehicle at zoom 16.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(point).zoom(16).build()));
        mTvSn.setText(mSn);
        mTvAlarmType.setText(mAlarmType);
        mTvAlarmTime.setText("报警时间 : " + mAlarmTime);
        if (mBean != null) {
            tv_alarmContent.setText(TextUtils.isEmpty(mBean.getAlarmContent()) ? "报警内容:无" : "报警内容：" + mBean.getAlarmContent());
        }

        // A non-empty handler name means the alarm was processed; codes 1–4 map to labels and any
        // other code shows 其他. Processed or recovered alarms get a non-clickable button.
        if (mNickName != null && mNickName.length() > 0) {
            mBtProcess.setClickable(false);
            if (mProcessResult.equals("1")) {
                mProcessResult = "测试";
            } else if (mProcessResult.equals("2")) {
                mProcessResult = "误报";
            } else if (mProcessResult.equals("3")) {
                mProcessResult = "安装事故";
            } else if (mProcessResult.equals("4")) {
                mProcessResult = "其他";
            } else {
                mProcessResult = "其他";
            }
            mBtProcess.setText("已处理(" + mProcessResult + ")");
        } else if (mReciverTime != null && mReciverTime.length() > 0) {
            mBtProcess.setClickable(false);
            mBtProcess.setText("已恢复");
        } else {
            mBtProcess.setClickable(true);
            mBtProcess.setText("处理报警");
        }

        // Shows mPopView above the vehicle through mInfoWinAdapter.
        marker.showInfoWindow();
        // Both success and failure set the address text and then load risk points if the toggle is
        // on and the permission read from AppData is 1.
        CDAHttpUtil.getBaiduAddress(GaodeAlarmLoc.this, baiduLatlng, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                mAddress = s;
                mTvLoc.setText(s);
                // 检查是否需要显示高危区域点
                if(mAppData.getAlarmLocHighRiskIsOpen() && mAppData.getHighRiskPermission() == 1){
                    getHighRisk();
                }
            }

            @Override
            public void onFailure() {
                mAddress = "无法获取当前位置...";
                mTvLoc.setText(mAddress);
                if(mAppData.getAlarmLocHighRiskIsOpen() && mAppData.getHighRiskPermission() == 1){
                    getHighRisk();
                }
            }
        });
    }

    private TextView tv_alarmContent;

    private void getData() {
        // The GET request sends the token and the alarm id.
        Map<String, Object> params = new HashMap<>(2);
        params.put("token", mAppData.getToken());
        params.put("alarmId", mAlarmId);
        mHttpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.ALARMLOC_URL, params, new SpotsCallback<String>(GaodeAlarmLoc.this, "数据加载中...") {
            @Override
            public void onSuccess(Response response, String t) {
                // 与 AlarmLocActivity 相同：定位分离报警的 data 为 {alarm, separation, distance}，取报警设备
                JsonObject data = new JsonParser().parse(t).getAsJsonObject().getAsJsonObject("data");
                // For a location-separation alarm, "data" wraps the alarm object, so the bean is
                // read from data.alarm; otherwise it is read from data itself.
                mBean = GsonUtil.GsonToBean((data.has("separation") ? data.get("alarm") : data).toString(), AlarmLocBean.class);
                mLat = mBean.getLat();
                mLon = mBean.getLon();
                mProcessDeviceId = mBean.getDeviceId() + "";
                mSn = mBean.getSn();
                mAlarmType = mBean.getAlarmName();
                mCarNum = mBean.getCarNum();
                mCarVin = mBean.getCarVin();
                mCarId = mBean.getCarId();
                mAlarmTime = (mBean.getCreateTime());
                mCarOwner = mBean.getOwnerName();
                mNickName = mBean.getNickName();
                mProcessResult = mBean.getProcessingResult();
                mReciverTime = mBean.getReviceTime();
                mWifi = mBean.getWifi();
                // addMark must follow the assignments above, because it reads every one of them.
                addMark();
                // 开启了拍摄功能时，首次进入需显示引导蒙版
                if(mAppData.getNowTake() == 1 && mIsNeedToShowGuideWin){
                    mIsNeedToShowGuideWin = false;
                    mAppData.setIsNeedToShowAlarmLocGuideWin(mIsNeedToShowGuideWin);
                    mMyWin.showWindowWithOutAlpha(mGuideWin, mLlMain);
                }
            }
        });
    }

    private void processAlarm() {
        // Sends the device id, the alarm id, the trimmed remark and the result code.
        CDAHttpUtil.processAlarm(this, mProcessDeviceId, mAlarmId, mEtEdit.getText().toString().trim(), mResult, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                ToastUtils.show(GaodeAlarmLoc.this, "处理完毕");
                // 更新数据
                getData();
            }
        });
    }

    /**
     * 显示信息窗口
     */
    private void showInfo(Marker marker) {
        // Risk markers carry their DataBean as the marker object; this cast fails for any other
        // marker.
        HighRiskBean.DataBean bean = (HighRiskBean.DataBean) marker.getObject();
        int type = bean.getType();
        String name = bean.getName();
        // 取得区域点的百度坐标，并转换为高德坐标
        com.baidu.mapapi.model.LatLng latLng = BaiDuUtil.getLatlng(bean);
        LatLng gaoDeLatLng = BaiDuUtil.baiduToGaode(this, new LatLng(latLng.latitude, latLng.longitude));
        // 删除之前绘制的图形
        if(mCircle != null){
            mCircle.remove();
        }
        if(mPolygon != null){
            mPolygon.remove();
        }
        // Type 1 draws a circle from the Baidu point and radius; any other type draws a rectangle
        // from the bean's parameter string.
        if(type == 1){
            mCircle = BaiDuUtil.gaodeDrawCircle(this,mMap,latLng, (int)bean.getRadius());
        }else {
            mPolygon = BaiDuUtil.drawGaodeRectangle(this, mMap, BaiDuUtil.getRectanglePoints(bean.getParameter()));
        }
        if(mInfoWindow != null){
            mInfoWindow.remove();
        }
        // The name label is placed at the converted AMap point.
        mInfoWindow = BaiDuUtil.getInfoWindow(this, name, gaoDeLatLng, mMap);
    }

    /**
     * 获取所有高危区域点
     */
    private void getHighRisk() {
        // The lists are created here, and creating mRiskMarkerList is what enables camera-change
        // refreshing.
        if(mAllRiskLatLngList == null){
            mAllRiskLatLngList = new ArrayList<>();
        }
        if(mRiskMarkerList == null){
            mRiskMarkerList = new ArrayList<>();
        }
        CDAHttpUtil.getHighRisk(this, new CDAHttpUtil.SucceedCallBack<List<HighRiskBean.DataBean>>() {
            @Override
            public void onSuccess(List<HighRiskBean.DataBean> beans) {
                // 清除原来的标注
                for (Marker marker: mRiskMarkerList) {
                    marker.remove();
                }
                mRiskMarkerList.clear();
                // The server list replaces the old reference instead of being copied into it.
                mAllRiskLatLngList = beans;
                mRiskMarkerList = BaiDuUtil.addGaodeHighRiskMarker(
                        GaodeAlarmLoc.this,
                        mMap,
                        BaiDuUtil.getGaodeNeedToShowData(GaodeAlarmLoc.this, mMap, mAllRiskLatLngList),
                        mRiskMarkerList,
                        mCircle);
                // 打开第一个弹窗
                if(mRiskMarkerList != null && mRiskMarkerList.size() > 0){
                    showInfo(mRiskMarkerList.get(0));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map overlays are cleared before the MapView is destroyed, and the view reference is then
        // dropped.
        mMap.clear();
        mMapView.onDestroy();
        mMapView = null;
    }
}
