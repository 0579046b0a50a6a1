/*
 * Lists stored contacts from ContactsDao and returns the tapped one to the caller as "name" and
 * "phone" extras with RESULT_OK. On start, if more than ten contacts load, deleteOldData runs and
 * the list is loaded again. The clean button empties the in-memory list, the adapter and the
 * stored data together. setIvStatus switches between the empty-state layout and the clean button
 * based on mList's size. It runs after loading, after a clear, and whenever the adapter reports a
 * deletion.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.ContactsAdapter;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.ContactsBean;
import com.bridarex.gps.bycda.dao.ContactsDao;
import com.bridarex.gps.bycda.myinterface.MyOnItemClickListener;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ContactsSelect extends BaseNoActivity {

    @Bind(R.id.tv_contacts_select_clean)
    TextView mTvClean;
    @Bind(R.id.rl_no_contacts)
    RelativeLayout mRlNoContacts;
    @Bind(R.id.rv_contacts_select)
    RecyclerView mRv;
    @Bind(R.id.ll_contacts_select_statusbar)
    LinearLayout mLayout;

    private ContactsAdapter mAdapter;
    private List<ContactsBean> mList = new ArrayList<>();
    private ContactsDao mContactsDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_select);
        // Binding must come before initView, because initView uses mLayout and mRv.
        ButterKnife.bind(this);
        initView();
        initData();
        setIvStatus();
    }

    /**
     * initView
     */
    private void initView() {
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setItemAnimator(new DefaultItemAnimator());
        // Divider colour comes from R.color.line and its thickness from R.dimen.x8, converted to
        // pixels.
        RecyclerView.ItemDecoration mDecoration = new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.line)) //设置分割线颜色
                .size(getResources().getDimensionPixelSize(R.dimen.x8)).build();
        mRv.addItemDecoration(mDecoration);
    }

    /**
     * initData
     */
    private void initData() {
        mContactsDao = new ContactsDao(this);
        mList = mContactsDao.getData("");
        // Eleven or more entries trigger the trim and reload; ten or fewer are shown as loaded.
        if (mList != null && mList.size() > 10) {
            mContactsDao.deleteOldData();
            mList = mContactsDao.getData("");
        }
        // The delete callback only re-runs setIvStatus, so the empty view and clean button follow
        // removals made inside the adapter.
        mAdapter = new ContactsAdapter(ContactsSelect.this, mList, new ContactsAdapter.OnItemDeleteListenner() {
            @Override
            public void itemDelete() {
                setIvStatus();
            }
        });
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new MyOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes mList, the same list handed to the adapter.
                intent.putExtra("name", mList.get(position).getName());
                intent.putExtra("phone", mList.get(position).getPhone());
                ContactsSelect.this.setResult(RESULT_OK, intent);
                ContactsSelect.this.finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    @OnClick({R.id.tv_contacts_select_clean, R.id.iv_contacts_select_arr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contacts_select_clean:
                // Clears memory, the adapter and all stored rows, so the next launch also starts
                // empty.
                mList.clear();
                mAdapter.cleanDatas();
                mContactsDao.deleteAllData();
                mTvClean.setVisibility(View.GONE);
                setIvStatus();
                break;
            case R.id.iv_contacts_select_arr:
                // Finishes without setResult, so the caller receives no contact.
                ContactsSelect.this.finish();
                break;
        }
    }

    /**
     * An empty list shows mRlNoContacts and hides the clean button; any entries do the reverse.
     */
    private void setIvStatus() {
        mRlNoContacts.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        mTvClean.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
    }
}
