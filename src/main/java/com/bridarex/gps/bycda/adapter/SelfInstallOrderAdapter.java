/*
 * Binds self-install order entries for a BaseQuickAdapter list, where each row shows the order
 * number, the creation time and a line of device counts.
 */
package com.bridarex.gps.bycda.adapter;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.SelfOrderListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelfInstallOrderAdapter extends BaseQuickAdapter<SelfOrderListBean.DataBean.ListBean, BaseViewHolder> {

    public SelfInstallOrderAdapter() {
        super(R.layout.item_self_install_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfOrderListBean.DataBean.ListBean data) {
        // The wired, wireless and other counts fill the three %d slots in that order. For example,
        // 2, 1 and 0 give 有线 2 无线 1 其它 0.
        helper.setText(R.id.tv_number, data.getOrderNo())
                .setText(R.id.tv_time, data.getCreateTime())
                .setText(R.id.tv_devices, String.format("有线 %d 无线 %d 其它 %d", data.getWirelineDeviceCount(), data.getWirelessDeviceCount(), data.getOtherDeviceCount()));
    }
}
