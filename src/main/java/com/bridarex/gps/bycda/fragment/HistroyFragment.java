/*
 * Shows a vehicle's recorded track for a chosen time range on a Baidu map and replays it point by
 * point. The time popup picks today, yesterday, the last seven days or a custom range. Confirming
 * clears the map and calls getData, which fetches the track, draws the route and the start, end
 * and car markers, then fetches parking events that the handler adds as markers. During playback a
 * thread started in onResume posts message 0 at a speed-dependent interval; the handler steps the
 * seek bar, and the seek bar listener calls moveToPoint, which moves and re-renders the car
 * marker. mList and mPoint are parallel lists indexed by the seek bar progress, and marker clicks
 * are routed by the "tag" string in each marker's extra Bundle.
 */
package com.bridarex.gps.bycda.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.ParkingList;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.HistroyPathBean;
import com.bridarex.gps.bycda.bean.ParkingListBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.CaseData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.orhanobut.logger.Logger;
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
 * Implements OnTouchListener so that touching either time field in the popup opens the time picker
 * (see onTouch) instead of editing the text.
 */
public class HistroyFragment extends Fragment implements View.OnTouchListener {

    public static final String TAG = "HistroyFragment===";

    /**
     * Built once in onCreate through initView and handed back unchanged by onCreateView.
     */
    private View mRootView;
    private View mPopView;
    /**
     * Never shown as an ordinary child view: moveToPoint renders it into a bitmap for the car
     * marker's icon. Changes to its text views or to mRlContent therefore show on the map only
     * after the next moveToPoint call.
     */
    private View mCarInfoView; //车子信息
    private View mSpeedView;
    private View mConfigGuideView;
    private View mParkGuideView;
    /**
     * Rendered into a bitmap by showInfoWin for the map InfoWindow, so its texts must be set
     * before each snapshot is taken.
     */
    private View mOtherInfoView; //事件信息
    private RelativeLayout mRlContent; //小窗口内部布局
    private ImageButton mIbArr;
    private MapView mMapView = null;
    private BaiduMap mBdMap;
    private Marker mMarker;
    private PopupWindow mPopWin;
    private PopupWindow mSpeedWin; //选择速度
    private PopupWindow mConfigGuideWin;
    private PopupWindow mParkGuideWin;
    /**
     * Track coordinates in the same order as mList, so one seek bar progress value indexes both
     * lists.
     */
    private List<LatLng> mPoint = new ArrayList<>();
    /**
     * Track records returned by the server. getData pads this list to at least three entries
     * before mPoint is built from it.
     */
    private List<HistroyPathBean> mList = new ArrayList<>();

    private RadioGroup mRg;
    private RadioButton mRtToday, mRtYesterday, mRtSevenday;
    private CheckBox mCbGps, mCbSpeed, mCbFlameOut;
    /**
     * Filter flags sent as the "gps", "speed" and "flameOut" query parameters. getData derives
     * them from the three checkboxes.
     */
    private int mGps, mSpeed5Km, mFlameOut;
    private LinearLayout mLlConfig;//点击了自定义才显示的输入时间的布局
    private EditText mEtStartTime, mEtEndTime;
    private LinearLayout mLlCancel, mLlConfirm;
    private SeekBar mSeekBar;
    private CheckBox mCbSeekBar;
    /**
     * Replay ticker. A new thread is started on every onResume and interrupted in onPause and
     * onDestroy.
     */
    private Thread playThread = null;
    private TextView mTvTime,
            mTvSN, //SN号或者注册号
            mTvCarNum, //车牌号
            mTvLoc,
            mTvCarAddress;
    private ImageView mIvClose;
    private ImageView mIvDirection, mIvSpeed, mIvTime; //方向箭头，速度选择，时间选择
    /**
     * Replay speed setting, one of 30, 40, 50, 55 or 60. A higher value gives a shorter step delay
     * through the formula in moveToPoint and onResume. The default 50 matches the speed row that
     * starts checked.
     */
    private int mSpeed = 50;
    /**
     * Whether the detail panel inside the car marker icon is shown. A click on the car marker
     * toggles it, and getData reads it.
     */
    private boolean mIsShow = true;

    private MyPopWin mMyWin;
    private Myadapter mAdapter;
    /**
     * Rows of the speed list. The adapter draws a check mark on the row whose isCheck is true.
     */
    private List<Item> mSpeedType = new ArrayList<>();
    private ListView mLv;

    private RelativeLayout mRlConfigClose, mRlParkClose; //引导页关闭按钮

    private TimePickerDialog mTimePickerDialog;//选择时间控件
    /**
     * Records which time field the picker result belongs to, either "startTime" or "endTime".
     * onTouch sets it.
     */
    private String mTimeType = "startTime";
    /**
     * Null until a range is first confirmed. Query range for both the track and the parking
     * requests, and the guard on the parking button.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Format used for the custom start and end times that the picker writes into the text fields.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private AppData mAppData;
    /**
     * A value of 1 shows the full plate or owner name in moveToPoint; any other value masks it.
     */
    private int mCarNumPermission; //车牌号码显示权限
    private int mCarOwnerPermisson; //车主显示权限

