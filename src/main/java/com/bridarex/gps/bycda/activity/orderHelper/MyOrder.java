/*
 * Shows work orders in five tabs, each backed by a lazy fragment. The whole screen switches
 * between an all-orders mode (type 0, which also shows a company picker) and a mine-only mode
 * (type 1). The starting mode and tab come from mSelectTab, which a sticky event with code 19 must
 * set before initView reads it, and from the tabIndex intent extra. A right-hand drawer turns
 * filter choices into five string fields and passes them only to the fragment on the current page.
 * The search box posts keyword events whose code carries the selected tab, and each onResume
 * reloads all five fragments and fetches the pending-review count shown on tab 1.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.GroupActivity;
import com.bridarex.gps.bycda.adapter.orderHelper.TabLayoutAdapter;
import com.bridarex.gps.bycda.base.BaseLazySupportFragment;
import com.bridarex.gps.bycda.base.BaseSupportActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderCountBean;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderFilterBean;
import com.bridarex.gps.bycda.fragment.orderHelper.AllOrder;
import com.bridarex.gps.bycda.fragment.orderHelper.Checking;
import com.bridarex.gps.bycda.fragment.orderHelper.Finish;
import com.bridarex.gps.bycda.fragment.orderHelper.ReturnBack;
import com.bridarex.gps.bycda.fragment.orderHelper.UnReceive;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.ResourcesUtils;
import com.bridarex.gps.bycda.utils.TimeUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.widget.MyEditText;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the single click listener for its own toggles, for the back-independent filter
 * button and for every widget in the drawer panel, and onClick(View) dispatches on view id.
 */
public class MyOrder extends BaseSupportActivity implements View.OnClickListener {
    @Bind(R.id.ll_statusbar_myorder)
    LinearLayout mLlStatusBar;
    @Bind(R.id.tab_myorder)
    TabLayout mTabLayout;
    @Bind(R.id.pager_myorder)
    ViewPager mPager;
    @Bind(R.id.et_myorder)
    MyEditText mEtMyOrder;
    @Bind(R.id.tv_filter_order)
    TextView tvFilterOrder;
    /**
     * The custom tab title views are kept as fields so the mode toggle and the count callbacks can
     * rewrite their text later.
     */
    private View mTitleUnFinish;
    private View mTitleChecking;
    private View mTitleReturnBack;
    private View mTitleAnomaly;
    private View mTitleFinish;
    private TextView mTvTypeUnfinish;
    private TextView mTvTypeChecking;
    private TextView mTvTypeReturnBack;
    private TextView mTvTypeAnomaly;
    private TextView mTvTypeFinish;
    /**
     * Holds the fragments in fixed page order: 0 AllOrder, 1 Checking, 2 ReturnBack, 3 UnReceive,
     * 4 Finish. refreshOrder and getFilterCondition cast by these positions, so changing the order
     * of the adds in initView breaks those casts.
     */
    private List<BaseLazySupportFragment> list;
    /**
     * Set only from sticky event code 19. The value 10 starts all-orders mode, 5 starts tab 0 with
     * an overtime filter, and other values pick the start tab. It stays 0 if no such event
     * arrives, which means mine-only mode.
     */
    private int mSelectTab;
    /**
     * Last pending-review count from the server. The mode toggle reuses it to relabel tab 1 before
     * a new count arrives.
     */
    private int mIsNotuditing;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Status boxes indexed 0 to 2 (cb_quangbu, cb_yiwanchen, cb_weiwanchen). Check boxes do not
     * group themselves, so onClick unchecks all three and then checks one, which keeps at most one
     * checked.
     */
    private CheckBox[] order = new CheckBox[3];
    private RadioGroup rgOrderType;
    @Bind(R.id.nav_view)
    NavigationView navigationView;
    /**
     * Tab index from the tabIndex extra, defaulting to 0. initData reuses it only when the extra
     * is present.
     */
    private int index = 0;
    private RadioButton rbChaoshi;
    private RadioButton rbWeiChaoshi;
    private RadioButton rbChaoshi2;
    private RadioButton rbWeiChaoshi2;
    /**
     * rg1 is paired with order[1] and rg2 with order[2]. Picking a radio in one pair checks its
     * box and clears the other group.
     */
    private RadioGroup rg1;
    private RadioGroup rg2;

