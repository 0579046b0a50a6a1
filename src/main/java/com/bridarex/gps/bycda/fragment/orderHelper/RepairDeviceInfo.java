/*
 * Shows the device step of a multi-step order flow. The factory stores a flow type in the
 * arguments. initView reads it back and marks step 3 in the host activity. initData fills the list
 * with three empty device entries and shows how many there are. The next button clears the shared
 * order data and asks the host to switch to fragment 4. The type decides which activity class the
 * host is cast to: 0 InstallOrder, 1 RepairOrderAct, 2 RemoveOrderAct.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.InstallOrder;
import com.bridarex.gps.bycda.activity.orderHelper.RemoveOrderAct;
import com.bridarex.gps.bycda.activity.orderHelper.RepairOrderAct;
import com.bridarex.gps.bycda.adapter.orderHelper.RepairDeviceAdapter;
import com.bridarex.gps.bycda.base.BaseFragment;
import com.bridarex.gps.bycda.bean.orderHelper.RepairDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class RepairDeviceInfo extends BaseFragment {


    @Bind(R.id.root)
    LinearLayout mRoot;
    @Bind(R.id.tv_count_deviceinfo)
    TextView mTvCount;
    @Bind(R.id.rv_deviceinfo)
    RecyclerView mRvDeviceinfo;
    private List<RepairDeviceBean> mlist = new ArrayList<>();
    private RepairDeviceAdapter mRemoveDeviceAdapter;
    private int type = 0;

    /**
     * The type goes into the arguments bundle under "TYPE", so it survives when the fragment is
     * re-created. initView reads it back from there.
     */
    public static RepairDeviceInfo getInstance(int type) {
        RepairDeviceInfo repairDeviceInfo = new RepairDeviceInfo();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE",type);
        repairDeviceInfo.setArguments(bundle);
        return repairDeviceInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_device_layout;
    }

    @Override
    protected void initView() {
        // Without arguments, type stays 0 and the host is treated as InstallOrder.
        if (getArguments() != null){
            type = getArguments().getInt("TYPE");
        }
        setStepView();
    }

    @Override
    protected void initData() {
        mlist.add(new RepairDeviceBean());
        mlist.add(new RepairDeviceBean());
        mlist.add(new RepairDeviceBean());
        // The count text is built from the list size, so with the three entries above it shows 3.
        mTvCount.setText("共检修"+mlist.size() + "台设备");

        mRemoveDeviceAdapter = new RepairDeviceAdapter(mlist);
        mRvDeviceinfo.setLayoutManager(new LinearLayoutManager(mContext));
        mRvDeviceinfo.setAdapter(mRemoveDeviceAdapter);
    }

    @Override
    public void setListener() {

    }

    /**
     * The host must be the activity class that matches type, or the cast throws
     * ClassCastException. Types other than 0 to 2 leave the step view unchanged.
     */
    private void setStepView() {
        if (type == 0){
            ((InstallOrder)mActivity).setStepView(3);
        }else if (type == 1){
            ((RepairOrderAct)mActivity).setStepView(3);
        }else if (type == 2){
            ((RemoveOrderAct)mActivity).setStepView(3);
        }
    }
    private void nextToFragment() {
        // Clears the static order data in InstallOrderInfo before the host moves on to fragment 4.
        InstallOrderInfo.mDataBean=null;
        if (type == 0){
            ((InstallOrder)mActivity).toTargetFragment(4);
        }else if (type == 1){
            ((RepairOrderAct)mActivity).toTargetFragment(4);
        }else if (type == 2){
            ((RemoveOrderAct)mActivity).toTargetFragment(4);
        }
    }

    @OnClick(R.id.bt_next_carinfo)
    public void onViewClicked(View view) {
        // Only the next button is bound to this method, so the switch has just one case.
        switch (view.getId()) {
            case R.id.bt_next_carinfo:
                nextToFragment();
                break;
        }
    }
}