    private TextView mTvEventType, mTvStartTime, mTvEndTime, mTvAddress, mTvAddressType, mTvAllTime; //事件显示

    private List<ParkingListBean.DataBean> mParkingList = new ArrayList<>(); //停车信息列表
    private ImageView mIvParking; //查看停车事件按钮
    /**
     * Parking markers in the same order as mParkingList, so a list position sent back from
     * ParkingList selects the matching marker.
     */
    private List<Marker> mParkingMarkerList=new ArrayList<>(); //停车事件列表

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before initData attaches the adapter and before initEvent registers
        // listeners on them.
        initView();
        initData();
        initEvent();
        // Showing the time popup is posted to the handler, so it runs after onCreate returns
        // rather than during it.
        handler.sendEmptyMessage(1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mRootView;
    }

    private void initView() {
        // Inflated with no parent, because this happens in onCreate, before any container is
        // available.
        mRootView = View.inflate(getContext(), R.layout.fragment_histroy, null);
        mIbArr = (ImageButton) mRootView.findViewById(R.id.iv_histroyfragment_arr);
        mMapView = (MapView) mRootView.findViewById(R.id.histroyfragment_bmapView);
        mPopView = View.inflate(getContext(), R.layout.view_window_histroypath, null);
        mCarInfoView = LayoutInflater.from(getContext()).inflate(R.layout.view_histroy_window, null);
        mOtherInfoView = LayoutInflater.from(getContext()).inflate(R.layout.view_historyfragment_infowin, null);
        mRlContent = (RelativeLayout) mCarInfoView.findViewById(R.id.rl_histroypath_content);
        mSpeedView = View.inflate(getContext(), R.layout.view_window_onlinestatus, null);
        mConfigGuideView = View.inflate(getContext(), R.layout.view_guide_history, null);
        mParkGuideView = View.inflate(getContext(), R.layout.view_guide_parking, null);

        mTvLoc = (TextView) mCarInfoView.findViewById(R.id.tv_lastloc_histroywindow);
        mTvSN = (TextView) mCarInfoView.findViewById(R.id.tv_sn_histroywindow);
        mTvCarNum = (TextView) mCarInfoView.findViewById(R.id.tv_carnum_histroywindow);
        mTvCarAddress = (TextView) mCarInfoView.findViewById(R.id.tv_address_histroywindow);
        mIvClose = (ImageView) mCarInfoView.findViewById(R.id.iv_close_histroywindow);
        mIvDirection = (ImageView) mCarInfoView.findViewById(R.id.iv_car_direction);


        mRg = (RadioGroup) mPopView.findViewById(R.id.rg_config);
        mRtToday = (RadioButton) mPopView.findViewById(R.id.rb_histroy_today);
        mRtYesterday = (RadioButton) mPopView.findViewById(R.id.rb_histroy_yesterday);
        mRtSevenday = (RadioButton) mPopView.findViewById(R.id.rb_histroy_sevenday);
        mCbGps = (CheckBox) mPopView.findViewById(R.id.cb_gps_config);
        mCbSpeed = (CheckBox) mPopView.findViewById(R.id.cb_maxspeed_config);
        mCbFlameOut = (CheckBox) mPopView.findViewById(R.id.cb_flameout_config);

        mLlConfig = (LinearLayout) mPopView.findViewById(R.id.ll_popwin_config);
        mLlCancel = (LinearLayout) mPopView.findViewById(R.id.ll_config_cancel);
        mLlConfirm = (LinearLayout) mPopView.findViewById(R.id.ll_config_confirm);
        mRlConfigClose = (RelativeLayout) mConfigGuideView.findViewById(R.id.rl_historyguide_close);
        mRlParkClose = (RelativeLayout) mParkGuideView.findViewById(R.id.rl_parkguide_close);


        mEtStartTime = (EditText) mPopView.findViewById(R.id.et_start_config);
        mEtEndTime = (EditText) mPopView.findViewById(R.id.et_stop_config);


        mIvSpeed = (ImageView) mRootView.findViewById(R.id.iv_histroyfragment_speed);
        mIvTime = (ImageView) mRootView.findViewById(R.id.iv_histroyfragment_time);
        mLv = (ListView) mSpeedView.findViewById(R.id.lv_online_status);
        mSeekBar = (SeekBar) mRootView.findViewById(R.id.seekBar_play);
        mCbSeekBar = (CheckBox) mRootView.findViewById(R.id.cb_historyfragment_start);
        mTvTime = (TextView) mRootView.findViewById(R.id.tv_historyfragment_time);
        mIvParking = (ImageView) mRootView.findViewById(R.id.iv_histroyfragment_parking);

        mTvEventType = (TextView) mOtherInfoView.findViewById(R.id.tv_event_type);
        mTvStartTime = (TextView) mOtherInfoView.findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) mOtherInfoView.findViewById(R.id.tv_end_time);
        mTvAddressType = (TextView) mOtherInfoView.findViewById(R.id.tv_address_type);
        mTvAddress = (TextView) mOtherInfoView.findViewById(R.id.tv_address_value);
        mTvAllTime = (TextView) mOtherInfoView.findViewById(R.id.tv_all_time);

