/*
 * Lists devices as numbered checkbox rows whose title shows the serial, the alias, and 有线 for
 * device type 0 or 无线 otherwise, and mirrors each checkbox into its bean's check flag.
 */
package com.bridarex.gps.bycda.share.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.share.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShareDevicesAdapter extends BaseQuickAdapter<DeviceBean.DataBean, BaseViewHolder> {
    public ShareDevicesAdapter() {
        super(R.layout.item_share_devices);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeviceBean.DataBean item) {
        helper.setText(R.id.tv_title, String.format("设备%d：%s（%s%s）", helper.getLayoutPosition() + 1, item.getDeviceSn(), item.getAlias(), item.getDeviceType() == 0 ? "有线" : "无线"));
        //设置当前的check状态
        CheckBox view = helper.getView(R.id.cb);
        // The new listener replaces the one bound to this view's previous item before setChecked
        // runs, so restoring the state cannot write into that other bean.
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCheck(isChecked);
            }
        });
        view.setChecked(item.isCheck());
    }
}
