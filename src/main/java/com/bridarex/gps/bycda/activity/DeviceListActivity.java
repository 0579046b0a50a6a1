/*
 * Shows the device tree as a flat, expandable list with status filters, a search box, per-row
 * check boxes and a bottom bar that opens monitoring for up to 20 checked devices. Every query
 * goes through getData, which builds request parameters from the shared filter fields (mAlarm,
 * mOnline, mDeviceType, mGroupName, mQueryStr); on success, setNodeFromNet inserts the returned
 * nodes into list starting at mGroupIndex. A top-level load needs list cleared and mGroupIndex set
 * to 0 first. Expanding a group sets mGroupIndex just past that group so its children land beneath
 * it, and collapsing removes the deeper rows that follow it. Check state lives on each node's item
 * and is spread to loaded ancestors and descendants by setCheckUp and setCheckDown. The count of
 * checked device rows drives the bottom bar, and choosing a device stores its details in AppData
 * before DeviceActivity opens.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.QuerySnBean;
import com.bridarex.gps.bycda.bean.TreeDataBean;
import com.bridarex.gps.bycda.bean.TreeNode;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SimpleCallback;
import com.bridarex.gps.bycda.qr.ScanDeviceSnActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Activity:设备列表
 */
public class DeviceListActivity extends BaseNoActivity {
    public static final String TAG = "DeviceListActivity";
    /**
     * Nothing in this class sets it to true; onResume reloads with the shared device type only
     * while it is true and then clears it, so one setting causes one reload.
     */
    public static boolean isGetData;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    /**
     * Flattened view of the visible tree: each expanded group is followed by its loaded
     * descendants at a greater Level. Because the header view sits at ListView position 0, a list
     * index equals the ListView position minus 1.
     */
    private List<TreeNode> list = new LinkedList<>();
    private LinearLayout mLlModel;//车辆类型布局
    private LinearLayout mLlGroup;//分组布局
    private ListView mLv;//设备列表
    private LinearLayout mLayout;//沉浸状态栏占位
    private MyLvAdapter myLvAdapter;//设备列表适配器
    private TextView mTvReset;//重置
    private Button mBtJump;//跳转监控按钮
    private RadioButton mRbAll;//全部
    private RadioButton mRbOnline;//在线
    private RadioButton mRbOffline;//离线
    private RadioButton mRbAlarm;//报警
    private LinearLayout mLlCancel;//分组查询取消
    private LinearLayout mLlConfirm;//分组查询确定
    private EditText mEtGroupSearch;//分组查询输入框
    private EditText mEtSearch;//搜索框
    private Button mBtClose;//清除查询内容
    private RelativeLayout mRlResetClose;//新手引导 关闭
    private RelativeLayout mRlCheckClose;//新手引导 关闭
    private String mAllNum;//所有设备数量
    private String mOnlineNum;//在线设备数量
    private String mOfflineNum;//离线设备数量
    private String mAlarmNum;//报警设备数量
    private String mQueryStr;//搜索内容
    private View mHeadView;//设备列表头部
    private View mFootView;// 设备列表底部
    private View mPopViewSearch;
    private PopupWindow mPopSearch;//分组查询窗口
    private View mBottomView;//要显示在底部的View
    private PopupWindow mBottomWin;//底部跳转选中设备按钮
    private RadioGroup mRg;//设备状态分类
    private String mDeviceType = "";//设备类型
    private String mGroupName = "";//分组名称
    private ImageButton mIbBack;//返回按钮
    private ImageButton mIbScan;//扫描设备SN按钮
    private int mAlarm = 0;//是否报警查询， 0:非报警查询，1:是报警查询
    private int mOnline = 2;//在线状态查询 0:离线，1:在线，2:全部
    private MyProgressDialog mDialog;
    private AppData mAppData;

    /**
     * Insertion cursor into list for the next nodes built from results. It is 0 for a fresh
     * top-level load and the clicked ListView position for an expansion, and it advances by one
     * for each inserted node.
     */
    private int mGroupIndex;//分组下标
    private int mIsSpare;//为0时显示各类设备数量
    private int mCarNumPermission;//车牌号权限
    private int mCarOwnerPermission;//车主权限

    /* 设备ID  */
    private String mDeviceId;
    /* SN码  */
    private String mSn;
    /* 是否WIFI设备  */
    private String mWifi;
    /* 设备型号  */
    private String mModel;
    /* 设备别名  */
    private String mModelAlias;
    /* 车牌号  */
    private String mCarNum;
    /* 车主姓名  */
    private String mCarOwner;
    /* 电池电量  */
    private String mBatteryNotifier;
    private MyPopWin mMyWin;
    private PopupWindow mGuideWin;
    private View mResetView;//重置控件引导
    private View mCheckView;

    private int mSelectCount = 0;//选择的设备数量