        mTimePickerDialog = AppUtils.getTimePicker(getActivity(), new DateSetListenner());
        mBdMap = mMapView.getMap();
        // Sets the starting zoom level; the later map moves change only the target, so this zoom
        // stays in place.
        mBdMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
    }

    private void initData() {
        mAppData = AppData.GetInstance(getContext());
        mMyWin = new MyPopWin(getActivity());
        mPopWin = mMyWin.getWindow(mPopView);
        mSpeedWin = mMyWin.getWindow(mSpeedView);
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermisson = mAppData.getCarOwnerPermission();

        // Builds the five speed rows from slowest to fastest. Row 2 starts checked to match the
        // default mSpeed of 50.
        for (int i = 0; i < 5; i++) {
            Item item = new Item();
            if (i == 0) {
                item.isCheck = false;
                item.speed = "很慢";
            } else if (i == 1) {
                item.isCheck = false;
                item.speed = "慢";
            } else if (i == 2) {
                item.isCheck = true;
                item.speed = "普通";
            } else if (i == 3) {
                item.isCheck = false;
                item.speed = "快";
            } else if (i == 4) {
                item.isCheck = false;
                item.speed = "很快";
            }

            mSpeedType.add(item);
        }
        mAdapter = new Myadapter();
        mLv.setAdapter(mAdapter);

    }

    private void initEvent() {
        mIbArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //选择开始时间
        mEtStartTime.setOnTouchListener(this);
        //选择结束时间
        mEtEndTime.setOnTouchListener(this);

        //选择速度
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps a row to a speed value. For example, row 0 gives 30, which makes each step
                // take about 226 ms (see moveToPoint).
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

                // Clears every row, then checks only the chosen one, so exactly one row is marked
                // after a click.
                for (int i = 0; i < mSpeedType.size(); i++) {
                    mSpeedType.get(i).isCheck = false;
                }
                mSpeedType.get(position).isCheck = true;
                mAdapter.notifyDataSetChanged();
                mSpeedWin.dismiss();
            }
        });

        mIvSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles: a second tap closes the open speed list rather than showing
                // it again.
                if (mSpeedWin.isShowing()) {
                    mSpeedWin.dismiss();
                    return;
                }
                mMyWin.showWindowOnWhere(mSpeedWin, mIvSpeed, -100, 0);
            }
        });
        mIvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWin.isShowing()) {
                    mPopWin.dismiss();
                    return;
                }
                // The popup is anchored to the activity's main layout, looked up through
                // getActivity().
                mMyWin.showWindowWithOutAlpha(mPopWin, getActivity().findViewById(R.id.ll_histroyfragment_main));
            }
        });
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every change of choice hides the custom-time inputs and empties both fields.
                // Only the custom choice shows the inputs again.
                mLlConfig.setVisibility(View.GONE);
                mEtStartTime.setText("");
                mEtEndTime.setText("");
                switch (checkedId) {
                    case R.id.rb_histroy_diy:  //自定义
                        mLlConfig.setVisibility(View.VISIBLE);
                        // The fields were just cleared, so both times become empty strings. The
                        // parking button stays blocked until configConfirm sets real times.
                        mStartTime = mEtStartTime.getText().toString().trim();
                        mEndTime = mEtEndTime.getText().toString().trim();
                        break;
                }
            }
        });

        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWin.isShowing() && mPopWin != null) {
                    mPopWin.dismiss();
                }
            }
        });

        mLlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configConfirm();
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Before any track has loaded there is no point to move to, so progress changes
                // are ignored.
                if (mPoint.size() == 0) {
                    return;
                }
                // The progress is used directly as the index into mPoint and mList. getData sets
                // the bar's max to the last index.
                moveToPoint(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mCbSeekBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mCbSeekBar.isChecked()) {
                    // Pressing play when the bar is already at the end rewinds to the first point,
                    // so the track replays from the start.
                    if (mSeekBar.getProgress() >= mSeekBar.getMax()) {
                        mSeekBar.setProgress(0);
                    }
                    mSeekBar.setEnabled(true);
                } else {
                    mSeekBar.setEnabled(true);
                }
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlContent.setVisibility(View.GONE);

            }
        });

        mBdMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                Bundle bundle = marker.getExtraInfo();
                // Every marker added here carries a "tag" in its extra Bundle: "car", "start",
                // "end" or "stop". The tag selects the click behaviour.
                String tag = bundle.getString("tag");
                if (tag.equals("car")) {
                    // Toggles the detail panel and then redraws the car at its current point,
                    // because the icon is a snapshot of mCarInfoView and does not change until it
                    // is taken again.
                    if (mIsShow) {
                        mIsShow = false;
                        mRlContent.setVisibility(View.GONE);
                        moveToPoint(mSeekBar.getProgress());
                    } else {
                        mIsShow = true;
                        mRlContent.setVisibility(View.VISIBLE);
                        moveToPoint(mSeekBar.getProgress());
                    }
                } else {
                    showInfoWin(bundle);
                }

                // Returning true marks the click as handled by this listener.
                return true;
            }
        });

        mRlConfigClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfigGuideWin != null && mConfigGuideWin.isShowing()) {
                    mConfigGuideWin.dismiss();
                }
            }
        });
        mRlParkClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParkGuideWin != null && mParkGuideWin.isShowing()) {
                    mParkGuideWin.dismiss();
                }
            }
        });
        mIvParking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mStartTime stays null or empty until a range has been confirmed, and without a
                // range the parking events cannot be loaded, so a toast is shown instead.
                if (mStartTime == null || mStartTime.equals("")) { //等于空意味着没有使用过设置时间或者没有播放啊轨迹，所以哪本数据无无法获取到，事件信息

                    ToastUtils.show(getContext(), "播放轨迹后，才可查看停车事件");
                    return;
                }
                Intent intent = new Intent(getActivity(), ParkingList.class);
                Bundle bundle = new Bundle();
                // The list and the query range go to ParkingList inside one Bundle under the
                // "data" extra. The result comes back in onActivityResult.
                bundle.putSerializable("list", (Serializable) mParkingList);
                bundle.putString("startTime", mStartTime);
                bundle.putString("endTime", mEndTime);
                intent.putExtra("data", bundle);
                startActivityForResult(intent, 0);
            }
        });
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The parking guide is shown only the first time the time popup closes; the
                // AppData flag is cleared before showing it so it does not come back.
                if (mAppData.getIsNeedToShowParkGuideWin()) {
                    mAppData.setIsNeedToShowParkGuideWin(false);
                    showParkGuideWin();
                }

            }
        });
    }

    /**
     * Fills mOtherInfoView from a marker's extra Bundle and shows it as an InfoWindow at the
     * marker's position, then centres the map on that point.
     */
    private void showInfoWin(final Bundle b) {
        final String tag = b.getString("tag");
        final LatLng point = new LatLng(b.getDouble("lat"), b.getDouble("lng"));
        // End time and duration rows are hidden first and shown again only for parking events,
        // since start and end markers carry a single time.
        mTvEndTime.setVisibility(View.GONE);
        mTvAllTime.setVisibility(View.GONE);
        String type;
        String startInfo;
        String addressInfo;
        // A parking marker's Bundle already holds its address, so no address lookup is made for
        // it.
        if (tag.equals("stop")) {
            mTvEndTime.setVisibility(View.VISIBLE);
            mTvAllTime.setVisibility(View.VISIBLE);
            type = "事件名称: 停车";
            startInfo = "开始时间: ";
            addressInfo = "停车地址: ";
            String allTime = b.getString("allTime");
            mTvEndTime.setText("结束时间: " + b.getString("endTime"));
            mTvAllTime.setText("持续时间: " + allTime);
            mTvAddress.setText(b.getString("address"));
        } else if (tag.equals("start")) {
            type = "事件名称: 历史轨迹开始";
            startInfo = "事件时间: ";
            addressInfo = "事件地址: ";
        } else {
            type = "事件名称: 历史轨迹结束";
            startInfo = "事件时间: ";
            addressInfo = "事件地址: ";
        }

        mTvEventType.setText(type);
        // The end marker also stores its time under "startTime", so this one line fills the time
        // row for every tag.
        mTvStartTime.setText(startInfo + b.getString("startTime"));
        mTvAddressType.setText(addressInfo);
        // The InfoWindow shows a bitmap of the view as it is now. Later text changes need a new
        // bitmap and a new InfoWindow.
        final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mOtherInfoView);
        InfoWindow infoWindow = new InfoWindow(bitmap, point, -100, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                mBdMap.hideInfoWindow();
            }
        });
        mBdMap.showInfoWindow(infoWindow);
        // Start and end markers have no stored address, so one is looked up from the coordinates.
        // On success the window is rebuilt with the new text.
        if (!tag.equals("stop")) {
            CDAHttpUtil.getBaiduAddress(getContext(), point, new CDAHttpUtil.SimpleCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // For one particular device model read from AppData, the looked-up address is
                    // replaced with the fixed "location unavailable" text.
                    if ("013C".equals(mAppData.getModel())){
                        result="无法获取当前位置...";
                    }
                    mTvAddress.setText(result);
                    // Takes the snapshot again so the shown window includes the address that just
                    // arrived.
                    final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mOtherInfoView);
                    InfoWindow infoWindow = new InfoWindow(bitmap, point, -100, new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            mBdMap.hideInfoWindow();
                        }
                    });
                    mBdMap.showInfoWindow(infoWindow);
                }

                @Override
                public void onFailure() {
                    mTvAddress.setText("无法获取当前位置...");
                }
            });
        }

        // Only the target is set, so the map pans to the point and keeps its current zoom.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point);
        mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 画出路线图
     */
    private void drawMyRoute(List<LatLng> list) {
        // Draws the whole track as one blue polyline 8 px wide.
        OverlayOptions ooPolyline = new PolylineOptions().color(Color.BLUE).width(8).points(list);
        mBdMap.addOverlay(ooPolyline);
    }


    /**
     * 添加起点图标
     */
    private void addStart(List<LatLng> list) {
        BitmapDescriptor start = BitmapDescriptorFactory.fromResource(R.mipmap.icon_star);
        // Needs a non-empty list. getData calls this only after padding the track to at least
        // three points.
        LatLng startPoint = new LatLng(list.get(0).latitude, list.get(0).longitude);
        OverlayOptions startOverlay = new MarkerOptions().position(startPoint).icon(start).zIndex(18).draggable(false);
        Marker markerStart = (Marker) mBdMap.addOverlay(startOverlay);
        Bundle startBundle = new Bundle();
        startBundle.putString("tag", "start");
        startBundle.putDouble("lat", startPoint.latitude);
        startBundle.putDouble("lng", startPoint.longitude);
        // mPoint was built from mList in order, so index 0 of mList holds the time of this first
        // point.
        startBundle.putString("startTime", mList.get(0).getUpdateTime());
        markerStart.setExtraInfo(startBundle);
    }

    /**
     * 添加结束图标
     */
    private void addEnd(List<LatLng> list) {
        int size = list.size();
        BitmapDescriptor end = BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);
        LatLng endPoint = new LatLng(list.get(size - 1).latitude, list.get(size - 1).longitude);
        OverlayOptions endOverlay = new MarkerOptions().position(endPoint).icon(end).zIndex(18).draggable(false);
        Marker endOptions = (Marker) mBdMap.addOverlay(endOverlay);
        Bundle endBundle = new Bundle();
        endBundle.putString("tag", "end");
        endBundle.putDouble("lat", endPoint.latitude);
        endBundle.putDouble("lng", endPoint.longitude);
        // Stored under "startTime" because showInfoWin reads the event time of start and end
        // markers from that key.
        endBundle.putString("startTime", mList.get(mList.size() - 1).getUpdateTime());
        endOptions.setExtraInfo(endBundle);
    }

    /**
     * 添加车子的图标
     */
    private void addCar(List<LatLng> list) {
        BitmapDescriptor car = BitmapDescriptorFactory.fromResource(R.mipmap.icon_arr_map);

        LatLng carPoint = new LatLng(list.get(0).latitude, list.get(0).longitude);
        // Anchored at bottom centre, so the marker's point sits under the lower middle of the
        // icon.
        OverlayOptions carOverlay = new MarkerOptions().position(carPoint).icon(car).anchor(0.5f, 1.0f).zIndex(18).draggable(false);
        // Kept in a field so moveToPoint can move it and swap its icon. mBdMap.clear() removes it,
        // so getData adds a new one for each track.
        mMarker = (Marker) mBdMap.addOverlay(carOverlay);
        Bundle carBundle = new Bundle();
        carBundle.putString("tag", "car");
        carBundle.putDouble("lat", carPoint.latitude);
        carBundle.putDouble("lng", carPoint.longitude);
        mMarker.setExtraInfo(carBundle);
    }

    /**
     * 添加停车图标
     */
    private void addParking(List<ParkingListBean.DataBean> list) {
        // Cleared first so positions stay in step with the list passed in; the old markers are
        // already gone after mBdMap.clear().
        mParkingMarkerList.clear();
        BitmapDescriptor parking = BitmapDescriptorFactory.fromResource(R.mipmap.icon_parking);
        for (ParkingListBean.DataBean bean : list) {
            LatLng parkingPoint = new LatLng(bean.getLat(), bean.getLng());
            OverlayOptions parkingOverlay = new MarkerOptions().position(parkingPoint).icon(parking).zIndex(18).draggable(false);
            Marker markerParking = (Marker) mBdMap.addOverlay(parkingOverlay);
            Bundle carBundle = new Bundle();
            carBundle.putString("tag", "stop");
            carBundle.putDouble("lat", parkingPoint.latitude);
            carBundle.putDouble("lng", parkingPoint.longitude);
            carBundle.putString("startTime", bean.getBeginTimeStr());
            carBundle.putString("endTime", bean.getEndTimeStr());
            carBundle.putString("allTime", bean.getParkingTime());
            carBundle.putString("address", bean.getAddress());
            markerParking.setExtraInfo(carBundle);
            mParkingMarkerList.add(markerParking);
        }
    }

    /**
     * 移动到某个点的位置
     */
    private void moveToPoint(int number) {
        // number must be a valid index into both mPoint and mList. The seek bar's max of size - 1
        // keeps it in range.
        LatLng carPoint = new LatLng(mPoint.get(number).latitude, mPoint.get(number).longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(carPoint);
        mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // Step delay in ms is 2^((100 - mSpeed) / 100 * 5) * 20, the same value the play thread
        // sleeps for. At mSpeed 50 it is 2^2.5 * 20, about 113 ms; at 60 it is 2^2 * 20 = 80 ms.
        double delayMillis = Math.pow(2, (100.0 - mSpeed) / 100.0 * 5.0) * 20.0;
        // Remaining replay time is the points still ahead times the delay, in whole seconds. With
        // 1000 points at index 0 and speed 50, 999 * 113.14 is about 113023 ms, which gives 113 s
        // and displays as "01:53".
        int allMillis = (int) ((long) ((mPoint.size() - number - 1) * delayMillis) / 1000);
        int m = allMillis / 60;
        int s = allMillis % 60;
        String time = ((m >= 10 ? (m + "") : ("0" + m)) + ":") +
                (s >= 10 ? (s + "") : ("0" + s));
        mTvTime.setText(time);

        // Picks the arrow icon for this record's direction through CaseData.
        mIvDirection.setImageResource(CaseData.returnIconInt(mList.get(number).getDirection(), 0));
        String carNum = mAppData.getIsInstall();
        String carHost = mAppData.getCarOwner();
        // The owner name is cut to 4 characters plus "..." and, without permission, reduced to its
        // first character plus "****". For example, "ABCDEF" becomes "ABCD...", and without
        // permission "A****".
        if (!"未装车".equals(carHost) && carHost.length() > 0) {
            if (carHost.length() > 4) {
                carHost = carHost.substring(0, 4) + "...";
            }
            if (mCarOwnerPermisson != 1) {
                carHost = carHost.substring(0, 1) + "****";
            }
        }
        // The "未装车" value means the device is not installed in a vehicle. Otherwise the plate is
        // cut to 8 characters plus "..." and, without permission, to its first 2 characters plus
        // "****".
        if (!"未装车".equals(carNum) && carNum.length() > 0) { //代表已装车

            if (carNum.length() > 8) {
                carNum = carNum.substring(0, 8) + "...";
            }

            String ss;

            if (mCarNumPermission == 1) { //开了权限
                ss = carNum;
            } else {
                ss = carNum.substring(0, 2) + "****";
            }
            mTvSN.setText(mAppData.getSn());
            mTvCarNum.setVisibility(View.VISIBLE);
            mTvCarNum.setText("[" + ss + "]" + carHost);
        } else {
            // With no vehicle, the plate row is hidden and the SN row shows the status text in
            // brackets before the SN.
            mTvCarNum.setVisibility(View.GONE);
            mTvSN.setText("[" + carNum + "]" + mAppData.getSn());
        }

        String locString = "定位时间:" + mList.get(number).getGpsTime() + "\n" +
                "车辆状态:" + mList.get(number).getStatus() + "\n" + "是否定位:";
        if (mList.get(number).getGpsTime() == null || mList.get(number).getGpsTime().length() <= 0) {
            locString += mList.get(number).getLocate() + " " + "车辆速度:" + mList.get(number).getSpeed() + "km/h" + "\n";
        } else {
            locString += mList.get(number).getLocate() + " " + "车辆速度:" + mList.get(number).getSpeed() + "km/h" + "\n";
        }

        locString += "记录时间:" + mList.get(number).getUpdateTime();
        mTvCarAddress.setText("定位地址:" + mList.get(number).getAddress());
        mTvLoc.setText(locString);

        // Captures mCarInfoView with all the texts set above. The icon therefore always shows the
        // data of the current point.
        BitmapDescriptor carInfo = BitmapDescriptorFactory.fromView(mCarInfoView);
        Bundle carBundle = new Bundle();
        carBundle.putString("tag", "car");
        carBundle.putDouble("lat", carPoint.latitude);
        carBundle.putDouble("lng", carPoint.longitude);
        mMarker.setIcon(carInfo);
        // The marker's Bundle is rewritten with the new position, and setToTop keeps the car drawn
        // above the start, end and parking markers.
        mMarker.setPosition(carPoint);
        mMarker.setExtraInfo(carBundle);
        mMarker.setToTop();

        // The completion toast appears whenever the last index is reached, whether by playback or
        // by dragging the bar.
        if (number == mList.size() - 1) {
            ToastUtils.show(getContext(), "播放完毕,本次共播放" + mList.size() + "个定位点");
        }

    }

    /**
     * 获取网络上的数据
     */
    private void getData() {
        OkHttpHelper instance = OkHttpHelper.getInstance(getContext());
        // Detaches mCarInfoView from the map view while the detail panel is in the shown state.
        if (mIsShow) {
            mMapView.removeView(mCarInfoView);
        }
        // Stops playback before the lists are cleared, so the handler does not step the bar while
        // there are no points.
        mCbSeekBar.setChecked(false);
        mList.clear();
        mPoint.clear();
        // The GPS flag is inverted: a checked box sends 0. The speed and engine-off flags send 1
        // when checked.
        mGps = mCbGps.isChecked() ? 0 : 1;
        mSpeed5Km = mCbSpeed.isChecked() ? 1 : 0;
        mFlameOut = mCbFlameOut.isChecked() ? 1 : 0;
        //封装参数
        Map<String, Object> params = new HashMap<>(2);
        params.put("token", mAppData.getToken());
        params.put("deviceId", mAppData.getDeviceID());
        params.put("beginTime", mStartTime);
        params.put("endTime", mEndTime);
        params.put("gps", mGps);
        params.put("speed", mSpeed5Km);
        params.put("flameOut", mFlameOut);

        // Sends a GET request with the token, device id, query range and filter flags.
        // SpotsCallback is created with a loading message.
        instance.get(mAppData.getBaseUrl() + Contants.HISTROYPATH_URL, params, new SpotsCallback<BaseBean<List<HistroyPathBean>>>(getContext(), "数据加载中...") {
            @Override
            public void onSuccess(Response response, BaseBean<List<HistroyPathBean>> histroyPathBeanBaseBean) {
                // Pads short tracks to three records: one record is repeated twice, and with two
                // records the second is repeated. For example, with one record the list holds 3
                // copies of it. Three or more records replace the list with the response list
                // itself.
                mList.addAll(histroyPathBeanBaseBean.getData());
                int size = mList.size();
                if (size == 0) {
                    handler.sendEmptyMessage(2);
                    return;
                } else if (size == 1) {
                    mList.add(histroyPathBeanBaseBean.getData().get(0));
                    mList.add(histroyPathBeanBaseBean.getData().get(0));
                } else if (size == 2) {
                    mList.add(histroyPathBeanBaseBean.getData().get(1));
                } else {
                    mList = histroyPathBeanBaseBean.getData();
                }

                // Builds mPoint from mList in the same order, keeping the two lists index-aligned.
                for (int i = 0; i < mList.size(); i++) {
                    mPoint.add(new LatLng(mList.get(i).getLat(), mList.get(i).getLng()));
                }
                drawMyRoute(mPoint);
                addStart(mPoint);
                addEnd(mPoint);
                addCar(mPoint);

                // With max set to size - 1, every progress value from 0 to max is a valid point
                // index. If progress moves back to 0 from another value, the listener moves the
                // car to the first point.
                mSeekBar.setProgress(0);
                mSeekBar.setMax(mPoint.size() - 1);
                // Parking events are fetched only after the track has been drawn, or through
                // message 2 when the track is empty.
                getParkingList(); //获取停车列表（在里面显示图标和保存图标）
            }
        });

    }

    /**
     * Created on the fragment's thread, so every message below runs on that thread and can touch
     * views. Message 0 steps playback, 1 opens the time popup, 2 handles an empty track and 3 adds
     * the parking markers.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any exception raised while handling a message is logged instead of being thrown out
            // of the handler.
            try {
                switch (msg.what) {
                    case 0:
                        if (mCbSeekBar.isChecked()) {
                            // Playback stops itself at the last point, or when the track holds two
                            // points or fewer.
                            if (mSeekBar.getProgress() >= mSeekBar.getMax() || mPoint.size() <= 2) {
                                mCbSeekBar.setChecked(false);
                            } else {
                                // Advancing the progress fires onProgressChanged, which calls
                                // moveToPoint for the new index.
                                mSeekBar.setProgress(mSeekBar.getProgress() + 1);
                            }
                        }
                        break;
                    case 1:
                        mMyWin.showWindowWithOutAlpha(mPopWin, getActivity().findViewById(R.id.ll_histroyfragment_main));
                        // The history guide is shown once: its flag in AppData is cleared before
                        // the guide opens.
                        if (mAppData.getGuideHistory()) {
                            mAppData.setGuideHistory(false);
                            showConfigGuideWin();
                        }

                        break;
                    case 2:
                        // With no points the remaining time is zero, but parking events for the
                        // range are still requested.
                        mTvTime.setText("00:00");
                        ToastUtils.show(getContext(), "该时间段内无历史轨迹记录");
                        getParkingList();
                        break;
                    case 3:
                        addParking(mParkingList);
                        break;
                }
            } catch (Exception e) {
                Logger.d(TAG + e);
            }

        }
    };

    /**
     * 获取停车列表
     */
    private void getParkingList() {
        // Reuses the same device and query range as the track request. The result is stored in
        // mParkingList and handed to the handler as message 3 to add the markers.
        CDAHttpUtil.getParkingList(getContext(), mAppData.getDeviceID(), mStartTime, mEndTime, new CDAHttpUtil.SucceedCallBack<List<ParkingListBean.DataBean>>() {
            @Override
            public void onSuccess(List<ParkingListBean.DataBean> list) {
                mParkingList = list;
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * 用Guide的布局显示PopupWin
     */
    private void showConfigGuideWin() {
        // Full-screen guide over the root view. It is closed by its close button (mRlConfigClose),
        // since outside touches are turned off.
        mConfigGuideWin = new PopupWindow(mConfigGuideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mConfigGuideWin.setOutsideTouchable(false);
        mConfigGuideWin.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }

    private void showParkGuideWin() {
        mParkGuideWin = new PopupWindow(mParkGuideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mParkGuideWin.setOutsideTouchable(false);
        mParkGuideWin.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN opens the picker, so one touch opens one dialog. Both fields use the
        // same dialog, and mTimeType records the field being set.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.et_start_config) {
                mTimeType = "startTime";
                mTimePickerDialog.show(getActivity().getSupportFragmentManager(), "all");
            } else if (v.getId() == R.id.et_stop_config) {
                mTimeType = "endTime";
                mTimePickerDialog.show(getActivity().getSupportFragmentManager(), "all");
            }
        }
        // Returning true consumes every touch on the time fields, so they are filled only through
        // the picker.
        return true;
    }

    private void configConfirm() { //点击确定按钮
        Calendar calendar = Calendar.getInstance();
        if (mRtToday.isChecked()) {
            // In SimpleDateFormat, digits are not pattern letters and are copied as written, so
            // this pattern gives midnight of the formatted day. "Today" runs from midnight to now.
            SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = new Date(System.currentTimeMillis());
            mStartTime = sf1.format(d);
            mEndTime = sf2.format(d);
        } else if (mRtYesterday.isChecked()) {
            // "Yesterday" runs from midnight of the previous day to midnight of today, because
            // both ends use the midnight pattern.
            calendar.add(Calendar.DATE, -1);
            SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            Date d = new Date(System.currentTimeMillis());
            mStartTime = sf1.format(calendar.getTime());
            mEndTime = sf2.format(d);
        } else if (mRtSevenday.isChecked()) {
            // "Seven days" runs from exactly seven days before now, time of day included, up to
            // now.
            calendar.add(Calendar.DATE, -7);
            SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = new Date(System.currentTimeMillis());
            mStartTime = sf1.format(calendar.getTime());
            mEndTime = sf2.format(d);
        } else {
            // The custom range needs both fields filled by the picker. If either is empty a toast
            // is shown and nothing is fetched.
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

        // Clearing the map and fetching happen only while the popup is open, which is the case
        // when confirm is pressed inside it.
        if (mPopWin != null && mPopWin.isShowing()) {
            mPopWin.dismiss();
            // Removes every overlay, including the route, the car, the start and end markers and
            // the parking markers, before the new track is drawn.
            mBdMap.clear();
            getData();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a tick, then sleeps for the current step delay. mSpeed is read on every pass, so a
        // new speed choice takes effect on the next step.
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        handler.sendEmptyMessage(0);
                        // Interrupting the thread makes sleep throw, which ends the loop through
                        // the catch block.
                        Thread.sleep((long) (Math.pow(2, (100.0 - mSpeed) / 100.0 * 5.0) * 20.0));
                    }
                } catch (Exception e) {
                    Logger.e(TAG + e);
                }
            }
        });
        playThread.start();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unchecking play stops stepping; interrupting ends the ticker, and onResume starts a new
        // one.
        mCbSeekBar.setChecked(false);
        if (null != playThread) {
            playThread.interrupt();
            playThread = null;
        }
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView must get the lifecycle calls from the fragment; it is set to null after
        // being destroyed.
        mMapView.onDestroy();
        mMapView = null;
        if (null != playThread) {
            playThread.interrupt();
            playThread = null;
        }
    }

    /**
     * One speed row: its label and whether it carries the check mark. isCheck is unboxed in
     * getView, so every row is given a value in initData.
     */
    private static class Item {
        Boolean isCheck;
        String speed;
    }

    /**
     * Adapter for the speed list backed by mSpeedType. A new row view is inflated on every getView
     * call.
     */
    private class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSpeedType.size();
        }

        @Override
        public Object getItem(int position) {
            return mSpeedType.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(getContext(), R.layout.item_speedtype_histroy, null);
            ImageView isCheck = (ImageView) inflate.findViewById(R.id.iv_speedtype_ischeck);
            TextView tvSpeed = (TextView) inflate.findViewById(R.id.tv_speedtype_speedtype);
            if (mSpeedType.get(position).isCheck) {
                isCheck.setVisibility(View.VISIBLE);
            } else {
                isCheck.setVisibility(View.INVISIBLE);
            }
            tvSpeed.setText(mSpeedType.get(position).speed);
            return inflate;
        }
    }

    private class DateSetListenner implements OnDateSetListener {

        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            // Formats the picked time with sf and writes it into the field chosen by mTimeType.
            // After the start time is set, focus moves to the end field.
            String date = AppUtils.getDateToString(millseconds, sf);
            if (mTimeType.equals("startTime")) {
                mEtStartTime.setText(date);
                mEtStartTime.setSelection(mEtStartTime.getText().length());
                mEtEndTime.requestFocus();
            } else if (mTimeType.equals("endTime")) {
                mEtEndTime.setText(date);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when ParkingList returns without a result, for example on back, so nothing
        // is shown.
        if (data == null) return;
        Bundle bundle=data.getExtras();
        // The position from ParkingList indexes mParkingMarkerList, which follows the order of the
        // list that was sent. The chosen parking marker's info window is then shown.
        int position = bundle.getInt("position");
        showInfoWin(mParkingMarkerList.get(position).getExtraInfo());
    }
}
