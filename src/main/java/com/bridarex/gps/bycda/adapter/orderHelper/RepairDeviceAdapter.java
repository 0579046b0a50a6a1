/*
 * Binds each repair-device row by filling its grid view with the same four fault reasons, ids 1 to
 * 4 in display order, with the last one a catch-all "other". The row's own item is never read, so
 * every row shows an identical choice list. A new reason list and a new grid adapter are built on
 * each bind.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.DeviceReasonBean;
import com.bridarex.gps.bycda.bean.orderHelper.RepairDeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 保修设备列表
 */

public class RepairDeviceAdapter extends BaseQuickAdapter<RepairDeviceBean, BaseViewHolder> {


    public RepairDeviceAdapter(@Nullable List<RepairDeviceBean> data) {
        super(R.layout.item_repair_device_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairDeviceBean item) {
        // The list is rebuilt on every bind rather than shared, so changes made to one row's
        // reasons cannot reach another row.
        List<DeviceReasonBean> data = new ArrayList<>();
        DeviceReasonBean deviceReasonBean = new DeviceReasonBean();
        deviceReasonBean.setStatus("设备不上线");
        deviceReasonBean.setId(1);
        data.add(deviceReasonBean);

        DeviceReasonBean deviceReasonBean2 = new DeviceReasonBean();
        deviceReasonBean2.setStatus("设备不定位");
        deviceReasonBean2.setId(2);
        data.add(deviceReasonBean2);

        DeviceReasonBean deviceReasonBean3 = new DeviceReasonBean();
        deviceReasonBean3.setStatus("设备没电");
        deviceReasonBean3.setId(3);
        data.add(deviceReasonBean3);

        DeviceReasonBean deviceReasonBean4 = new DeviceReasonBean();
        deviceReasonBean4.setStatus("其他");
        deviceReasonBean4.setId(4);
        data.add(deviceReasonBean4);

        // A new grid adapter is created on each bind, and setAdapter replaces whatever adapter the
        // recycled grid held before.
        DeviceReasonAdpter deviceReasonAdpter = new DeviceReasonAdpter(mContext);
        deviceReasonAdpter.setData(data);
        helper.setAdapter(R.id.gridview,deviceReasonAdpter);
    }
}
