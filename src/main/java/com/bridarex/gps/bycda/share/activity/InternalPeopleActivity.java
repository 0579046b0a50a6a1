/*
 * Shows the activity's list of people and lets the user add more or save. The list comes in
 * through the "list" intent extra and goes out to an add screen started for result. Whatever the
 * add screen returns replaces both the held list and the adapter data. Saving returns the
 * adapter's current data to the caller under "list" with result code 1.
 */
package com.bridarex.gps.bycda.share.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.share.adapter.InternalPeopleAdapter;
import com.bridarex.gps.bycda.share.bean.InternalPeopleBean;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;

import java.util.ArrayList;

public class InternalPeopleActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ll_status_bar)
    LinearLayout statusBar;
    @Bind(R.id.rv_people)
    RecyclerView rvPeople;
    private InternalPeopleAdapter adapter;
    /**
     * Most recent list received, from the launching intent or the add screen; null until one
     * arrives. It drives the 50-person cap and is passed on to the add screen.
     */
    private ArrayList<InternalPeopleBean> list;

    @Override
    protected LinearLayout getStatusBarContent() {
        return statusBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_external_people;
    }

    @Override
    public void initView() {
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        StatusBarSettingUtils.setStatusBar(this, statusBar);
        rvPeople.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rvPeople.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new InternalPeopleAdapter();
        adapter.bindToRecyclerView(rvPeople);
        View view = View.inflate(mActivity, R.layout.view_empty, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_no_order);
        tv.setText("还没有添加人员哦！请点击右上角添加！");
        // The empty view is shown while the adapter holds no items, prompting the user to add
        // people from the top-right button.
        adapter.setEmptyView(view);
        rvPeople.setAdapter(adapter);
    }

    @Override
    public void initData() {
        list = (ArrayList<InternalPeopleBean>) getIntent().getSerializableExtra("list");
        // Without a "list" extra the adapter keeps its empty state and the field stays null.
        if (list != null) {
            adapter.setNewData(list);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_add:// 添加
                // Caps the list at 50 entries: with 50 already held the add screen is not opened;
                // a null list passes.
                if (list != null && list.size() >= 50) {
                    ToastUtils.showShort(this, "最多只能添加50人");
                    return;
                }
                // Request code 3928 must match the check in onActivityResult; the current list is
                // sent so the next screen can build on it.
                startActivityForResult(new Intent(this, AddInternalPeopleActivity.class).putExtra("list", list), 3928);
                break;
            case R.id.btn_save:// 保存
                ArrayList<InternalPeopleBean> data = (ArrayList<InternalPeopleBean>) adapter.getData();
                Intent intent = new Intent();
                intent.putExtra("list", data);
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries 3928 as both request and result code is accepted; any other
        // result, or a null intent, leaves the list unchanged.
        if (requestCode == 3928 && resultCode == 3928) {
            if (data == null) return;
            list = (ArrayList<InternalPeopleBean>) data.getSerializableExtra("list");
            adapter.setNewData(list);
        }
    }
}