    private int mNumberType = 0;//更新设备列表总数类型，1->全部,2->在线,3->离线,4->报警
    /**
     * Each message shows the reset guide overlay. Its close button then opens the check guide,
     * whose close button turns the AppData guide flag off so later loads stop sending messages.
     */
    private Handler guideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showGuideWin(mResetView);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicelist);
        // initData must run before initView because it reads the intent counts and query string
        // that initView writes into the radio buttons and search box. initEvent comes last because
        // it attaches listeners to the views that initView finds.
        initData();
        initView();
        initEvent(); // 事件
    }

    //初始化view
    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_devicelist_statusbar);
        StatusBarSettingUtils.setStatusBar(DeviceListActivity.this, mLayout);

        mMyWin = new MyPopWin(this);
        // 返回按钮
        mIbBack = (ImageButton) this.findViewById(R.id.iv_devicelist_arr);

        // 重置操作栏
        mTvReset = (TextView) this.findViewById(R.id.tv_devicelist_reset);
        // 布局
        LayoutInflater mLi = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        // 列表头部
        mHeadView = mLi.inflate(R.layout.activity_devicelist_head, null);
        // 列表底部
        mFootView = mLi.inflate(R.layout.view_devicelist_foot, null);

        // Popup and guide contents are inflated once here and reused each time their windows are
        // shown.
        mPopViewSearch = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_window_groupsearch, null);
        mBottomView = View.inflate(this, R.layout.view_alarmlist, null);

        mResetView = View.inflate(this, R.layout.view_guide_devicelist_reset, null);
        mCheckView = View.inflate(this, R.layout.view_guide_devicelist_check, null);
        mRlResetClose = (RelativeLayout) mResetView.findViewById(R.id.rl_devicelistguide_reset_close);
        mRlCheckClose = (RelativeLayout) mCheckView.findViewById(R.id.rl_devicelistguide_check_close);

        mLlModel = (LinearLayout) mHeadView.findViewById(R.id.ll_devicemodel_devicelist);
        mLlGroup = (LinearLayout) mHeadView.findViewById(R.id.ll_groupname_devicelist);

        mLlCancel = (LinearLayout) mPopViewSearch.findViewById(R.id.ll_groupsearch_cancel);
        mLlConfirm = (LinearLayout) mPopViewSearch.findViewById(R.id.ll_groupsearch_confirm);
        mEtSearch = (EditText) this.findViewById(R.id.et_devicelist_search);
        mEtGroupSearch = (EditText) mPopViewSearch.findViewById(R.id.et_groupsearch_devicelist);
        mBtJump = (Button) mBottomView.findViewById(R.id.bt_view_alarmlist);
        mRg = (RadioGroup) mHeadView.findViewById(R.id.rg_devicetype);
        mRbAll = (RadioButton) mHeadView.findViewById(R.id.radio_all);
        mRbOnline = (RadioButton) mHeadView.findViewById(R.id.radio_online);
        mRbOffline = (RadioButton) mHeadView.findViewById(R.id.radio_outline);
        mRbAlarm = (RadioButton) mHeadView.findViewById(R.id.radio_alarm);
        mBtClose = (Button) this.findViewById(R.id.bt_devicelist_close);
        mIbScan = (ImageButton) this.findViewById(R.id.ib_devicelist_scan);

        //设置设备列表各类型总数
        mRbAll.setText("全部(" + mAllNum + ")");
        mRbOnline.setText("在线(" + mOnlineNum + ")");
        mRbOffline.setText("离线(" + mOfflineNum + ")");
        mRbAlarm.setText("报警(" + mAlarmNum + ")");

        // 设备列表
        mLv = (ListView) findViewById(R.id.lv_devicelist);
        // The header takes ListView position 0, which is why click handling subtracts 1 from
        // positions. The footer is added as not selectable, so it gets no item clicks.
        mLv.addHeaderView(mHeadView);
        mLv.addFooterView(mFootView, null, false);
        myLvAdapter = new MyLvAdapter();
        mLv.setAdapter(myLvAdapter);

        // This is checked before initEvent attaches the RadioGroup listener, so it does not start
        // a second load on top of the one initData already started.
        mRbAll.setChecked(true);
        // The text is set before the text watcher exists, so this preset text does not change the
        // clear button's visibility.
        mEtSearch.setText(mQueryStr);
        // Both windows are built once here and only shown or dismissed later; onDestroy dismisses
        // any that are still showing.
        mBottomWin = mMyWin.getWindowFillWidth(mBottomView);
        mPopSearch = mMyWin.getWindow(mPopViewSearch);
    }

    //初始化数据
    private void initData() {
        mAppData = AppData.GetInstance(this);
        mIsSpare = mAppData.getIsSpare();
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();

        // The dialog must exist before getData below, because the request's onBeforeRequest shows
        // it.
        initProgressDialog();

        // When mIsSpare is 0, the four status counts come from the intent extras "all", "online",
        // "offline" and "alarm".
        if (mIsSpare == 0) {
            mAllNum = getIntent().getStringExtra("all");
            mOnlineNum = getIntent().getStringExtra("online");
            mOfflineNum = getIntent().getStringExtra("offline");
            mAlarmNum = getIntent().getStringExtra("alarm");
        } else {
            mAllNum = "0";
            mOnlineNum = "0";
            mOfflineNum = "0";
            mAlarmNum = "0";
        }

        mQueryStr = getIntent().getStringExtra("search");
        // A missing search extra becomes "", so getData's length test and the search box both see
        // an empty query.
        if (mQueryStr == null) {
            mQueryStr = "";
        }

        // Starts the first top-level load with default filters: no alarm, all online states, no
        // type and no group, plus the intent's query string if one was given.
        getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
        mGroupIndex = 0;
        mAlarm = 0;
        mOnline = 2;
    }

    //处理监听事件
    private void initEvent() {
        // 关闭
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 重置
        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(DeviceListActivity.this, "device_rest");
                // Clears every filter and the search text, then reloads from level 0.
                initAndGetData();
            }
        });

        // 车辆类型单击监听
        mLlModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(DeviceListActivity.this, "device_type");
                // The device type is picked in DeviceTypeActivity; onResume later reads
                // MyApplication.mDeviceType and reloads when isGetData is true.
                AppUtils.jump2Next(DeviceListActivity.this, DeviceTypeActivity.class);
                overridePendingTransition(R.anim.activity_open, R.anim.activity_noanimate);
            }
        });

        // 分组名称
        mLlGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(DeviceListActivity.this, "device_group");
                // Opens the group-name popup. Its confirm button sets mGroupName and reloads, and
                // its cancel button only dismisses it.
                mMyWin.showWindow(mPopSearch, findViewById(R.id.ll_devicelist_main));
            }
        });

        //搜索框软键盘搜索键监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs search(); any other action is left to the
                // default handling by returning false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        // 设备种类选择
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Analytics event names, in the same order as the four status buttons.
            private String[] eventId = new String[]{"device_all", "device_online", "device_offline", "device_alarm"};

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case chooses which status label to refresh (mNumberType), clears the tree
                // and reloads from level 0. For example, Offline sends online=0 with no alarm
                // parameter, and Alarm sends alarm=1 with no online parameter.
                switch (checkedId) {
                    case R.id.radio_all:
                        mNumberType = 1;
                        UMengUtils.mobClick(DeviceListActivity.this, eventId[0]);
                        list.clear();
                        mGroupIndex = 0;
                        mAlarm = 0;
                        mOnline = 2;
                        getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
                        break;
                    case R.id.radio_online:
                        mNumberType = 2;
                        UMengUtils.mobClick(DeviceListActivity.this, eventId[1]);
                        list.clear();
                        mGroupIndex = 0;
                        mAlarm = 0;
                        mOnline = 1;
                        getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
                        break;
                    case R.id.radio_outline:
                        mNumberType = 3;
                        UMengUtils.mobClick(DeviceListActivity.this, eventId[2]);
                        list.clear();
                        mGroupIndex = 0;
                        mAlarm = 0;
                        mOnline = 0;
                        getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
                        break;
                    case R.id.radio_alarm:
                        mNumberType = 4;
                        UMengUtils.mobClick(DeviceListActivity.this, eventId[3]);
                        list.clear();
                        mGroupIndex = 0;
                        mAlarm = 1;
                        mOnline = 2;
                        getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
                        break;
                    default:
                        break;
                }
                // Refreshing right after the clear shows the emptied list while the request is
                // still pending.
                myLvAdapter.notifyDataSetChanged();
            }
        });

        //添加列表点击事件
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 头部视图不对应列表数据
                if (position < 1) {
                    return;
                }
                // Group rows toggle between expanded and collapsed; device rows (IsLastGroup) open
                // the device instead.
                if (!list.get(position - 1).IsLastGroup) {
                    Logger.d(TAG, list.get(position - 1).ChildList.size() + "");
                    //点击展开组
                    if (!list.get(position - 1).IsExpand) {
                        // position equals the clicked group's list index plus one, so new children
                        // go right after it. For example, a group at index 3 is clicked at
                        // position 4, and its children fill indexes 4, 5 and on.
                        mGroupIndex = position;
                        list.get(position - 1).IsExpand = true;
                        // Requests the group's children one Level deeper, filtered by groupId. The
                        // response is inserted wherever mGroupIndex stands when it arrives.
                        getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, list.get(position - 1).Level + 1, list.get(position - 1).Item.getId() + "", list.get(position - 1).Item.getParentId() + "");
                        // Children already held on the item are inserted at once, which moves
                        // mGroupIndex past them. Level-0 groups arrive with their child list
                        // emptied, so for them only the request fills the level below.
                        if (list.get(position - 1).Item.getChilds().size() != 0) {
                            setNodeFromList(list.get(position - 1).Item.getChilds(), list.get(position - 1).Level + 1, list.get(position - 1).Item.getId() + "", list.get(position - 1).Item.getParentId() + "");
                            myLvAdapter.notifyDataSetChanged();
                            setConfirmShowOrNot();
                        }
                    } else {//折叠子节点
                        list.get(position - 1).IsExpand = false;
                        // Removes every following row that is deeper than the clicked group. For
                        // example, with [A(0), A1(1), A2(1), B(0)], clicking A at position 1
                        // removes index 1 twice and stops at B, whose Level is not greater.
                        while (list.size() >= position + 1 && list.get(position).Level > list.get(position - 1).Level) {
                            list.get(position).IsExpand = false;
                            list.remove(position);
                        }
                        myLvAdapter.notifyDataSetChanged();
                    }
                } else if (list.get(position - 1).Item.getExpired()) {//点击设备
                    ToastUtils.show(DeviceListActivity.this, "该设备已过期");
                } else {
                    // The device's fields are copied into AppData before DeviceActivity opens with
                    // target "tracking". An empty car number or owner is stored as "未装车", and the
                    // wifi string must be numeric for parseInt.
                    mDeviceId = list.get(position - 1).Item.getDeviceId() + "";
                    mSn = list.get(position - 1).Item.getSn();
                    mWifi = list.get(position - 1).Item.getWifi();
                    mModel = list.get(position - 1).Item.getModel();
                    mCarNum = list.get(position - 1).Item.getCarNum();
                    mCarOwner = list.get(position - 1).Item.getOwnerName();
                    mBatteryNotifier = list.get(position - 1).Item.getBatteryNotifier();
                    mAppData.setDeviceId(mDeviceId);
                    mAppData.setSn(mSn);
                    mAppData.setWifi(Integer.parseInt(mWifi));
                    mAppData.setModel(mModel);
                    mAppData.setIsInstall(mCarNum != null && mCarNum.length() > 0 ? mCarNum : "未装车");
                    mAppData.setCarOwner(mCarOwner != null && mCarOwner.length() > 0 ? mCarOwner : "未装车");
                    mAppData.setBatteryNotifier(mBatteryNotifier);
                    Intent in = new Intent(DeviceListActivity.this, DeviceActivity.class);
                    in.putExtra("DeviceId", mDeviceId);
                    in.putExtra("target", "tracking");
                    in.putExtra("from", "deviceList");
                    startActivity(in);
                }
                // This runs after every click, including collapses, so the bottom bar drops
                // checked rows that were just removed from list.
                setConfirmShowOrNot();
            }
        });

        // 分组查询取消
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopSearch != null && mPopSearch.isShowing()) {
                    mPopSearch.dismiss();
                }
            }
        });

        // 分组查询确定
        mLlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the group-name filter is set here; the other filters keep their values
                // while the tree reloads from level 0.
                mGroupName = mEtGroupSearch.getText().toString().trim();
                if (mGroupName.equals("")) {
                    ToastUtils.show(DeviceListActivity.this, "请输入分组名");
                    return;
                }
                if (mPopSearch != null && mPopSearch.isShowing()) {
                    mPopSearch.dismiss();
                }
                list.clear();
                mGroupIndex = 0;
                getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
                // The input is cleared after the request has been sent, so the next popup opens
                // empty while mGroupName keeps the name.
                mEtGroupSearch.setText("");
            }
        });

        //当窗口销毁时窗口回复原来的透明度
        mPopSearch.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window transparency that was changed when the popup was shown.
                mMyWin.windowToRecover(DeviceListActivity.this);
            }
        });

        // 跳转监控按钮单击监听
        mBtJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2Monitor();
            }
        });

        //搜索框值改变监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the trimmed text is not empty.
                mBtClose.setVisibility(mEtSearch.getText().toString().trim().equals("") ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //关闭引导窗口
        mRlResetClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGuideWin != null && mGuideWin.isShowing()) {
                    // The two guide overlays are shown in sequence: closing the reset guide opens
                    // the check guide in a new window.
                    mGuideWin.dismiss();
                    showGuideWin(mCheckView);
                }
            }
        });
        //关闭引导窗口
        mRlCheckClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGuideWin != null && mGuideWin.isShowing()) {
                    mGuideWin.dismiss();
                    // With the flag off, onSuccess stops scheduling the guide on later loads.
                    mAppData.setGuideDeviceList(false);
                }
            }
        });

        mIbScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning needs the camera. The result comes back with requestCode 1 and is
                // handled in onActivityResult.
                boolean canUse = AppUtils.isCameraCanUse();
                if (canUse) {
                    UMengUtils.mobClick(DeviceListActivity.this, "device_scan");
                    Intent intent = new Intent(DeviceListActivity.this, ScanDeviceSnActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.show(DeviceListActivity.this, "请打开此应用的摄像头权限！");
                }
            }
        });

        // 添加设备列表搜索框的触屏监听
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch is consumed, so the field never takes typing itself. Pressing down
                // opens the Search activity with requestCode 2, whose result is written back here
                // and searched.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    UMengUtils.mobClick(DeviceListActivity.this, "device_search");
                    Intent intent = new Intent(DeviceListActivity.this, Search.class);
                    intent.putExtra("use", "DeviceListActivity");
                    startActivityForResult(intent, 2);
                    return true;
                }

                return true;
            }
        });
    }

    //搜索操作
    private void search() {
        // The trimmed text becomes the query that getData sends, URL-encoded, as queryStr.
        mQueryStr = mEtSearch.getText().toString().trim();
        // An empty query only shows a message; the current tree is left as it is.
        if ("".equals(mQueryStr)) {
            ToastUtils.show(DeviceListActivity.this, "请输入搜索内容");
        } else {
            list.clear();
            mGroupIndex = 0;
            myLvAdapter.notifyDataSetChanged();
            getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
        }
    }

    private void initProgressDialog() {
        // The dialog cannot be cancelled by the user; every request outcome closes it through
        // closeDialog.
        mDialog = MyProgressDialog.creatDialog(this);
        mDialog.setMessage("数据加载中...");
        mDialog.setCancelable(false);
    }

    // 判断底部按钮显示与否
    private void setConfirmShowOrNot() {
        // Above 20 checked devices, this only warns and leaves the bottom bar as it was;
        // jump2Monitor refuses the same case. With 0 the bar is hidden, and otherwise it is shown
        // with the count.
        int num = countSelectedDevices();
        mBtJump.setText("已选择(" + num + "),点击跳转设备监控");
        if (num > 20) {
            ToastUtils.show(this, "选择的设备台数请不要超过20辆");
        } else if (num == 0) {
            if (mBottomWin != null && mBottomWin.isShowing()) {
                mBottomWin.dismiss();
            }
        } else if (num > 0) {
            mMyWin.showWindowBottom(this, mBottomWin, findViewById(R.id.ll_devicelist_main));
        }
    }

    // 统计选中的设备数量
    private int countSelectedDevices() {
        // A non-null model marks a device row (the same test as IsLastGroup), so checked groups
        // are not counted. Only rows currently in list count, so devices under collapsed groups
        // are left out.
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).Item.getIsCheck() && list.get(i).Item.getModel() != null) {
                num++;
            }
        }
        return num;
    }

    //初始化参数并获取数据
    private void initAndGetData() {
        // 初始化查询参数值
        mAlarm = 0;
        mOnline = 2;
        mDeviceType = "";
        mGroupName = "";
        mQueryStr = "";
        mGroupIndex = 0;
        MyApplication.mDeviceType = "";
        mEtSearch.setText("");
        list.clear();
        myLvAdapter.notifyDataSetChanged();
        // setChecked(true) on a button that is already checked raises no change event, so the load
        // is started here directly. Otherwise, checking All fires the RadioGroup listener, which
        // does the load.
        if (mRbAll.isChecked()) {
            getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
        } else {
            mRbAll.setChecked(true);
        }
    }

    //显示引导窗口
    private void showGuideWin(View view) {
        // Each call builds a new full-screen window centred over the main layout. Only the latest
        // one is kept in mGuideWin, which the close buttons and onDestroy dismiss.
        mGuideWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGuideWin.setOutsideTouchable(false);
        mGuideWin.showAtLocation((View) findViewById(R.id.ll_devicelist_main), Gravity.CENTER, 0, 0);
    }

    //获取数据
    private void getData(String url, final int level, final String groupId, final String parentId) {
        // The token is always sent. alarm is sent only when it is 1, and online only when it is
        // not 2, so the defaults (0 and 2) send neither.
        Map<String, Object> mParams1 = new HashMap<>(2);
        mParams1.put("token", AppData.GetInstance(this).getToken());
        if (mAlarm == 1) {
            mParams1.put("alarm", mAlarm);
        }
        if (mOnline != 2) {
            mParams1.put("online", mOnline);
        }
        // Any type, group-name or text filter sets mNumberType to 0, so filtered totals are never
        // written onto the status buttons.
        if (mDeviceType.length() > 0) {
            mParams1.put("deviceTypeIds", mDeviceType);
            mNumberType = 0;
        }
        if (mGroupName.length() > 0) {
            mParams1.put("groupName", mGroupName + "");
            mNumberType = 0;
        }
        if (mQueryStr != null && mQueryStr.length() > 0) {
            try {
                // The query is URL-encoded before it goes into the map. UTF-8 is a charset Java
                // always supports, so the catch is not expected to run.
                mParams1.put("queryStr", URLEncoder.encode(mQueryStr, "UTF-8"));
                mNumberType = 0;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Only expansions pass a groupId; top-level loads send none.
        if (!groupId.equals("")) {
            mParams1.put("groupId", groupId);
        }

        httpHelper.get(url, mParams1, new SimpleCallback<BaseBean<List<TreeDataBean>>>(this) {

            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
                if (mDialog != null) {
                    // A dialog is shown for every request, including group expansions.
                    mDialog.show();
                }
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<TreeDataBean>> data) {
                // Results are inserted at mGroupIndex, then the list and the bottom bar are
                // refreshed. The bar can change because new rows may inherit a checked parent's
                // state.
                setNodeFromNet(data.getData(), level, groupId, parentId);
                myLvAdapter.notifyDataSetChanged();
                setConfirmShowOrNot();
                // The guide is scheduled after each successful load for as long as the AppData
                // flag is still on.
                if (AppData.GetInstance(DeviceListActivity.this).getGuideDeviceList()) {
                    guideHandler.sendEmptyMessage(0);
                }
                closeDialog();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Each failure path closes the dialog after the base callback has done its own
                // handling.
                super.onError(response, code, e);
                closeDialog();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                closeDialog();
            }

            @Override
            public void onTokenError(Response response, int code) {
                super.onTokenError(response, code);
                closeDialog();
            }

            @Override
            public void onResponse(Response response) {
                // Only an unsuccessful HTTP status closes the dialog here; a successful load
                // closes it in onSuccess.
                if (!response.isSuccessful()) {
                    closeDialog();
                }
            }
        });
    }

    //关闭对话框
    private void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    // Convert Json to TreeNode
    private void setNodeFromNet(List<TreeDataBean> tmpList, int level, String groupId,
                                String parentId) {
        // Each bean becomes a TreeNode inserted at mGroupIndex, which then advances, so results
        // keep their server order. An exception stops the loop and is only logged, and the nodes
        // inserted before it stay in list.
        try {
            int totalNum = 0;
            for (int i = 0; i < tmpList.size(); i++) {
                TreeNode TreeNode = new TreeNode();
                // Sum of every result's number. For example, three top-level groups holding 5, 7
                // and 0 devices give 12, which is written on the status button chosen by
                // mNumberType.
                totalNum = totalNum + tmpList.get(i).getNumber();
                TreeNode.Item = tmpList.get(i);
                if (level != 0) {
                    // At a deeper level, each node copies the check state of the row just before
                    // the insertion point: the clicked group for the first node, then the previous
                    // new node, so all of them inherit the group's state. mGroupIndex must be at
                    // least 1 here.
                    TreeNode.Item.setIsCheck(list.get(mGroupIndex - 1).Item.getIsCheck());
                    // If a group's first child has no SN, its child list is emptied so that
                    // expanding it goes through a request. Child lists that start with an SN are
                    // kept for setNodeFromList.
                    if (TreeNode.Item.isGroup() && TreeNode.Item.getChilds().size() != 0 && (TreeNode.Item.getChilds().get(0).getSn() == null)) {
                        TreeNode.Item.setChilds(new LinkedList<TreeDataBean>());
                    }
                } else {
                    // Top-level results always drop their children, so the level below is always
                    // fetched when such a group is expanded.
                    TreeNode.Item.setChilds(new LinkedList<TreeDataBean>());
                }
                TreeNode.Level = level;
                // A non-null model makes the node a device row with no expand arrow and no
                // children.
                TreeNode.IsLastGroup = tmpList.get(i).getModel() != null;
                TreeNode.ChildList = new LinkedList<>();
                list.add(mGroupIndex, TreeNode);

                PrintLogUtil.print(level + "===============" + TreeNode.Item.getChilds().size());
                mGroupIndex++;
            }
            // Totals are shown only when mIsSpare is 0, matching the per-group counts that getView
            // shows.
            if (mIsSpare == 0) {
                switch (mNumberType) {
                    case 1:
                        mRbAll.setText("全部(" + totalNum + ")");
                        break;
                    case 2:
                        mRbOnline.setText("在线(" + totalNum + ")");
                        break;
                    case 3:
                        mRbOffline.setText("离线(" + totalNum + ")");
                        break;
                    case 4:
                        mRbAlarm.setText("报警(" + totalNum + ")");
                        break;
                }
            }
            // The reset keeps later loads, such as expansions, from overwriting a status label
            // with a partial sum.
            mNumberType = 0;
        } catch (Exception e) {
            Logger.e(TAG + e);
        }
    }

    // 将子节点列表转换为TreeNode
    private void setNodeFromList(List<TreeDataBean> tmpList, int level, String groupId, String parentId) {
        // Inserts children that are already held at mGroupIndex, in order. As in setNodeFromNet
        // for deeper levels, each one takes the check state of the row before it.
        for (int i = 0; i < tmpList.size(); i++) {
            TreeNode TreeNode = new TreeNode();
            TreeNode.Item = tmpList.get(i);
            TreeNode.Level = level;
            TreeNode.IsLastGroup = tmpList.get(i).getModel() != null;
            TreeNode.Item.setIsCheck(list.get(mGroupIndex - 1).Item.getIsCheck());
            TreeNode.ChildList = new LinkedList<>();
            list.add(mGroupIndex, TreeNode);
            mGroupIndex++;
        }
    }

    //向上设置选中
    private void setCheckUp(int mParentId, int mId, int mLevel, boolean isSelect) {
        // selChild limits the upward recursion to the first matching parent row that is found.
        boolean selChild = true;

        for (int i = 0; i < list.size(); i++) {
            // Each loaded row with a lower Level whose id equals mParentId is re-derived from its
            // children: it is checked when any loaded child is checked. For example, unchecking
            // the last checked device under a group unchecks the group, and then that group's
            // parent is re-derived the same way.
            if (list.get(i).Level < mLevel && list.get(i).Item.getId() == mParentId) {
                list.get(i).Item.setIsCheck(getChildNodeStatus(list.get(i).Level, list.get(i).Item.getId()));
                if (selChild) {
                    setCheckUp(list.get(i).Item.getParentId(), list.get(i).Item.getId(), list.get(i).Level, isSelect);
                    selChild = false;
                }
            }
        }
        myLvAdapter.notifyDataSetChanged();
    }

    //向下设置选中
    private void setCheckDown(int mParentId, int mId, int mLevel, boolean isSelect) {
        for (int i = 0; i < list.size(); i++) {
            // Every deeper row whose parentId is mId is updated. Expired rows are always
            // unchecked, other rows take isSelect, and group rows recurse with their own id. Rows
            // not yet loaded are untouched; children fetched later get the state through
            // setNodeFromNet.
            if (list.get(i).Level > mLevel && list.get(i).Item.getParentId() == mId) {
                if (list.get(i).Item.getExpired()) {
                    list.get(i).Item.setIsCheck(false);
                } else {
                    list.get(i).Item.setIsCheck(isSelect);
                }
                if (!list.get(i).IsLastGroup) {
                    setCheckDown(list.get(i).Item.getParentId(), list.get(i).Item.getId(), list.get(i).Level, isSelect);
                }
            }
        }
        myLvAdapter.notifyDataSetChanged();
    }

    // 获取子组状态
    private boolean getChildNodeStatus(int mLevel, int mId) {
        boolean bChildSel = false;

        // Returns true when at least one loaded row deeper than mLevel with parentId mId is
        // checked. With no loaded children it returns false.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).Level > mLevel
                    && list.get(i).Item.getParentId() == mId
                    && list.get(i).Item.getIsCheck()) {
                bChildSel = true;
            }
        }
        return bChildSel;
    }

    /*
     * 进去车辆实时监控界面
     */
    private void jump2Monitor() {
        // Builds a comma list of checked device ids. For example, ids 11 and 12 give "11,12,", and
        // the final comma is then cut to "11,12".
        String selectedDevices = "";
        int checkMax = 0;
        //统计已经选中的设备ID
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).Item.getIsCheck() && list.get(j).Item.getModel() != null) {
                selectedDevices = selectedDevices + list.get(j).Item.getDeviceId() + ",";
                checkMax++;
            }
        }
        // More than 20 devices are refused before anything opens, the same limit the check boxes
        // and bottom bar use.
        if (checkMax > 20) {
            ToastUtils.show(this, "选择的设备不能超过20辆");
            return;
        }
        if (selectedDevices.length() > 0) {
            selectedDevices = selectedDevices.substring(0, selectedDevices.length() - 1);
            Intent mIntent = new Intent(this, MonitorActivity.class);
            mIntent.putExtra("selectDevice", selectedDevices);
            startActivity(mIntent);
        } else {
            ToastUtils.show(this, "请先选择设备");
        }
    }

    // 设备列表适配器
    private class MyLvAdapter extends BaseAdapter {
        public int getCount() {

            return list.size();
        }

        public Object getItem(int position) {

            return list.get(position);
        }

        public long getItemId(int position) {

            return position;
        }

        /**
         * A fresh row view is inflated on every call and convertView is not reused, so each row's
         * listeners capture the current position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            // Group rows and device rows use different layouts and handlers, chosen by
            // IsLastGroup.
            if (!list.get(position).IsLastGroup) {
                ViewHolder1 holder = new ViewHolder1();
                view = View.inflate(DeviceListActivity.this, R.layout.item_devicelist_el, null);

                holder.tv = (TextView) view.findViewById(R.id.tv_ll_deviceList);
                holder.cb = (CheckBox) view.findViewById(R.id.cb_ll_deviceList);
                holder.iv = (ImageView) view.findViewById(R.id.iv_ll_deviceList);
                view.setTag(holder);

                // Indentation grows with depth at 15dp per level plus one, so Level 0 sits at 15dp
                // and Level 2 at 45dp. Device rows use the same rule.
                holder.cb.setChecked(list.get(position).Item.getIsCheck());
                ((RelativeLayout.LayoutParams) holder.cb.getLayoutParams()).leftMargin = AppUtils.dip2px(DeviceListActivity.this, 15 * (list.get(position).Level + 1));

                // The name carries the group's device count only when mIsSpare is 0.
                holder.tv.setText(list.get(position).Item.getNodeName()
                        + (mIsSpare == 0 ? ("(" + list.get(position).Item.getNumber() + ")") : ""));

                if (list.get(position).IsExpand) {
                    holder.iv.setImageResource(R.mipmap.icon_arr_drop_up);
                } else {
                    holder.iv.setImageResource(R.mipmap.icon_arr_drop_down);
                }
                // The box has already toggled when onClick runs, so isChecked gives the new state.
                // A group holding more than 20 devices cannot be checked; otherwise the change
                // spreads to loaded ancestors and descendants.
                holder.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int mId = list.get(position).Item.getId();
                        int mParentId = list.get(position).Item.getParentId();
                        int mLevel = list.get(position).Level;

                        if (holder.cb.isChecked()) {
                            // For example, a group whose number is 25 springs back to unchecked
                            // with a message, and nothing else changes.
                            if (list.get(position).Item.getNumber() > 20) {
                                holder.cb.setChecked(false);
                                list.get(position).Item.setIsCheck(false);
                                ToastUtils.show(DeviceListActivity.this, "选择的设备不能超过20个");
                            } else {
                                list.get(position).Item.setIsCheck(true);
                                setCheckUp(mParentId, mId, mLevel, true);
                                setCheckDown(mParentId, mId, mLevel, true);
                            }
                        } else {
                            list.get(position).Item.setIsCheck(false);
                            setCheckUp(mParentId, mId, mLevel, false);
                            setCheckDown(mParentId, mId, mLevel, false);
                        }
                        myLvAdapter.notifyDataSetChanged();
                        setConfirmShowOrNot();
                    }
                });

            } else {
                ViewHolder2 holder = new ViewHolder2();
                view = View.inflate(DeviceListActivity.this, R.layout.item_el_device, null);
                holder.cb = (CheckBox) view.findViewById(R.id.cb_el_device);
                holder.bt = (Button) view.findViewById(R.id.bt_el_car);
                holder.tvDeviceId = (TextView) view.findViewById(R.id.tv_el_device);
                holder.tvDeviceType = (TextView) view.findViewById(R.id.tv_el_deviceType);
                holder.tvCarNum = (TextView) view.findViewById(R.id.tv_el_carNum);
                holder.tvStatus = (TextView) view.findViewById(R.id.tv_el_status);

                ((RelativeLayout.LayoutParams) holder.cb.getLayoutParams()).leftMargin = AppUtils.dip2px(DeviceListActivity.this, 15 * (list.get(position).Level + 1));

                mModel = list.get(position).Item.getModel();
                String alias = list.get(position).Item.getAlias();
                String owner = list.get(position).Item.getOwnerName();
                String carNum = list.get(position).Item.getCarNum();
                Integer carId = list.get(position).Item.getCarId();
                String carVin = list.get(position).Item.getCarVin();
                Integer devStatus = list.get(position).Item.getOnline();
                // Owner and plate are first shortened for width: an owner longer than 4 characters
                // becomes its first 4 plus "...", and a plate longer than 8 becomes its first 8
                // plus "...". Each is then masked when the matching permission is not 1.
                if (owner != null && owner.length() > 4) {
                    owner = owner.substring(0, 4) + "...";
                }
                if (carNum != null && carNum.length() > 8) {
                    carNum = carNum.substring(0, 8) + "...";
                }
                // The owner is masked to its first character plus "****". For example, "ABCDEFG"
                // becomes "ABCD..." and then "A****".
                if (owner != null && owner.length() > 0) {
                    if (mCarOwnerPermission != 1) {
                        owner = owner.substring(0, 1) + "****";
                    }
                }
                // A carId above 0 means the device is on a car. The plate is shown, masked to its
                // first 2 characters plus "****" without permission; for example, "AB12345678"
                // becomes "AB123456..." and then "AB****". A plate of 2 characters or fewer falls
                // back to the VIN.
                if (carId != null && carId > 0) {
                    if (carNum != null && carNum.length() > 2) {
                        if (mCarNumPermission != 1) {
                            carNum = carNum.substring(0, 2) + "****";
                        }
                        holder.tvCarNum.setText(carNum + " " + (owner != null ? owner : ""));
                    } else {
                        if (carVin != null && carVin.length() > 6) {
                            // Only the VIN's last 6 characters are kept behind "...", so a
                            // 17-character VIN shows "..." plus its final 6.
                            carVin = "..." + carVin.substring(carVin.length() - 6, carVin.length());
                        }
                        holder.tvCarNum.setText((carVin != null ? carVin : "") + " " + (owner != null ? owner : ""));
                    }
                    holder.tvDeviceId.setText(list.get(position).Item.getSn());
                    // A wifi value of "0" labels the device as wired; any other value labels it as
                    // wireless.
                    if (list.get(position).Item.getWifi().equals("0")) {
                        holder.tvDeviceType.setText(alias + "(有线)");
                    } else {
                        holder.tvDeviceType.setText(alias + "(无线)");
                    }
                    holder.tvStatus.setText("");
                } else {
                    // With no car, the device-id field shows "未安装" and the SN moves to the plate
                    // line together with the model alias.
                    holder.tvDeviceId.setText("未安装");
                    holder.tvDeviceType.setText("");
                    String tmpSn = list.get(position).Item.getSn();
                    if (list.get(position).Item.getWifi().equals("0")) {
                        holder.tvCarNum.setText(tmpSn + " " + alias + "(有线)");
                    } else {
                        holder.tvCarNum.setText(tmpSn + " " + alias + "(无线)");
                    }
                    holder.tvStatus.setText("");
                }

                holder.cb.setChecked(list.get(position).Item.getIsCheck());

                // Expired devices cannot be checked. Checking re-derives loaded ancestors with
                // setCheckUp; setCheckDown is not called because devices have no children.
                holder.cb.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        int mId = list.get(position).Item.getId();
                        int mParentId = list.get(position).Item.getParentId();
                        int mLevel = list.get(position).Level;

                        if (holder.cb.isChecked()) {
                            if (list.get(position).Item.getExpired()) {
                                ToastUtils.show(DeviceListActivity.this, "该设备已过期");
                                list.get(position).Item.setIsCheck(false);
                                holder.cb.setChecked(false);
                            } else {
                                list.get(position).Item.setIsCheck(true);
                                setCheckUp(mParentId, mId, mLevel, true);
                                // mSelectCount is recounted from the checked device rows. Going
                                // past 20 undoes this selection.
                                mSelectCount = countSelectedDevices();
                                if (mSelectCount > 20) {
                                    mSelectCount -= 1;
                                    ToastUtils.show(DeviceListActivity.this, "选择的设备数量不能大于20台");
                                    list.get(position).Item.setIsCheck(false);
                                    holder.cb.setChecked(false);
                                }
                            }
                        } else {
                            list.get(position).Item.setIsCheck(false);
                            setCheckUp(mParentId, mId, mLevel, false);
                            // After an uncheck, the count is recomputed from list and the bottom
                            // bar is updated below.
                            mSelectCount = countSelectedDevices();
                        }
                        myLvAdapter.notifyDataSetChanged();
                        setConfirmShowOrNot();
                    }
                });

                // iconId values 1 to 5 pick the gray, orange, blue, green and red car icons; any
                // other value falls back to gray.
                switch (list.get(position).Item.getIconId()) {
                    case 1:
                        holder.bt.setBackgroundResource(R.mipmap.list_icon_car_gray);
                        break;
                    case 2:
                        holder.bt.setBackgroundResource(R.mipmap.list_icon_car_orange);
                        break;
                    case 3:
                        holder.bt.setBackgroundResource(R.mipmap.list_icon_car_blue);
                        break;
                    case 4:
                        holder.bt.setBackgroundResource(R.mipmap.list_icon_car_green);
                        break;
                    case 5:
                        holder.bt.setBackgroundResource(R.mipmap.list_icon_car_red);
                        break;
                    default:
                        holder.bt.setBackgroundResource(R.mipmap.list_icon_car_gray);
                        break;
                }

                // The car button opens DeviceActivity with target "detail", while a click on the
                // row opens it with "tracking". Both store the same AppData fields first.
                holder.bt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (list.get(position).Item.getExpired()) {
                            ToastUtils.show(DeviceListActivity.this, "该设备已过期");
                            return;
                        }
                        mDeviceId = list.get(position).Item.getDeviceId() + "";
                        mSn = list.get(position).Item.getSn();
                        mWifi = list.get(position).Item.getWifi();
                        mModel = list.get(position).Item.getModel();
                        mCarNum = list.get(position).Item.getCarNum();
                        mCarOwner = list.get(position).Item.getOwnerName();
                        mBatteryNotifier = list.get(position).Item.getBatteryNotifier();
                        mAppData.setDeviceId(mDeviceId);
                        mAppData.setSn(mSn);
                        mAppData.setWifi(Integer.parseInt(mWifi));
                        mAppData.setModel(mModel);
                        mAppData.setIsInstall(mCarNum != null && mCarNum.length() > 0 ? mCarNum : "未装车");
                        mAppData.setCarOwner(mCarOwner != null && mCarOwner.length() > 0 ? mCarOwner : "未装车");
                        mAppData.setBatteryNotifier(mBatteryNotifier);
                        Intent in = new Intent(DeviceListActivity.this, DeviceActivity.class);
                        in.putExtra("DeviceId", mDeviceId);
                        in.putExtra("target", "detail");
                        in.putExtra("from", "deviceList");
                        startActivity(in);
                    }
                });
            }
            return view;
        }


        //ViewHolder1
        private class ViewHolder1 {
            TextView tv;
            CheckBox cb;
            ImageView iv;
        }

        // ViewHolder2
        private class ViewHolder2 {
            CheckBox cb;
            Button bt;
            TextView tvDeviceId;
            TextView tvDeviceType;
            TextView tvCarNum;
            TextView tvStatus;
        }

    }

    /*
     * 清除查询内容
     */
    public void close(View v) {
        // Clears the text and the query without reloading, so the tree keeps the last results
        // until another load runs.
        mEtSearch.setText("");
        mQueryStr = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取设备类型
        mDeviceType = MyApplication.mDeviceType;
        if (mDeviceType != null && mDeviceType.length() > 0 && isGetData) {
            list.clear();
            myLvAdapter.notifyDataSetChanged();
            mGroupIndex = 0;
            getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
            isGetData = false;
        }

        // This reload keeps the current filters, unlike the reset button, which clears them.
        if (MyApplication.mIsNeedToReset) {
            MyApplication.mIsNeedToReset = false;
            list.clear();
            myLvAdapter.notifyDataSetChanged();
            mGroupIndex = 0;
            getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
        }
    }

    @Override
    protected void onDestroy() {
        // Popups are dismissed before the activity goes away, so none stays attached to its
        // window.
        if (mBottomWin != null && mBottomWin.isShowing()) {
            mBottomWin.dismiss();
        }
        if (mGuideWin != null && mGuideWin.isShowing()) {
            mGuideWin.dismiss();
        }
        if (mPopSearch != null && mPopSearch.isShowing()) {
            mPopSearch.dismiss();
        }
        super.onDestroy();
        // The shared type filter is cleared so that a later instance of this list does not start
        // with it.
        MyApplication.mDeviceType = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results go on; cancelled results return here.
        if (RESULT_OK != resultCode || resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case 1:
                Bundle bundle = data.getExtras();
                // The scanned SN arrives in the extra "result" and is resolved to a device id
                // through CDAHttpUtil. It is then stored in AppData the same way as a list click
                // and opened with target "detail".
                final String sn = bundle.getString("result");
                CDAHttpUtil.scanToDeviceId(this, sn, new CDAHttpUtil.SucceedCallBack<QuerySnBean.DataBean>() {
                    @Override
                    public void onSuccess(QuerySnBean.DataBean dataBean) {
                        mAppData.setDeviceId(String.valueOf(dataBean.getDeviceId()));
                        mAppData.setSn(sn);
                        mAppData.setWifi(dataBean.getWifi());
                        mAppData.setModel(dataBean.getModel());
                        int carId = dataBean.getCarId();
                        String carVin = dataBean.getCarVin();
                        String carNum = dataBean.getCarNum();
                        String ownerName = dataBean.getOwnerName();
                        // The install label is the plate if present, else the VIN; with a carId of
                        // 0 or less it is "未装车". When carId is above 0 but both plate and VIN are
                        // empty, the label is left unchanged.
                        if (carId > 0) {
                            if (!TextUtils.isEmpty(carNum)) {
                                mAppData.setIsInstall(carNum);
                            } else {
                                if (!TextUtils.isEmpty(carVin)) {
                                    mAppData.setIsInstall(carVin);
                                }
                            }
                        } else {
                            mAppData.setIsInstall("未装车");
                        }
                        mAppData.setCarOwner(TextUtils.isEmpty(ownerName) ? "未装车" : ownerName);
                        mAppData.setBatteryNotifier(dataBean.getBatteryNotifier());

                        Intent intent = new Intent(DeviceListActivity.this, DeviceActivity.class);
                        intent.putExtra("DeviceId", String.valueOf(dataBean.getDeviceId()));
                        intent.putExtra("target", "detail");
                        intent.putExtra("from", "deviceList");
                        startActivity(intent);
                    }
                });
                break;
            case 2:
                if (data == null) {
                    return;
                }
                String searchStr = data.getExtras().getString("search");
                // The returned text goes into the search box, and search() reads it back, trimmed,
                // as the new query before reloading from level 0.
                mEtSearch.setText(searchStr);
                search();
                break;
            default:
                break;
        }
    }
}
