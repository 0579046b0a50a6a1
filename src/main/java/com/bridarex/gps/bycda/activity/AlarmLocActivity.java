/*
 * Shows one alarm on a Baidu map and lets the user handle it. Once the map has loaded, the alarm
 * is fetched by its id. Its record, plus a second "separation" device record when the response has
 * one, goes into mList. addMark then draws one marker per record and opens the detail popup
 * through clickMarker. mPosition is the index into mList that every popup button and marker tap
 * reads. Handling an alarm goes through an edit popup, and a successful request reloads the data.
 * A separate high-risk layer downloads all fences once, filters them to the visible area on a
 * worker thread, and adds markers page by page through uiHandler messages.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.AlarmInfoBean;
import com.bridarex.gps.bycda.bean.HighRiskBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.BaiDuUtil;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.DataUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ThreadPoolUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.WeakHandler;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen for a single alarm; it expects an "alarmId" extra, either as a plain string or inside a
 * bundle extra of the same name.
 */
public class AlarmLocActivity extends AppCompatActivity {
	public static final String TAG = "AlarmLocActivity===";
    private LinearLayout mLlMain;
    private TextView mTvTitle;
    private MapView mMapView;
    private BaiduMap mBdMap;
    private MyPopWin mMyWin;
    private View mPopView, mMarkView;
    private TextView mTvCarNum, mTvSn, mTvAlarmType, mTvAlarmTime,
            mTvLoc, mTvOverlay, tv_alarmContent, mTvLocationModel;
    private Button mBtProcess,mBtPhotograph ;
    private ImageView mIvBack, mIvMark, mIvSkip, mIvStreetView;
    /**
     * A value of 1 shows the car owner or car number in full; any other value masks it in addMark
     * and clickMarker.
     */
    private int mCarOwnerPermission, mCarNumPermission;
    private String mAddress, mAlarmId;
    /**
     * Holds the alarm device record at index 0 and, for separation alarms, the second device at
     * index 1; device markers keep their index here in the "position" extra.
     */
    private List<AlarmInfoBean> mList = new ArrayList<AlarmInfoBean>();
    private AppData mAppData;
    private RelativeLayout mRlMark;
    private RelativeLayout mRlClose;
    private MyProgressDialog mDialog;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    private LinearLayout mLayout;
    /**
     * False until clickMarker first adds mPopView to the map; after that the same view is only
     * moved with updateViewtoMap.
     */
    private boolean isShow = false;
    /**
     * Markers of the high-risk points added so far; each page appends to it, and it stays null
     * until the high-risk layer is first opened.
     */
    private List<Marker> mRiskMarkerList;
    private InfoWindow mInfoWin;
    /**
     * mAllRiskLatLngList is the full downloaded fence list, reused across renders; mNeedToShowData
     * is the subset inside the current map view that is being paged onto the map.
     */
    private List<HighRiskBean.DataBean> mAllRiskLatLngList, mNeedToShowData;
    /**
     * Only one fence shape is highlighted at a time; showInfo removes the previous circle or
     * polygon before drawing a new one.
     */
    private Circle mCircle;
    private Polygon mPolygon;
    private Polyline mPolyline;
    private List<LatLng> mLinePoints = new ArrayList<LatLng>();
    private ImageView mIvHighRisk;
    private int mHighRiskPermission;
    private boolean mHighRiskOpen = false;
    private LatLng mInfoWinLatLng;

    /**
     * 提示框
     */
    private EditText mEtEdit;
    private LinearLayout mLlCancel, mLlConfirm, mLlExplain;
    private RadioGroup mRg;
    private RadioButton mRbTest;
    private PopupWindow mPopWinEdit;
    private View mPopViewEdit;
    /**
     * Result code "1" to "4" set by the radio group and sent with processAlarm.
     */
    private String mResult;
    /**
     * Index into mList of the record shown in the popup; set by marker taps and read by the photo,
     * street view, skip and process actions.
     */
    private int mPosition;
    /**
     * 一次最多添加点的个数
     */
    private int mPageHighRisSize = 50;
    /**
     * Number of pages for mNeedToShowData, computed in the SHOW_RISKHIGH message.
     */
    private int mPageHighRisTotal = 0;
    /**
     * 1-based page of mNeedToShowData to add next; it is reset to 1 whenever a render ends or is
     * restarted.
     */
    private int mCurrentPage = 1;

