/*
 * Lets the user pick which GPS devices on a car go into a repair order (service type 2), then
 * submits them. Device rows come from the GPS entries of the shared InstallOrderInfo.mDataBean
 * when it is set. Otherwise they come from a server lookup by the car id of the OrderInstallBean,
 * which arrives as event code 9 and must be present before a server load or a submit. Tapping a
 * row toggles its selection and refreshes the count label. Commit copies the selected rows into
 * the order bean, sends an edit or a new repair request, and on success clears mDataBean and moves
 * the host activity to step 4.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.InstallOrder;
import com.bridarex.gps.bycda.activity.orderHelper.RemoveOrderAct;
import com.bridarex.gps.bycda.activity.orderHelper.RepairOrderAct;
import com.bridarex.gps.bycda.adapter.orderHelper.DispatchAdapter;
import com.bridarex.gps.bycda.base.BaseLazySupportFragment;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.OrderDetailBean;
import com.bridarex.gps.bycda.bean.orderHelper.OrderInstallBean;
import com.bridarex.gps.bycda.bean.orderHelper.RemoveDeviceBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceDispatchFragment extends BaseLazySupportFragment {

    @Bind(R.id.rv_devices)
    RecyclerView rvDevices;
    @Bind(R.id.tv_count_repair)
    TextView mTvRepairCount;
    /**
     * Order kind read from the TYPE argument: 0 install, 1 repair, 2 removal. It decides which
     * activity class mActivity is cast to when moving on.
     */
    private int                type;
    private DispatchAdapter    mDispatchAdapter;
    /**
     * Set only by a sticky event with code 9. It is read by the server load and by every
     * submission.
     */
    private OrderInstallBean   mOrderInstallBean;
    /**
     * Becomes false only when a server load succeeds. Until then onSupportVisible does not reload,
     * so with local mDataBean data it never reloads.
     */
    private boolean            firstLoad = true;

    /**
     * The type travels in the arguments under "TYPE" and is read back in initData.
     */
    public static MaintenanceDispatchFragment getInstance(int type) {
        MaintenanceDispatchFragment sf = new MaintenanceDispatchFragment();
        Bundle b = new Bundle();
        b.putInt("TYPE", type);
        sf.setArguments(b);
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maintenance_dispatch;
    }

    @Override
    protected void initView() {
        rvDevices.setLayoutManager(new LinearLayoutManager(mContext));
        rvDevices.setHasFixedSize(true);
        rvDevices.setNestedScrollingEnabled(false);
        // The adapter is built only once and reused when the view is rebuilt, so its rows and
        // selections survive. It is reattached below each time.
        if (mDispatchAdapter == null) {
            mDispatchAdapter = new DispatchAdapter(new ArrayList<RemoveDeviceBean.DataBean>());
            mDispatchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any child click on a row flips that row's selection, then every row is
                    // recounted. For example, three selected rows and one tap gives a count of 2.
                    mDispatchAdapter.getData().get(position).setSelect(!mDispatchAdapter.getData().get(position).isSelect());
                    int checkCount = 0;
                    for (RemoveDeviceBean.DataBean datum : mDispatchAdapter.getData()) {
                        if (datum.isSelect()) {
                            checkCount++;
                        }
                    }
                    mTvRepairCount.setText("选择检修设备（共检修" + checkCount + "台设备）");
                    mDispatchAdapter.notifyDataSetChanged();
                }
            });
        }
        rvDevices.setAdapter(mDispatchAdapter);

    }

    @Override
    protected void initData() {
        //拿到类型(安装 维修 拆除)
        if (getArguments() != null) {
            // With no arguments, type stays 0 and the host is treated as an install order.
            type = getArguments().getInt("TYPE");
        }
        getDeviceByCarId();
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.e("onResume");
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Logger.e("onSupportVisible");
        // A reshow refetches only after a server load has completed once.
        if (!firstLoad) getDeviceByCarId();
    }

    private void getDeviceByCarId() {
        if (InstallOrderInfo.mDataBean != null) {
            // Clears the shown rows before rebuilding them from the local order detail.
            mDispatchAdapter.setNewData(null);
            List<OrderDetailBean.DataBean.GpsBean> gps = InstallOrderInfo.mDataBean.getGps();
            if (gps != null && !gps.isEmpty()) {
                int size = gps.size();
                List<RemoveDeviceBean.DataBean> list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    OrderDetailBean.DataBean.GpsBean gpsBean = gps.get(i);
                    RemoveDeviceBean.DataBean dataBean = new RemoveDeviceBean.DataBean();
                    // A null GPS entry is skipped, so it adds no row and is not counted.
                    if (gpsBean != null) {
                        String deviceProvider = gpsBean.getDeviceProvider();
                        int serviceReson = gpsBean.getServiceReson();
                        int deviceType = gpsBean.getDeviceType();
                        String devicePosition = gpsBean.getDevicePosition();
                        String resonDetail = gpsBean.getResonDetail();
                        // Each local device starts selected, so the label shows the number of
                        // non-null entries. If gps is null or empty, the list stays empty and the
                        // label keeps its old text.
                        dataBean.setSelect(true);
                        dataBean.setDeviceProvider(deviceProvider);
                        dataBean.setServiceReson(serviceReson);
                        dataBean.setDeviceType(deviceType);
                        dataBean.setResonDetail(resonDetail);
                        dataBean.setDeviceSn(gpsBean.getDeviceSn());
                        dataBean.setDevicePosition(devicePosition);
                        list.add(dataBean);
                    }
                }
                mTvRepairCount.setText("选择检修设备（共检修" + list.size() + "台设备）");
                if (!list.isEmpty()) {
                    mDispatchAdapter.setNewData(list);
                    mDispatchAdapter.notifyDataSetChanged();
                }
            }
            // Returning here keeps the server from being queried when local order detail exists.
            return;
        }

        mDispatchAdapter.setNewData(null);
        // mOrderInstallBean must already hold the event-code-9 bean or this throws. Rows from the
        // server keep whatever selection state the response carries, and an empty response leaves
        // the list empty.
        CDAHttpUtil.getDeviceByCar(mContext, mOrderInstallBean.getCarId(), new CDAHttpUtil.SucceedCallBack<RemoveDeviceBean>() {
            @Override
            public void onSuccess(RemoveDeviceBean deviceBean) {
                firstLoad = false;
                List<RemoveDeviceBean.DataBean> data = deviceBean.getData();
                if (data != null && !data.isEmpty()) {
                    mDispatchAdapter.setNewData(data);
                    mDispatchAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 跳转到下一个的Fragment
     */
    private void nextToFragment() {
        // Clears the shared order detail so later loads fall back to the server lookup.
        InstallOrderInfo.mDataBean = null;
        // A type other than 0, 1 or 2 leaves the activity on the current step.
        if (type == 0) {//安装
            ((InstallOrder)mActivity).toTargetFragment(4);
        } else if (type == 1) { //检修
            ((RepairOrderAct)mActivity).toTargetFragment(4);
        } else if (type == 2) {//拆除
            ((RemoveOrderAct)mActivity).toTargetFragment(4);
        }
    }

    private void repair() {
        // The service type is set before either request so that both carry it.
        mOrderInstallBean.setServiceType(2);    //维修
        if (InstallOrderInfo.mDataBean != null) { //网路请求来的数据,调用其他接口

            CDAHttpUtil.serviceEdit(mContext, mOrderInstallBean, new CDAHttpUtil.SucceedCallBack() {
                @Override
                public void onSuccess(Object data) {
                    nextToFragment();
                }
            });
            return;
        }
        CDAHttpUtil.repair(mContext, mOrderInstallBean, new CDAHttpUtil.SucceedCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The locally stored repair data is dropped only after the server accepts the
                // repair.
                AppData.GetInstance().setRepairLocalData(null);
                nextToFragment();
            }
        });
    }


    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // A click that comes too soon after the last one only shows a toast and submits nothing.
        if (AppUtils.isFastClick()) {
            ToastUtils.show(mContext, "操作太过频繁");
            return;
        }
        List<OrderInstallBean.DataBean> list = new ArrayList<>();
        int size = mDispatchAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            RemoveDeviceBean.DataBean dataBean = mDispatchAdapter.getData().get(i);
            // Only selected rows are copied, field by field, into request items.
            if (dataBean.isSelect()) {
                OrderInstallBean.DataBean databean = new OrderInstallBean.DataBean();
                databean.setDevicePosition(dataBean.getDevicePosition());
                databean.setDeviceProvider(dataBean.getDeviceProvider());
                databean.setDeviceSn(dataBean.getDeviceSn());
                databean.setDeviceType(dataBean.getDeviceType());
                databean.setServiceReson(dataBean.getServiceReson());
                databean.setResonDetail(dataBean.getResonDetail());
                list.add(databean);

                // This check runs after the row is added, but the return abandons the whole
                // submission. Any selected row with service reason 0 therefore blocks sending.
                if (dataBean.getServiceReson() == 0) {
                    ToastUtils.show(mContext, "请选择故障描述");
                    return;
                }
            }
        }

        if (!list.isEmpty()) {
            // Replaces the item list on the shared order bean before it is sent.
            mOrderInstallBean.setAppointServiceItemVo(list);
            repair();
        } else {
            ToastUtils.show(mContext, "请选择检修设备");
        }

    }

    /**
     * Nothing to register here: the button is wired by the binder and row taps by initView.
     */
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
            // Only code 9 is handled, and its data must be an OrderInstallBean or the cast throws.
            case 9:
                mOrderInstallBean = (OrderInstallBean) messageEvent.getData();
                break;
        }
    }
}
