/*
 * Shows the providers available to one group in a single-choice list and returns the choice to the
 * screen that opened it. initView reads groupid from the intent extras, attaches the adapter over
 * the shared mDatas list and starts findProvide. The findProvide callback fills the list and
 * preselects its first entry. Tapping an item moves the single selection and updates id and name.
 * The confirm button posts them on the event bus as code 36 and closes the screen, while the back
 * arrow just closes it.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.CapitalSideAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.CapitalSideBean;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择资方
 */
public class CapitalSideActivity extends BaseActivity {

    @Bind(R.id.rv_city_select)
    RecyclerView rv_city_select;
    @Bind(R.id.ll_group_statusbar)
    LinearLayout mLlStatusBar;
    /**
     * Backing list is passed straight into the adapter, so the RecyclerView shows whatever is here
     * after notifyDataSetChanged.
     */
    private List<CapitalSideBean.DataBean> mDatas = new ArrayList<>();
    private CapitalSideAdapter mCapitalSideAdapter;
    /**
     * id and name hold the current choice. name stays null until data arrives or a row is tapped,
     * and the confirm check tests exactly that.
     */
    private int id;
    private String name;
    private String groupid;
    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capital_side;
    }

    @Override
    public void initView() {
        groupid = getIntent().getExtras().getString("groupid");
        // 创建并设置适配器
        mCapitalSideAdapter = new CapitalSideAdapter(mDatas);
        rv_city_select.setLayoutManager(new LinearLayoutManager(this));
        rv_city_select.setAdapter(mCapitalSideAdapter);

        mCapitalSideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 每次点击记录当前选中
                id = mDatas.get(position).getId();
                name = mDatas.get(position).getProviderName();
                // Keeps exactly one row selected: tapping position 2 of four rows leaves the
                // select flags 0,0,1,0.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position){
                        mDatas.get(i).setSelect(1);
                    }else {
                        mDatas.get(i).setSelect(0);
                    }
                }
                mCapitalSideAdapter.notifyDataSetChanged();
            }
        });
        findProvide();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.iv_group_arr, R.id.tv_group_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_group_arr:
                finish();
                break;
            case R.id.tv_group_confirm:
                // An empty name means nothing was loaded or chosen, for example after a failed
                // request, so the user is prompted instead of an event being sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("请选择资方");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("provideName",name);
                    bundle.putInt("id",id);
                    //关闭后 赋值
                    EventBusUtil.sendEvent(new MessageEvent<Bundle>(36,bundle));
                    finish();
                }
                break;
        }
    }

    /**
     * 资方下拉列表接口
     */
    private void findProvide() {
        CDAHttpUtil.getFindProvide(mGloabContext,groupid,new CDAHttpUtil.SimpleCallBack<CapitalSideBean>() {
            @Override
            public void onSuccess(CapitalSideBean capitalSideBean) {
                if (null != capitalSideBean && null != capitalSideBean.getData() && !capitalSideBean.getData().isEmpty()){
                    // addAll appends rather than replaces, and this runs once, from initView. The
                    // first entry is preselected so confirm works without a tap.
                    mDatas.addAll(capitalSideBean.getData());
                    mDatas.get(0).setSelect(1);
                    id = mDatas.get(0).getId();
                    name = mDatas.get(0).getProviderName();
                    mCapitalSideAdapter.notifyDataSetChanged();
                }
            }

            // On failure the list stays empty and name stays null, so confirm only shows the
            // prompt.
            @Override
            public void onFailure() {

            }
        });
    }

}
