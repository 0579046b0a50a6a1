/*
 * Shows a device's recorded track on a Baidu map and replays it point by point with a seek bar and
 * play toggle. The time-range popup opens on first resume; confirming it computes mStartTime and
 * mEndTime, clears the map and calls getData. getData fills the parallel lists mList and mPoint,
 * then draws the route, the start, end and car markers, and the parking markers. During playback a
 * background thread posts message 0 to the handler, which advances the seek bar; the seek bar's
 * listener calls moveToPoint, so the bar's progress is always the shown index. High-risk areas are
 * fetched once, filtered on a worker thread, then added to the map 50 at a time through handler
 * messages 5 and 6.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.HighRiskBean;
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
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ThreadPoolUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.WeakHandler;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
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
 * Implements OnTouchListener so that touching the start or end time field opens the time picker
 * instead of editing text.
 */
public class History extends BaseNoActivity implements View.OnTouchListener {


    /**
     * Prefix for log lines written from catch blocks in this class.
     */
    public static final String TAG = "HistroyFragment===";
    @Bind(R.id.histroyfragment_bmapView)
    MapView mMapView;
    @Bind(R.id.cb_historyfragment_start)
    CheckBox mCbSeekBar;//播放
    @Bind(R.id.tv_historyfragment_time)
    TextView mTvTime;//时间
    @Bind(R.id.seekBar_play)
    SeekBar mSeekBar;//进度条
    @Bind(R.id.iv_histroyfragment_highrisk)
    ImageView mIvHighRisk;//高危点开关
    @Bind(R.id.ll_history_statusbar)
    LinearLayout mLlStatusbar;
    @Bind(R.id.iv_histroyfragment_speed)
    ImageView mIvSpeed;
    @Bind(R.id.iv_histroyfragment_map)
    ImageView mIvMap;
    /**
     * Map controller taken from mMapView in initView; every overlay, info window and camera move
     * goes through it.
     */
    private BaiduMap mBdMap;

    private View mPopView;//左上角选项框view
    private TextView mTvLoc;
    private TextView mTvSN;
    private TextView mTvCarNum;
    private ImageView mIvClose;
    private ImageView mIvDirection;
    private TextView mTvCarAddress;

    private View mCarInfoView;//汽车信息窗口
    private RadioGroup mRg;
    private RadioButton mRtToday;
    private RadioButton mRtYesterday;
    private RadioButton mRtSevenday;
    private CheckBox mCbGps;
    private CheckBox mCbSpeed;
    private CheckBox mCbFlameOut;
    private LinearLayout mLlConfig;//若选自定义则显示
    private LinearLayout mLlCancel;
    private LinearLayout mLlConfirm;

    /**
     * Car marker created by addCar; moveToPoint moves it and replaces its icon with a bitmap of
     * mCarInfoView on every step.
     */
    private Marker mMarker;//汽车标记
    private Polygon mPolygon;
    private Circle mCircle;

    private TextView mTvEventType;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvAddressType;
    private TextView mTvAddress;
    private TextView mTvAllTime;
    private View mOtherInfoView;//其他infoWindow view
    private InfoWindow mInfoWin;

    private View mSpeedView;//加速下拉列表view
    private ListView mLv;
    private Myadapter mAdapter;//listView适配器
    private List<Item> mSpeedType = new ArrayList<>();//listView数据源

    private View mConfigGuideView;//设置向导的view
    private RelativeLayout mRlConfigClose;
    private View mParkGuideView;//停车向导的view
    private RelativeLayout mRlParkClose;
    private PopupWindow mConfigGuideWin;
    private PopupWindow mParkGuideWin;
    private PopupWindow mSpeedWin;
    private EditText mEtStartTime;
    private EditText mEtEndTime;
    /**
     * Query range sent to the server; mStartTime also gates the parking button, which refuses to
     * open while it is null or empty.
     */
    private String mStartTime;
    private String mEndTime;
    private PopupWindow mPopWin;//左上角选项框popWindow
    /**
     * Playback thread, created once by startHistory and stopped in onDestroy.
     */
    private Thread playThread = null;
    private String model;
    private TimePickerDialog mTimePickerDialog;
    private AppData mAppData;//工具类
    private MyProgressDialog mDialog;
    private MyPopWin mMyWin;
    private RelativeLayout mRlContent;
    /**
     * Track coordinates, kept index-aligned with mList so a seek-bar position selects the same
     * entry in both.
     */
    private List<LatLng> mPoint = new ArrayList<>();//定位点
    private List<HistroyPathBean> mList = new ArrayList<>();//历史记录集合

    /**
     * Playback speed setting from 30 to 60; a higher value gives a shorter delay per step, 2^((100
     * - mSpeed) / 100 * 5) * 20 ms (50 gives about 113 ms).
     */
    private int mSpeed = 50;//播放速度
    private boolean mIsShow = true;
    /**
     * Index last passed to moveToPoint; the car-marker address lookup writes its result into mList
     * at this index.
     */
    private int mPosition;//定位点
    /**
     * Query flags read from the popup checkboxes in getData; mGps is 0 when its box is checked and
     * 1 when it is not.
     */
    private int mGps;
    private int mSpeed5Km;
    private int mFlameOut;//是否熄火
    /**
     * Tells the date callback which field to fill, "startTime" or "endTime"; set by onTouch before
     * the picker is shown.
     */
    private String mTimeType = "startTime";
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int mCarNumPermission;//车牌号权限
    private int mCarOwnerPermisson;//车主权限
    private double mLat;
    private double mLon;

    private List<ParkingListBean.DataBean> mParkingList = new ArrayList<>();
    private List<Marker> mParkingMarkerList = new ArrayList<>();

    /**
     * Null until getHighRisk runs; onMapStatusChangeFinish uses that null to skip all high-risk
     * handling.
     */
    private List<Marker> mRiskMarkerList;
    private List<HighRiskBean.DataBean> mAllRiskLatLngList;//存放某个区域所有高危点经纬度集合
    /**
     * Subset of mAllRiskLatLngList chosen by BaiDuUtil.getNeedToShowData for the current map view;
     * written on a worker thread, then read page by page on the handler.
     */
    private List<HighRiskBean.DataBean> mNeedToShowData;//存放绘制的高危点,为了避免绘制太多点导致卡顿
    private boolean mHighRiskOpen = false;

    /**
     * isPlay makes the playback thread post steps; isRunning keeps its loop alive and is cleared
     * on destroy or on any exception.
     */
    private boolean isPlay = false;
    private boolean isRunning = true;
    /**
     * Makes onResume open the range popup only on the first resume.
     */
    private boolean isFirstShowPop = false;

