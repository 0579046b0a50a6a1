/*
 * Vehicle-selection step shared by three order flows, where the int argument picks the host
 * activity: 0 install, 1 repair, 2 remove. A car can come from the static
 * InstallOrderInfo.mDataBean when initData runs, or from a code-4 event sent after the search or
 * scan screen. Both paths fill the info card, set mIsSelectCar, and copy the car fields into
 * mOrderInstallBean. That bean arrives only through a code-9 sticky event, so without it the car
 * is shown but not stored. The next button validates the selection and then asks the host to
 * switch to fragment 3.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.InstallOrder;
import com.bridarex.gps.bycda.activity.orderHelper.RemoveOrderAct;
import com.bridarex.gps.bycda.activity.orderHelper.RepairOrderAct;
import com.bridarex.gps.bycda.activity.orderHelper.SearchCar;
import com.bridarex.gps.bycda.base.BaseFragment;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.OrderInstallBean;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;

public class InstallCarInfo extends BaseFragment {
    @Bind(R.id.root)
    LinearLayout mRoot;
    @Bind(R.id.rl_carinfo)
    RelativeLayout mRlCarInfo;
    @Bind(R.id.tv_carnum_carinfo)
    TextView mTvCarNum;
    @Bind(R.id.tv_carvin_carinfo)
    TextView mTvCarVin;
    @Bind(R.id.tv_carowner_carinfo)
    TextView mTvCarOwner;
    @Bind(R.id.tv_carmodel_carinfo)
    TextView mTvCarModel;
    @Bind(R.id.tv_delete_car_info)
    TextView mTvDelete;
    private MyPopWin mMyWin;
    /**
     * Read from the "TYPE" argument; 0, 1 and 2 choose which activity class mActivity is cast to,
     * and any other value leaves both the step view and navigation untouched.
     */
    private int type = 0;
    /**
     * Gate for the next button; set by either selection path and cleared by the delete click.
     */
    private boolean mIsSelectCar;
    /**
     * Order bean supplied by a code-9 sticky event; while it is null, the selected car's fields
     * are displayed but not saved anywhere.
     */
    private OrderInstallBean mOrderInstallBean;


    /**
     * Passes type through Fragment arguments rather than a constructor, so the value is restored
     * when the system re-creates the fragment.
     */
    public static InstallCarInfo getInstance(int type) {
        InstallCarInfo installCarInfo = new InstallCarInfo();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        installCarInfo.setArguments(bundle);
        return installCarInfo;
    }

    @Override
    protected void initView() {
        mMyWin = new MyPopWin(mActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_install_car_info;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // With no arguments, type stays 0, and the fragment behaves as part of the install flow.
        if (getArguments() != null) {
            type = getArguments().getInt("TYPE");
        }
        setStepView();
        //车辆信息隐藏
        mRlCarInfo.setVisibility(View.GONE);

        // If a car is already held in the static InstallOrderInfo.mDataBean, it is shown at once
        // and counts as selected.
        if (InstallOrderInfo.mDataBean != null) {
            mRlCarInfo.setVisibility(View.VISIBLE);
            mIsSelectCar = true;
            mRlCarInfo.setVisibility(View.VISIBLE);

            // TextUtils.isEmpty is true for both null and "", so either case shows the label with
            // "无" instead of an empty value.
            if (!TextUtils.isEmpty(InstallOrderInfo.mDataBean.getCarNum())) {
                mTvCarNum.setText("车牌号: " + InstallOrderInfo.mDataBean.getCarNum());
            } else {
                mTvCarNum.setText("车牌号: 无");
            }

            if (!TextUtils.isEmpty(InstallOrderInfo.mDataBean.getCarVin())) {
                mTvCarVin.setText("车架号: " + InstallOrderInfo.mDataBean.getCarVin());
            } else {
                mTvCarVin.setText("车架号: 无");
            }

            if (!TextUtils.isEmpty(InstallOrderInfo.mDataBean.getCarOwnerName())) {
                mTvCarOwner.setText("车主: " + InstallOrderInfo.mDataBean.getCarOwnerName());
            } else {
                mTvCarOwner.setText("车主: 无");
            }

            String carinfo = StringUtils.getCarinfo(
                    InstallOrderInfo.mDataBean.getCarBrand(),
                    InstallOrderInfo.mDataBean.getCarType(),
                    InstallOrderInfo.mDataBean.getCarModel());

            mTvCarModel.setText("车型: " + carinfo);

            // Returning here still leaves the card filled in; only the copy into the bean is
            // skipped.
            if (mOrderInstallBean == null) {
                return;
            }

            mOrderInstallBean.setCarNum(InstallOrderInfo.mDataBean.getCarNum());
            mOrderInstallBean.setCarVin(InstallOrderInfo.mDataBean.getCarVin());
            mOrderInstallBean.setCarOwnerName(InstallOrderInfo.mDataBean.getCarOwnerName());
            mOrderInstallBean.setCarModel(InstallOrderInfo.mDataBean.getCarModel());
            mOrderInstallBean.setCarType(InstallOrderInfo.mDataBean.getCarType());
            mOrderInstallBean.setCarBrand(InstallOrderInfo.mDataBean.getCarBrand());
            mOrderInstallBean.setCarId(InstallOrderInfo.mDataBean.getCarId());

        }

    }

    @Override
    public void setListener() {

    }

    /**
     * The cast assumes the host activity matches type, for example type 1 inside RepairOrderAct;
     * any other host would throw ClassCastException.
     */
    private void setStepView() {
        if (type == 0) {
            ((InstallOrder) mActivity).setStepView(2);
        } else if (type == 1) {
            ((RepairOrderAct) mActivity).setStepView(2);
        } else if (type == 2) {
            ((RemoveOrderAct) mActivity).setStepView(2);
        }
    }

    /**
     * Checks run in order: first a car must be selected, then install orders need a VIN. For
     * example, a repair order (type 1) with a car that has no VIN passes, while the same car on an
     * install order (type 0) is refused.
     */
    private void nextToFragment() {
        if (!mIsSelectCar) {
            ToastUtils.show(mContext, "请选择车辆");
            return;
        }

        // A null bean also blocks install orders, because the VIN can only be checked on the bean.
        if (type == 0 && (mOrderInstallBean == null || TextUtils.isEmpty(mOrderInstallBean.getCarVin()))) {
            ToastUtils.show(mContext, "该车没有车架号,不能使用");
            return;
        }

        if (type == 0) {
            ((InstallOrder) mActivity).toTargetFragment(3);
        } else if (type == 1) {
            ((RepairOrderAct) mActivity).toTargetFragment(3);
        } else if (type == 2) {
            ((RemoveOrderAct) mActivity).toTargetFragment(3);
        }
    }

    @OnClick({R.id.bt_next_carinfo, R.id.ib_scan_carinfo, R.id.search_layout, R.id.tv_delete_car_info})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // Scan and search open the same SearchCar screen, passing type under the lowercase key
            // "type"; the result comes back through receiveEvent with code 4.
            case R.id.ib_scan_carinfo:
            case R.id.search_layout:
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                AppUtils.jump2Next(mActivity, SearchCar.class, bundle, false);
                break;

            case R.id.bt_next_carinfo:
                nextToFragment();
                break;

            // Hides the card and clears the flag, so the next button refuses until another car is
            // chosen.
            case R.id.tv_delete_car_info:
                mRlCarInfo.setVisibility(View.GONE);
                mIsSelectCar = false;
                break;
        }
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // Every event without data is ignored before its code is read.
        if (event.getData() == null) {
            return;
        }

        if (event.getCode() == 4) {
            // A code-4 event is expected to carry a Bundle; any other data type would fail this
            // cast.
            Bundle bundle = (Bundle) event.getData();
            if (bundle == null) {
                return;
            }
            mIsSelectCar = true;
            mRlCarInfo.setVisibility(View.VISIBLE);

            String brand = bundle.getString("brand");
            // This local String shadows the int field type for the rest of the block; the field
            // itself is not changed.
            String type = bundle.getString("carType");
            String model = bundle.getString("carModel");
            String carinfo = StringUtils.getCarinfo(brand, type, model);

            mTvCarNum.setText("车牌号: " + (TextUtils.isEmpty(bundle.getString("carNum")) ? "无" : bundle.getString("carNum")));
            mTvCarVin.setText("车架号: " + (TextUtils.isEmpty(bundle.getString("carVin")) ? "无" : bundle.getString("carVin")));
            mTvCarOwner.setText("车主: " + (TextUtils.isEmpty(bundle.getString("carOwner")) ? "无" : bundle.getString("carOwner")));
            mTvCarModel.setText("车型: " + carinfo);

            if (mOrderInstallBean == null) {
                return;
            }

            mOrderInstallBean.setCarNum(bundle.getString("carNum"));
            mOrderInstallBean.setCarVin(bundle.getString("carVin"));
            mOrderInstallBean.setCarOwnerName(bundle.getString("carOwner"));
            mOrderInstallBean.setCarModel(bundle.getString("carModel"));
            mOrderInstallBean.setCarBrand(brand);
            mOrderInstallBean.setCarType(type);
            // Bundle.getInt returns 0 when "carId" is absent, so a missing id is stored as 0.
            mOrderInstallBean.setCarId(bundle.getInt("carId"));
        }
    }

    @Override
    protected void receiveStickyEvent(MessageEvent event) {
        super.receiveStickyEvent(event);
        if (event.getData() == null) {
            return;
        }

        // Only code 9 supplies the bean; later code-4 events and a fresh initData write car fields
        // into whatever bean arrived here.
        if (event.getCode() == 9) {
            mOrderInstallBean = (OrderInstallBean) event.getData();
        }
    }

}
