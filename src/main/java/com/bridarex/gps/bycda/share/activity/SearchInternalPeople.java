/*
 * Searches people by name and returns the chosen one to the caller. Pressing the keyboard's search
 * action posts the token and the trimmed query. The response replaces the list contents. Tapping a
 * child view of a row adds that person to the list received in the "list" extra and returns the
 * whole list with result code 3928. Clearing the text, by typing or with the clear icon, empties
 * the results.
 */
package com.bridarex.gps.bycda.share.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.share.adapter.SearchPeopleAdapter;
import com.bridarex.gps.bycda.share.bean.InternalPeopleBean;
import com.bridarex.gps.bycda.share.bean.SearchInternalBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchInternalPeople extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, TextWatcher {
    @Bind(R.id.ll_status_bar)
    LinearLayout statusBar;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.rv_people)
    RecyclerView rvPeople;

    private Context context;
    private SearchPeopleAdapter adapter;
    private AppData appData;
    private ArrayList<InternalPeopleBean> selected;

    @Override
    protected int getLayoutId() {
        // The context field is set here, so code that reads it depends on getLayoutId having
        // already run.
        context = this;
        return R.layout.activity_search_internal_people;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return statusBar;
    }

    @Override
    public void initView() {
        // Fills the inherited empty-layout fields; the empty view is only attached to the adapter
        // in initData, which therefore relies on this running first.
        mEmptyLayout = View.inflate(mGloabContext, R.layout.empty_my_collect_item_layout, null);
        mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_text);
        mEmptyText.setText("未匹配到结果");
    }

    @Override
    public void initData() {
        appData = AppData.GetInstance(context);
        selected = (ArrayList<InternalPeopleBean>) getIntent().getSerializableExtra("list");
        // A missing extra becomes an empty list, so contains and add in onItemChildClick never see
        // null.
        if (selected == null){
            selected = new ArrayList<>();
        }
        rvPeople.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchPeopleAdapter();
        adapter.bindToRecyclerView(rvPeople);
        rvPeople.setAdapter(adapter);
        adapter.setEmptyView(mEmptyLayout);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void setListener() {
        ivClear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SearchInternalBean.DataBean bean = this.adapter.getItem(position);
        InternalPeopleBean peopleBean = new InternalPeopleBean(bean.getUserName(), bean.getLoginName(), bean.getUserId(), true);
        if (selected.contains(peopleBean)){
            ToastUtils.showShort(this,"已经添加过了哦");
            return;
        }
        selected.add(peopleBean);
        Intent intent = new Intent();
        intent.putExtra("list",selected);
        setResult(3928,intent);
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the search action. A blank or whitespace-only query is ignored but still
        // consumed, so the keyboard gets no default handling. For example, "  " trims to empty and
        // no request is sent.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String s = etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                searchPeople(s);
            }
            return true;
        }
        return false;
    }

    private void searchPeople(String s) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map map = new HashMap<>();
        map.put("token", appData.getToken());
        map.put("userName", s);
        // Only the success path is overridden here; on success the returned data, null included,
        // replaces the adapter contents.
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.SEARCH_USER_BY_GROUP, map, new SpotsCallback<SearchInternalBean>(context, "正在加载...", true) {
            @Override
            public void onSuccess(Response response, SearchInternalBean searchInternalBean) {
                List<SearchInternalBean.DataBean> data = searchInternalBean.getData();
                adapter.setNewData(data);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text also fires onTextChanged, which clears the adapter too; the
                // explicit setNewData(null) clears it whatever that listener does.
                etSearch.setText("");
                adapter.setNewData(null);
                break;
            case R.id.tv_cancel:
                // The status bar is passed only for its window token, which every view in this
                // window shares.
                hideInput(context, statusBar);
                finish();
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideInput(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The adapter is created in initData, so this check covers text changes that arrive before
        // it exists.
        if (TextUtils.isEmpty(charSequence) && adapter != null) {
            adapter.setNewData(null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
