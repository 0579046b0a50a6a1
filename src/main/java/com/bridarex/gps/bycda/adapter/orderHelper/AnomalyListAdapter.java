/*
 * Binds order entries for the anomaly list into BaseQuickAdapter rows. Contact, address, car and
 * device-count fields are formatted into the row, with "无" for empty values. The type flag decides
 * whether the creator and group rows show, and the service type picks the tag icon. Only the edit
 * and revoke buttons are shown, and taps on them are registered as child clicks for the caller's
 * listener.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderBean;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AnomalyListAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.ListBean,BaseViewHolder>{
    /**
     * A type of 0 (my orders) shows the creator and group rows; any other value hides them. Set
     * it before binding.
     */
    private int type;
    public void setType(int type){
        this.type = type;
    }
    public AnomalyListAdapter(int layoutResId, @Nullable List<MyOrderBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean.ListBean item) {
        // Contact is person and phone joined by a space, so with only one of them the text starts
        // or ends with that space. When both are empty, isNoPerson replaces it with "无".
        String contacts = (TextUtils.isEmpty(item.getContactPerson()) ? "" : item.getContactPerson()) + " " + (TextUtils.isEmpty(item.getContactTel()) ? "" : item.getContactTel());
        // Province, city, area and service address are joined without separators, skipping empty
        // parts; if all four are empty the result is "" and the row shows "无".
        String address = (TextUtils.isEmpty(item.getProvince()) ? "" : item.getProvince()) + (TextUtils.isEmpty(item.getCity()) ? "" : item.getCity()) + (TextUtils.isEmpty(item.getArea()) ? "" : item.getArea()) + (TextUtils.isEmpty(item.getServiceAddress()) ? "" : item.getServiceAddress());
        String carinfo = StringUtils.getCarinfo(item.getCarBrand(), item.getCarType(), item.getCarModel());
        boolean isNoPerson = TextUtils.isEmpty(item.getContactPerson()) && TextUtils.isEmpty(item.getContactTel());
        // Device counts are printed as returned, so a wireless count of 0 shows as "无线0台"; the
        // status colour is set to green on every bind.
        helper.setText(R.id.tv_number_order, "订单编号:" + item.getOrderNo())
                .setTextColor(R.id.tv_status_order, mContext.getResources().getColor(R.color.green))
                .setText(R.id.tv_time_order, item.getCreateTime())
                .setText(R.id.tv_user_order, item.getCreateUserName())
                .setText(R.id.tv_contact_order, isNoPerson ? "无" : contacts)
                .setText(R.id.tv_carnum_order, TextUtils.isEmpty(item.getCarNum()) ? "无" : item.getCarNum())
                .setText(R.id.tv_carvin_order,TextUtils.isEmpty(item.getCarVin()) ? "无" : item.getCarVin())
                .setText(R.id.tv_carmodel_order, carinfo)
                .setText(R.id.tv_groupName, item.getName())
                .setText(R.id.tv_wireless_count_order, "无线"+item.getWirelessDeviceCount()+"台")
                .setText(R.id.tv_wireline_count_order,"有线"+item.getWirelineDeviceCount()+"台")
                .setText(R.id.tv_other_count_order,"其他"+item.getOtherDeviceCount()+"台")
                .setText(R.id.tv_address_order,TextUtils.isEmpty(address) ? "无" : address);
        // In BaseQuickAdapter setGone(id, true) makes the view visible and false removes it; both
        // branches run so a recycled row never keeps the previous item's state.
        if(type ==0){
            helper.setGone(R.id.ll_mine_user,true);
            helper.setGone(R.id.ll_groupName,true);
        }else{
            helper.setGone(R.id.ll_mine_user,false);
            helper.setGone(R.id.ll_groupName,false);
        }
        // Service types 2 and 3 pick their own icons; type 1 and any other value keep the install
        // icon.
        int ivTag = R.mipmap.icon_install_tag;
        switch (item.getServiceType()) {
            case 1:
                ivTag = R.mipmap.icon_install_tag;
                break;
            case 2:
                ivTag = R.mipmap.icon_service_tag;
                break;
            case 3:
                ivTag = R.mipmap.icon_demolish_tag;
                break;
        }
        ImageView ivType = helper.getView(R.id.iv_type_order);
        ivType.setBackgroundResource(ivTag);
        // Edit and revoke are shown, checking and evaluate are removed. addOnClickListener sends
        // taps on edit and revoke to the adapter's item-child click listener, which the caller
        // sets.
        helper.setGone(R.id.tv_edit_order,true);
        helper.setGone(R.id.tv_checking_order,false);
        helper.setGone(R.id.tv_evaluate_order,false);
        helper.setGone(R.id.tv_revoke_order,true);
        helper.addOnClickListener(R.id.tv_edit_order).addOnClickListener(R.id.tv_revoke_order);

    }

}
