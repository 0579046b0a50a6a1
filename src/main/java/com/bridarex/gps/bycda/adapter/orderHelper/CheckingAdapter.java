/*
 * Binds order entries for the review-stage list into BaseQuickAdapter rows, formatting the fields
 * as AnomalyListAdapter does. It also maps the numeric status to a label and colours failed-review
 * and abnormal orders red. Only the checking button is shown, and taps on it are reported as child
 * clicks.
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

public class CheckingAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.ListBean,BaseViewHolder>{

    /**
     * A type of 0 (my orders) shows the creator and group rows; any other value hides them.
     */
    private int type;
    public void setType(int type){
        this.type = type;
    }
    public CheckingAdapter(int layoutResId, @Nullable List<MyOrderBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean.ListBean item) {
        // Person and phone are joined by a space; when both are empty, isNoPerson swaps the text
        // for "无".
        String contacts = (TextUtils.isEmpty(item.getContactPerson()) ? "" : item.getContactPerson()) + " " + (TextUtils.isEmpty(item.getContactTel()) ? "" : item.getContactTel());
        // The four address parts are joined without separators; if all are empty the row shows
        // "无".
        String address = (TextUtils.isEmpty(item.getProvince()) ? "" : item.getProvince()) + (TextUtils.isEmpty(item.getCity()) ? "" : item.getCity()) + (TextUtils.isEmpty(item.getArea()) ? "" : item.getArea()) + (TextUtils.isEmpty(item.getServiceAddress()) ? "" : item.getServiceAddress());
        String carinfo = StringUtils.getCarinfo(item.getCarBrand(), item.getCarType(), item.getCarModel());
        boolean isNoPerson = TextUtils.isEmpty(item.getContactPerson()) && TextUtils.isEmpty(item.getContactTel());
        // Green is set on every bind before the status switch, so a recycled row that was red for
        // status 3 or 6 turns green again for any other status.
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


        // BaseQuickAdapter's setGone(id, true) shows the view and false removes it; both branches
        // run on every bind because rows are recycled.
        if(type ==0){
            helper.setGone(R.id.ll_mine_user,true);
            helper.setGone(R.id.ll_groupName,true);
        }else{
            helper.setGone(R.id.ll_mine_user,false);
            helper.setGone(R.id.ll_groupName,false);
        }
        // Statuses 0 to 6 each get a label, and only 3 and 6 switch the colour to red; any other
        // value leaves the status text untouched.
        switch (item.getStatus()) {
            case 0:
                helper.setText(R.id.tv_status_order, "待安装");
                break;
            case 1:
                helper.setText(R.id.tv_status_order, "已接单");
                break;
            case 2:
                helper.setText(R.id.tv_status_order, "待审核");
                break;
            case 3:
                helper.setText(R.id.tv_status_order, "审核不通过").setTextColor(R.id.tv_status_order, mContext.getResources().getColor(R.color.red));
                break;
            case 4:
                helper.setText(R.id.tv_status_order, "审核通过");
                break;
            case 5:
                helper.setText(R.id.tv_status_order, "撤销");
                break;
            case 6:
                helper.setText(R.id.tv_status_order, "异常订单").setTextColor(R.id.tv_status_order, mContext.getResources().getColor(R.color.red));
                break;
            default:
                break;
        }
        // Service types 2 and 3 choose their own icons; 1 and unknown values use the install icon.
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
        // Only the checking button is visible and registered for child clicks; edit, evaluate and
        // revoke are removed from the layout.
        helper.setGone(R.id.tv_edit_order,false);
        helper.setGone(R.id.tv_checking_order,true);
        helper.setGone(R.id.tv_evaluate_order,false);
        helper.setGone(R.id.tv_revoke_order,false);
        helper.addOnClickListener(R.id.tv_checking_order);

    }

}
