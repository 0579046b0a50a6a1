/*
 * Plays back a device's recorded track on an AMap map. A config popup collects a time range and
 * three filter flags, and getData fetches the track records, converts each from Baidu to AMap
 * coordinates, then draws the route with start, end, car and parking markers. A thread started in
 * onResume advances the SeekBar on the UI thread at a pace set by mSpeed, and each progress change
 * calls moveToPoint to move the car marker and camera and refresh the info-window text. mList and
 * mPoint share indexes, and the SeekBar progress indexes both. Clicked markers are told apart by
 * the "tag" string in the Bundle each one carries as its object.
 */
package com.bridarex.gps.bycda.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.ParkingList;
import com.bridarex.gps.bycda.adapter.GdSpeedAdapter;
import com.bridarex.gps.bycda.base.BaseNoFragment;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.HistroyPathBean;
import com.bridarex.gps.bycda.bean.ParkingListBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.BaiDuUtil;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.CaseData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.squareup.okhttp.Response;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the touch listener so the two time fields of the config popup open a date-time picker
 * on touch instead of taking typed text.
 */
public class GdHistroyFragment extends BaseNoFragment implements View.OnTouchListener {
    @Bind(R.id.gdhistroyfragment_bmapView)
    TextureMapView mMapView;
    @Bind(R.id.cb_gdhistoryfragment_start)
    CheckBox mCbStart;
    @Bind(R.id.tv_gdhistoryfragment_time)
    TextView mTvTime;
    @Bind(R.id.seekBar_play)
    SeekBar mSeekBar;
    @Bind(R.id.iv_gdhistroyfragment_speed)
    ImageView mIvSpeed;
    /**
     * A new playThread is created on each onResume and interrupted in onPause and onDestroy.
     */
    private Thread playThread = null;
    private AppData mAppData;
    private AMap mMap;
    private Marker mMarker;
    private TimePickerDialog mTimePickerDialog;
    private MyPopWin mMyWin;
    private PopupWindow mSpeedWin, mConfigWin;
    private ListView mLvSpeed;
    private LinearLayout mLlConfig, mLlCancel, mLlConfirm;
    private TextView mTvEventType, mTvStartTime, mTvEndTime, mTvAddressType, mTvAddress, mTvAllTime;
    private View mSpeedView, mConfigView, mRootView;
    private GdSpeedAdapter mSpeedAdapter;
    private RadioGroup mRg;
    private RadioButton mRtToday, mRtYesterday, mRtSevenday;
    private CheckBox mCbGps, mCbSpeed, mCbFlameOut;
    private String mStartTime, mEndTime;
    private EditText mEtStartTime, mEtEndTime;
    private List<ParkingListBean.DataBean> mParkingList = new ArrayList<>();
    /**
     * Holds the AMap coordinates converted from mList, one for each record at the same index,
     * which moveToPoint relies on.
     */
    private List<LatLng> mPoint = new ArrayList<>();
    private List<HistroyPathBean> mList = new ArrayList<>();
    /**
     * These are 0/1 values sent as the gps, speed and flameOut query parameters. They are read
     * from the checkboxes only when a query is confirmed.
     */
    private int mGps, mSpeed5Km, mFlameOut;
    /**
     * Parking markers are kept in the same order as mParkingList, so an index returned by the
     * ParkingList screen selects the matching marker.
     */
    private List<Marker> mParkingMarkerList = new ArrayList<>();
    /**
     * mSpeed is the playback rate chosen in the speed popup. A larger value gives a shorter pause
     * between steps, and the default 50 gives about 113 ms per point.
     */
    private int mSpeed = 50;
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * mTimeType is "startTime" or "endTime". onTouch sets it, and it tells DateSetListenner which
     * field receives the picked time.
     */
    private String mTimeType = "startTime";
    private int mCarNumPermission, mCarOwnerPermisson;
    /**
     * mHaveGetData becomes true after the first load that returns points. From then on onResume
     * reloads the track.
     */
    private boolean mHaveGetData = false;
    private boolean mParkingListBack = false;//是否从停车列表返回，防止多次获取点数据
    /**
     * mInfoWin is the bitmap popup marker for start, end and stop events. showInfoWin removes the
     * previous one, so at most one is kept.
     */
    private Marker mInfoWin;
    /**
     * These views belong to the car's info window and are bound by infoWindowAdapter. They stay
     * null until that window has been built once, and moveToPoint skips its text updates while
     * mTvSN is null.
     */
    private TextView mTvSN, mTvLoc, mTvCarNum;
    private ImageView mIvClose;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The runnable needs mMyWin and mConfigWin from initData and an anchor view in the
        // activity layout, none of which exist yet in onCreate. It is therefore posted 500 ms
        // later instead of run here.
        new Handler().postDelayed(window, 500);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = View.inflate(getContext(), R.layout.fragment_gdhistroy, null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before mMapView is used. initView must run before initData, which wraps
        // mSpeedView and mConfigView in popups, and initListener needs both mMap and the popup
        // views.
        ButterKnife.bind(this, mRootView);
        mMapView.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // These two content views are inflated detached. They appear only when MyPopWin shows the
        // popup windows built from them in initData.
        mConfigView = View.inflate(getContext(), R.layout.view_window_histroypath, null);
        mSpeedView = View.inflate(getContext(), R.layout.view_window_onlinestatus, null);
        mLvSpeed = (ListView) mSpeedView.findViewById(R.id.lv_online_status);
        mCbGps = (CheckBox) mConfigView.findViewById(R.id.cb_gps_config);
        mCbSpeed = (CheckBox) mConfigView.findViewById(R.id.cb_maxspeed_config);
        mRg = (RadioGroup) mConfigView.findViewById(R.id.rg_config);
        mRtToday = (RadioButton) mConfigView.findViewById(R.id.rb_histroy_today);
        mRtYesterday = (RadioButton) mConfigView.findViewById(R.id.rb_histroy_yesterday);
        mRtSevenday = (RadioButton) mConfigView.findViewById(R.id.rb_histroy_sevenday);
        mCbGps = (CheckBox) mConfigView.findViewById(R.id.cb_gps_config);
        mCbSpeed = (CheckBox) mConfigView.findViewById(R.id.cb_maxspeed_config);
        mCbFlameOut = (CheckBox) mConfigView.findViewById(R.id.cb_flameout_config);
        mLlConfig = (LinearLayout) mConfigView.findViewById(R.id.ll_popwin_config);
        mLlCancel = (LinearLayout) mConfigView.findViewById(R.id.ll_config_cancel);
        mLlConfirm = (LinearLayout) mConfigView.findViewById(R.id.ll_config_confirm);
        mEtStartTime = (EditText) mConfigView.findViewById(R.id.et_start_config);
        mEtEndTime = (EditText) mConfigView.findViewById(R.id.et_stop_config);
    }

