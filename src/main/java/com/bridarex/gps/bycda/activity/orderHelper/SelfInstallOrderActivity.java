/*
 * Shows a paged, searchable list of self-install orders that can be filtered by a start and end
 * time picked in a popup. initView builds the empty view, the time popup and picker, and the
 * refresh and load-more listeners. initData sets up the adapter and triggers the first refresh,
 * and every refresh or load-more goes through getData. Keyboard search and popup confirm both
 * store their filter in fields, reset page to 1 and call autoRefresh, so getData reads page,
 * mSearch, mStartTime and mEndTime fresh each time. setListener uses popup views created in
 * initView, so initView must run first.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.SelfInstallOrderAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.orderHelper.SelfOrderListBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfInstallOrderActivity extends BaseActivity implements View.OnTouchListener {

    // 顶部通栏控件区域
    @Bind(R.id.ll_statusbar_self_helper)
    LinearLayout mLlStatusBar;

    /**
     * Hands the bound status-bar container to BaseActivity; it is null until view binding has run.
     */
    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }


    // 列表
    @Bind(R.id.rv_self_order)
    RecyclerView mRvAll;

    // 刷新
    @Bind(R.id.refresh_self_order)
    SmartRefreshLayout mSrlAll;
    private SelfInstallOrderAdapter adapter;
    private View mEmptyLayout;
    private TextView mEmptyText;

    // 弹出框
    private PopupWindow mTimeWin;
    private LinearLayout mLlTimeCancel;
    private LinearLayout mLlTimeConfirm;
    private EditText mEtStartTime;
    private EditText mEtEndTime;
    private MyPopWin mMyWin;
    private View mPopViewTime;
    /**
     * Tells onDateSet which field the picker was opened for; onTouch sets it before each show.
     */
    private String mTimeType = "startTime";
    private TimePickerDialog mTimePickerDialog;
    private AppData mAppData;

    /**
     * Next page number to request: reset to 1 on refresh or a new filter, and raised by one after
     * each successful response.
     */
    private int page = 1;
    private String mSearch;
    /**
     * Start and end filters sent to the server as text; they stay empty until the popup is
     * confirmed.
     */
    private String mStartTime = "";
    /**
     * Picked start in milliseconds, used only for the order check; while it is 0 any end time
     * passes that check.
     */
    private long startTime = 0;

    private String mEndTime = "";
    /**
     * Picked end in milliseconds; it is compared only when the end field already has text.
     */
    private long endTime = 0;

    @Override
    public void initData() {
        mAppData = AppData.GetInstance(this);
        adapter = new SelfInstallOrderAdapter();
        mRvAll.setLayoutManager(new LinearLayoutManager(this));
        mRvAll.setAdapter(adapter);
        // autoRefresh leads to the refresh listener set in initView, which loads page 1.
        mSrlAll.autoRefresh();
    }

    @Override
    public void initView() {
        // The empty view is attached only when the list is still empty after a load.
        mEmptyLayout = View.inflate(mGloabContext, R.layout.empty_my_collect_item_layout, null);
        mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_text);
        mEmptyText.setText("暂无安装记录");
        mMyWin = new MyPopWin(this);
        mPopViewTime = getLayoutInflater().inflate(R.layout.view_timewindow_alalrmlist, null);
        mLlTimeCancel = (LinearLayout) mPopViewTime.findViewById(R.id.ll_timewindow_cancel);
        mLlTimeConfirm = (LinearLayout) mPopViewTime.findViewById(R.id.ll_timewindow_confirm);
        mEtStartTime = (EditText) mPopViewTime.findViewById(R.id.et_starttime_alarmlist);
        mEtEndTime = (EditText) mPopViewTime.findViewById(R.id.et_endtime_alarmlist);
        mTimeWin = mMyWin.getWindow(mPopViewTime);
        // onTouch consumes touches on both time fields and opens the picker, so their text comes
        // only from onDateSet.
        mEtStartTime.setOnTouchListener(this);
        mEtEndTime.setOnTouchListener(this);
        mTimePickerDialog = AppUtils.getTimePicker(this, new DateSetListenner());
        mSrlAll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Start over from page 1 and re-enable load more after an earlier empty page
                // turned it off.
                page = 1;
                mSrlAll.setNoMoreData(false);
                getData(true);
            }
        });
        mSrlAll.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses the current page, which the last success already advanced, so the next page
                // is appended.
                getData(false);
            }
        });

    }

    /**
     * Posts the token, filters, page and page size. On success a refresh first empties the
     * adapter, then the page is appended and page is raised. Example: a refresh asks for page 1
     * and leaves page at 2, then load more asks for page 2 and appends it.
     */
    private void getData(boolean isRefresh) {

        OkHttpHelper mhelp = OkHttpHelper.getInstance(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("startTime", mStartTime);
        params.put("endTime", mEndTime);
        params.put("content", mSearch);
        params.put("pageNum", String.valueOf(page));
        // Fixed page size of 10 rows per request.
        params.put("showCount", "10");
        mhelp.post(AppData.GetInstance().getBaseUrl() + Contants.QUICK_ORDER_LIST, params, new SpotsCallback<SelfOrderListBean>(this, "正在加载...") {
            @Override
            public void onSuccess(Response response, SelfOrderListBean resultBean) {

                List<SelfOrderListBean.DataBean.ListBean> list = resultBean.getData().getList();

                if (isRefresh) {
                    // Emptying the adapter first makes a refresh replace the old rows rather than
                    // add to them.
                    adapter.setNewData(null);
                    mSrlAll.finishRefresh();
                } else {
                    mSrlAll.finishLoadMore();
                }

                // page advances on every success, including an empty page.
                page++;
                adapter.getData().addAll(list);
                // An empty page turns load more off until the refresh listener turns it back on.
                if (list.size() == 0) {
                    mSrlAll.setNoMoreData(true);
                }

                // Checks the total row count, not this page, so an empty later page keeps the rows
                // already shown.
                if (adapter.getData().size() == 0) {
                    adapter.setEmptyView(mEmptyLayout);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // On failure only the matching animation stops; page is unchanged, so a retry asks
                // for the same page.
                if (isRefresh) {
                    mSrlAll.finishRefresh();
                } else {
                    mSrlAll.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void setListener() {
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false leaves the event to the
                // default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    mSearch = etContent.getText().toString();
                    mSrlAll.autoRefresh();
                    AppUtils.hideSoftInput(etContent);
                }
                return false;
            }
        });
        // 弹出框撤销方法
        mTimeWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes, so MyPopWin's windowToRecover is called on
                // cancel, confirm or outside dismissal alike.
                mMyWin.windowToRecover(SelfInstallOrderActivity.this);
            }
        });
        // 弹出框取消按钮点击事件
        mLlTimeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimeWin != null && mTimeWin.isShowing()) {
                    mTimeWin.dismiss();
                }
            }
        });
        // 弹出框确定按钮点击事件
        mLlTimeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start is stored before end is checked, so a blank end shows a toast and keeps
                // the new mStartTime, but nothing reloads.
                if (mEtStartTime.getText().toString().trim().equals("")) {
                    ToastUtils.show(SelfInstallOrderActivity.this, "请输入开始时间");
                    return;
                }
                mStartTime = mEtStartTime.getText().toString().trim();
                if (mEtEndTime.getText().toString().trim().equals("")) {
                    ToastUtils.show(SelfInstallOrderActivity.this, "请输入结束时间");
                    return;
                }
                mEndTime = mEtEndTime.getText().toString().trim();
                if (mTimeWin != null && mTimeWin.isShowing()) {
                    mTimeWin.dismiss();
                }
                page = 1;
                // Re-reads the search box so that confirming a time range also applies whatever
                // text is typed.
                mSearch = etContent.getText().toString();
                mSrlAll.autoRefresh();
            }
        });
    }

    @OnClick({R.id.bt_back_helper_home, R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back_helper_home:
                finish();
                break;
            case R.id.btn_installed:
                startActivity(new Intent(this, SelfInstallOrderActivity.class));
                finish();
                break;
            case R.id.tv_time: // 筛选框
                // The time label opens the filter popup, anchored to the root view.
                mMyWin.showWindow(mTimeWin, findViewById(R.id.root));
                break;
        }
    }

    @Bind(R.id.et_myorder)
    EditText etContent;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN opens the picker for the touched field. Every event returns true and is
        // consumed, so the field's own touch handling never runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 手指按下屏幕
                if (v.getId() == R.id.et_starttime_alarmlist) {
                    mTimeType = "startTime";
                    mTimePickerDialog.show(getSupportFragmentManager(), "all");
                } else if (v.getId() == R.id.et_endtime_alarmlist) {
                    mTimeType = "endTime";
                    mTimePickerDialog.show(getSupportFragmentManager(), "all");
                }
                return true;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_install_order;
    }

    /**
     * 开始和结束时间选择
     */
    private class DateSetListenner implements OnDateSetListener {

        /**
         * Turns the picked time into text and writes it to the field named by mTimeType, but only
         * when start stays at or before end.
         */
        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            String text = AppUtils.getDateToString(millseconds, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            if (mTimeType.equals("startTime")) {
                // 开始时间
                if (!TextUtils.isEmpty(mEtEndTime.getText().toString())) {
                    // Example: with end at 10:00, picking a start of 11:00 fails this check, shows
                    // a toast and leaves the start unchanged.
                    if (endTime >= millseconds) {
                        startTime = millseconds;
                        mEtStartTime.setText(text);
                        mEtStartTime.setSelection(mEtStartTime.getText().length());
                        mEtStartTime.requestFocus();
                    } else {
                        ToastUtils.show(mGloabContext, "结束时间要大于等于开始时间");
                    }
                } else {
                    startTime = millseconds;
                    mEtStartTime.setText(text);
                    mEtStartTime.setSelection(mEtStartTime.getText().length());
                    mEtStartTime.requestFocus();
                }

            } else if (mTimeType.equals("endTime")) {
                // 结束时间
                if (millseconds >= startTime) {
                    // The end is compared with startTime even when the start field is blank;
                    // startTime is 0 until a start is picked, so any end passes then.
                    endTime = millseconds;
                    mEtEndTime.setText(text);
                    mEtEndTime.setSelection(mEtEndTime.getText().length());
                    mEtEndTime.requestFocus();
                } else {
                    ToastUtils.show(mGloabContext, "结束时间要大于等于开始时间");
                }
            }
        }
    }
}
