/*
 * Binds device-check rows in the self-service order flow. Each row gets a group tag and group
 * colour from sameGroup, a device-type label, and an online-status label. It also fills serial
 * number, group, last location time and location, with fallback text for empty values. The delete
 * button is registered as a child click for the host to handle.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.DeviceCheckingBean;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 自主下单判断设备是否可用的列表
 */

public class SelfHelpStep1Adapter extends BaseQuickAdapter<DeviceCheckingBean.DataBean, BaseViewHolder> {

    public SelfHelpStep1Adapter(@Nullable List<DeviceCheckingBean.DataBean> data) {
        super(R.layout.item_self_help_step1, data);
    }

    /**
     * 自主下单判断设备是否可用，adapter
     */
    @Override
    protected void convert(BaseViewHolder helper, DeviceCheckingBean.DataBean item) {

        //分组标记
        if(item.getSameGroup() == 2){
            helper.setGone(R.id.tv_group_tag,true);
            helper.setTextColor(R.id.tv_group
                    ,MyApplication.getInstance().getResources().getColor(R.color.blue_03a9f4));
        }else{
            helper.setGone(R.id.tv_group_tag, false);
            helper.setTextColor(R.id.tv_group
                    ,MyApplication.getInstance().getResources().getColor(R.color.color_2e2d2d));
        }

        //设备类型（0有线，1无线，2有线和无线都有，3其他）
        int deviceType = item.getDeviceType();
        // Only 0, 1 and 3 map to a label; every other value, including 2, leaves the label empty.
        String deviceTypeOfWithoutOnline = "";
        if(deviceType == 0){
            deviceTypeOfWithoutOnline = "有线设备";
        }else if(deviceType == 1){
            deviceTypeOfWithoutOnline = "无线设备";
        }else if(deviceType == 3){
            deviceTypeOfWithoutOnline = "其他设备";
        }

        //状态：0离线，1在线
        int online = item.getOnline();
        // Any online value other than 0 or 1 keeps "未知状态".
        String deviceStatus = "未知状态";
        if(online == 1){
            deviceStatus = "在线";
        }else if(online == 0){
            deviceStatus = "离线";
        }


        helper.setText(R.id.tv_device_sn, item.getDeviceSn())
                .setText(R.id.tv_group, TextUtils.isEmpty(item.getGroup())?"未知分组":item.getGroup())
                .setText(R.id.tv_deviceProvide, deviceTypeOfWithoutOnline)
                .setText(R.id.tv_lastLocationTime, TextUtils.isEmpty(item.getLastLocationTime())?"无":item.getLastLocationTime())
                .setText(R.id.tv_deviceLocation, TextUtils.isEmpty(item.getDeviceLocation())?"无":item.getDeviceLocation())
                .setText(R.id.tv_device_status, deviceStatus);
        // Delete clicks reach the adapter's item-child click listener, which receives the row
        // position.
        helper.addOnClickListener(R.id.btn_delete);

    }
}