    private void initData() {
        mMap = mMapView.getMap();
        mMap.getUiSettings().setScaleControlsEnabled(true);
        mAppData = AppData.GetInstance(getContext());
        mMyWin = new MyPopWin(getActivity());
        mSpeedWin = mMyWin.getWindow(mSpeedView);
        mConfigWin = mMyWin.getWindow(mConfigView);
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermisson = mAppData.getCarOwnerPermission();
        mSpeedAdapter = new GdSpeedAdapter(getContext());
        mLvSpeed.setAdapter(mSpeedAdapter);
        mTimePickerDialog = AppUtils.getTimePicker(getActivity(), new DateSetListenner());
        // The adapter builds the car marker's window and fills it through moveToPoint, so the
        // playback text appears only once it is set.
        mMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    private void initListener() {
        mEtStartTime.setOnTouchListener(this);
        mEtEndTime.setOnTouchListener(this);
        mLvSpeed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List rows 0 to 4 map to speeds 30, 40, 50, 55 and 60. Any other position keeps
                // the current speed, but the adapter is still told the position.
                switch (position) {
                    case 0:
                        mSpeed = 30;
                        break;
                    case 1:
                        mSpeed = 40;
                        break;
                    case 2:
                        mSpeed = 50;
                        break;
                    case 3:
                        mSpeed = 55;
                        break;
                    case 4:
                        mSpeed = 60;
                        break;
                }
                mSpeedAdapter.changeData(position);
                mSpeedWin.dismiss();
            }
        });
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup without touching mStartTime, mEndTime or the filter
                // flags.
                if (mConfigWin != null && mConfigWin.isShowing()) {
                    mConfigWin.dismiss();
                }
            }
        });
        mLlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configConfirm();
            }
        });
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change of range hides the custom panel and clears both time fields. Only the
                // custom radio shows the panel again.
                mLlConfig.setVisibility(View.GONE);
                mEtStartTime.setText("");
                mEtEndTime.setText("");
                if (checkedId == R.id.rb_histroy_diy) {
                    mLlConfig.setVisibility(View.VISIBLE);
                    // The fields were just cleared, so both times become empty strings until
                    // configConfirm fills them. The parking button treats an empty mStartTime as
                    // meaning nothing has been played.
                    mStartTime = mEtStartTime.getText().toString().trim();
                    mEndTime = mEtEndTime.getText().toString().trim();
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress changes from a user drag and from the playback thread both move to that
                // point. The size check keeps an empty track from indexing mPoint.
                if (mPoint.size() != 0) {
                    moveToPoint(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker added by this fragment carries a Bundle with a "tag". The car
                // marker opens its window, a click on the popup marker ("other") removes the
                // popup, and start, end and stop markers open a popup.
                Bundle bundle = (Bundle) marker.getObject();
                String type = bundle.getString("tag");
                if ("car".equals(type)) {//点击车车显示 infowindow
                    marker.showInfoWindow();
                } else if ("other".equals(type)) {
                    if (mInfoWin != null) {
                        mInfoWin.remove();
                    }
                } else {//其他点击弹框
                    showInfoWin(bundle);
                }
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
    }

    private void configConfirm() {
        // The Calendar starts at the current time, so the offsets below count back from now.
        Calendar c = Calendar.getInstance();
        // For "today" the range runs from today's date with a literal 00:00:00 up to the current
        // time.
        if (mRtToday.isChecked()) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            mStartTime = sf.format(date);
            mEndTime = sf1.format(date);
        } else if (mRtYesterday.isChecked()) {
            // For "yesterday" the range runs from yesterday at 00:00:00 to today at 00:00:00,
            // because both formatters write a literal midnight.
            c.add(Calendar.DATE, -1);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            Date date = new Date(System.currentTimeMillis());
            mStartTime = sf.format(c.getTime());
            mEndTime = sf1.format(date);
        } else if (mRtSevenday.isChecked()) {
            // For "seven days" the range starts exactly seven days before the current time and
            // ends at the current time.
            c.add(Calendar.DATE, -7);
            SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            mStartTime = sf2.format(c.getTime());
            mEndTime = sf1.format(date);
        } else {
            // For a custom range both fields must be filled. An empty one shows a toast and
            // returns, leaving the popup open and nothing fetched.
            if (mEtStartTime.getText().toString().trim().equals("")) {
                ToastUtils.show(getContext(), "请输入开始时间");
                return;
            }
            if (mEtEndTime.getText().toString().trim().equals("")) {
                ToastUtils.show(getContext(), "请输入结束时间");
                return;
            }
            mStartTime = mEtStartTime.getText().toString().trim();
            mEndTime = mEtEndTime.getText().toString().trim();
        }
        // Filters are read and a query sent only while the config popup is showing. A confirm
        // after it has closed updates the times but does not fetch.
        if (mConfigWin != null && mConfigWin.isShowing()) {
            mConfigWin.dismiss();
            // The GPS flag is inverted compared with the other two: a checked GPS box sends 0,
            // while a checked speed or flame-out box sends 1.
            mGps = mCbGps.isChecked() ? 0 : 1;
            mSpeed5Km = mCbSpeed.isChecked() ? 1 : 0;
            mFlameOut = mCbFlameOut.isChecked() ? 1 : 0;
            getData();
        }
    }

    /**
     * 添加开始标记
     */
    private void addStart(List<LatLng> latLngList) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_star);
        // This needs a non-empty list. The time comes from mList[0], which matches latLngList[0]
        // because both share indexes.
        LatLng latLng = new LatLng(latLngList.get(0).latitude, latLngList.get(0).longitude);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).draggable(false);
        Marker marker = mMap.addMarker(markerOptions);
        Bundle bundle = new Bundle();
        bundle.putString("tag", "start");
        bundle.putDouble("lat", latLng.latitude);
        bundle.putDouble("lng", latLng.longitude);
        bundle.putString("startTime", mList.get(0).getGpsTime());
        marker.setObject(bundle);
    }

    /**
     * 添加结束标记
     */
    private void addEnd(List<LatLng> latLngList) {
        int size = latLngList.size();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);
        LatLng latLng = new LatLng(latLngList.get(size - 1).latitude, latLngList.get(size - 1).longitude);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).draggable(false);
        Marker marker = mMap.addMarker(markerOptions);
        Bundle bundle = new Bundle();
        bundle.putString("tag", "end");
        bundle.putDouble("lat", latLng.latitude);
        bundle.putDouble("lng", latLng.longitude);
        // The end record's GPS time is stored under "startTime" because showInfoWin prints only
        // that key for start and end events.
        bundle.putString("startTime", mList.get(mList.size() - 1).getGpsTime());
        marker.setObject(bundle);
    }

    /**
     * 添加车车标记
     */
    private void addCar(List<LatLng> latLngList) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_arr_map);
        LatLng latLng = new LatLng(latLngList.get(0).latitude, latLngList.get(0).longitude);
        // The centered anchor places the middle of the direction arrow on the track point.
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).anchor(0.5f, 0.5f).setInfoWindowOffset(0, -10).draggable(false);
        mMarker = mMap.addMarker(markerOptions);
        // The window's content comes from infoWindowAdapter, which calls moveToPoint with the
        // current SeekBar progress to fill its text.
        mMarker.showInfoWindow();
        Bundle bundle = new Bundle();
        // Only the tag of the car marker is read, by the marker-click listener. The other keys are
        // not read for this tag.
        bundle.putString("tag", "car");
        bundle.putDouble("lat", latLng.latitude);
        bundle.putDouble("lng", latLng.longitude);
        bundle.putString("startTime", "");
        bundle.putString("endTime", "");
        bundle.putInt("allTime", 0);
        bundle.putString("address", "");
        mMarker.setObject(bundle);
    }

    /**
     * 添加停车标记
     */
    private void addParking(List<ParkingListBean.DataBean> list) {
        // Only the reference list is reset here. The old parking markers were already removed by
        // mMap.clear in getData.
        mParkingMarkerList.clear();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_parking);
        for (ParkingListBean.DataBean bean : list) {
            LatLng latLng = new LatLng(bean.getLat(), bean.getLng());
            // Parking coordinates arrive in Baidu's system and are converted so they line up with
            // the converted track.
            latLng = BaiDuUtil.baiduToGaode(getContext(), latLng);
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).draggable(false);
            Marker marker = mMap.addMarker(markerOptions);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "stop");
            bundle.putDouble("lat", latLng.latitude);
            bundle.putDouble("lng", latLng.longitude);
            bundle.putString("startTime", bean.getBeginTimeStr());
            bundle.putString("endTime", bean.getEndTimeStr());
            bundle.putString("allTime", bean.getParkingTime());
            bundle.putString("address", bean.getAddress());
            marker.setObject(bundle);
            mParkingMarkerList.add(marker);
        }
    }

    private void drawMyRoute(List<LatLng> list) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.BLUE).width(8f);
        for (LatLng point : list) {
            polylineOptions.add(point);
        }
        for (int i = 0; i < list.size(); i++) {
            builder.include(list.get(i));
        }
        // The camera fits every point of the route with 50 px padding, then the blue polyline is
        // added.
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
        mMap.addPolyline(polylineOptions);
    }

    private void moveToPoint(int i) {
        LatLng latLng = new LatLng(mPoint.get(i).latitude, mPoint.get(i).longitude);
        String time = "";
        int min;
        // remaining playback time in seconds at the current playback speed
        int time1 = (int) ((long) ((mPoint.size() - i - 1) * (Math.pow(2.0, (100.0 - mSpeed) / 100.0 * 5.0) * 20.0)) / 1000L);
        // Example: with 1000 points, i = 0 and mSpeed 50, 999 × about 113.14 ms gives about 113023
        // ms, so 113 s, which becomes 1 min 53 s and shows "01:53".
        min = time1 / 60;
        time1 = time1 % 60;
        time = time + (min >= 10 ? min + "" : "0" + min) + ":";
        time = time + (time1 >= 10 ? time1 + "" : "0" + time1);
        mTvTime.setText(time);
        String carNum = mAppData.getIsInstall();
        String carOwner = mAppData.getCarOwner();

        // The camera follows the point at its current zoom. This happens even before the
        // info-window views exist.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(latLng).zoom(mMap.getCameraPosition().zoom).build()));
        // Returns early until infoWindowAdapter has bound the window's views. Only the time label
        // and camera are updated before then.
        if (mTvSN == null) {
            return;
        }
        // An owner name longer than 4 characters is cut to 4 plus "...". Without owner permission
        // (value other than 1) only the first character is shown, followed by "****".
        if (!"未装车".equals(carOwner) && carOwner.length() > 0) {
            if (carOwner.length() > 4) {
                carOwner = carOwner.substring(0, 4) + "...";
            }
            if (mCarOwnerPermisson != 1)
                carOwner = carOwner.substring(0, 1) + "****";
        }
        // A plate longer than 8 characters is cut to 8 plus "...". Without plate permission only
        // the first 2 characters are kept, followed by "****".
        if (!"未装车".equals(carNum) && carNum.length() > 0) {
            if (carNum.length() > 8) {
                carNum = carNum.substring(0, 8) + "...";
            }
            if (mCarNumPermission != 1) {
                carNum = carNum.substring(0, 2) + "****";
            }
            mTvSN.setText(mAppData.getSn());
            mTvCarNum.setVisibility(View.VISIBLE);
            mTvCarNum.setText("[" + carNum + "]" + carOwner);
        } else {
            mTvCarNum.setVisibility(View.GONE);
            mTvSN.setText("[" + carNum + "]" + mAppData.getSn());
        }

        String loc = "定位时间:" + mList.get(i).getGpsTime() + "\n车辆状态:" + mList.get(i).getStatus() + "\n是否定位:";
        if (mList.get(i).getGpsTime() == null || mList.get(i).getGpsTime().length() <= 0) {
            loc += mList.get(i).getStatus() + " 车辆速度:" + mList.get(i).getSpeed() + "km/h\n";

        } else {
            loc += mList.get(i).getStatus() + " 车辆速度:" + mList.get(i).getSpeed() + "km/h\n";

        }
        loc += "记录时间:" + mList.get(i).getUpdateTime();
        mTvLoc.setText(loc);
        // The car icon is chosen from the record's direction, so the arrow turns as playback
        // advances.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(CaseData.returnIconInt(mList.get(i).getDirection(), 0));
        mMarker.setIcon(bitmapDescriptor);
        mMarker.setPosition(latLng);
        // Reaching the last index shows how many points were played, whether it got there by
        // playback or by dragging.
        if (i == mList.size() - 1) {
            ToastUtils.show(getContext(), "播放完毕,本次共播放" + mList.size() + "个定位点");
        }
    }

    private void showInfoWin(Bundle bundle) {
        // The popup layout is drawn to a bitmap and shown as a marker icon, so its text must be
        // set before it is converted.
        View infoWindow = View.inflate(getContext(), R.layout.view_historyfragment_infowin, null);
        mTvEventType = (TextView) infoWindow.findViewById(R.id.tv_event_type);
        mTvStartTime = (TextView) infoWindow.findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) infoWindow.findViewById(R.id.tv_end_time);
        mTvAddressType = (TextView) infoWindow.findViewById(R.id.tv_address_type);
        mTvAddress = (TextView) infoWindow.findViewById(R.id.tv_address_value);
        mTvAllTime = (TextView) infoWindow.findViewById(R.id.tv_all_time);
        String type = bundle.getString("tag");
        final LatLng latLng = new LatLng(bundle.getDouble("lat"), bundle.getDouble("lng"));
        String eventType = "事件名称: ";
        String eventTime = "事件时间: ";
        String address = "事件地址: ";
        // End time and duration are hidden by default and shown only for stop markers.
        mTvEndTime.setVisibility(View.GONE);
        mTvAllTime.setVisibility(View.GONE);
        // Stop markers already carry their address. Start and end markers get theirs later from
        // the lookup below.
        if (type.equals("stop")) {
            mTvEndTime.setVisibility(View.VISIBLE);
            mTvAllTime.setVisibility(View.VISIBLE);
            eventType += "停车";
            eventTime = "开始时间: ";
            address = "停车地址: ";
            String allTime = bundle.getString("allTime");
            mTvEndTime.setText("结束时间: " + bundle.getString("endTime"));
            mTvAllTime.setText("持续时间: " + allTime);
            mTvAddress.setText(bundle.getString("address"));
        } else if (type.equals("start")) {
            eventType += "历史轨迹开始";
        } else {
            eventType += "历史轨迹结束";
        }
        mTvEventType.setText(eventType);
        mTvStartTime.setText(eventTime + bundle.getString("startTime"));
        mTvAddressType.setText(address);
        final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(AppUtils.convertViewToBitmap(infoWindow));
        // Removing the old popup first keeps a single popup on the map.
        if (mInfoWin != null)
            mInfoWin.remove();
        // The popup marker gets no window of its own. Its "other" tag makes a click on it remove
        // it.
        MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor)
                .infoWindowEnable(false).anchor(.5f, 1.4f).draggable(false);
        final Bundle b = new Bundle();
        b.putString("tag", "other");
        mInfoWin = mMap.addMarker(options);
        mInfoWin.setObject(b);
        if (!type.equals("stop")) {
            // The point is converted back to Baidu coordinates for the address lookup. The reply
            // is applied asynchronously.
            CDAHttpUtil.getBaiduAddress(getContext(),
                    BaiDuUtil.gaodeToBaidu(new com.baidu.mapapi.model.LatLng(latLng.latitude, latLng.longitude)),
                    new CDAHttpUtil.SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // The reply is ignored when the popup it was made for has been closed
                            // or replaced. Identity of the Bundle b ties the reply to its own
                            // marker.
                            if (mInfoWin == null || mInfoWin.getObject() != b)
                                return;
                            // A reply of a lone comma is treated as no address. The view is then
                            // drawn again with the address, and the marker is replaced.
                            mTvAddress.setText(response.equals(",") ? "无法获取当前位置..." : response);
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(AppUtils.convertViewToBitmap(infoWindow));
                            if (mInfoWin != null)
                                mInfoWin.remove();
                            MarkerOptions options = new MarkerOptions().icon(bitmapDescriptor).position(latLng)
                                    .anchor(.5f, 1.4f).draggable(false);
                            mInfoWin = mMap.addMarker(options);
                            mInfoWin.setObject(b);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });

        }
        // The camera is animated to the event over 300 ms at the current zoom, tilted 30 degrees.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng, mMap.getCameraPosition().zoom, 0, 30)), 300, null);
    }

    /**
     * 第一次dialog显示
     */
    Runnable window = new Runnable() {
        @Override
        public void run() {
            // The config popup is shown without dimming the background, anchored to the fragment's
            // main layout.
            mMyWin.showWindowWithOutAlpha(mConfigWin, getActivity().findViewById(R.id.ll_gdhistroyfragment_main));
        }
    };


    private void getData() {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(getContext());
        // Clearing the map removes the route and every marker. Playback is stopped and reset, and
        // both point lists are emptied so the new data does not append to the old.
        mMap.clear();
        mCbStart.setChecked(false);
        mList.clear();
        mPoint.clear();
        mSeekBar.setProgress(0);
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", mAppData.getToken());
        map.put("deviceId", mAppData.getDeviceID());
        map.put("beginTime", mStartTime);
        map.put("endTime", mEndTime);
        map.put("gps", mGps);
        map.put("speed", mSpeed5Km);
        map.put("flameOut", mFlameOut);
        // The request sends the token, device id, time range and the three filter flags. A
        // progress dialog shows while it loads.
        okHttpHelper.get(mAppData.getBaseUrl() + Contants.HISTROYPATH_URL, map, new SpotsCallback<BaseBean<List<HistroyPathBean>>>(getContext(), "数据加载中...") {
            @Override
            public void onSuccess(Response response, BaseBean<List<HistroyPathBean>> listBaseBean) {
                // A fragment that is no longer attached drops the reply.
                if (getActivity() == null) {
                    return;
                }
                mList.addAll(listBaseBean.getData());
                // Even with no track points the parking list is still requested for the same
                // range.
                if (mList.size() == 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvTime.setText("00:00");
                            ToastUtils.show(getContext(), "该时间段内无历史轨迹记录");
                            getParkingList();
                        }
                    });
                    return;
                }
                for (int j = 0; j < mList.size(); j++) {
                    // Each record is converted to AMap coordinates and stored at its own index,
                    // keeping mPoint aligned with mList.
                    LatLng latLng = BaiDuUtil.baiduToGaode(getContext(), new LatLng(mList.get(j).getLat(), mList.get(j).getLng()));
                    mPoint.add(latLng);
                }
                mHaveGetData = true;
                // The route and markers are drawn only after the parking request is sent. That
                // request replies on its own.
                getParkingList();
                drawMyRoute(mPoint);
                addStart(mPoint);
                addEnd(mPoint);
                addCar(mPoint);
                mSeekBar.setProgress(0);
                // The maximum is size − 1 so progress indexes mPoint directly. For example, 120
                // points give 0 to 119.
                mSeekBar.setMax(mPoint.size() - 1);
            }
        });
    }

    /**
     * 获取停车信息
     */
    private void getParkingList() {
        CDAHttpUtil.getParkingList(getContext(), mAppData.getDeviceID(), mStartTime, mEndTime, new CDAHttpUtil.SucceedCallBack<List<ParkingListBean.DataBean>>() {
            @Override
            public void onSuccess(List<ParkingListBean.DataBean> list) {
                // The returned list replaces mParkingList, which the parking button later passes
                // to ParkingList.
                mParkingList = list;
                addParking(mParkingList);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // The thread ticks forever. Each tick posts one step to the UI thread and then sleeps, and
        // interrupt() in onPause breaks the sleep with an exception that ends the loop.
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCbStart.isChecked()) {
                                    // A step is taken only while play is checked. At the end, or
                                    // with 2 points or fewer, play is unchecked instead, which
                                    // stops advancing.
                                    if (mSeekBar.getProgress() < mSeekBar.getMax() && mPoint.size() > 2) {
                                        mSeekBar.setProgress((mSeekBar.getProgress() + 1));
                                    } else {
                                        mCbStart.setChecked(false);
                                    }
                                }
                            }
                        });
                        // The delay is 2^((100 − mSpeed) / 20) × 20 ms, worked out again each tick
                        // so a speed change applies on the next step. For example, 30 gives about
                        // 226 ms, 50 about 113 ms and 60 gives 80 ms.
                        Thread.sleep((long) (Math.pow(2.0, (100.0 - mSpeed) / 100.0 * 5.0) * 20.0));
                    }
                } catch (Exception e) {
                }
            }
        });
        playThread.start();
        // The track reloads on resume once data has been loaded, except after returning from the
        // parking list. mParkingListBack stays true until onDestroyView.
        if (mHaveGetData && !mParkingListBack) {
            getData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Interrupting stops the ticker while paused, and a new one is created in onResume.
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag lets a fresh view reload the track on later resumes.
        mParkingListBack = false;
        mMapView.onDestroy();
        if (mSpeedWin != null && mSpeedWin.isShowing()) {
            mSpeedWin.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
        // unbind clears the view fields set by the generated binder.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_gdhistroyfragment_arr, R.id.iv_gdhistroyfragment_time, R.id.iv_gdhistroyfragment_parking, R.id.cb_gdhistoryfragment_start, R.id.iv_gdhistroyfragment_speed})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.cb_gdhistoryfragment_start://开始播放
                // Pressing play at the end rewinds to the start so playback runs again. Unchecking
                // it stops the ticker from advancing.
                if (mCbStart.isChecked()) {
                    if (mSeekBar.getProgress() >= mSeekBar.getMax())
                        mSeekBar.setProgress(0);
                    mSeekBar.setEnabled(true);
                } else {
                    mSeekBar.setEnabled(true);
                }
                break;
            case R.id.iv_gdhistroyfragment_arr://返回
                getActivity().finish();
                break;
            case R.id.iv_gdhistroyfragment_speed://速度
                if (mSpeedWin.isShowing()) {
                    mSpeedWin.dismiss();
                    return;
                }
                // The speed popup toggles: a second press closes it. It opens next to the speed
                // icon shifted 100 px left.
                mMyWin.showWindowOnWhere(mSpeedWin, mIvSpeed, -100, 0);
                return;
            case R.id.iv_gdhistroyfragment_time:
                if (mConfigWin.isShowing()) {
                    mConfigWin.dismiss();
                    return;
                }
                mMyWin.showWindowWithOutAlpha(mConfigWin, getActivity().findViewById(R.id.ll_gdhistroyfragment_main));
                return;
            case R.id.iv_gdhistroyfragment_parking://停车
                // mStartTime is set only by configConfirm or the custom radio, so it is empty
                // until a range has been confirmed.
                if (mStartTime == null || mStartTime.equals("")) {
                    ToastUtils.show(getContext(), "播放轨迹后，才可查看停车事件");
                    return;
                }
                Intent intent = new Intent(getActivity(), ParkingList.class);
                Bundle bundle = new Bundle();
                // The parking list and range go to ParkingList. Its result comes back through
                // onActivityResult with request code 0.
                bundle.putSerializable("list", (Serializable) mParkingList);
                bundle.putString("startTime", mStartTime);
                bundle.putString("endTime", mEndTime);
                intent.putExtra("data", bundle);
                startActivityForResult(intent, 0);
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No returned data, such as leaving without a choice, leaves the map unchanged.
        if (data == null) {
            return;
        }
        // Setting the flag before onResume runs keeps onResume from reloading the track, which
        // would clear the popup shown here.
        mParkingListBack = true;
        int position = data.getExtras().getInt("position");
        // The returned position indexes mParkingMarkerList, which is in the order of the list that
        // was passed to ParkingList.
        showInfoWin((Bundle) mParkingMarkerList.get(position).getObject());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch event is consumed, so the fields never take focus or typed text from touch.
        // Only ACTION_DOWN opens the picker, after recording which field it fills.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.et_start_config) {
                mTimeType = "startTime";
                mTimePickerDialog.show(getActivity().getSupportFragmentManager(), "all");
            } else if (v.getId() == R.id.et_stop_config) {
                mTimeType = "endTime";
                mTimePickerDialog.show(getActivity().getSupportFragmentManager(), "all");

            }
            return true;
        }
        return true;
    }

    /**
     * 时间选择返回事件
     */
    private class DateSetListenner implements OnDateSetListener {
        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            // The picked time is formatted as yyyy-MM-dd HH:mm:ss. After a start time is picked,
            // focus moves to the end field.
            String text = AppUtils.getDateToString(millseconds, sf);
            if (mTimeType.equals("startTime")) {
                mEtStartTime.setText(text);
                mEtStartTime.setSelection(mEtStartTime.getText().length());
                mEtEndTime.requestFocus();
            } else if (mTimeType.equals("endTime")) {
                mEtEndTime.setText(text);
            }
        }
    }

    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        private View paopaoView;

        @Override
        public View getInfoWindow(Marker marker) {
            // The window view is inflated once and reused. Its child views are bound again on each
            // call.
            if (paopaoView == null) {
                paopaoView = View.inflate(getContext(), R.layout.view_gdhistory_win, null);
            }
            mTvLoc = (TextView) paopaoView.findViewById(R.id.tv_lastloc_gdhistroywindow);
            mTvSN = (TextView) paopaoView.findViewById(R.id.tv_sn_gdhistroywindow);
            mTvCarNum = (TextView) paopaoView.findViewById(R.id.tv_carnum_gdhistroywindow);
            mIvClose = (ImageView) paopaoView.findViewById(R.id.iv_close_gdhistroywindow);
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close only hides the car's window. The marker and playback stay.
                    mMarker.hideInfoWindow();
                }
            });
            // The window's text is filled by moveToPoint for the current progress, which also
            // moves the camera there.
            moveToPoint(mSeekBar.getProgress());
            return paopaoView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

}
