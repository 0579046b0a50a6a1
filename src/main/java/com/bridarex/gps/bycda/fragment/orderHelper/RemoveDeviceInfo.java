/*
 * Shows the GPS devices on a car for a removal order (service type 3), lets the user choose which
 * to remove, and submits them. initView reads the order type and marks step 3 on the host
 * activity, then initData builds the adapter over mlist and loads the rows. Rows come from the
 * shared InstallOrderInfo.mDataBean when it is set. Otherwise they come from a server lookup by
 * the car id of the OrderInstallBean received as event code 9. Submission sends demolishEdit or
 * removeCar, and on success clears mDataBean and moves the host to step 4.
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
import com.bridarex.gps.bycda.adapter.orderHelper.RemoveDeviceAdapter;
import com.bridarex.gps.bycda.base.BaseLazySupportFragment;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.OrderDetailBean;
import com.bridarex.gps.bycda.bean.orderHelper.OrderInstallBean;
import com.bridarex.gps.bycda.bean.orderHelper.RemoveDeviceBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MainLooper;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用于显示拆除的设备信息
 */

public class RemoveDeviceInfo extends BaseLazySupportFragment {

    @Bind(R.id.root)
    LinearLayout mRoot;
    @Bind(R.id.tv_count_deviceinfo)
    TextView     mTvCount;
    @Bind(R.id.rv_deviceinfo)
    RecyclerView mRvDeviceinfo;

    private int type = 0;   //界面携带过来的数据(安装,维修,或者拆除)
    private RemoveDeviceAdapter mRemoveDeviceAdapter;
    /**
     * The rows behind the adapter are cleared and refilled in place, each time followed by
     * notifyDataSetChanged. onViewClicked reads selections from this list.
     */
    private List<RemoveDeviceBean.DataBean>     mlist         = new ArrayList<>();
    private OrderInstallBean                    mOrderInstallBean;
    /**
     * Becomes false only after a server load succeeds. Until then onSupportVisible does not
     * reload.
     */
    private boolean firstLoad = true;

