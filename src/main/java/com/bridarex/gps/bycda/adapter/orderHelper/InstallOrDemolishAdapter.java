/*
 * Binds GPS device rows from an order detail in one of two modes. The default shows device info
 * only; setOnlyShowDeviceInfo(false) allows location buttons and the address-match label. convert
 * applies visibility in sequence, so later steps override earlier ones: mode hiding, then address
 * match, divider, image button, SN and removal status, then device type. Location, image and
 * address-match taps reach the caller through child clicks.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.OrderDetailBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstallOrDemolishAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.GpsBean, BaseViewHolder> {
    // 是否只显示设备信息
    private boolean mOnlyShowDeviceInfo = true;
    //服务设备详情拆机图片按钮
    private boolean showImageButton;

    public InstallOrDemolishAdapter(int layoutResId, @Nullable List<OrderDetailBean.DataBean.GpsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.GpsBean item) {
        //隐藏定位按钮
        if (mOnlyShowDeviceInfo) {
            // In info-only mode the location button, image button, first SN view and removal
            // status start hidden. The steps below may show some of them again.
            helper.setGone(R.id.bt_location_device_detail, false)
                    .setGone(R.id.bt_pic_device_detail, false)
                    .setGone(R.id.tv_sn_service1, false)
                    .setGone(R.id.tv_demolish_status, false);
        }
        // Reads a global switch from AppData. The address-match label needs this switch to be 1
        // and the item's own sameAdd to be above 0.
        int openSameAdd = AppData.GetInstance().getSameAdd();
        //填写信息后显示一致状态
        int detailSameAdd = item.getSameAdd();
        // For example, with the mode off, the switch at 1 and the item at 1, the row shows grey
        // "三址一致". With the item at 2, it shows red "三址不一致"; with the item at 0, the label and
        // arrow are hidden.
        if (mOnlyShowDeviceInfo != true && openSameAdd == 1 && detailSameAdd > 0) {
            helper.setTextColor(R.id.tv_same_add, detailSameAdd == 1 ? Color.parseColor("#999999") : Color.parseColor("#ffff0000"));
            helper.setText(R.id.tv_same_add, detailSameAdd == 1 ? "三址一致" : "三址不一致");
            helper.setGone(R.id.tv_same_add, true);
            helper.setGone(R.id.img_arr_right, true);
            helper.addOnClickListener(R.id.ll_same_add);
        } else {
            helper.setGone(R.id.tv_same_add, false);
            helper.setGone(R.id.img_arr_right, false);
        }

        // Only the last data row hides its divider; every other row shows it.
        if (helper.getLayoutPosition() == mData.size() - 1) // 最后一条隐藏分隔线
            helper.setGone(R.id.line, false);
        else
            helper.setGone(R.id.line, true);
        // Once enabled, the image button's visibility depends only on whether newDeviceVinImg is
        // empty, overriding the hiding done for info-only mode.
        if (showImageButton) {
            if (TextUtils.isEmpty(item.getNewDeviceVinImg())) {
                helper.setGone(R.id.bt_pic_device_detail, false); // 隐藏拆机图片按钮
            } else {
                helper.setGone(R.id.bt_pic_device_detail, true); // 显示拆机图片按钮
                helper.setText(R.id.bt_pic_device_detail, "拆机图片");
            }
        }
        // SN码
        helper.setGone(R.id.tv_sn_service2, mOnlyShowDeviceInfo); // 在只显示设备详情下显示

        // Removed values 1 and 2 swap the second SN view for the first and show "(成功)" or "(失败)",
        // even in info-only mode. Any other value hides the status.
        if (item.getRemoved() == 1 || item.getRemoved() == 2) // 已拆机
            helper.setGone(R.id.tv_sn_service2, false)
                    .setGone(R.id.tv_sn_service1, true)
                    .setGone(R.id.tv_demolish_status, true)
                    .setText(R.id.tv_demolish_status, item.getRemoved() == 1 ? "(成功)" : "(失败)");
        else
            helper.setGone(R.id.tv_demolish_status, false);

        // Wired and wireless rows show the location button only outside info-only mode and only
        // with a non-null deviceId. Other devices never show it. For example, count 3 on a wired
        // device reads "有线设备 x3".
        switch (item.getDeviceType()) {
            case 0: // 有线
                helper.setText(R.id.tv_type_service, "有线设备 x" + item.getCount())
                        .setGone(R.id.bt_location_device_detail, !mOnlyShowDeviceInfo && item.getDeviceId() != null);

                break;
            case 1: // 无线
                helper.setText(R.id.tv_type_service, "无线设备 x" + item.getCount())
                        .setGone(R.id.bt_location_device_detail, !mOnlyShowDeviceInfo && item.getDeviceId() != null);
                break;
            case 3: // 其他
                helper.setText(R.id.tv_type_service, "其他设备 x" + item.getCount())
                        .setGone(R.id.bt_location_device_detail, false);
                break;

        }
        helper.setText(R.id.tv_provider_service, item.getDeviceProvider())
                .setText(R.id.tv_sn_service1, item.getDeviceSn())
                .setText(R.id.tv_sn_service2, item.getDeviceSn())
                .addOnClickListener(R.id.bt_location_device_detail)
                .addOnClickListener(R.id.bt_pic_device_detail);
    }

    /**
     * Does not refresh, so call it before data is bound or follow it with notifyDataSetChanged.
     */
    public void setOnlyShowDeviceInfo(boolean onlyShow) {
        mOnlyShowDeviceInfo = onlyShow;
    }

    /**
     * One-way: there is no call that turns the image button back off. It rebinds all rows at once.
     */
    public void setShowImageButton() {
        showImageButton = true;
        notifyDataSetChanged();
    }
}
