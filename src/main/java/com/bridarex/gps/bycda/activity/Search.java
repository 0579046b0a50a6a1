/*
 * Shows saved search conditions for one "use" key as tappable labels and returns a chosen or typed
 * condition to the caller. onCreate binds the views, loads the history from SearchDao and then
 * wires the keyboard search action, in that order because initData needs the bound views. Every
 * selection goes through setResult(String), which stores the condition as the newest entry for the
 * key, sets RESULT_OK with a "search" extra and finishes.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.dao.SearchDao;
import com.bridarex.gps.bycda.domain.SearchBean;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.FlowLayout;

import java.util.List;

public class Search extends BaseNoActivity {
    @Bind(R.id.ll_search_statusbar)
    LinearLayout mLlStatusBar;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.fl_search)
    FlowLayout mFl;
    @Bind(R.id.rl_search)
    RelativeLayout mRlDelete;

    /**
     * Read from the "use" extra. Every DAO call passes it, so each caller keeps its own history.
     */
    private String mUse; //使用位置
    private SearchDao mSearchDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        ButterKnife.bind(this);
        //沉浸状态下的布局
        StatusBarSettingUtils.setStatusBar(this, mLlStatusBar);
    }

    private void initData() {
        mUse = getIntent().getStringExtra("use");
        mSearchDao = new SearchDao(this);
        List<SearchBean> beens = mSearchDao.getData(mUse, "");
        // With no history the delete row is hidden. Otherwise one label is inflated per entry
        // without being attached, then added to the flow layout.
        if (beens == null || beens.size() == 0) {
            mRlDelete.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < beens.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.search_label_tv, mFl,false);
                textView.setText(beens.get(i).getCondition());
                // The condition is captured per label, so each click returns that label's own
                // text.
                final String condition = textView.getText().toString();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEtSearch.setText(condition);
                        mEtSearch.setSelection(condition.length());
                        setResult(condition);

                    }
                });
                mFl.addView(textView);
            }
        }
    }

    private void setListener() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. An empty trimmed entry shows a
                // toast and is consumed, and other actions return false so default handling
                // continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String condition = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(condition)) {
                        ToastUtils.show(Search.this, "搜索条件不能为空");
                        return true;
                    }
                    setResult(condition);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 将搜索条件返回到Activity中
     */
    private void setResult(String condition) {
        // An equal stored condition is deleted and then added again with the current time, so a
        // repeated search is kept once as the newest entry. deleteOldData is then called for the
        // same key after every add.
        if (mSearchDao.getData(mUse, condition).size() != 0) {
            mSearchDao.delete(mUse, condition);
        }

        mSearchDao.add(mUse, condition, System.currentTimeMillis());
        mSearchDao.deleteOldData(mUse);

        Intent intent = new Intent();
        intent.putExtra("search", condition);
        // This calls the Activity overload with the result intent, not this method.
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.tv_search_cancle, R.id.ib_delete_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancle:
                // Cancel finishes without setting a result.
                finish();
                break;
            case R.id.ib_delete_search:
                // Clears the stored history for this key and the shown labels, then hides the
                // delete row.
                mSearchDao.deleteAllData(mUse);
                mFl.removeAllViews();
                mRlDelete.setVisibility(View.GONE);
                break;
        }
    }
}
