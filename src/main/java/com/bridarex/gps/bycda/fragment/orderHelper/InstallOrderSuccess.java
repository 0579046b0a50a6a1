/*
 * Shows the success screen after an order is submitted, with two actions. The order kind arrives
 * as an argument and is read in initView. Check-order opens the order list and closes the host
 * activity. Order-again asks the matching host activity to clear its fragments and go to fragment
 * 1.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.InstallOrder;
import com.bridarex.gps.bycda.activity.orderHelper.MyOrder;
import com.bridarex.gps.bycda.activity.orderHelper.RemoveOrderAct;
import com.bridarex.gps.bycda.activity.orderHelper.RepairOrderAct;
import com.bridarex.gps.bycda.base.BaseFragment;
import com.bridarex.gps.bycda.utils.AppUtils;

public class InstallOrderSuccess extends BaseFragment {

    /**
     * Stays 0 when the fragment has no arguments, which leads order-again to the install-order
     * host.
     */
    private int type = 0;
    public static InstallOrderSuccess getInstance(int type) {
        InstallOrderSuccess install = new InstallOrderSuccess();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        install.setArguments(bundle);
        return install;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_install_order_status;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        if (getArguments() != null){
            type = getArguments().getInt("TYPE");
        }
    }

    @Override
    public void setListener() {

    }

    // 0 = install order, 1 = repair order, 2 = remove order
    private void nextToFragment(){

        // The host activity is cast by type, so it must be the matching class or the cast throws;
        // any other type value does nothing.
        if (type == 0){
            ((InstallOrder) mActivity).clearFragment();
            ((InstallOrder) mActivity).toTargetFragment(1);
        } else if (type == 1){
            ((RepairOrderAct) mActivity).clearFragment();
            ((RepairOrderAct) mActivity).toTargetFragment(1);
        } else if (type == 2){
            ((RemoveOrderAct) mActivity).clearFragment();
            ((RemoveOrderAct) mActivity).toTargetFragment(1);
        }
    }
    /**
     * Click handling is attached by InstallOrderSuccess$$ViewBinder, which also debounces repeated
     * taps.
     */
    @OnClick({R.id.check_order_btn, R.id.order_again_btn})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.check_order_btn:
                AppUtils.jump2Next(mActivity, MyOrder.class);
                // Finishing the host after opening the order list means back from the list does
                // not return to this screen.
                mActivity.finish();
                break;
            case R.id.order_again_btn:
                nextToFragment();
                break;
        }
    }
}
