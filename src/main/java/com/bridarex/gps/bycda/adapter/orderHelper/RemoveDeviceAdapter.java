/*
 * Binds devices that can be picked for removal. Each row shows the type label, SN and provider,
 * plus a check image that reflects the item's isSelect flag. A tap anywhere on the row is reported
 * as a child click, and the adapter never changes isSelect itself. To toggle a row, the caller
 * changes the bean and refreshes that row.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.RemoveDeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 拆机选择的Adapter
 */

public class RemoveDeviceAdapter extends BaseQuickAdapter<RemoveDeviceBean.DataBean, BaseViewHolder> {

    public RemoveDeviceAdapter(@Nullable List<RemoveDeviceBean.DataBean> data) {
        // The row layout is fixed here, so callers pass only the data.
        super(R.layout.item_remove_deivce_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemoveDeviceBean.DataBean item) {
        // Type 2 or any other unlisted value sets no label, leaving the view's existing text.
        switch (item.getDeviceType()) {
            case 0:
                helper.setText(R.id.device_name, "有线设备");
                break;
            case 1:
                helper.setText(R.id.device_name, "无线设备");
                break;
            case 3:
                helper.setText(R.id.device_name, "其他设备");
                break;
        }
        helper.setText(R.id.device_sn, item.getDeviceSn());
        helper.setText(R.id.device_provide, item.getDeviceProvider());
        // The whole row is the click target, reported through the OnItemChildClickListener with
        // the row position.
        helper.addOnClickListener(R.id.root);
        // The image is set in both branches so that a recycled row always matches its own item's
        // selection.
        if (item.isSelect()) {
            helper.setImageResource(R.id.checkbox, R.mipmap.xiudevice_sel);
        } else {
            helper.setImageResource(R.id.checkbox, R.mipmap.xiudevice_def);
        }
    }
}