    /**
     * These five filter strings are handed to a fragment on commit. All of them start empty, and
     * resetCondition empties them again.
     */
    private String serviceType = "";
    private String startTime = "";
    private String endTime = "";
    private String isOvertimes = "";
    private String status = "";
    @Bind(R.id.tv_group_name)
    TextView tv_group_name;
    @Bind(R.id.tv_myorder)
    TextView tv_myorder;
    @Bind(R.id.tv_allorder)
    TextView tv_allorder;
    /**
     * 0 means all orders and 1 means my orders. initView and the two toggle buttons set it, and
     * refreshOrder, the count callbacks and onResume read it.
     */
    private int type = 0;

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    /**
     * 退回 3
     * 未接单 0
     * 已完成 4
     */
    public static final int ORDER_UNRECEIVE = 0;
    public static final int ORDER_UNCHECKING = 2;
    public static final int ORDER_RETURN_BACK = 3;
    public static final int ORDER_FINISH = 4;

    /** 搜索关键字的事件码：40 加标签页序号（0 到 4 已是联系人、公司、地区、车辆等事件） */
    public static final int SEARCH_EVENT = 40;


    @Override
    public void initView() {
        // Only mSelectTab 10 starts all-orders mode with the company picker visible. Every other
        // value starts mine-only mode with the toggle colors swapped.
        if (mSelectTab == 10) {
            type = 0;
            tv_group_name.setVisibility(View.VISIBLE);
            tv_allorder.setBackgroundResource(R.drawable.my_order_select_bg);
            tv_allorder.setTextColor(ResourcesUtils.getColor(R.color.white));
            tv_myorder.setBackgroundResource(R.drawable.my_order_normal_bg);
            tv_myorder.setTextColor(ResourcesUtils.getColor(R.color.color_03a9f5));
        } else {
            type = 1;
            tv_group_name.setVisibility(View.GONE);
            tv_allorder.setBackgroundResource(R.drawable.my_order_normal_bg);
            tv_allorder.setTextColor(ResourcesUtils.getColor(R.color.color_03a9f5));
            tv_myorder.setBackgroundResource(R.drawable.my_order_select_bg);
            tv_myorder.setTextColor(ResourcesUtils.getColor(R.color.white));
        }

        // Each fragment receives the starting type here. Later mode changes reach the fragments
        // only through refresOrder.
        list = new ArrayList<>();
        list.add(AllOrder.getInstance(type));
        list.add(Checking.getInstance(type));
        list.add(ReturnBack.getInstance(type));
        list.add(UnReceive.getInstance(type));
        list.add(Finish.getInstance(type));
        TabLayoutAdapter adapter = new TabLayoutAdapter(getSupportFragmentManager(), list);
        mPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // This jumps the pager to the tabIndex extra. initData later moves the pager and selects a
        // tab again, so the final tab is decided there.
        index = getIntent().getIntExtra("tabIndex", 0);
        mPager.setCurrentItem(index);

        /**
         * 全部工单 / 我的工单
         */
        mTitleUnFinish = View.inflate(mGloabContext, R.layout.item_title_tablayout_layout, null);
        mTvTypeUnfinish = (TextView) mTitleUnFinish.findViewById(R.id.tv_type_title);
        if (mSelectTab == 10) {
            mTvTypeUnfinish.setText("全部工单");
        } else {
            mTvTypeUnfinish.setText("我的工单");
        }

        mTvTypeUnfinish.setTextColor(mGloabContext.getResources().getColor(R.color.blue_03a9f4));
        mTabLayout.getTabAt(0).setCustomView(mTitleUnFinish);

        /**
         * 我的审核
         */
        mTitleChecking = View.inflate(mGloabContext, R.layout.item_title_tablayout_layout, null);
        mTvTypeChecking = (TextView) mTitleChecking.findViewById(R.id.tv_type_title);
        // Tab 1 shows a count of 0 until a getOrderCount or getAllOrderCount reply replaces it.
        if (mSelectTab == 10) {
            mTvTypeChecking.setText("待审核 0");
        } else {
            mTvTypeChecking.setText("我的审核 0");
        }
        mTabLayout.getTabAt(1).setCustomView(mTitleChecking);

        /**
         * 已退回
         */
        mTitleReturnBack = View.inflate(mGloabContext, R.layout.item_title_tablayout_layout, null);
        mTvTypeReturnBack = (TextView) mTitleReturnBack.findViewById(R.id.tv_type_title);
        mTvTypeReturnBack.setText("未通过");
        mTabLayout.getTabAt(2).setCustomView(mTitleReturnBack);

        /**
         * 待接单
         */
        mTitleAnomaly = View.inflate(mGloabContext, R.layout.item_title_tablayout_layout, null);
        mTvTypeAnomaly = (TextView) mTitleAnomaly.findViewById(R.id.tv_type_title);
        mTvTypeAnomaly.setText("待接单");
        mTabLayout.getTabAt(3).setCustomView(mTitleAnomaly);

        /**
         * 已完成
         */
        mTitleFinish = View.inflate(mGloabContext, R.layout.item_title_tablayout_layout, null);
        mTvTypeFinish = (TextView) mTitleFinish.findViewById(R.id.tv_type_title);
        mTvTypeFinish.setText("已完成");
        mTabLayout.getTabAt(4).setCustomView(mTitleFinish);
        // Called after all five custom views are attached, so the posted resize works on the final
        // tab views.
        setTabLayout();

        /**
         * 选择tab设置颜色
         */
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_type_title)).setTextColor(getResources().getColor(R.color.blue_03a9f4));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_type_title)).setTextColor(getResources().getColor(R.color.color_999999));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tvFilterOrder.setOnClickListener(this);

        /**
         * init nav header
         */
        View view = LayoutInflater.from(mGloabContext).inflate(R.layout.item_order_condition, null);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_reset).setOnClickListener(this);
        view.findViewById(R.id.btn_commit).setOnClickListener(this);
        rgOrderType = (RadioGroup) view.findViewById(R.id.rg_order_type);
        tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);

        /**
         * order status
         */
        CheckBox quangbu = (CheckBox) view.findViewById(R.id.cb_quangbu);
        CheckBox yiwanchen = (CheckBox) view.findViewById(R.id.cb_yiwanchen);
        CheckBox weiwanchen = (CheckBox) view.findViewById(R.id.cb_weiwanchen);
        quangbu.setOnClickListener(this);
        yiwanchen.setOnClickListener(this);
        weiwanchen.setOnClickListener(this);
        order[0] = quangbu;
        order[1] = yiwanchen;
        order[2] = weiwanchen;

        // Clicking one of the first pair of radios checks order[1] and clears rg2. Clicking one of
        // the _2 pair checks order[2] and clears rg1.
        rbChaoshi = (RadioButton) view.findViewById(R.id.rb_chaoshi);
        rbWeiChaoshi = (RadioButton) view.findViewById(R.id.rb_weichaoshi);
        rbChaoshi2 = (RadioButton) view.findViewById(R.id.rb_chaoshi_2);
        rbWeiChaoshi2 = (RadioButton) view.findViewById(R.id.rb_weichaoshi_2);
        rg1 = (RadioGroup) view.findViewById(R.id.rg_1);
        rg2 = (RadioGroup) view.findViewById(R.id.rg_2);
        rbChaoshi.setOnClickListener(this);
        rbWeiChaoshi.setOnClickListener(this);
        rbChaoshi2.setOnClickListener(this);
        rbWeiChaoshi2.setOnClickListener(this);


        navigationView.addView(view);

        tv_allorder.setOnClickListener(this);
        tv_myorder.setOnClickListener(this);
        tv_group_name.setOnClickListener(this);
    }


    /**
     * Reloads all five fragments for the current mode. All-orders mode passes
     * MyApplication.mSelectGroupId, or an empty string when it is unset. Mine-only mode always
     * passes an empty group id. This needs list to be built, so it can run only after initView.
     */
    private void refreshOrder() {
        if (type == 0) {
            String groupId = "";
            if (!TextUtils.isEmpty(MyApplication.mSelectGroupId)) {
                groupId = MyApplication.mSelectGroupId;

            }
            ((AllOrder) list.get(0)).refresOrder(groupId, type);
            ((Checking) list.get(1)).refresOrder(groupId, type);
            ((ReturnBack) list.get(2)).refresOrder(groupId, type);
            ((UnReceive) list.get(3)).refresOrder(groupId, type);
            ((Finish) list.get(4)).refresOrder(groupId, type);
        } else {
            ((AllOrder) list.get(0)).refresOrder("", type);
            ((Checking) list.get(1)).refresOrder("", type);
            ((ReturnBack) list.get(2)).refresOrder("", type);
            ((UnReceive) list.get(3)).refresOrder("", type);
            ((Finish) list.get(4)).refresOrder("", type);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_allorder:
                // The count request goes out before type changes, but its callback reads type when
                // the reply arrives, so the label follows the new mode.
                getAllOrderCount();
                type = 0;
                tv_group_name.setVisibility(View.VISIBLE);
                UMengUtils.mobClick(mGloabContext, "Installation_Order_whole");
                mTvTypeUnfinish.setText("全部工单");
                // Shows the cached count at once. The pending reply overwrites it when it arrives.
                mTvTypeChecking.setText("待审核 " + mIsNotuditing);
                tv_allorder.setBackgroundResource(R.drawable.my_order_select_bg);
                tv_allorder.setTextColor(ResourcesUtils.getColor(R.color.white));
                tv_myorder.setBackgroundResource(R.drawable.my_order_normal_bg);
                tv_myorder.setTextColor(ResourcesUtils.getColor(R.color.color_03a9f5));
                refreshOrder();
                break;

            case R.id.tv_myorder:
                getOrderCount();
                type = 1;
                tv_group_name.setVisibility(View.GONE);
                UMengUtils.mobClick(mGloabContext, "Installation_Order_My");
                mTvTypeUnfinish.setText("我的工单");
                mTvTypeChecking.setText("我的审核 " + mIsNotuditing);
                tv_allorder.setBackgroundResource(R.drawable.my_order_normal_bg);
                tv_allorder.setTextColor(ResourcesUtils.getColor(R.color.color_03a9f5));
                tv_myorder.setBackgroundResource(R.drawable.my_order_select_bg);
                tv_myorder.setTextColor(ResourcesUtils.getColor(R.color.white));
                refreshOrder();
                break;
            case R.id.tv_start_time:
                chooseTime(tvStartTime);
                break;
            case R.id.tv_end_time:
                chooseTime(tvEndTime);
                break;
            case R.id.tv_filter_order:
                // Opening the panel clears all earlier selections and stored filter strings, so
                // each filter session starts from nothing.
                drawerLayout.openDrawer(Gravity.RIGHT);
                resetCondition();
                break;
            case R.id.rb_chaoshi:
            case R.id.rb_weichaoshi:
                // A click on either radio in the first pair forces the completed-side box
                // (order[1]) on and clears the other pair's selection.
                for (CheckBox t : order) {
                    t.setChecked(false);
                }
                order[1].setChecked(true);
                rg2.clearCheck();
                break;
            case R.id.rb_chaoshi_2:
            case R.id.rb_weichaoshi_2:
                for (CheckBox t : order) {
                    t.setChecked(false);
                }
                order[2].setChecked(true);
                rg1.clearCheck();
                break;
            case R.id.cb_quangbu:
                // Choosing the all-status box clears both overtime groups, so getFilterCondition
                // then sends empty status and isOvertimes.
                rg1.clearCheck();
                rg2.clearCheck();
                for (CheckBox t : order) {
                    t.setChecked(false);
                }
                order[0].setChecked(true);
                break;

            case R.id.cb_yiwanchen:
                for (CheckBox t : order) {
                    t.setChecked(false);
                }
                order[1].setChecked(true);
                rg2.clearCheck();
                break;
            case R.id.cb_weiwanchen:
                for (CheckBox t : order) {
                    t.setChecked(false);
                }
                order[2].setChecked(true);
                rg1.clearCheck();
                break;
            case R.id.tv_close:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.btn_reset:
                resetCondition();
                break;
            case R.id.btn_commit:
                // Commit reads the panel into the filter strings first, then closes the drawer.
                // Closing with tv_close applies nothing.
                getFilterCondition();
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;

            case R.id.tv_group_name:
                // Opens GroupActivity with type 1. When this screen resumes, onResume reads
                // MyApplication.mSelectGroupName and mSelectGroupId, updates the label and
                // reloads.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                AppUtils.jump2Next(this, GroupActivity.class, bundle, false);
                overridePendingTransition(R.anim.activity_open, R.anim.activity_noanimate);
                break;
        }
    }

    /**
     * Converts the drawer widgets into filter strings and pushes them only to the fragment on the
     * current page, so the other tabs keep their own filters. If no order-type radio is checked,
     * serviceType keeps its value, which is empty after resetCondition.
     */
    private void getFilterCondition() {
        switch (rgOrderType.getCheckedRadioButtonId()) {
            case R.id.rb_quanbu:
                serviceType = "0";
                break;
            case R.id.rb_anzhuang:
                serviceType = "1";
                break;
            case R.id.rb_jianxiu:
                serviceType = "2";
                break;
            case R.id.rb_chaiji:
                serviceType = "3";
                break;
        }
        startTime = tvStartTime.getText().toString();
        endTime = tvEndTime.getText().toString();
        // Example: order[1] checked with rb_chaoshi selected gives status "4" and isOvertimes "1".
        // With nothing in rg1 checked, isOvertimes is "2". If no box is checked, status and
        // isOvertimes keep their earlier values.
        if (order[0].isChecked()) {
            status = "";
            isOvertimes = "";
        } else if (order[1].isChecked()) {
            status = "4";
            isOvertimes = rg1.getCheckedRadioButtonId() == R.id.rb_chaoshi ? "1" : "2";
        } else if (order[2].isChecked()) {
            status = "1";
            isOvertimes = rg2.getCheckedRadioButtonId() == R.id.rb_chaoshi_2 ? "1" : "2";
        }

        // Each case casts by page position, which relies on the list order built in initView.
        int i = mPager.getCurrentItem();
        switch (i) {
            case 0:
                ((AllOrder) list.get(i)).setmFilterBean(serviceType, startTime, endTime, isOvertimes, status);
                break;
            case 1:
                ((Checking) list.get(i)).setmFilterBean(serviceType, startTime, endTime, isOvertimes, status);
                break;
            case 2:
                ((ReturnBack) list.get(i)).setmFilterBean(serviceType, startTime, endTime, isOvertimes, status);
                break;
            case 3:
                ((UnReceive) list.get(i)).setmFilterBean(serviceType, startTime, endTime, isOvertimes, status);
                break;
            case 4:
                ((Finish) list.get(i)).setmFilterBean(serviceType, startTime, endTime, isOvertimes, status);
                break;
        }
    }

    /**
     * Shows a date-only picker that starts at the current time and writes the chosen day,
     * formatted by TimeUtils.yyyyMMdd, into the given label. getFilterCondition later reads that
     * label text as the start or end time.
     */
    private void chooseTime(TextView textView) {
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        String text = TimeUtils.yyyyMMdd(millseconds);
                        textView.setText(text);
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.home_layout_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        dialog.show(getSupportFragmentManager(), "filter");
    }

    /**
     * Clears the stored strings and the drawer widgets but sends nothing to the fragments. A
     * fragment keeps its last filter until the next commit.
     */
    private void resetCondition() {
        serviceType = "";
        startTime = "";
        endTime = "";
        isOvertimes = "";
        status = "";

        rgOrderType.clearCheck();
        tvStartTime.setText("");
        tvEndTime.setText("");
        rg1.clearCheck();
        rg2.clearCheck();
        for (CheckBox t : order) {
            t.setChecked(false);
        }
    }

    @Override
    public void initData() {
        // Mode 5 gives AllOrder a filter bean with isOvertimes 1, shows tab 0 and returns early,
        // so the tabIndex extra is ignored in this case.
        if (mSelectTab == 5) {
            /**
             * 超时工单
             */
            MyOrderFilterBean myOrderFilterBean = new MyOrderFilterBean();
            myOrderFilterBean.setIsOvertimes(1);
            ((AllOrder) list.get(0)).setmFilterBean(myOrderFilterBean);

            setCurrentTab(0);
            return;
        }
        // setCurrentTab maps 10 to 0. Any other value outside 0..4 leaves getTabAt returning null.
        // A notification's tabIndex (set in initView) is kept.
        setCurrentTab(getIntent().hasExtra("tabIndex") ? index : mSelectTab);
    }

    @Override
    public void setListener() {
        // Clearing the box sends an empty keyword for the selected tab. Typing itself sends
        // nothing until the search action key is pressed.
        mEtMyOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    // Example: with tab 2 selected, the event code is 40 + 2 = 42.
                    EventBusUtil.sendEvent(new MessageEvent(SEARCH_EVENT + mTabLayout.getSelectedTabPosition(), ""));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtMyOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mEtMyOrder.getText().toString();
                    EventBusUtil.sendEvent(new MessageEvent(SEARCH_EVENT + mTabLayout.getSelectedTabPosition(), key));
                    // Returning true consumes the search action. Any other editor action returns
                    // false and gets default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Uses reflection on TabLayout's private mTabStrip and on each tab view's mTextView to shrink
     * every tab to its text width, with 10 px left and right margins. The work is posted so it
     * runs after the pending layout pass. Any missing field or failed cast is caught and printed,
     * which stops the loop at that tab.
     */
    private void setTabLayout() {
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                // 拿到tabLayout的mTabStrip属性
                try {
                    Field mTabStrip = mTabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStrip.setAccessible(true);

                    LinearLayout mTabStrip1 = (LinearLayout) mTabStrip.get(mTabLayout);

                    for (int i = 0; i < mTabStrip1.getChildCount(); i++) {
                        View tabView = mTabStrip1.getChildAt(i);

                        // 拿到tabView的mTextView属性
                        Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);

                        TextView mTextView1 = (TextView) mTextView.get(tabView);
                        // Padding is removed so that the tab width set below equals the text width
                        // exactly.
                        tabView.setPadding(0, 0, 0, 0);
                        // 测量mTextView的宽度，使tab宽度与文字宽度一致
                        int width = mTextView1.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, so the text view reports its
                            // natural width when it has not been laid out yet.
                            mTextView1.measure(0, 0);
                            width = mTextView1.getMeasuredWidth();
                        }
                        // 设置tab的margin属性
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = 10;
                        params.rightMargin = 10;

                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Fetches the pending-review count. The callback picks the tab 1 label prefix from type at
     * reply time, attaches tab 1's custom view again, caches the count and reruns setTabLayout so
     * the tab fits the new text.
     */
    public void getOrderCount() {
        CDAHttpUtil.getMyOrderCount(this, new CDAHttpUtil.SucceedCallBack<MyOrderCountBean.DataBean>
                () {
            @Override
            public void onSuccess(MyOrderCountBean.DataBean bean) {
                if (MyOrder.this.type == 0) {
                    mTvTypeChecking.setText("待审核 " + bean.getIsNotuditing());
                } else {
                    mTvTypeChecking.setText("我的审核 " + bean.getIsNotuditing());

                }
                mTabLayout.getTabAt(1).setCustomView(mTitleChecking);
                mIsNotuditing = bean.getIsNotuditing();
                setTabLayout();
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Sends the same getMyOrderCount request and runs the same callback body as getOrderCount.
     */
    public void getAllOrderCount() {
        CDAHttpUtil.getMyOrderCount(this, new CDAHttpUtil.SucceedCallBack<MyOrderCountBean.DataBean>
                () {
            @Override
            public void onSuccess(MyOrderCountBean.DataBean bean) {
                if (MyOrder.this.type == 0) {
                    mTvTypeChecking.setText("待审核 " + bean.getIsNotuditing());
                } else {
                    mTvTypeChecking.setText("我的审核 " + bean.getIsNotuditing());
                }
                mTabLayout.getTabAt(1).setCustomView(mTitleChecking);
                mIsNotuditing = bean.getIsNotuditing();
                setTabLayout();
            }
        });
    }


    @Override
    protected void receiveStickyEvent(MessageEvent event) {
        super.receiveStickyEvent(event);
        // Events with null data are ignored. For code 19 the data must be an Integer, or the cast
        // throws.
        if (event.getData() == null) {
            return;
        }
        if (event.getCode() == 19) {
            mSelectTab = (Integer) event.getData();
        }
    }

    private void setCurrentTab(int currentTab) {
        // Moves the pager and also selects the matching tab, so both stay on the same index.
        if (currentTab == 10) {
            currentTab = 0;
        }
        mPager.setCurrentItem(currentTab);
        mTabLayout.getTabAt(currentTab).select();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @OnClick(R.id.iv_myorder_back)
    public void onClick() {
        finish();
    }

    /**
     * Runs on the first show and on return from GroupActivity. It shows the chosen company name or
     * the default label, reloads every fragment, then fetches the count for the current mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(MyApplication.mSelectGroupName)) {
            tv_group_name.setText(MyApplication.mSelectGroupName);
        } else {
            tv_group_name.setText("派单公司");
        }
        refreshOrder();
        if (type == 1) {
            getOrderCount();
        } else {
            getAllOrderCount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared group selection so a later MyOrder starts without a company filter.
        MyApplication.mSelectGroupId = "";
        MyApplication.mSelectGroupName = "";
    }
}
