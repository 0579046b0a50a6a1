/*
 * Binds service-order device rows from GPS entries, showing the device type with its count,
 * serial, provider, service reason and reason detail. A done flag, changed through setDone which
 * redraws every row, switches between the details-button layout and the description layout.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.OrderDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ServiceDetailWithoutInfoAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.GpsBean, BaseViewHolder> {

    private boolean isDone  = true;

    public ServiceDetailWithoutInfoAdapter(int layoutResId,  @Nullable List<OrderDetailBean.DataBean.GpsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.GpsBean item) {

        // When not done, the divider and details button are hidden and the description hint and
        // block are shown; setGone hides a view when passed false.
        if (!isDone){
            helper.setGone(R.id.divider_line,false);
            helper.setGone(R.id.btn_details,false);
            helper.setGone(R.id.tv_desp_hint,true);
            helper.setGone(R.id.ll_desp,true);
        }

        // The last row drops its separator line; with 3 entries only position 2 hides it.
        if (helper.getLayoutPosition() == getData().size() - 1){
            helper.setGone(R.id.line,false);
        }else{
            helper.setGone(R.id.line,true);
        }

        // Taps on the details button go to the adapter's child-click listener, not a handler here.
        helper.addOnClickListener(R.id.btn_details);

        // Type 1 is wireless, 0 wired and 3 other; any other value sets no text.
        switch (item.getDeviceType()) {
            case 1:
                helper.setText(R.id.tv_type_service,"无线设备 x"+ item.getCount());
                break;
            case 0:
                helper.setText(R.id.tv_type_service,"有线设备 x"+ item.getCount());
                break;
            case 3:
                helper.setText(R.id.tv_type_service,"其他设备 x"+ item.getCount());
                break;
        }

        String oldSn = item.getDeviceSn();
        String newSn = item.getNewSn();

        // A non-empty replacement serial is shown instead of the original one.
        helper.setText(R.id.tv_sn_service, !TextUtils.isEmpty(newSn) ? newSn : oldSn)
                .setText(R.id.tv_provider_service, item.getDeviceProvider())
                .setText(R.id.tv_reason_detail_device_detail, item.getResonDetail());

        // Reason codes 1 to 4 map to not online, not locating, out of power and other.
        switch (item.getServiceReson()) {
            case 1:
                helper.setText(R.id.tv_reason_device_detail, "设备不上线");
                break;
            case 2:
                helper.setText(R.id.tv_reason_device_detail, "设备不定位");
                break;
            case 3:
                helper.setText(R.id.tv_reason_device_detail, "设备没电");
                break;
            case 4:
                helper.setText(R.id.tv_reason_device_detail, "其他");
                break;
        }
    }


    public void setDone(boolean isDone){
        this.isDone = isDone;
        notifyDataSetChanged();
    }
}