    /**
     * High-risk markers are added in pages of this size; mPageHighRisTotal and mCurrentPage track
     * the paging.
     */
    private int mPageHighRisSize = 50;
    private int mPageHighRisTotal = 0;
    private int mCurrentPage = 1;
    /**
     * Set while filtering or rendering high-risk markers, so getNeedShowDataByMapZoom refuses to
     * start a second run; reset when the last page is done or the area has none.
     */
    private boolean isRenderRiskHigh = false;
    private LatLng mInfoWinLatLng;
    /**
     * Minimum map zoom at which high-risk markers are loaded and the load prompt is shown.
     */
    private int zoom = 12;


    private final int SHOW_RISKHIGH = 5;
    private final int SHOW_RISKHIGH_PAGE = 6;

    /**
     * Main-thread message hub: 0 advances playback one step, 1 opens the range popup, 2 reports an
     * empty track, 3 draws parking markers, 5 starts paging high-risk markers and 6 renders one
     * page.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by the playback thread on each tick; it only advances the seek bar, and the
                // seek bar listener then moves the car.
                case 0://播放下一个定位点
                    if (mCbSeekBar.isChecked()) {
                        int progress = mSeekBar.getProgress();
                        int max = mSeekBar.getMax();
                        // At the last point, or with 2 points or fewer, playback stops by
                        // unchecking the play box, which also clears isPlay through its listener.
                        if (progress < max && mPoint.size() > 2) {
                            mSeekBar.setProgress(mSeekBar.getProgress() + 1);
                        } else {
                            mCbSeekBar.setChecked(false);
                        }
                    }
                    break;
                // Posted from onResume on first show; the one-time config guide is shown over the
                // popup and the stored guide flag is cleared so it never repeats.
                case 1:
                    //弹出选项框
                    mMyWin.showWindowWithOutAlpha(mPopWin, findViewById(R.id.ll_histroyfragment_main));
                    if (mAppData.getGuideHistory()) {//打开历史记录一次性向导
                        mAppData.setGuideHistory(false);
                        showConfigGuideWin();
                    }
                    break;
                // An empty track still fetches parking events, since those are requested for the
                // same time range.
                case 2:
                    mTvTime.setText("00:00");
                    ToastUtils.show(History.this, "该时间段内无历史轨迹记录");
                    getParkingList();
                    break;
                // Posted after getParkingList stores its result, so the markers are added on the
                // handler's thread.
                case 3:
                    addParking(mParkingList);
                    break;
                // No matching points ends the run: render flag and page are reset, the prompt
                // shows a disabled message and the loading dialog closes.
                case SHOW_RISKHIGH:
                    if (mNeedToShowData == null || mNeedToShowData.isEmpty()) {
                        isRenderRiskHigh = false;
                        mCurrentPage = 1;

                        mTvRiskHigh.setText("该区域没有高危点");
                        mTvRiskHigh.setEnabled(false);
                        mTvRiskHigh.setVisibility(View.VISIBLE);
                        AppUtils.closeDialog(mDialog);
                        return false;
                    }
                    // Page count is a ceiling division: 120 points with page size 50 gives 120 %
                    // 50 = 20, so 120 / 50 + 1 = 3 pages.
                    int size = mNeedToShowData.size();
                    if (size % mPageHighRisSize == 0) {
                        mPageHighRisTotal = size / mPageHighRisSize;
                    } else {
                        mPageHighRisTotal = size / mPageHighRisSize + 1;
                    }
                    Logger.e("mPageHighRisTotal ===" + mPageHighRisTotal);
                    if (handler != null) {
                        handler.sendEmptyMessage(SHOW_RISKHIGH_PAGE);
                    }
                    break;
                // Renders page mCurrentPage and reposts itself; once the page passes the total, it
                // shows the marker count and closes the dialog.
                case SHOW_RISKHIGH_PAGE:
                    if (mCurrentPage > mPageHighRisTotal) {//处理完毕了,就关闭对话框显示textView
                        isRenderRiskHigh = false;
                        mCurrentPage = 1;
                        if (mRiskMarkerList != null) {
                            mTvRiskHigh.setText("该区域共查到" + mRiskMarkerList.size() + "个高危围栏!");
                            mTvRiskHigh.setVisibility(View.VISIBLE);
                            mTvRiskHigh.setEnabled(false);
                        }
                        AppUtils.closeDialog(mDialog);
                        return false;
                    }
                    Logger.e("mCurrentPage ===" + mCurrentPage);

                    List<HighRiskBean.DataBean> renderList = new ArrayList<>();
                    // Page p covers indices (p-1)*50 up to p*50-1; for 120 points page 3 takes
                    // 100..119 and the size check skips 120..149.
                    for (int i = (mCurrentPage - 1) * mPageHighRisSize; i < mCurrentPage * mPageHighRisSize; i++) {
                        if (i < mNeedToShowData.size()) {
                            renderList.add(mNeedToShowData.get(i));
                        }
                    }
                    // BaiDuUtil returns the marker list including this page's new markers, and
                    // that list becomes mRiskMarkerList.
                    mRiskMarkerList = BaiDuUtil.addNewHighRiskMarker(mBdMap, renderList, mRiskMarkerList);
                    mCurrentPage++;
                    if (handler != null) {
                        // Each page is spaced 800 ms after the last, spreading marker creation
                        // over several frames.
                        handler.sendEmptyMessageDelayed(SHOW_RISKHIGH_PAGE, 800);
                    }
                    break;
            }
            return false;
        }
    });
    private TextView mTvRiskHigh;

    public History() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_histroy);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    /**
     * Inflates every popup and info-window layout up front and looks up their child views once;
     * these views are reused for the activity's lifetime.
     */
    private void initView() {
        StatusBarSettingUtils.setStatusBar(History.this, mLlStatusbar);
        mTvRiskHigh = (TextView) findViewById(R.id.tv_loading_riskhigh);
        mPopView = View.inflate(this, R.layout.view_window_histroypath, null);//选项框view
        mCarInfoView = LayoutInflater.from(this).inflate(R.layout.view_histroy_window, null);
        mOtherInfoView = LayoutInflater.from(this).inflate(R.layout.view_historyfragment_infowin, null);
        mRlContent = (RelativeLayout) mCarInfoView.findViewById(R.id.rl_histroypath_content);
        mSpeedView = View.inflate(this, R.layout.view_window_onlinestatus, null);//加速下拉列表view
        mConfigGuideView = View.inflate(this, R.layout.view_guide_history, null);//设置向导的view

        mParkGuideView = View.inflate(this, R.layout.view_guide_parking, null);//停车向导的view
        mTvLoc = (TextView) mCarInfoView.findViewById(R.id.tv_lastloc_histroywindow);
        mTvSN = (TextView) mCarInfoView.findViewById(R.id.tv_sn_histroywindow);
        mTvCarNum = (TextView) mCarInfoView.findViewById(R.id.tv_carnum_histroywindow);
        mIvClose = (ImageView) mCarInfoView.findViewById(R.id.iv_close_histroywindow);
        mIvDirection = (ImageView) mCarInfoView.findViewById(R.id.iv_car_direction);
        mTvCarAddress = (TextView) mCarInfoView.findViewById(R.id.tv_address_histroywindow);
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
        mLv = (ListView) mSpeedView.findViewById(R.id.lv_online_status);
        mTvEventType = (TextView) mOtherInfoView.findViewById(R.id.tv_event_type);
        mTvStartTime = (TextView) mOtherInfoView.findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) mOtherInfoView.findViewById(R.id.tv_end_time);
        mTvAddressType = (TextView) mOtherInfoView.findViewById(R.id.tv_address_type);
        mTvAddress = (TextView) mOtherInfoView.findViewById(R.id.tv_address_value);
        mTvAllTime = (TextView) mOtherInfoView.findViewById(R.id.tv_all_time);
        mTimePickerDialog = AppUtils.getTimePicker(this, new DateSetListenner());//初始化时间对话框
        //获取地图控制器
        mBdMap = mMapView.getMap();
        // Starting zoom 15 is above the high-risk threshold of 12, so the prompt can appear
        // without zooming in.
        mBdMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
    }

    /**
     * model comes from the launching intent and decides whether moveToPoint shows the vehicle
     * status line.
     */
    private void initData() {
        model = getIntent().getStringExtra("model");
        mDialog = AppUtils.getDialog(this);
        mAppData = AppData.GetInstance(this);
        mMyWin = new MyPopWin(this);
        mPopWin = mMyWin.getWindow(mPopView);
        mSpeedWin = mMyWin.getWindow(mSpeedView);

        mCarNumPermission = mAppData.getCarNumPermission();//获取车主和车牌号权限
        mCarOwnerPermisson = mAppData.getCarOwnerPermission();
        //本地固定的播放速度选项
        for (int i = 0; i < 5; i++) {
            // Five fixed speed labels; index 2 starts checked, matching the default mSpeed of 50,
            // and list positions match the onItemClick cases.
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
        mEtStartTime.setOnTouchListener(this);
        mEtEndTime.setOnTouchListener(this);
        //listview子类点击事件
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps list position 0..4 to mSpeed 30, 40, 50, 55, 60; the playback thread reads
                // mSpeed on each loop, so the change applies from the next step.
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
                for (int i = 0; i < mSpeedType.size(); i++) {
                    mSpeedType.get(i).isCheck = false;
                }
                mSpeedType.get(position).isCheck = true;
                mAdapter.notifyDataSetChanged();
                mSpeedWin.dismiss();
            }
        });
        //设置弹窗的选项事件
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any radio change hides the custom range and empties both time fields; only the
                // custom option shows the fields again.
                mLlConfig.setVisibility(View.GONE);
                mEtStartTime.setText("");
                mEtEndTime.setText("");
                switch (checkedId) {
                    case R.id.rb_histroy_diy:
                        mLlConfig.setVisibility(View.VISIBLE);
                        mStartTime = mEtStartTime.getText().toString().trim();
                        mEndTime = mEtEndTime.getText().toString().trim();
                        break;
                }
            }
        });
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                if (mPopWin.isShowing() && mPopWin != null) {
                    mPopWin.dismiss();
                }
            }
        });
        mLlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定
                configConfirm();
            }
        });

        //设置拖动条监听事件
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress from the handler, so both manual
                // seeking and playback reach moveToPoint here.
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
        //当播放按钮的状态被改变时
        mCbSeekBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Starting at the end rewinds to 0 so playback restarts from the first point; both
                // branches call startHistory, which only creates the thread the first time.
                if (mCbSeekBar.isChecked()) {
                    if (mSeekBar.getProgress() >= mSeekBar.getMax()) {//当跑到最后，点击播放时，再从头开始跑
                        mSeekBar.setProgress(0);
                    }
                    mSeekBar.setEnabled(true);
                    isPlay = true;
                } else {
                    mSeekBar.setEnabled(true);
                    isPlay = false;
                }
                startHistory();
            }
        });
        //关闭窗口
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the details section inside mCarInfoView; it shows up only when moveToPoint
                // next renders the car icon.
                mRlContent.setVisibility(View.GONE);
            }
        });
        //为maker设置点击事件
        mBdMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Reads the "tag" extra of every marker, so each marker added to the map must
                // carry an extra-info Bundle with a tag.
                final Bundle extraInfo = marker.getExtraInfo();
                String tag = extraInfo.getString("tag");
                if (tag.equals("car")) {
                    //更新的时候只更新位置,infoWindow需要重新获取地址并显示
                    LatLng latLng = marker.getPosition();
                    //获取地址之后，用最新信息更新viewPath
                    CDAHttpUtil.getBaiduAddress(History.this, latLng, new CDAHttpUtil.SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String address) {
                            // Stores the looked-up address in the entry at mPosition and
                            // re-renders it, so the car icon shows the new address.
                            mList.get(mPosition).setAddress(address);
                            moveToPoint(mPosition);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    // The car branch returns false and lets the map run its default marker-click
                    // handling; the other tags return true and consume the click.
                    return false;
                } else if (tag.equals("highRisk")) {
                    showHighRiskInfoWin(marker);
                } else {
                    showInfoWin(extraInfo);
                }
                return true;
            }
        });
        //关闭设置向导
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
            public void onClick(View view) {
                if (mParkGuideWin != null && mParkGuideWin.isShowing()) {
                    mParkGuideWin.dismiss();
                }
            }
        });
        // The parking guide appears once, after the first dismissal of the range popup, using a
        // stored flag.
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹出配置框是否需要显示停车向导
                if (mAppData.getIsNeedToShowParkGuideWin()) {
                    mAppData.setIsNeedToShowParkGuideWin(false);
                    //激活第二个向导
                    showParkGuideWin();
                }
            }
        });
        mBdMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                // Hides the high-risk prompt as soon as the map starts moving;
                // onMapStatusChangeFinish decides whether to show it again.
                mTvRiskHigh.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Before getHighRisk has ever run there is nothing to prompt for.
                if (mRiskMarkerList == null) {
                    return;
                }
                //当打开了高危点开关并且缩放级别合适的时候,显示文本加载高危点
                if (mHighRiskOpen && mapStatus.zoom >= zoom) {
                    mTvRiskHigh.setVisibility(View.VISIBLE);
                    mTvRiskHigh.setText(getResources().getString(R.string.riskhigh));
                    mTvRiskHigh.setEnabled(true);
                } else {
                    mTvRiskHigh.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the prompt resets paging, removes existing high-risk markers and reloads for the
        // current view; getHighRisk(true) reuses the cached list when it has one.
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
        mBdMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap closes whichever high-risk shape is open, hides its info window and
                // restores the car details panel.
                if (mCircle != null) {
                    mCircle.remove();
                    mCircle = null;
                    mBdMap.hideInfoWindow();
                    mRlContent.setVisibility(View.VISIBLE);

                    moveToPoint(mSeekBar.getProgress());
                }
                if (mPolygon != null) {
                    mPolygon.remove();
                    mPolygon = null;
                    mBdMap.hideInfoWindow();
                    mRlContent.setVisibility(View.VISIBLE);

                    moveToPoint(mSeekBar.getProgress());
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * The same ids are wired in History$$ViewBinder, which calls this method for each of these
     * buttons.
     */
    @OnClick({R.id.iv_histroyfragment_parking, R.id.iv_histroyfragment_streetview,
            R.id.iv_histroyfragment_time, R.id.iv_histroyfragment_map,
            R.id.iv_histroyfragment_speed, R.id.iv_histroyfragment_highrisk,
            R.id.iv_histroyfragment_arr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_histroyfragment_highrisk:
                //展示高位事件
                try {
                    // Picks the icon from the state before the toggle, so turning on shows the
                    // pressed icon.
                    mIvHighRisk.setImageResource(mHighRiskOpen ? R.mipmap.control_icon_highrisk_normal : R.mipmap.control_icon_highrisk_press);
                    if (!mHighRiskOpen) {
                        ToastUtils.show("高危点已开启，请放大地图比例尺至5公里内查看！");
                        mHighRiskOpen = true;
                        isRenderRiskHigh = false;
                        mCurrentPage = 1;
                        if (mBdMap.getMapStatus().zoom >= zoom) {
                            mTvRiskHigh.setVisibility(View.VISIBLE);
                        }
                        // Turning on only fetches and caches the high-risk data; markers appear
                        // only after the user taps the prompt.
                        getHighRisk(false);
                    } else {
                        ToastUtils.show(this, "高危区域点已关闭");
                        mHighRiskOpen = false;
                        mTvRiskHigh.setVisibility(View.GONE);
                        clearRiskHigh();
                    }
                } catch (Exception e) {
                    Logger.e(TAG + e);
                }
                break;
            case R.id.iv_histroyfragment_arr:
                finish();
                break;
            case R.id.iv_histroyfragment_parking:
                // The parking screen needs the query range, which exists only after a range has
                // been confirmed.
                if (mStartTime == null || mStartTime.equals("")) {
                    ToastUtils.show(this, "播放轨迹后，才可查看停车事件");
                    return;
                }
                Intent intent = new Intent(this, ParkingList.class);
                Bundle bundle = new Bundle();
                // mParkingList is passed in the same order as mParkingMarkerList, so the position
                // returned in onActivityResult selects the matching marker.
                bundle.putSerializable("list", (Serializable) mParkingList);
                bundle.putString("startTime", mStartTime);
                bundle.putString("endTime", mEndTime);
                intent.putExtra("data", bundle);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_histroyfragment_speed:
                //展示加速下拉列表窗口
                if (mSpeedWin.isShowing()) {
                    mSpeedWin.dismiss();
                } else {
                    // Shows the speed list next to the speed button, shifted 100 px to the left.
                    mMyWin.showWindowOnWhere(mSpeedWin, mIvSpeed, -100, 0);
                }
                break;

            case R.id.iv_histroyfragment_map:
                //地图类型切换，卫星--普通图
                if (mMapView.getMap().getMapType() == BaiduMap.MAP_TYPE_NORMAL) {
                    // Toggles between normal and satellite maps and swaps the button icon to
                    // match.
                    mBdMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    mIvMap.setImageResource(R.mipmap.control_icon_satellite);
                } else {
                    mBdMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    mIvMap.setImageResource(R.mipmap.control_icon_map);
                }
                break;
            case R.id.iv_histroyfragment_streetview:
                //打开实景地图activity
                Intent intent1 = new Intent(this, StreetView.class);
                // mLat and mLon hold the last point set by moveToPoint or showInfoWin, so street
                // view opens at the car or at the event just tapped.
                intent1.putExtra("lat", mLat);
                intent1.putExtra("lon", mLon);
                intent1.putExtra("deviceId", mAppData.getDeviceID());
                startActivity(intent1);
                break;
            case R.id.iv_histroyfragment_time:
                //打开配置popWindow
                if (mPopWin.isShowing()) {
                    mPopWin.dismiss();
                } else {
                    mMyWin.showWindowWithOutAlpha(mPopWin, findViewById(R.id.ll_histroyfragment_main));
                }
                break;
        }
    }

    /**
     * 显示各个自定义classInfoWindow
     *
     * @param bundle
     */
    private void showInfoWin(Bundle bundle) {
        // Hides the car details, then re-renders the car at its current position so its icon drops
        // the panel before the event window opens.
        mRlContent.setVisibility(View.GONE);
        moveToPoint(mSeekBar.getProgress());
        String tag = bundle.getString("tag");
        final LatLng lat = new LatLng(bundle.getDouble("lat"), bundle.getDouble("lng"));
        mLat = lat.latitude;
        mLon = lat.longitude;
        String tag_loc = "事件名称: ";
        String tag_time = "事件时间: ";
        String tag_address = "事件地址: ";

        mTvEndTime.setVisibility(View.GONE);
        mTvAllTime.setVisibility(View.GONE);
        // Parking markers carry their own address, end time and duration; start and end markers
        // have only a time, so their address is looked up below.
        if (tag.equals("stop")) {
            //显示停车的时长。。。
            mTvEndTime.setVisibility(View.VISIBLE);
            mTvAllTime.setVisibility(View.VISIBLE);
            tag_loc = "事件名称: 停车";
            tag_time = "开始时间: ";
            tag_address = "停车地址: ";
            String allTime = bundle.getString("allTime");
            String endTime = bundle.getString("endTime");
            mTvEndTime.setText("结束时间: " + endTime);
            mTvAllTime.setText("持续时间: " + allTime);
            mTvAddress.setText(bundle.getString("address"));
        } else if (tag.equals("start")) {
            tag_loc = "事件名称: 历史轨迹开始";
            tag_time = "事件时间: ";
        } else {
            tag_loc = "事件名称: 历史轨迹结束";
            tag_time = "事件时间: ";
        }
        mTvEventType.setText(tag_loc);
        mTvStartTime.setText(tag_time + bundle.getString("startTime"));
        mTvAddressType.setText(tag_address);
        // fromView captures the view as a bitmap at this point, so the window built here shows the
        // texts set above.
        BitmapDescriptor mDescriptor = BitmapDescriptorFactory.fromView(mOtherInfoView);
        //创建infoWindow展示的view
        InfoWindow mInfoWin = new InfoWindow(mDescriptor, lat, -100, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                //infoWin 被点击
                mBdMap.hideInfoWindow();
                mRlContent.setVisibility(View.VISIBLE);
                moveToPoint(mSeekBar.getProgress());
            }
        });

        //显示InfoWindow
        mBdMap.showInfoWindow(mInfoWin);
        // For start and end events the window first shows the old address text and is rebuilt once
        // the lookup returns, since a new bitmap is needed to show the new text.
        if (!tag.equals("stop")) {
            CDAHttpUtil.getBaiduAddress(this, lat, new CDAHttpUtil.SimpleCallBack<String>() {
                @Override
                public void onSuccess(String address) {
                    // For model "013C" the looked-up address is replaced by the
                    // unavailable-location message.
                    mTvAddress.setText("013C".equals(mAppData.getModel()) ? "无法获取当前位置..." : address);
                    //创建infoWindow展示的view
                    final BitmapDescriptor mDescriptor = BitmapDescriptorFactory.fromView(mOtherInfoView);
                    final InfoWindow mInfoWin = new InfoWindow(mDescriptor, lat, -100, new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            //infoWin 被点击
                            mBdMap.hideInfoWindow();
                            mRlContent.setVisibility(View.VISIBLE);
                            moveToPoint(mSeekBar.getProgress());
                        }
                    });

                    //显示InfoWindow
                    mBdMap.showInfoWindow(mInfoWin);
                }

                @Override
                public void onFailure() {
                    mTvAddress.setText("无法获取当前位置...");

                }
            });
        }

        // Centres the map on the event without changing its zoom.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(lat);
        //设置为显示在窗口中的位置
        mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 绘制自己轨迹
     *
     * @param _point
     */
    private void drawMyRoute(List<LatLng> _point) {//绘制轨迹点
        // Draws the whole track as a single blue polyline 8 px wide through every point in order.
        int mColor = Color.BLUE;
        OverlayOptions mOverlayOptions =
                new PolylineOptions().color(mColor).width(8).points(_point);
        mBdMap.addOverlay(mOverlayOptions);
    }

    /**
     * 添加起始点
     *
     * @param _point
     */
    private void addStart(List<LatLng> _point) {
        // The start marker's time comes from mList[0], so this needs mPoint and mList to be filled
        // and aligned.
        BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_star);
        LatLng start = new LatLng(_point.get(0).latitude, _point.get(0).longitude);
        OverlayOptions startOptions = new MarkerOptions()
                .position(start)//锁定到地图图标
                .icon(startIcon)
                .zIndex(18)
                .draggable(false);
        //在地图上添加标记覆盖物，并将其返回以方便将来修改它。
        Marker makerStart = (Marker) mBdMap.addOverlay(startOptions);
        Bundle bundle = new Bundle();
        bundle.putString("tag", "start");
        bundle.putDouble("lat", start.latitude);
        bundle.putDouble("lng", start.longitude);
        bundle.putString("startTime", mList.get(0).getUpdateTime());
        makerStart.setExtraInfo(bundle);
    }

    /**
     * 添加终点
     *
     * @param _point
     */
    private void addEnd(List<LatLng> _point) {
        // Uses the last entries of both lists; with the padding in getData both have at least 3
        // entries.
        int size = _point.size();
        BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);
        LatLng end = new LatLng(_point.get(size - 1).latitude, _point.get(size - 1).longitude);
        OverlayOptions endOptions = new MarkerOptions()
                .position(end)//锁定到地图图标
                .icon(endIcon)
                .zIndex(18)
                .draggable(false);
        //在地图上添加标记覆盖物，并将其返回以方便将来修改它。
        Marker makerEnd = (Marker) mBdMap.addOverlay(endOptions);
        Bundle bundle = new Bundle();
        bundle.putString("tag", "end");
        bundle.putDouble("lat", end.latitude);
        bundle.putDouble("lng", end.longitude);
        bundle.putString("startTime", mList.get(mList.size() - 1).getUpdateTime());
        makerEnd.setExtraInfo(bundle);
    }

    /**
     * 添加汽车
     *
     * @param _point
     */
    private void addCar(List<LatLng> _point) {
        //绘制汽车位置
        BitmapDescriptor iconCar = BitmapDescriptorFactory.fromResource(R.mipmap.icon_arr_map);
        // The car starts at the first point with its anchor at the bottom centre; moveToPoint
        // later replaces its icon with the info view.
        LatLng car = new LatLng(_point.get(0).latitude, _point.get(0).longitude);
        OverlayOptions carOptions = new MarkerOptions()
                .position(car)//锁定到地图图标
                .icon(iconCar)
                .anchor(0.5f, 1.0f)
                .zIndex(18)
                .draggable(false);
        //在地图上添加标记覆盖物，并将其返回以方便将来修改它。
        mMarker = (Marker) mBdMap.addOverlay(carOptions);
        Bundle bundle = new Bundle();
        bundle.putString("tag", "car");
        bundle.putDouble("lat", car.latitude);
        bundle.putDouble("lng", car.longitude);
        mMarker.setExtraInfo(bundle);
    }


    /**
     * 添加停车事件覆盖物
     *
     * @param list
     */
    private void addParking(List<ParkingListBean.DataBean> list) {
        // Only the tracking list is reset here; markers from an earlier query are removed when
        // configConfirm clears the map.
        mParkingMarkerList.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_parking);

        for (ParkingListBean.DataBean bean : list) {
            LatLng latLng = new LatLng(bean.getLat(), bean.getLng());
            OverlayOptions options = new MarkerOptions()
                    .position(latLng)//锁定到地图图标
                    .icon(bitmap)
                    .zIndex(18)
                    .draggable(false);
            Marker marker = (Marker) mBdMap.addOverlay(options);
            //用bundle存储相对应的信息
            Bundle bundle = new Bundle();
            bundle.putString("tag", "stop");
            bundle.putDouble("lat", latLng.latitude);
            bundle.putDouble("lng", latLng.longitude);
            bundle.putString("startTime", bean.getBeginTimeStr());
            bundle.putString("endTime", bean.getEndTimeStr());
            bundle.putString("allTime", bean.getParkingTime());
            bundle.putString("address", bean.getAddress());
            marker.setExtraInfo(bundle);
            mParkingMarkerList.add(marker);
        }
    }

    /**
     * 移动汽车到定点
     *
     * @param position 轨迹点
     */
    private void moveToPoint(int position) {
        // Out-of-range positions are ignored, which also covers calls made before any track is
        // loaded.
        if (mPoint == null || mPoint.size() <= position || position < 0)
            return;
        mPosition = position;
        LatLng latLng = new LatLng(mPoint.get(position).latitude, mPoint.get(position).longitude);
        //移动汽车图标到该点
        mLat = mPoint.get(position).latitude;
        mLon = mPoint.get(position).longitude;

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        //设置为显示在窗口中的位置
        mBdMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //根据比例计算剩余播放时间(秒)
        int time = (int) ((long) ((mPoint.size() - position - 1) * (Math.pow(2, (100 - mSpeed) / 100.0 * 5) * 20)) / 1000);
        int min = time / 60;
        int second = time % 60;
        String tim = min < 10 ? "0" + min : min + "";
        tim = tim + ":";
        tim = second < 10 ? tim + "0" + second : tim + second;
        mTvTime.setText(tim);
        mIvDirection.setImageResource(CaseData.returnIconInt(mList.get(position).getDirection(), 0));
        //显示车辆信息

        String car_num = mAppData.getIsInstall();
        String car_owner = mAppData.getCarOwner();
        // An owner name other than "未装车" longer than 4 characters is cut to 4 plus "...". Without
        // permission 1, only the first character is kept: "ABCDEF" becomes "ABCD..." and then
        // "A****".
        if (!"未装车".equals(car_owner) && car_owner.length() > 0) {
            if (car_owner.length() > 4) {
                car_owner = car_owner.substring(0, 4) + "...";
            }
            if (mCarOwnerPermisson != 1) {//判断显示的位数
                car_owner = car_owner.substring(0, car_owner.length() - (car_owner.length() - 1)) + "****";
            }
        }
        if (!"未装车".equals(car_num) && car_num.length() > 0) {
            if (car_num.length() > 8) {
                car_num = car_num.substring(0, 8) + "...";
            }
            if (mCarNumPermission != 1) {//判断显示的位数
                // Without permission 1 the plate keeps its first 2 characters: "AB12345678" is
                // first cut to "AB123456..." and then becomes "AB****".
                car_num = car_num.substring(0, car_num.length() - (car_num.length() - 2)) + "****";
            }
            mTvSN.setText(mAppData.getSn());
            mTvCarNum.setVisibility(View.VISIBLE);
            mTvCarNum.setText("[" + car_num + "]" + car_owner);

        } else {
            mTvCarNum.setVisibility(View.GONE);
            mTvSN.setText("[" + car_num + "]" + mAppData.getSn());
        }
        String lastLoc = "定位时间:" + mList.get(position).getGpsTime();
        // These two models get no vehicle status line; every other model, including a null model,
        // shows it.
        if (!"G1-041W".equals(model) && !"G2-042WF".equals(model)) {
            lastLoc += "\n车辆状态:" + mList.get(position).getStatus();
        }
        lastLoc += "\n是否定位:";
        if (mList.get(position).getGpsTime() != null && mList.get(position).getGpsTime().length() > 0) {
            //定位 从历史点，（即用历史点做更新)
            lastLoc += mList.get(position).getLocate() + " 车辆速度:" + mList.get(position).getSpeed() + "km/h\n";
        } else {//未定位
            lastLoc += mList.get(position).getLocate() + " 车辆速度:" + mList.get(position).getSpeed() + "km/h\n";
        }

        lastLoc += "记录时间:" + mList.get(position).getUpdateTime();
        mTvLoc.setText(lastLoc);
        mTvCarAddress.setText("定位地址:" + mList.get(position).getAddress());

        //更新infoWindow
        Bundle bundle = new Bundle();
        bundle.putString("tag", "car");
        bundle.putDouble("lat", latLng.latitude);
        bundle.putDouble("lng", latLng.longitude);
        // Renders mCarInfoView, including whether mRlContent is shown, into a bitmap that becomes
        // the car marker's icon; the marker and its info move together.
        BitmapDescriptor mDescriptor = BitmapDescriptorFactory.fromView(mCarInfoView);
        mMarker.setIcon(mDescriptor);
        mMarker.setPosition(latLng);
        mMarker.setExtraInfo(bundle);
        mMarker.setToTop();
        // The completion toast appears only when the last point is reached during playback, not
        // when seeking there by hand.
        if (position == mList.size() - 1 && mCbSeekBar.isChecked()) {
            ToastUtils.show(this, "播放完毕,本次共播放" + mList.size() + "个定位点");
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Unchecks play before clearing the lists so the handler cannot advance into emptied lists
        // while the new request is in flight.
        OkHttpHelper instance = OkHttpHelper.getInstance(this);

        //请求轨迹
        mCbSeekBar.setChecked(false);//防止正在播放的时候被刷新了，
        // 而此时复选框被点击，导致数组越界
        mList.clear();
        mPoint.clear();

        // The three checkboxes in the range popup become query flags; gps is inverted, so a
        // checked box sends 0.
        mGps = mCbGps.isChecked() ? 0 : 1;
        mSpeed5Km = mCbSpeed.isChecked() ? 1 : 0;
        mFlameOut = mCbFlameOut.isChecked() ? 1 : 0;

        Map<String, Object> map = new HashMap<>(2);
        map.put("token", mAppData.getToken());
        map.put("deviceId", mAppData.getDeviceID());
        map.put("beginTime", mStartTime);
        map.put("endTime", mEndTime);
        map.put("gps", mGps);
        map.put("speed", mSpeed5Km);
        map.put("flameOut", mFlameOut);

        instance.get(mAppData.getBaseUrl() + Contants.HISTROYPATH_URL, map,
                new SpotsCallback<BaseBean<List<HistroyPathBean>>>(this, "数据加载中...") {
                    @Override
                    public void onSuccess(Response response, BaseBean<List<HistroyPathBean>> baseBean) {
                        // Takes mCarInfoView out of the map view before it is rendered into the
                        // car marker icon.
                        if (mIsShow) {
                            mMapView.removeView(mCarInfoView);
                        }
                        mList.addAll(baseBean.getData());
                        int size = mList.size();
                        // Short tracks are padded to 3 entries so the handler's size > 2 test
                        // passes: [A] becomes [A, A, A] and [A, B] becomes [A, B, B]. Three or
                        // more entries use the response list itself.
                        if (size == 0) {
                            if (handler != null) {
                                handler.sendEmptyMessage(2);
                            }
                            return;
                        } else if (size == 1) {
                            mList.add(baseBean.getData().get(0));
                            mList.add(baseBean.getData().get(0));
                        } else if (size == 2) {
                            mList.add(baseBean.getData().get(1));
                        } else {
                            mList = baseBean.getData();
                        }

                        // Builds mPoint from mList in order, keeping the two lists index-aligned.
                        for (int i = 0; i < mList.size(); i++) {
                            mPoint.add(new LatLng(mList.get(i).getLat(), mList.get(i).getLng()));
                        }
                        //添加轨迹线
                        drawMyRoute(mPoint);
                        //添加起点图标
                        addStart(mPoint);
                        //添加终点图标
                        addEnd(mPoint);
                        //将汽车移动到初点
                        addCar(mPoint);
                        //设置拖动条
                        mSeekBar.setProgress(0);
                        // Max is the last index, so progress 0..max covers every point exactly
                        // once.
                        mSeekBar.setMax(mPoint.size() - 1);
                        getParkingList();
                        if (mRlContent != null) {
                            mRlContent.setVisibility(View.VISIBLE);
                            moveToPoint(mSeekBar.getProgress());
                        }
                    }
                });
    }

    private void getParkingList() {
        // Requests parking events for the same device and range; the result is drawn through
        // message 3.
        CDAHttpUtil.getParkingList(this, mAppData.getDeviceID(), mStartTime, mEndTime, new CDAHttpUtil.SucceedCallBack<List<ParkingListBean.DataBean>>() {
            @Override
            public void onSuccess(List<ParkingListBean.DataBean> list) {
                mParkingList = list;
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }

    /**
     * 设置向导
     */
    private void showConfigGuideWin() {
        // Full-screen guide over the main layout; outside touches do not dismiss it, so it closes
        // only through its close area.
        mConfigGuideWin = new PopupWindow(mConfigGuideView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mConfigGuideWin.setOutsideTouchable(false);
        mConfigGuideWin.showAtLocation((View) findViewById(R.id.ll_histroyfragment_main), Gravity.CENTER, 0, 0);
    }

    /**
     * 停车向导
     */
    private void showParkGuideWin() {
        // Same full-screen guide pattern as showConfigGuideWin, opened once after the range popup
        // is first dismissed.
        mParkGuideWin = new PopupWindow(mParkGuideView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mParkGuideWin.setOutsideTouchable(false);
        mParkGuideWin.showAtLocation((View) findViewById(R.id.ll_histroyfragment_main), Gravity.CENTER, 0, 0);
    }


    /**
     * 加载高危点
     */
    private void getHighRisk(final boolean isShow) {
        // Lazily creates both lists so later code can call isEmpty and clear on them.
        if (mAllRiskLatLngList == null) {
            mAllRiskLatLngList = new ArrayList<>();
        }
        if (mRiskMarkerList == null) {
            mRiskMarkerList = new ArrayList<>();
        }
        // An empty cache triggers a server fetch, which also happens again if the server returned
        // an empty list. With isShow false the data is only cached.
        if (mAllRiskLatLngList.isEmpty()) {//没有请求过服务器，请求并保存到全局变量
            CDAHttpUtil.getHighRisk(History.this, new CDAHttpUtil.SucceedCallBack<List<HighRiskBean.DataBean>>() {
                @Override
                public void onSuccess(List<HighRiskBean.DataBean> list) {
                    mRiskMarkerList.clear();
                    mAllRiskLatLngList = list;
                    if (!mAllRiskLatLngList.isEmpty() && isShow) {//保存完毕,需要查询高危点
                        getNeedShowDataByMapZoom();
                    }
                }
            });
        } else {//之前请求过服务器了
            if (isShow) {
                getNeedShowDataByMapZoom();
            }
        }
    }

    private void clearRiskHigh() {
        // Finds markers within the map's status-limit bounds and removes those tagged "highRisk",
        // then clears the tracked list and any open shape.
        List<Marker> list = mBdMap.getMarkersInBounds(mBdMap.getMapStatusLimit());
        if (list != null && !list.isEmpty()) {
            for (Marker m : list) {
                Bundle extraInfo = m.getExtraInfo();
                String tag = extraInfo.getString("tag");
                if ("highRisk".equals(tag)) {
                    m.remove();
                }
            }
        }
        mRiskMarkerList.clear();

        BaiDuUtil.closeHighRisk(mBdMap, mCircle, mPolygon);
    }

    /**
     * 获取处理后地图上高危点
     */
    private void getNeedShowDataByMapZoom() {
        // Below the zoom threshold nothing is loaded; the prompt appears again once the user zooms
        // in far enough.
        if (mBdMap.getMapStatus().zoom < zoom) {
            Logger.e("缩放级别不够");
            return;
        }
        // Blocks a second run while filtering or paging is still in progress.
        if (isRenderRiskHigh) {
            Logger.e("正在渲染高位点");
            return;
        }
        if (mDialog != null) {
            mDialog.show();
            mDialog.setMessage("正在加载高危点");
        }
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Filtering runs on a pool thread; only the result is handed to the handler, which
                // adds the markers.
                isRenderRiskHigh = true;
                if (mNeedToShowData != null && !mNeedToShowData.isEmpty()) {//清除之前保存的点
                    mNeedToShowData.clear();
                }
                //获取处理后符合条件的数据集合
                mNeedToShowData = BaiDuUtil.getNeedToShowData(mBdMap, mAllRiskLatLngList);
                if (handler != null) {
                    // Any pending SHOW_RISKHIGH is dropped first, so only one paging run starts
                    // per filter pass.
                    handler.removeMessages(SHOW_RISKHIGH);
                    handler.sendEmptyMessageDelayed(SHOW_RISKHIGH, 500);
                }
            }
        });
    }


    /**
     * ClassInfoWindow 当被点击时
     */
    private void showHighRiskInfoWin(Marker marker) {
        // Like showInfoWin, hides the car details, then draws the risk area from the marker's
        // extras: type 1 is a circle with a radius, anything else a polygon from its "points"
        // string.
        mRlContent.setVisibility(View.GONE);
        moveToPoint(mSeekBar.getProgress());
        Bundle bundle = marker.getExtraInfo();
        int type = bundle.getInt("type");
        String name = bundle.getString("name");
        double lat = bundle.getDouble("lat");
        double lon = bundle.getDouble("lon");
        LatLng latLng = new LatLng(lat, lon);
        // Any shape already open is removed first, so only one risk area is drawn at a time; the
        // map-click listener relies on mCircle and mPolygon for cleanup.
        mInfoWinLatLng = latLng;
        if (mCircle != null) {
            mCircle.remove();
        }
        if (mPolygon != null) {
            mPolygon.remove();
        }
        if (type == 1) {
            //获取半径
            double radius = bundle.getDouble("radius");
            mCircle = BaiDuUtil.baiduDrawCircle(mBdMap, latLng, (int) radius);
        } else {
            Bundle centerBundle = bundle.getBundle("centerBundle");
            boolean haveCenter = bundle.getBoolean("haveCenter");

            List<LatLng> rectanglePoints = BaiDuUtil.getRectanglePoints(bundle.getString("points"));

            mPolygon = BaiDuUtil.drawRectangle(mBdMap, rectanglePoints, haveCenter ? centerBundle : null);
        }
        // Clicking the window restores the car details panel and re-renders the car; the shape
        // stays until the map is tapped.
        mInfoWin = BaiDuUtil.getCallBackInfoWindow(this, name, latLng, mBdMap, new BaiDuUtil.OnInfoWinClickListener() {
            @Override
            public void onClick() {
                mRlContent.setVisibility(View.VISIBLE);
                moveToPoint(mSeekBar.getProgress());
            }
        });
        //显示InfoWindow
        mBdMap.showInfoWindow(mInfoWin);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Every touch is consumed, so the time fields never get focus or the keyboard from a
        // touch; a press opens the picker and mTimeType records which field to fill.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.et_start_config) {
                mTimeType = "startTime";
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
            } else if (v.getId() == R.id.et_stop_config) {
                mTimeType = "endTime";
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
            }
            return true;
        }
        return true;
    }

    /**
     * Writes the picked time in the sf format into the field recorded in mTimeType; after a start
     * time, focus moves to the end field.
     */
    private class DateSetListenner implements OnDateSetListener {
        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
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

    /**
     * 配置界面点击确认
     */
    private void configConfirm() {
        // Today covers midnight to now. Yesterday covers midnight of yesterday to midnight of
        // today, since "00:00:00" in the pattern is literal text. Seven days covers the same time
        // seven days ago to now. Custom uses the two fields.
        Calendar c = Calendar.getInstance();
        if (mRtToday.isChecked()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            mStartTime = format.format(date);
            mEndTime = format1.format(date);
        } else if (mRtYesterday.isChecked()) {
            c.add(Calendar.DAY_OF_MONTH, -1);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            Date date = new Date(System.currentTimeMillis());
            mStartTime = format.format(c.getTime());
            mEndTime = format1.format(date);
        } else if (mRtSevenday.isChecked()) {
            c.add(Calendar.DAY_OF_MONTH, -7);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            mStartTime = format.format(c.getTime());
            mEndTime = format1.format(date);
        } else {
            //自定义
            if (mEtStartTime.getText().toString().trim().equals("")) {
                // Custom range requires both fields to be non-blank; the method returns without
                // fetching and keeps the popup open.
                ToastUtils.show(this, "请输入开始时间");
                return;
            } else if (mEtEndTime.getText().toString().trim().equals("")) {
                ToastUtils.show(this, "请输入结束时间");
                return;
            }
            mStartTime = mEtStartTime.getText().toString().trim();
            mEndTime = mEtEndTime.getText().toString().trim();
        }
        // The fetch happens only while the popup is showing; clearing the map removes the old
        // route, markers and parking overlays before getData draws new ones.
        if (mPopWin != null && mPopWin.isShowing()) {
            mPopWin.dismiss();
            mBdMap.clear();
            getData();
        }
    }

    /**
     * 开启轨迹播放线程
     */
    private void startHistory() {
        // One thread serves all playback; pausing only clears isPlay, so the thread keeps sleeping
        // and ticking without posting.
        if (playThread == null) {
            playThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each tick posts a step when playing, then sleeps the per-step delay from the
                    // current mSpeed (e.g. 80 ms at 60, about 226 ms at 30).
                    while (isRunning) {
                        try {
                            if (handler != null && isPlay) {
                                handler.sendEmptyMessage(0);
                            }
                            //根据比例计算时间
                            Thread.sleep((long) (Math.pow(2, (100 - mSpeed) / 100.0 * 5) * 20));
                        } catch (Exception e) {
                            // Interruption from onDestroy lands here as InterruptedException and
                            // ends the loop; any other exception also stops playback for good.
                            Logger.e(TAG + e);
                            isRunning = false;
                        }
                    }
                }
            });
            playThread.start();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // The popup is posted 200 ms later from the handler rather than shown directly inside
        // onResume.
        if (handler != null && !isFirstShowPop) {
            isFirstShowPop = true;
            handler.sendEmptyMessageDelayed(1, 200);
        }
    }


    @Override
    public void onPause() {
        //pause以后停止播放
        super.onPause();
        // Unchecking triggers the play listener, which clears isPlay and stops steps while the
        // screen is hidden.
        mCbSeekBar.setChecked(false);
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        // Clearing isRunning and interrupting the sleep ends the loop; the thread is never
        // recreated afterwards.
        if (playThread != null) {
            playThread.interrupt();
            isRunning = false;
            isPlay = false;
            playThread = null;
        }

        if (handler != null) {
            // Removes pending playback and high-risk page messages; with handler null, the null
            // checks elsewhere stop any further posts.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    /**
     * listView数据实体类
     */
    private static class Item {
        /**
         * One speed option: its label and whether its check mark is shown; isCheck is set for
         * every item in initData.
         */
        Boolean isCheck;
        String speed;
    }

    /**
     * listView适配器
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
            // Inflates a fresh row every time; INVISIBLE keeps the check mark's space so labels
            // stay aligned.
            convertView = View.inflate(History.this, R.layout.item_speedtype_histroy, null);
            ImageView iv_is = (ImageView) convertView.findViewById(R.id.iv_speedtype_ischeck);
            TextView tv_type = (TextView) convertView.findViewById(R.id.tv_speedtype_speedtype);
            if (mSpeedType.get(position).isCheck) {
                iv_is.setVisibility(View.VISIBLE);
            } else {
                iv_is.setVisibility(View.INVISIBLE);
            }
            tv_type.setText(mSpeedType.get(position).speed);
            return convertView;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收停车的activity返回结果
        if (data == null) {
            return;
        }
        // The result's position indexes mParkingMarkerList, which addParking keeps in the same
        // order as the list passed to the parking screen.
        int position = data.getExtras().getInt("position");
        showInfoWin(mParkingMarkerList.get(position).getExtraInfo());
    }
}
