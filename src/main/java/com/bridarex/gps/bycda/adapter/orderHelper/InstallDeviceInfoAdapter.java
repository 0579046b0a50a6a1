/*
 * Binds device-entry rows that show a count, a provider and a device-type label. The first row
 * carries the add icon and every later row the subtract icon. Five child views per row are
 * registered for child clicks, so the caller's OnItemChildClickListener decides what each tap
 * does.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.InstallDeviceInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 设备信息Adapter
 */

public class InstallDeviceInfoAdapter extends BaseQuickAdapter<InstallDeviceInfoBean, BaseViewHolder> {

    public InstallDeviceInfoAdapter(int layoutResId, @Nullable List<InstallDeviceInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstallDeviceInfoBean item) {

        // Chooses the icon by layout position: position 0 gets icon_device_add, and positions 1
        // and up get icon_device_subtract.
        helper.setImageResource(R.id.ib_order_device_item, helper.getLayoutPosition() == 0 ? R.mipmap.icon_device_add : R.mipmap.icon_device_subtract)
                .setText(R.id.tv_count_order_device, String.valueOf(item.getCount()))
                .setText(R.id.tv_company_order_device, item.getDeviceProvide())
                .addOnClickListener(R.id.tv_subtract_order_device)
                .addOnClickListener(R.id.tv_add_order_device)
                .addOnClickListener(R.id.ib_order_device_item)
                .addOnClickListener(R.id.tv_company_order_device)
                .addOnClickListener(R.id.tv_type_order_device);

        // Device type 2 or any other unlisted value sets no label, leaving the view's existing
        // text.
        switch (item.getDeviceType()) {
            case 0: // 有线
                helper.setText(R.id.tv_type_order_device, "有线设备");
                break;
            case 1: // 无线
                helper.setText(R.id.tv_type_order_device, "无线设备");
                break;
            case 3: // 其他
                helper.setText(R.id.tv_type_order_device, "其他设备");
                break;
        }
    }
}
