/*
 * Binds device search results: each row shows the serial with alias and a type label, a type icon,
 * and the GPS time, status and address, with an install button whose taps go to the adapter's
 * listener.
 */
package com.bridarex.gps.bycda.adapter.selfhelporder;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.selfhelporder.SearchDeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchDeviceAdapter extends BaseQuickAdapter<SearchDeviceBean.DataBean.ListBean, BaseViewHolder> {

    public SearchDeviceAdapter(@Nullable List<SearchDeviceBean.DataBean.ListBean> data) {
        super(R.layout.item_selfhelp_search_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDeviceBean.DataBean.ListBean item) {
        String alias = item.getAlias();
        String str = null;
        // Type 0 gets the wired label and icon and type 1 the wireless ones; any other type gets
        // the other label but the wireless icon.
        if (item.getDeviceType() == 0) {
            str = item.getDeviceSn() + "(" + alias + "有线)";
            helper.setBackgroundRes(R.id.device_type_img, R.mipmap.self_help_wifiline_icon);
        } else if (item.getDeviceType() == 1) {
            str = item.getDeviceSn() + "(" + alias + "无线)";
            helper.setBackgroundRes(R.id.device_type_img, R.mipmap.self_help_wifiless_icon);
        } else {
            str = item.getDeviceSn() + "(" + alias + "其他)";
            helper.setBackgroundRes(R.id.device_type_img, R.mipmap.self_help_wifiless_icon);
        }

        String deviceStatusStr = item.getDeviceStatus();
        String deviceGPSTime = item.getGpsTime();
        String deviceGPSAddress = item.getGpsAddress();
        // Empty or null fields show "无" instead of a blank.
        helper.setText(R.id.device_time, TextUtils.isEmpty(deviceGPSTime) ? "无" : deviceGPSTime);
        helper.setText(R.id.device_status, TextUtils.isEmpty(deviceStatusStr) ? "无" : deviceStatusStr);
        helper.setText(R.id.device_gpsAddress, TextUtils.isEmpty(deviceGPSAddress) ? "无" : deviceGPSAddress);
        helper.setText(R.id.device_sn, str);

        // Taps on the install button reach the adapter's child-click listener, which receives the
        // row position.
        helper.addOnClickListener(R.id.btn_install_pt);

    }
}
