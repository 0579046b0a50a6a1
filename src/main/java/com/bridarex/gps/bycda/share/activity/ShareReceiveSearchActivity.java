/*
 * Searches the shares this user has received. The user picks a search type from a bottom popup and
 * types a keyword, and the keyboard's search action puts it into one of carNum, carVin or deviceSn
 * before getData posts a paged request. Each new search starts at page 1 and replaces the list,
 * while load-more raises page and appends. A failed load-more lowers page again. Emptying the
 * search field clears the shown results, and the cancel button closes the screen.
 */
package com.bridarex.gps.bycda.share.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.myinterface.OnRemoveDeviceInface;
import com.bridarex.gps.bycda.share.adapter.ReceiveShareAdapter;
import com.bridarex.gps.bycda.share.bean.ReceiveShareBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.view.AllCapTransformationMethod;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareReceiveSearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Set to this activity in getLayoutId; getData hands it to SpotsCallback.
     */
    private Context context;

    private MyPopWin mMyWin;
    /**
     * Search-type popup, built in setListener; click checks it for null before showing it.
     */
    private PopupWindow mPhotoWin;

    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.rv_share)
    RecyclerView recyclerView;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.search_txt)
    TextView tvSearchType;
    @Bind(R.id.refresh_share)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.iv_clear)
    RelativeLayout iv_clear;

    private ReceiveShareAdapter adapter;
    private AppData appData;

    /**
     * One-based page number: reset to 1 by each new search, raised by load-more and lowered again
     * when a load-more request fails.
     */
    private int page = 1;
    /**
     * After a search at most one of these three filters holds the keyword and the other two are
     * null; all three are put into every request.
     */
    private String carVin = null;
    private String carNum = null;
    private String deviceSn = null;
    /**
     * Chooses the filter: 1 fills carNum, 2 carVin, 3 deviceSn, and any other id leaves all three
     * null. The popup's selectReason sets it.
     */
    private int type = 1;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_share_search;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return null;
    }

    @Override
    public void initView() {
        mMyWin = new MyPopWin(this);
        StatusBarSettingUtils.setStatusBar(this, (LinearLayout) findViewById(R.id.ll_status_bar));

        adapter = new ReceiveShareAdapter(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        // Shown by the adapter while its list is empty; the text says that no result matched.
        View view = View.inflate(mActivity, R.layout.view_empty, null);
        ((TextView) view.findViewById(R.id.tv_no_order)).setText("未匹配到结果");
        adapter.setEmptyView(view);

        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
        // A transformation method only changes how the text is drawn, so the stored text keeps the
        // case as typed; onEditorAction uppercases it itself.
        etSearch.setTransformationMethod(new AllCapTransformationMethod());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false so their default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A blank or whitespace-only keyword consumes the action without sending a request or
            // touching the list.
            String keyword = etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                // All three are cleared first so a filter left from an earlier search of another
                // type is not sent along.
                carVin = null;
                carNum = null;
                deviceSn = null;
                switch (type) {
                    case 1:
                        // Plate and VIN are sent uppercase, e.g. "ab12" becomes "AB12"; device
                        // serials keep the case the user typed.
                        carNum = keyword.toUpperCase();
                        break;
                    case 2:
                        carVin = keyword.toUpperCase();
                        break;
                    case 3:
                        deviceSn = keyword;
                        break;
                }
                // A new search restarts at page 1, and getData(true) then replaces the list
                // instead of appending.
                page = 1;
                getData(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        appData = AppData.GetInstance(this);
    }

    @Override
    public void setListener() {
        // Pull-to-refresh is off; new results come only from the search action and further pages
        // only from load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request is sent; onFailure lowers it again.
                page++;
                getData(false);
            }
        });
        // Choosing a type only changes type, hint and label; the results on screen stay until the
        // next search.
        mPhotoWin = mMyWin.getSearchTypeTypeWindow(mActivity, new OnRemoveDeviceInface() {
            @Override
            public void selectReason(int id, String name) {
                type = id;
                etSearch.setHint("请输入" + name);
                tvSearchType.setText(name);
            }
        });
    }

    /**
     * Posts one page of the query built from page and the three filters; with isRefresh true the
     * reply replaces the list and re-enables load-more, with false it is appended.
     */
    private void getData(final boolean isRefresh) {
        OkHttpHelper helper = OkHttpHelper.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("currentPage", page);
        // Ten rows per page.
        params.put("showCount", 10);
        params.put("carVin", carVin);
        params.put("deviceSn", deviceSn);
        params.put("carNum", carNum);

        helper.post(AppData.GetInstance().getBaseUrl() + Contants.RECEIVE_SHARE_LIST, params,
                new SpotsCallback<ReceiveShareBean>(context, "正在加载...") {
                    @Override
                    public void onSuccess(Response response, ReceiveShareBean rsp) {
                        List<ReceiveShareBean.DataBean.ListBean> list = rsp.getData().getList();
                        if (isRefresh) {
                            // Clearing the list and resetting the no-more flag let a new search
                            // page again after an earlier one reached its last page.
                            adapter.setNewData(null);
                            refreshLayout.setNoMoreData(false);
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Rows are added straight to the adapter's list; notifyDataSetChanged at
                        // the end redraws them.
                        adapter.getData().addAll(list);

                        ReceiveShareBean.DataBean data = rsp.getData();
                        if (data.getPage() != null) {
                            // Paging stops when the current page reaches the total, e.g. page 3 of
                            // 3 disables load-more. Without page info, load-more stays enabled.
                            if (data.getPage().getCurrentPage() >= data.getPage().getTotalPage()) {
                                refreshLayout.setNoMoreData(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            // Rolling page back makes the next load-more ask for the same page:
                            // page 2 fails, page returns to 1, and the next pull requests 2 again.
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_search_type, R.id.tv_cancel, R.id.iv_clear})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_search_type:
                // Opens the popup only once it exists and is not already open, hiding the keyboard
                // first.
                if (null != mPhotoWin && !mPhotoWin.isShowing()) {
                    AppUtils.hideSoftInput(etSearch);
                    mMyWin.showWindowBottom(mActivity, mPhotoWin, root);
                }
                break;
            case R.id.iv_clear:
                // Setting empty text also runs onTextChanged, which clears the list again and
                // hides this button.
                adapter.setNewData(null);
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Row child clicks do nothing on this screen.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * TextWatcher变化监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the field clears the list and hides the clear button but keeps page and
        // filters; the next search resets them.
        if (TextUtils.isEmpty(s)) {
            if (adapter != null) {
                adapter.setNewData(null);
            }
            iv_clear.setVisibility(View.GONE);
        } else {
            iv_clear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