    /**
     * True from the start of filtering until every page is added or nothing is found, so
     * getNeedShowDataByMapZoom refuses to start a second render meanwhile.
     */
    private boolean isRenderRiskHigh = false;
    /**
     * 只有缩放级别大于等于zoom，才允许渲染高危点
     */
    private int zoom = 12;
    /**
     * Distance read from the response of separation alarms and shown in the explanation line of
     * the popup.
     */
    private int mDistance;
    private View mGuideView;
    private PopupWindow mGuideWin;
    private boolean mIsNeedToShowGuideWin;
    private TextView mTvExplain;
    private final int SHOW_RISKHIGH = 5;
    private final int SHOW_RISKHIGH_PAGE = 6;
    private TextView mTvRiskHigh;

    /**
     * SHOW_RISKHIGH turns the filtered list into a page count and starts paging.
     * SHOW_RISKHIGH_PAGE adds one page of markers and schedules itself again until every page is
     * added.
     */
    private WeakHandler uiHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_RISKHIGH:
                    if (mNeedToShowData != null && !mNeedToShowData.isEmpty()) {
                        int size = mNeedToShowData.size();
                        // Ceiling division: 120 points give 120 / 50 = 2 with a remainder, so 3
                        // pages; 100 points give exactly 2.
                        if(size % mPageHighRisSize == 0) {
                            mPageHighRisTotal = size / mPageHighRisSize;
                        } else {
                            mPageHighRisTotal = size / mPageHighRisSize + 1;
                        }
                        //如果个数大于最大添加个数进行分页添加
                        if(uiHandler != null) {
                            // The first page is posted at once; later pages follow with a delay.
                            uiHandler.sendEmptyMessage(SHOW_RISKHIGH_PAGE);
                        }
                    } else {
                        // Nothing lies in the view, so the render state is reset, the label shows
                        // a disabled "no high-risk points here" text and the loading dialog
                        // closes.
                        isRenderRiskHigh = false;
                        mCurrentPage = 1;
                        mTvRiskHigh.setText("该区域没有高危点");
                        mTvRiskHigh.setEnabled(false);
                        mTvRiskHigh.setVisibility(View.VISIBLE);
                        AppUtils.closeDialog(mDialog);
                    }
                    break;
                case SHOW_RISKHIGH_PAGE:
                    if(mCurrentPage <= mPageHighRisTotal) {
                        List<HighRiskBean.DataBean> addList = new ArrayList<HighRiskBean.DataBean>();
                        // Page p covers indices (p-1)*50 up to p*50-1. With 120 points, page 3
                        // spans 100 to 149, and the bound check keeps only 100 to 119.
                        for(int i = (mCurrentPage - 1) * mPageHighRisSize; i < mCurrentPage * mPageHighRisSize; i++) {
                            if(i < mNeedToShowData.size()) {
                                addList.add(mNeedToShowData.get(i));
                            }
                        }
                        // The helper returns the marker list, which is stored back so that later
                        // pages and clearRiskHigh see every marker added.
                        mRiskMarkerList = BaiDuUtil.addNewHighRiskMarker(mBdMap, addList, mRiskMarkerList);
                        // After the first page only, the first marker's fence is highlighted and
                        // its info window opened.
                        if(mCurrentPage == 1 && mRiskMarkerList != null && !mRiskMarkerList.isEmpty()) {
                            showInfo(mRiskMarkerList.get(0));
                        }
                        mCurrentPage++;
                        if(uiHandler != null) {
                            // The next page comes 800 ms later, so markers are added in batches of
                            // 50 rather than all in one message.
                            uiHandler.sendEmptyMessageDelayed(SHOW_RISKHIGH_PAGE, 800);
                        }
                    } else {
                        // All pages are done: the flags are reset for the next render and the
                        // label reports the total number of markers added.
                        isRenderRiskHigh = false;
                        mCurrentPage = 1;
                        if(mRiskMarkerList != null) {
                            mTvRiskHigh.setText("该区域共查到" + mRiskMarkerList.size() + "个高危围栏!");
                            mTvRiskHigh.setVisibility(View.VISIBLE);
                            mTvRiskHigh.setEnabled(false);
                        }
                        AppUtils.closeDialog(mDialog);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmlocation);
        AppManager.me().addActivity(this);
        initData();
        initView();
        initEvent();
        mBdMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                getData();
            }
        });
    }

    private void initView() {
        mTvRiskHigh = (TextView) findViewById(R.id.tv_loading_riskhigh);
        mLayout = (LinearLayout) findViewById(R.id.ll_alarmloc_statusbar);
        //设置状态栏颜色
        StatusBarSettingUtils.setStatusBar(this, mLayout);

        // MyPopWin builds both the alarm-handling edit popup and the full-screen guide popup
        // below.
        mMyWin = new MyPopWin(this);
        mGuideView = View.inflate(this, R.layout.view_guide_alarmloc, null);
        mRlClose = (RelativeLayout) mGuideView.findViewById(R.id.guideview_rl_alarmloc);

        mLlMain = (LinearLayout) findViewById(R.id.ll_main_alarmloc);
        mMapView = (MapView) findViewById(R.id.bdmap_alarmloc);
        mTvTitle = (TextView) findViewById(R.id.tv_alarmloc_title);
        mIvBack = (ImageView) findViewById(R.id.iv_alarmloc_arr);
        // mMarkView is a single template that addMark relabels and snapshots into a bitmap for
        // each device marker.
        mMarkView = View.inflate(this, R.layout.view_overlay, null);
        // mPopView is the alarm detail panel placed on the map at the selected device's position.
        mPopView = View.inflate(this, R.layout.view_alarmloc_window, null);

		//提示框初始化
		mPopViewEdit = getLayoutInflater().inflate(R.layout.view_edit_alarmlist, null);
        mPopWinEdit = mMyWin.getWindow(mPopViewEdit);
        mGuideWin = mMyWin.getAllScreenWindow(mGuideView);
		mEtEdit = (EditText) mPopViewEdit.findViewById(R.id.et_remark_alarmlist);
		mLlCancel = (LinearLayout) mPopViewEdit.findViewById(R.id.ll_alarm_cancel);
		mLlConfirm = (LinearLayout) mPopViewEdit.findViewById(R.id.ll_alarm_confirm);
		mRg = (RadioGroup) mPopViewEdit.findViewById(R.id.rg_alarm);
		mRbTest = (RadioButton) mPopViewEdit.findViewById(R.id.rb_test_alarm);
		//绑定PopView
        mTvSn = (TextView) mPopView.findViewById(R.id.tv_sn_alarmloc);
        mTvAlarmType = (TextView) mPopView.findViewById(R.id.tv_alarmType_alarmloc);
        mTvAlarmTime = (TextView) mPopView.findViewById(R.id.tv_alarmtime_alarmloc);
        mTvCarNum = (TextView) mPopView.findViewById(R.id.tv_carnum_alarmloc);
        mBtProcess = (Button) mPopView.findViewById(R.id.bt_process_alarmloc);
        mBtPhotograph = (Button) mPopView.findViewById(R.id.bt_photograph_alarmloc);
        mTvLoc = (TextView) mPopView.findViewById(R.id.tv_location_alarmloc);
        mTvOverlay = (TextView) mMarkView.findViewById(R.id.tv_carnum_overlay);
        mIvMark = (ImageView) mMarkView.findViewById(R.id.iv_mark_icon);
        mRlMark = (RelativeLayout) mMarkView.findViewById(R.id.rl_mark_carnum);
        mIvSkip = (ImageView) mPopView.findViewById(R.id.iv_skip_alarmloc);
		tv_alarmContent = (TextView) mPopView.findViewById(R.id.tv_alarmContent);
				
        //初始化地图
        mIvStreetView = (ImageView) findViewById(R.id.iv_alarmloc_streetview);
        mIvHighRisk = (ImageView) findViewById(R.id.iv_alarmloc_high_risk);
        mBdMap = mMapView.getMap();
        // Starts at zoom 18; addMark later recentres the map and, for two devices, zooms to fit
        // both.
        mBdMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));

        // The high-risk toggle is only visible when the high-risk permission equals 1.
        mIvHighRisk.setVisibility(mHighRiskPermission == 1 ? View.VISIBLE : View.GONE);
        mTvExplain = (TextView) mPopView.findViewById(R.id.tv_text_explain);
        mTvLocationModel = (TextView) mPopView.findViewById(R.id.tv_location_model);
        mLlExplain = (LinearLayout) mPopView.findViewById(R.id.ll_text_explain);
        // The handle button is only visible when the process-alarm permission equals 1; the click
        // handler checks the permission again.
        if (mAppData.getProcessAlarm() == 1) {
            mBtProcess.setVisibility(View.VISIBLE);
        } else {
            mBtProcess.setVisibility(View.GONE);
        }
    }

    /**
     * Loads permissions, the one-time guide flag and the alarm id.
     */
    private void initData() {
        mDialog = AppUtils.getDialog(this);
        mAppData = AppData.GetInstance(this);
        mIsNeedToShowGuideWin = mAppData.getIsNeedToShowAlarmLocGuideWin();
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();
        mHighRiskPermission = mAppData.getHighRiskPermission();
        // The id is looked up first in a bundle extra called "alarmId", then as a plain string
        // extra.
        Bundle bundle = getIntent().getBundleExtra("alarmId");
        if(bundle != null) {
            mAlarmId = bundle.getString("alarmId");
        } else {
            mAlarmId = getIntent().getStringExtra("alarmId");
        }

    }

    /**
     * Wires all click, popup and map listeners; the views and mBdMap must already exist.
     */
    private void initEvent() {

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //跳转到设备界面
        mIvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An expired device only shows a toast; otherwise the device screen opens in
                // "tracking" mode for the selected record.
                if (mList.get(mPosition).isExpired()) {
                    ToastUtils.show(AlarmLocActivity.this, "该设备已过期");
                } else {
                    Intent intent = new Intent(AlarmLocActivity.this, DeviceActivity.class);
                    intent.putExtra("target", "tracking");
                    intent.putExtra("DeviceId", mList.get(mPosition).getProcessDeviceId());
                    startActivity(intent);
                }
            }
        });
		//取消处理报警
		mLlCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopWinEdit != null && mPopWinEdit.isShowing()) {
					mPopWinEdit.dismiss();
				}
			}
		});
		//确认处理报警
		mLlConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request reads the remark text and mResult at this moment, before the popup
				// is dismissed.
				processAlarm();
				if (mPopWinEdit != null && mPopWinEdit.isShowing()) {
					mPopWinEdit.dismiss();
				}
			}
		});
		//RadioGroup
		mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each radio button maps to the code that clickMarker later turns back into a
				// label; an unmatched id leaves mResult unchanged.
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
        // Whichever button closes the edit popup, MyPopWin restores the activity window
        // afterwards.
        mPopWinEdit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                mMyWin.windowToRecover(AlarmLocActivity.this);
            }
        });
        //处理报警
        mBtProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (mAppData.getProcessAlarm() == 0) {
					ToastUtils.show(AlarmLocActivity.this, "没有处理报警权限");
					return;
				}
                // Checking the test option fires the radio listener, so mResult defaults to "1"
                // each time the popup opens.
                mRbTest.setChecked(true);
                mEtEdit.setFocusable(true);
                mMyWin.showWindow(mPopWinEdit, mLlMain);
            }
        });
		//拍照
		mBtPhotograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AlarmLocActivity.this, StartPhotograph.class);
				intent.putExtra("lat", mList.get(mPosition).getLat());
				intent.putExtra("lng", mList.get(mPosition).getLng());
				intent.putExtra("deviceId", mList.get(mPosition).getProcessDeviceId());
				intent.putExtra("carNum", mList.get(mPosition).getCarNum());
				intent.putExtra("carVin", mList.get(mPosition).getCarVin());
				intent.putExtra("carId", String.valueOf(mList.get(mPosition).getCarId()));
				intent.putExtra("sn", mList.get(mPosition).getSn());
				intent.putExtra("address", mAddress);
				intent.putExtra("carOwner", mList.get(mPosition).getCarOwner());
				startActivity(intent);

			}
		});

        mRlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGuideWin.dismiss();
            }
        });

        //街景
        mIvStreetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when no record is loaded at mPosition.
                if (mPosition >= mList.size()) {
                    return;
                }
                Intent intent = new Intent(AlarmLocActivity.this, StreetView.class);
                intent.putExtra("lat", mList.get(mPosition).getLat());
                intent.putExtra("lon", mList.get(mPosition).getLng());
                intent.putExtra("deviceId", mList.get(mPosition).getProcessDeviceId());
                startActivity(intent);
            }
        });

        // Device markers carry isDevice and position extras; any other marker is a high-risk
        // marker whose fence extras are read by showInfo. Returning false keeps the map's default
        // marker handling.
        mBdMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Bundle.getBoolean returns false for a missing key, so markers without the flag
                // take the high-risk branch.
                boolean isDevice = marker.getExtraInfo().getBoolean("isDevice");
                if (isDevice) {
                    mPosition = marker.getExtraInfo().getInt("position");
                    clickMarker(mPosition);
                } else {
                    showInfo(marker);
                }
                return false;
            }
        });
        //开启关闭高危点图片
        mIvHighRisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The icon is switched to show the state after this tap: normal when closing,
                    // pressed when opening.
                    mIvHighRisk.setImageResource(mHighRiskOpen ? R.mipmap.control_icon_highrisk_normal : R.mipmap.control_icon_highrisk_press);
                    if (mHighRiskOpen) {
                        ToastUtils.show(AlarmLocActivity.this, "高危区域点已关闭");
                        mHighRiskOpen = false;
                        mTvRiskHigh.setVisibility(View.GONE);
                        clearRiskHigh();
                    } else {
                        ToastUtils.show("高危点已开启，请放大地图比例尺至5公里内查看！");
                        mHighRiskOpen = true;
                        // Opening resets paging and calls getHighRisk(false), which only downloads
                        // the fence list; points are drawn when the user taps the label, which
                        // calls getHighRisk(true).
                        isRenderRiskHigh = false;
                        mCurrentPage = 1;
                        // The label is only offered at zoom 12 or more, the same threshold
                        // getNeedShowDataByMapZoom enforces.
                        if(mBdMap.getMapStatus().zoom >= zoom) {
                            mTvRiskHigh.setVisibility(View.VISIBLE);
                        }
                        getHighRisk(false);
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
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                // The label is hidden while the map moves; it is offered again when the movement
                // ends.
                mTvRiskHigh.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // A null marker list means the layer has never been opened, so the label stays as
                // it is.
                if(mRiskMarkerList == null) {
                    return;
                }
                // After a pan or zoom at zoom 12 or more, the label is re-enabled with the reload
                // text so points can be fetched for the new area.
                if(mHighRiskOpen && mapStatus.zoom >= zoom) {
                    mTvRiskHigh.setVisibility(View.VISIBLE);
                    mTvRiskHigh.setText(getResources().getString(R.string.riskhigh));
                    mTvRiskHigh.setEnabled(true);
                } else {
                    mTvRiskHigh.setVisibility(View.GONE);
                }
            }
        });
        mTvRiskHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the label clears current points, resets paging and re-filters the
                // downloaded fences for the current view.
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
                // Tapping empty map removes the highlighted fence shape.
                BaiDuUtil.closeHighRisk(mBdMap, mCircle, mPolygon);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * 添加覆盖物
     */
    private void addMark() {

        // Adds one device marker per record in mList, labels it, centres the map on it and opens
        // the popup on the first pass.
        List<Marker> markList = new ArrayList<Marker>();
        //循环加载
        for (int i = 0; i < mList.size(); i++) {
            int wifi = mList.get(i).getWifi();
            double lat = mList.get(i).getLat();
            double lng = mList.get(i).getLng();
            String carNum = mList.get(i).getCarNum();
            String carOwner = mList.get(i).getCarOwner();
            String carVin = mList.get(i).getCarVin();
            String sn = mList.get(i).getSn();
            // A positive car id means the device is on a car. The label then uses the car number,
            // or a shortened VIN when the number has 2 characters or fewer; otherwise it uses the
            // serial number.
            if (mList.get(i).getCarId()!=null&&mList.get(i).getCarId()>0) {
            	mBtPhotograph.setVisibility(mAppData.getNowTake() == 1 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(carOwner)) {
                    // Without permission, only the first character is kept, so an owner string
                    // "ABC" becomes "A****".
                    carOwner = mCarOwnerPermission == 1 ? carOwner : carOwner.substring(0, 1) + "****";
                    // Masked values are written back into mList. Masking again in clickMarker
                    // gives the same text: "AB****" stays "AB****".
                    mList.get(i).setCarOwner(carOwner);
                }
                if (carNum != null && carNum.length() > 2) {
                    // Requires more than 2 characters for substring(0, 2). Without permission,
                    // "AB1234" becomes "AB****".
                    carNum = mCarNumPermission == 1 ? carNum : carNum.substring(0, 2) + "****";
                    mList.get(i).setCarNum(carNum);
                    mTvOverlay.setText(carNum + "(" + (wifi == 0 ? "有线" : "无线") + ")");
                } else {
                    if (carVin != null && carVin.length() > 6) {
                        // Keeps the last 6 characters, so a 17-character VIN becomes "..." plus
                        // characters 11 to 16. A stored "...XXXXXX" shortens to itself again.
                        carVin = "..." + carVin.substring(carVin.length() - 6, carVin.length());
                        mList.get(i).setCarVin(carVin);
                    }
                    mTvOverlay.setText(carVin + "(" + (wifi == 0 ? "有线" : "无线") +")");
                }
            } else {
                mTvOverlay.setText(sn + "(" + (wifi == 0 ? "有线" : "无线") +")");
            }

            mIvMark.setImageResource(R.mipmap.car_red);// 替换图标
            Drawable drawable = this.getResources().getDrawable(R.drawable.shape_overlay_red);
            mRlMark.setBackgroundDrawable(drawable);

            // The bitmap captures the template as it is now, which is why the same view can be
            // relabelled for the next record.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(mMarkView);// 设置标记为View
            LatLng latlng = new LatLng(lat, lng);// 设置标记经纬度
            final MarkerOptions option = new MarkerOptions().position(latlng)
                    .icon(bitmap).anchor(0.1f, 1.0f).draggable(false);
            Marker marker = (Marker) mBdMap.addOverlay(option);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDevice", true);
            // position lets the marker click listener find this record in mList again.
            bundle.putInt("position", i);
            marker.setExtraInfo(bundle);
            markList.add(marker);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latlng);

            // Recentres on each marker in turn, so with one record the map ends centred on it.
            mBdMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));

            // Opens the popup for mPosition, which is 0 on the first load and keeps the last
            // tapped index when data is reloaded after processing.
            if (i == 0) {
                clickMarker(mPosition);
            }
        }
        // With two records, the map zooms to fit both and a red line joins the alarm device to the
        // separated device.
        if (markList.size() > 1) {
            BaiDuUtil.zoomToSpan(mBdMap, mMapView, markList);
            drawLine(new LatLng(mList.get(0).getLat(), mList.get(0).getLng()), new LatLng(mList.get(1).getLat(), mList.get(1).getLng()));
        }
    }

    /**
     * @param position 设备在列表中的位置
     */
    private void clickMarker(int position) {
        // Fills the detail popup for mList[position], shows it at the device and requests the
        // street address.
        LatLng latLng = new LatLng(mList.get(position).getLat(), mList.get(position).getLng());
        String carOwner = mList.get(position).getCarOwner();
        String carNum = mList.get(position).getCarNum();
        String carVin = mList.get(position).getCarVin();
        String sn = mList.get(position).getSn();
        String processResult = mList.get(position).getProcessResult();
        String alarmType = mList.get(position).getAlarmType();
        String alarmTime = mList.get(position).getAlarmTime();
        String reciverTime = mList.get(position).getReciverTime();
        String nickName = mList.get(position).getNickName();
        int isGps = mList.get(position).getIsGps();
        // Applies the same masking and shortening rules as addMark, then sets the title and car
        // line; devices without a car show their serial number and hide the photo button.
        if(mList.get(position).getCarId()!=null&&mList.get(position).getCarId() > 0) {
        	mBtPhotograph.setVisibility(mAppData.getNowTake() == 1 ? View.VISIBLE : View.GONE);
        	if (!TextUtils.isEmpty(carOwner)) {
                carOwner = mCarOwnerPermission == 1 ? carOwner : carOwner.substring(0, 1) + "****";
                mList.get(position).setCarOwner(carOwner);
            }
            if (carNum != null && carNum.length() > 2) {
                carNum = mCarNumPermission == 1 ? carNum : carNum.substring(0, 2) + "****";
                mList.get(position).setCarNum(carNum);
                mTvTitle.setText(carNum);
                mTvCarNum.setText("关联车辆 : " + carNum + "(" + carOwner + ")");
            } else {
                // The title is set before the shortening below, so in this call it shows the VIN
                // as stored.
                mTvTitle.setText(carVin);
                if (carVin != null && carVin.length() > 6) {
                    carVin = "..." + carVin.substring(carVin.length() - 6, carVin.length());
                    mList.get(position).setCarVin(carVin);
                }
                mTvCarNum.setText("关联车辆 : " + carVin + "(" + carOwner + ")");
            }
        } else {
            mTvTitle.setText(sn);
            mTvCarNum.setText("关联车辆 : " + "未装车");
            mBtPhotograph.setVisibility(View.GONE);
        }
        
        mTvSn.setText(sn);
        mTvAlarmType.setText(alarmType);
        mTvLocationModel.setText("定位模式 : " + (isGps == 0 ? "基站" : "GPS"));
        // Separation alarms explain the distance from the other location mode using mDistance.
        // Multi-device alarms explain the distance from the wired device and hide the location
        // mode line. Any other type hides both the explanation block and that line.
        if(alarmType != null) {
            if(alarmType.contains("定位分离")){
                mTvExplain.setText(Html.fromHtml("与其他定位模式距离超过<font color='#ffc000'>" + mDistance + "</font>米"));
            } else if(alarmType.contains("多设备")) {
                mTvExplain.setText(Html.fromHtml("与有线设备距离超过<font color='#ffc000'>" + mDistance + "</font>米"));
                mTvLocationModel.setVisibility(View.GONE);
            } else {
                mLlExplain.setVisibility(View.GONE);
                mTvLocationModel.setVisibility(View.GONE);
            }
        }
        mTvAlarmTime.setText("报警时间 : " + alarmTime);
		tv_alarmContent.setText(TextUtils.isEmpty(mList.get(position).getAlarmContent()) ? "报警内容:无" :
				"报警内容：" + mList.get(position).getAlarmContent());
        //已经处理过报警处理按钮显示具体信息
        if (!TextUtils.isEmpty(nickName)) {
            mBtProcess.setClickable(false);
            String s1 = "其他";
            if (processResult.equals("1")) {
                s1 = "测试";
            } else if (processResult.equals("2")) {
                s1 = "误报";
            } else if (processResult.equals("3")) {
                s1 = "安装事故";
            } else if (processResult.equals("4")) {
                s1 = "其他";
            }
            mBtProcess.setText("已处理(" + s1 + ")");
            
        } else {
            // A non-empty receive time means the alarm has recovered, so it can no longer be
            // handled.
            if (reciverTime != null && reciverTime.length() > 0) {
                mBtProcess.setClickable(false);
                mBtProcess.setText("已恢复");
            } else {
                mBtProcess.setClickable(true);
                mBtProcess.setText("处理报警");
            }
        }

        // The popup view is added to the map once and only moved on later calls.
        if (isShow) {
            BaiDuUtil.updateViewtoMap(mMapView, mPopView, latLng);
        } else {
            isShow = true;
            BaiDuUtil.addViewToMap(mMapView, mPopView, latLng);
        }
        // The address arrives asynchronously; onSuccess reads mPosition when the response arrives,
        // not when it was requested.
        CDAHttpUtil.getBaiduAddress(this, latLng, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String address) {
                mAddress = address;
                // Records whose model equals "013C" show the fixed cannot-locate text, but
                // mAddress still keeps the fetched address for the photo screen.
                mTvLoc.setText("013C".equals(mList.get(mPosition).getModel()) ? "无法获取当前位置..." : address);
            }

            @Override
            public void onFailure() {
                mAddress = "无法获取当前位置...";
                mTvLoc.setText(mAddress);
            }
        });

    }
    /**
     * 请求服务器数据
     */
    private void getData() {
        // Sends the token and alarm id; the callback shows a "data loading" progress text while
        // the request runs.
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("token", mAppData.getToken());
        params.put("alarmId", mAlarmId);
        httpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.ALARMLOC_URL,
                params,
                new SpotsCallback<String>(this,"数据加载中...") {
                    @Override
                    public void onSuccess(Response response, String t) {
                        // The list is cleared first, so a reload after processing replaces the
                        // records instead of adding to them.
                        mList.clear();
                        try {
                            JSONObject object = new JSONObject(t);
                            // A response containing "separation" carries two records: the alarm
                            // device first, then the separated device, plus the distance limit.
                            // Otherwise the whole "data" object is one record.
                            if(!TextUtils.isEmpty(t) && t.contains("separation")) {
                                JSONObject alarmObj = object.getJSONObject("data").getJSONObject("alarm");
                                mDistance = object.getJSONObject("data").getInt("distance");
                                mList.add(DataUtil.getAlarmInfoData(alarmObj.toString()));
                                JSONObject separationObj = object.getJSONObject("data").getJSONObject("separation");
                                mList.add(DataUtil.getAlarmInfoData(separationObj.toString()));
                            } else {
                                JSONObject data = object.getJSONObject("data");
                                mList.add(DataUtil.getAlarmInfoData(data.toString()));
                            }
                            
                        } catch(Exception e) {
                            // A parse failure is only logged; addMark still runs with whatever
                            // records were added before it.
                            Logger.e(TAG + e);
                        }
                        addMark();
                        // The guide is shown at most once, only when photographing is enabled, and
                        // the flag is saved so it is not shown again.
                        if(mAppData.getNowTake()==1 && mIsNeedToShowGuideWin){
                            mIsNeedToShowGuideWin = false;
                            mAppData.setIsNeedToShowAlarmLocGuideWin(false);
                            mMyWin.showWindowWithOutAlpha(mGuideWin, mLlMain);
                        }
                    }
                });

    }

    /**
     * Sends the selected record's device id, the alarm id, the trimmed remark and the result code.
     * On success it reloads through getData, which redraws the markers and refreshes the button
     * state.
     */
    private void processAlarm() {
        CDAHttpUtil.processAlarm(this, mList.get(mPosition).getProcessDeviceId(), mAlarmId,
                mEtEdit.getText().toString().trim(), mResult,
                new CDAHttpUtil.SucceedCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show(AlarmLocActivity.this, "处理完毕");
                        getData();
                    }
                });
    }

    /**
     * 点击marker显示信息窗口
     * @param marker marker覆盖物
     */
    private void showInfo(Marker marker) {

        // Reads the fence extras set on a high-risk marker. Type 1 is drawn as a circle with the
        // stored radius; any other type is drawn as a polygon from the points string, with the
        // centre bundle only when haveCenter is true.
        Bundle extraInfo = marker.getExtraInfo();

        int type = extraInfo.getInt("type");
        String name = extraInfo.getString("name");
        double fLat = extraInfo.getDouble("lat");
        double fLon = extraInfo.getDouble("lon");
        LatLng ll = new LatLng(fLat, fLon);
        mInfoWinLatLng = ll;
        if (mCircle != null) {
            mCircle.remove();
        }
        if (mPolygon != null) {
            mPolygon.remove();
        }
        if (type == 1) {
            int radius =(int) extraInfo.getDouble("radius");
            mCircle = BaiDuUtil.baiduDrawCircle(mBdMap, ll, radius);
        } else {
            Bundle bundle = extraInfo.getBundle("centerBundle");
            boolean haveCenter = extraInfo.getBoolean("haveCenter");
            String points = extraInfo.getString("points");
            List<LatLng> latLngList = BaiDuUtil.getRectanglePoints(points);
            mPolygon = BaiDuUtil.drawRectangle(mBdMap, latLngList, (haveCenter ? bundle : null));
        }

        mInfoWin = BaiDuUtil.getInfoWindow(this, name, ll, mBdMap);
        mBdMap.showInfoWindow(mInfoWin);
    }

    /**
     * Creates the lists on first use and downloads the fences only while the cached list is empty.
     * isShow decides whether filtering and drawing start now.
     */
    private void getHighRisk(final boolean isShow) {
        if(mAllRiskLatLngList == null) {
            mAllRiskLatLngList = new ArrayList<HighRiskBean.DataBean>();
        }
        if(mRiskMarkerList == null) {
            mRiskMarkerList = new ArrayList<Marker>();
        }
        if(mAllRiskLatLngList.isEmpty()) {
            CDAHttpUtil.getHighRisk(this, new CDAHttpUtil.SucceedCallBack<List<HighRiskBean.DataBean>>() {
                @Override
                public void onSuccess(List<HighRiskBean.DataBean> highRiskList) {
                    mRiskMarkerList.clear();
                    mAllRiskLatLngList = highRiskList;
                    // An empty download leaves the cache empty, so the next call downloads again.
                    if (mAllRiskLatLngList.isEmpty()) {
                        return;
                    }
                    if (isShow) {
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

    /**
     * Removes every marker inside the map's status limit whose isDevice flag is false, so device
     * markers survive. It then forgets the marker list and removes the highlighted fence shape.
     */
    private void clearRiskHigh() {
        List<Marker> inBoundsList = mBdMap.getMarkersInBounds(mBdMap.getMapStatusLimit());
        if (inBoundsList != null && !inBoundsList.isEmpty()) {
            for (Marker m : inBoundsList) {
                boolean b = m.getExtraInfo().getBoolean("isDevice");
                if(!b) {
                    m.remove();
                }
            }
        }
        mRiskMarkerList.clear();
        BaiDuUtil.closeHighRisk(mBdMap, mCircle, mPolygon);
    }

    /**
     * Refuses to run below zoom 12 or while a render is running. Otherwise it shows the loading
     * dialog, filters fences to the view on a worker thread and posts SHOW_RISKHIGH.
     */
    private void getNeedShowDataByMapZoom() {
        if(mBdMap.getMapStatus().zoom < zoom) {
            Logger.e("缩放级别不够");
            return;
        }
        if(isRenderRiskHigh) {
            Logger.e("正在渲染高位点");
            return;
        }

        if(mDialog != null) {
            mDialog.setMessage("正在加载高危点");
            mDialog.show();
        }

        isRenderRiskHigh = true;
        if(uiHandler != null) {
            // Pending messages from an earlier render are dropped so that two paging loops cannot
            // run together.
            uiHandler.removeMessages(SHOW_RISKHIGH);
            uiHandler.removeMessages(SHOW_RISKHIGH_PAGE);
        }
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                if(mNeedToShowData != null && !mNeedToShowData.isEmpty()) {
                    mNeedToShowData.clear();
                }
                mNeedToShowData = BaiDuUtil.getNeedToShowData(mBdMap, mAllRiskLatLngList);
                // uiHandler is nulled in onDestroy, so a filter finishing after the screen closes
                // posts nothing.
                if(uiHandler != null) {
                    uiHandler.removeMessages(SHOW_RISKHIGH);
                    uiHandler.sendEmptyMessageDelayed(SHOW_RISKHIGH, 500);
                }
            }
        });
    }

    /**
     * 画线
     *
     * @param nowLatLng 设备1
     * @param lastLatLng    设备2
     */
    private void drawLine(LatLng nowLatLng, LatLng lastLatLng) {
        // Stores the points and replaces any earlier polyline, so at most one line is on the map
        // at a time.
        mLinePoints.clear();
        mLinePoints.add(nowLatLng);
        mLinePoints.add(lastLatLng);
        mLinePoints.add(lastLatLng);
        if (mPolyline != null) {
            mPolyline.remove();
        }
        OverlayOptions lineOption = new PolylineOptions().color(Color.RED)
                .width(5).points(mLinePoints);
        mPolyline = (Polyline) mBdMap.addOverlay(lineOption);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBdMap.clear();
        mMapView.onDestroy();
        mMapView=null;
        AppManager.me().finishActivity(this);
        if(uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }
    
}