    public static RemoveDeviceInfo getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        RemoveDeviceInfo removeDeviceInfo = new RemoveDeviceInfo();
        removeDeviceInfo.setArguments(bundle);
        return removeDeviceInfo;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remove_device_layout;
    }

    @Override
    protected void initView() {
        //拿到类型(安装 维修 拆除)
        if (getArguments() != null) {
            // With no arguments, type stays 0, so the host is cast to InstallOrder.
            type = getArguments().getInt("TYPE");
        }

        // setStepView casts mActivity by type, so the host must be the matching activity class or
        // the cast throws.
        setStepView();
    }

    @Override
    protected void initData() {
        // The label reads zero until a load or a tap updates it.
        mTvCount.setText("共拆除0台设备");
        mRemoveDeviceAdapter = new RemoveDeviceAdapter(mlist);
        mRvDeviceinfo.setLayoutManager(new LinearLayoutManager(mContext));

        mRvDeviceinfo.setAdapter(mRemoveDeviceAdapter);
        mRemoveDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the child with id root toggle a row; other child clicks are
                // ignored.
                if (view.getId() == R.id.root) {
                    // Flips the tapped row and then recounts every row. For example, two of four
                    // rows selected plus a tap on an unselected row gives 3.
                    mRemoveDeviceAdapter.getData().get(position).setSelect(!mRemoveDeviceAdapter.getData().get(position).isSelect());
                    int checkCount = 0;
                    for (RemoveDeviceBean.DataBean datum : mRemoveDeviceAdapter.getData()) {
                        if (datum.isSelect()) {
                            checkCount++;
                        }
                    }
                    mTvCount.setText("共拆除" + checkCount + "台设备");
                    mRemoveDeviceAdapter.notifyDataSetChanged();
                }
            }
        });

        //拿到车辆ID
        //调用网络请去数据
        getDeviceByCarId();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A reshow refetches only after a server load has completed once.
        if (!firstLoad) getDeviceByCarId();
    }


    /**
     * Marks step 3 on the host's step indicator. A type other than 0, 1 or 2 marks nothing.
     */
    private void setStepView() {
        //根据类型来动态设置
        if (type == 0) {//安装
            ((InstallOrder) mActivity).setStepView(3);
        } else if (type == 1) { //检修
            ((RepairOrderAct) mActivity).setStepView(3);
        } else if (type == 2) {//拆除
            ((RemoveOrderAct) mActivity).setStepView(3);
        }
    }

    /**
     * 跳转到下一个的Fragment
     */
    private void nextToFragment() {
        // Clears the shared order detail so later loads fall back to the server lookup.
        InstallOrderInfo.mDataBean = null;
        if (type == 0) {//安装
            ((InstallOrder) mActivity).toTargetFragment(4);
        } else if (type == 1) { //检修
            ((RepairOrderAct) mActivity).toTargetFragment(4);
        } else if (type == 2) {//拆除
            ((RemoveOrderAct) mActivity).toTargetFragment(4);
        }
    }

    @OnClick(R.id.bt_next_carinfo)
    public void onViewClicked(View view) {
        // Only the next button is bound here, so this is the only case.
        switch (view.getId()) {

            case R.id.bt_next_carinfo:
                if (AppUtils.isFastClick()){
                    ToastUtils.show(mContext,"操作太过频繁");
                    return;
                }
                List<OrderInstallBean.DataBean> list = new ArrayList<>();
                int size = mlist.size();
                for (int i = 0; i < size; i++) {
                    RemoveDeviceBean.DataBean dataBean = mlist.get(i);
                    // Copies position, provider, serial and type. Unlike the repair flow, no
                    // service reason is copied or checked.
                    if (dataBean.isSelect()) {
                        OrderInstallBean.DataBean databean = new OrderInstallBean.DataBean();
                        databean.setDevicePosition(dataBean.getDevicePosition());
                        databean.setDeviceProvider(dataBean.getDeviceProvider());
                        databean.setDeviceSn(dataBean.getDeviceSn());
                        databean.setDeviceType(dataBean.getDeviceType());
                        list.add(databean);
                    }
                }

                // An empty selection shows a toast and sends nothing.
                if (!list.isEmpty()) {
                    mOrderInstallBean.setAppointServiceItemVo(list);
                    remove();
                }else {
                    ToastUtils.show(mContext,"请选择拆除设备");
                }
                break;
        }
    }

    @Override
    public void setListener() {

    }

    //接收Eventbus 事件
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveStickyEvent(MessageEvent messageEvent) {
        super.receiveStickyEvent(messageEvent);
        // Events without data are ignored, so an earlier order bean is kept.
        if (messageEvent.getData() == null) {
            return;
        }
        switch (messageEvent.getCode()) {
            // The data must be an OrderInstallBean or the cast throws.
            case 9:
                mOrderInstallBean = (OrderInstallBean) messageEvent.getData();
                break;
        }
    }

    private void getDeviceByCarId() {
        if (InstallOrderInfo.mDataBean != null) {
            List<OrderDetailBean.DataBean.GpsBean> gps = InstallOrderInfo.mDataBean.getGps();
            // Old rows are cleared before the local rebuild.
            if (!mlist.isEmpty())            mlist.clear();
            if (gps != null && !gps.isEmpty()) {
                int size = gps.size();
                List<RemoveDeviceBean.DataBean> list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    OrderDetailBean.DataBean.GpsBean gpsBean = gps.get(i);
                    RemoveDeviceBean.DataBean dataBean = new RemoveDeviceBean.DataBean();
                    // A null GPS entry adds no row.
                    if (gpsBean != null) {
                        String deviceProvider = gpsBean.getDeviceProvider();
                        int deviceType = gpsBean.getDeviceType();
                        String devicePosition = gpsBean.getDevicePosition();
                        dataBean.setSelect(true);
                        dataBean.setDeviceProvider(deviceProvider);
                        dataBean.setDeviceType(deviceType);
                        dataBean.setDeviceSn(gpsBean.getDeviceSn());
                        dataBean.setDevicePosition(devicePosition);
                        list.add(dataBean);
                    }
                }
                // The label counts every GPS entry, nulls included. Three entries with one null
                // show 3 here but list two rows.
                mTvCount.setText("共拆除" + size + "台设备");
                if (!list.isEmpty()) {
                    mlist.addAll(list);
                    mRemoveDeviceAdapter.notifyDataSetChanged();
                }
            }
            // Returning here keeps the server from being queried when local order detail exists.
            return;
        }
        // mOrderInstallBean must already hold the event-code-9 bean or this throws.
        int carId = mOrderInstallBean.getCarId();
        CDAHttpUtil.getDeviceByCar(mContext, carId, new CDAHttpUtil.SucceedCallBack() {
            @Override
            public void onSuccess(Object data) {
                firstLoad =false;
                // Old rows are cleared and the adapter is notified at once, so they disappear even
                // when the response brings none.
                if (!mlist.isEmpty()) mlist.clear();
                mRemoveDeviceAdapter.notifyDataSetChanged();
                // The callback is untyped, so the payload is checked with instanceof. Any other
                // payload leaves the list empty.
                if (data instanceof RemoveDeviceBean) {
                    RemoveDeviceBean deviceBean = (RemoveDeviceBean) data;
                    List<RemoveDeviceBean.DataBean> results = deviceBean.getData();
                    if (results != null && !results.isEmpty()) {
                        mlist.addAll(results);
                        // The second refresh, after the new rows are added, is posted through
                        // MainLooper rather than made inline.
                        MainLooper.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                mRemoveDeviceAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }


    private void remove() {
        // The service type is set before either request so that both carry it.
        mOrderInstallBean.setServiceType(3);    //拆除

        if (InstallOrderInfo.mDataBean != null) {    //网路请求来的数据

            CDAHttpUtil.demolishEdit(getContext(), mOrderInstallBean, new CDAHttpUtil.SucceedCallBack() {
                @Override
                public void onSuccess(Object data) {
                    nextToFragment();
                }
            });
            return;
        }
        //从继续中来的数据
        CDAHttpUtil.removeCar(mContext, mOrderInstallBean, new CDAHttpUtil.SucceedCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The locally stored removal data is dropped only after the server accepts the
                // request.
                AppData.GetInstance().setDemolishLocalData(null);
                nextToFragment();
            }
        });


    }
}
