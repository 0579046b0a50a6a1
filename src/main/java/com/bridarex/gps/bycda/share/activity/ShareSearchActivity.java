/*
 * Searches the shares this user has sent and lets each row be ended or edited. A type chosen in a
 * bottom popup decides whether the keyword from the keyboard's search action is sent as carNum,
 * carVin or deviceSn, and getData posts a paged request that replaces the list on a new search or
 * appends on load-more. A row's end button asks for confirmation, and closeShare then posts the
 * share id and removes the row at the position taken when the dialog opened. A row's edit button
 * opens ShareEditActivity with that row's item.
 */
package com.bridarex.gps.bycda.share.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.bridarex.gps.bycda.share.adapter.SendShareAdapter;
import com.bridarex.gps.bycda.share.bean.SendShareListBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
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

import org.json.JSONObject;

public class ShareSearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Assigned in getLayoutId; used for the adapter, the HTTP helper, the callbacks and the toast.
     */
    private Context context;

    private MyPopWin mMyWin;
    /**
     * Built in setListener; click shows it only when it is not null and not already showing.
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

    private SendShareAdapter adapter;
    private AppData appData;

    /**
     * One-based page: set to 1 by each search, raised by load-more and lowered back when load-more
     * fails.
     */
    private int page = 1;
    /**
     * At most one of these holds the keyword after a search; the rest are null, and all three go
     * into every list request.
     */
    private String carVin = null;
    private String carNum = null;
    private String deviceSn = null;
    /**
     * 1 routes the keyword to carNum, 2 to carVin and 3 to deviceSn; other ids send no filter.
     * selectReason from the popup sets it.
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

        adapter = new SendShareAdapter(context);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        // The adapter shows this view while it has no rows; the text says nothing matched.
        View view = View.inflate(mActivity, R.layout.view_empty, null);
        ((TextView) view.findViewById(R.id.tv_no_order)).setText("未匹配到结果");
        adapter.setEmptyView(view);

        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
        // The transformation only affects display, so the typed text keeps its case;
        // onEditorAction uppercases where needed.
        etSearch.setTransformationMethod(new AllCapTransformationMethod());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Actions other than search return false, leaving them to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimmed keyword; if it is empty the action is still consumed, but nothing is sent
            // and the list is left as it was.
            String keyword = etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                // Reset so that only the filter for the current type is sent.
                carVin = null;
                carNum = null;
                deviceSn = null;
                switch (type) {
                    case 1:
                        // Plate and VIN are uppercased, e.g. "ab12" becomes "AB12"; the device
                        // serial is sent as typed.
                        carNum = keyword.toUpperCase();
                        break;
                    case 2:
                        carVin = keyword.toUpperCase();
                        break;
                    case 3:
                        deviceSn = keyword;
                        break;
                }
                // Restart paging; getData(true) replaces the old rows instead of adding to them.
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
        // Pull-to-refresh is disabled; only the search action starts a new list and only load-more
        // fetches the next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page goes up before the request and comes back down in onFailure.
                page++;
                getData(false);
            }
        });
        // Picking a type updates type, hint and label only; the listed results remain until the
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
     * Requests the current page with the active filter; isRefresh true clears the list and
     * re-enables load-more before adding the rows, false adds them after the existing ones.
     */
    private void getData(final boolean isRefresh) {
        OkHttpHelper helper = OkHttpHelper.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        // currentPage is sent as a string here, while showCount stays an int of 10 rows per page.
        params.put("currentPage", String.valueOf(page));
        params.put("showCount", 10);
        params.put("carVin", carVin);
        params.put("deviceSn", deviceSn);
        params.put("carNum", carNum);

        helper.post(AppData.GetInstance().getBaseUrl() + Contants.SEND_SHARE_LIST, params,
                new SpotsCallback<SendShareListBean>(context, "正在加载...") {
                    @Override
                    public void onSuccess(Response response, SendShareListBean rsp) {
                        List<SendShareListBean.DataBean.ListBean> list = rsp.getData().getList();
                        if (isRefresh) {
                            // Clearing the rows and the no-more flag lets a fresh search page
                            // again after a previous one hit its last page.
                            adapter.setNewData(null);
                            refreshLayout.setNoMoreData(false);
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // New rows go into the adapter's backing list; notifyDataSetChanged below
                        // makes them visible.
                        adapter.getData().addAll(list);

                        SendShareListBean.DataBean data = rsp.getData();
                        if (data.getPage() != null) {
                            // When currentPage reaches totalPage, e.g. 2 of 2, load-more is
                            // disabled; with no page info it stays enabled.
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
                            // Undo the increment so the next load-more retries the same page: page
                            // 3 fails, page drops to 2, and the next pull asks for 3 again.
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
                // The keyboard is hidden before the popup opens; the popup opens only if it exists
                // and is not yet showing.
                if (null != mPhotoWin && !mPhotoWin.isShowing()) {
                    AppUtils.hideSoftInput(etSearch);
                    mMyWin.showWindowBottom(mActivity, mPhotoWin, root);
                }
                break;
            case R.id.iv_clear:
                // The empty text also fires onTextChanged, which clears the list again and hides
                // this button.
                adapter.setNewData(null);
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Handles the end and edit buttons inside a row; position indexes the adapter's current list.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_end:
                // The share id and the row position are captured now and carried through the
                // dialog to closeShare.
                int id = this.adapter.getItem(position).getId();
                showDialog(position, id);
                break;
            case R.id.tv_edit:
                SendShareListBean.DataBean.ListBean item = this.adapter.getItem(position);
                // putExtra with a bean compiles only because ListBean is Serializable or
                // Parcelable, so the edit screen receives a copy, not this row object.
                startActivity(new Intent(this, ShareEditActivity.class).putExtra("item", item));
                break;
        }
    }

    /**
     * Only the positive button calls closeShare; the negative button has no listener and just
     * closes the dialog.
     */
    private void showDialog(final int position, final int id) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeShare(position, id);
            }
        };
        new AlertDialog.Builder(this).setMessage("确定要立即结束分享吗？")
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * Posts shareId to end the share; only the reply code 10000000 counts as success, and then the
     * row at position is removed and a success toast is shown.
     */
    private void closeShare(final int position, int id) {
        OkHttpHelper helper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("shareId", id);

        helper.post(AppData.GetInstance().getBaseUrl() + Contants.END_SHARE, params,
                new SpotsCallback<String>(context, "正在加载...") {
                    @Override
                    public void onSuccess(Response response, String rsp) {
                        try {
                            JSONObject obj = new JSONObject(rsp);
                            int code = obj.getInt("code");
                            // Any other code leaves the list unchanged and shows no message.
                            if (code == 10000000) {
                                // The row is removed from the backing list first so that
                                // notifyItemRemoved matches the adapter's data.
                                adapter.getData().remove(position);
                                adapter.notifyItemRemoved(position);
                                ToastUtils.showShort(context, "结束分享成功");
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON or lacks an int code only logs the stack
                            // trace; the row stays.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // Failure gets only the base handling; the row stays in the list.
                        super.onFailure(request, e);
                    }
                });
    }

    /**
     * TextWatcher变化监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field clears the rows and hides the clear button, but page and filters keep
        // their values until the next search resets them.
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
