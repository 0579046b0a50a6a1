/*
 * Binds order-check device rows. Each row shows a device-type label, provider and serial number,
 * plus a status text and icon pair taken from the item's status. The status views and the location
 * button appear only for devices that are not type 3 and have a device id. Clicks on the
 * install-image and location buttons are registered as child clicks, so they reach the adapter's
 * item-child click listener.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.OrderCheckBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 工单审核
 */

public class ReviewAdapter extends BaseQuickAdapter<OrderCheckBean.DataBean, BaseViewHolder> {


    public ReviewAdapter(@Nullable List<OrderCheckBean.DataBean> data) {
        super(R.layout.item_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCheckBean.DataBean item) {

        //设备类型(0有线,1无线,2即是有线也是无线,3其他)
        int deviceType = item.getDeviceType();
        // Unknown values match no case and leave the type text unchanged.
        switch (deviceType){
            case 0:
                helper.setText(R.id.tv_type_review,"有线设备");
                break;
            case 1:
                helper.setText(R.id.tv_type_review,"无线设备");
                break;
            case 2:
                helper.setText(R.id.tv_type_review,"有线+无线设备");
                break;
            case 3:
                helper.setText(R.id.tv_type_review,"其他设备");
                break;
        }

        // Visibility example: type 1 with an id shows the views; type 3 hides them even with an
        // id; a null id hides them for any type. The status switch below still runs when the views
        // are hidden.
        helper.setText(R.id.tv_provider_review,item.getDeviceProvider())
        .setText(R.id.tv_sn_review,item.getDeviceSn())
        //状态(1离线,2在线不定位,3在线行驶,4在线熄火,5报警,6未安装)
        .setGone(R.id.tv_status_review,item.getDeviceType() != 3 && item.getDeviceId() != null)
        .setGone(R.id.iv_status_review,item.getDeviceType() != 3 && item.getDeviceId() != null)
        .setGone(R.id.btn_location,item.getDeviceType() != 3 && item.getDeviceId() != null)
        .addOnClickListener(R.id.btn_install_image)
        .addOnClickListener(R.id.btn_location);
        // Unknown values leave text and icon unchanged. Statuses 1, 2, 5 and 6 share the empty
        // icon, and 3 and 4 share the success icon.
        switch (item.getStatus()){
            case 1: //离线
                helper.setText(R.id.tv_status_review,"离线")
                        .setImageResource(R.id.iv_status_review,R.mipmap.icon_notice_empty);
                break;
            case 2: //在线不定位
                helper.setText(R.id.tv_status_review,"在线不定位")
                        .setImageResource(R.id.iv_status_review,R.mipmap.icon_notice_empty);
                break;
            case 3: //在线行驶
                helper.setText(R.id.tv_status_review,"在线行驶")
                        .setImageResource(R.id.iv_status_review,R.mipmap.icon_success);
                break;
            case 4: //在线熄火
                helper.setText(R.id.tv_status_review,"在线熄火")
                        .setImageResource(R.id.iv_status_review,R.mipmap.icon_success);
                break;
            case 5: //报警
                helper.setText(R.id.tv_status_review,"报警")
                        .setImageResource(R.id.iv_status_review,R.mipmap.icon_notice_empty);
                break;
            case 6: //未安装
                helper.setText(R.id.tv_status_review,"未安装")
                        .setImageResource(R.id.iv_status_review,R.mipmap.icon_notice_empty);
                break;
        }

    }
}
