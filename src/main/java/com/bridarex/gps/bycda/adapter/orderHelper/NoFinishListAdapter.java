/*
 * Binds order items into list rows. The contact, address, car, count, status and icon text is
 * formatted as in the other order list. The actions shown depend on status: revoke and edit for
 * pending install, checking for awaiting review, evaluate for approved. setType, called before
 * binding, decides whether the creator and group-name rows appear. All four action views are
 * registered for child clicks, so the caller handles the taps.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderBean;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoFinishListAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.ListBean, BaseViewHolder> {


    public NoFinishListAdapter(int layoutResId, @Nullable List<MyOrderBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * 0, the default, shows the creator and group-name rows; any other value hides both.
     */
    private int type;

    /**
     * Does not refresh rows already bound.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean.ListBean item) {

        final String person = TextUtils.isEmpty(item.getContactPerson()) ? "" : item.getContactPerson(); // 联系人
        final String tel = TextUtils.isEmpty(item.getContactTel()) ? "" : item.getContactTel();     // 联系电话
        // Empty parts become "", so a missing person with tel "123" gives " 123".
        final String contact = person + " " + tel;
        // Tested on the raw values, so when both are empty the row shows "无" rather than a lone
        // space.
        final boolean hasContact = !TextUtils.isEmpty(item.getContactPerson()) || !TextUtils.isEmpty(item.getContactTel());
        final String province = TextUtils.isEmpty(item.getProvince()) ? "" : item.getProvince(); // 省
        final String city = TextUtils.isEmpty(item.getCity()) ? "" : item.getCity(); // 市
        final String area = TextUtils.isEmpty(item.getArea()) ? "" : item.getArea(); // 区
        final String detailAddress = TextUtils.isEmpty(item.getServiceAddress()) ? "" : item.getServiceAddress(); // 服务地址
        // Joined with no separators; all four empty gives "", which shows as "无".
        final String address = province + city + area + detailAddress;
        final String carinfo = StringUtils.getCarinfo(item.getCarBrand(), item.getCarType(), item.getCarModel()); // 车型信息

        // The status colour is reset to green on every bind so that a recycled row that was red
        // for status 3 or 6 does not stay red.
        helper.setText(R.id.tv_number_order, "订单编号:" + item.getOrderNo())
                .setTextColor(R.id.tv_status_order, mContext.getResources().getColor(R.color.green))
                .setText(R.id.tv_time_order, item.getCreateTime())
                .setText(R.id.tv_user_order, item.getCreateUserName())
                .setText(R.id.tv_contact_order, hasContact ? contact : "无")
                .setText(R.id.tv_carnum_order, TextUtils.isEmpty(item.getCarNum()) ? "无" : item.getCarNum())
                .setText(R.id.tv_carvin_order, TextUtils.isEmpty(item.getCarVin()) ? "无" : item.getCarVin())
                .setText(R.id.tv_carmodel_order, carinfo)
                .setText(R.id.tv_groupName, item.getName())
                .setText(R.id.tv_wireless_count_order, "无线" + item.getWirelessDeviceCount() + "台")
                .setText(R.id.tv_wireline_count_order, "有线" + item.getWirelineDeviceCount() + "台")
                .setText(R.id.tv_other_count_order, "其他" + item.getOtherDeviceCount() + "台")
                .setText(R.id.tv_address_order, TextUtils.isEmpty(address) ? "无" : address);

        // setGone with true makes the view visible.
        if (type == 0) {
            helper.setGone(R.id.ll_mine_user, true);
            helper.setGone(R.id.ll_groupName, true);
        } else {
            helper.setGone(R.id.ll_mine_user, false);
            helper.setGone(R.id.ll_groupName, false);
        }

        // A status outside 0 to 6 sets no text, so the view keeps its current text.
        switch (item.getStatus()) {
            case 0: // 待安装
                helper.setText(R.id.tv_status_order, "待安装");
                break;
            case 1: // 已接单
                helper.setText(R.id.tv_status_order, "已接单");
                break;
            case 2: // 待审核
                helper.setText(R.id.tv_status_order, "待审核");
                break;
            case 3: // 审核不通过
                helper.setText(R.id.tv_status_order, "审核不通过")
                        .setTextColor(R.id.tv_status_order, mContext.getResources().getColor(R.color.red));
                break;
            case 4: // 审核通过
                helper.setText(R.id.tv_status_order, "审核通过");
                break;
            case 5: // 撤销
                helper.setText(R.id.tv_status_order, "撤销");
                break;
            case 6: // 异常订单
                helper.setText(R.id.tv_status_order, "异常订单")
                        .setTextColor(R.id.tv_status_order, mContext.getResources().getColor(R.color.red));
                break;
        }

        // Any service type other than 2 or 3 gets the install icon.
        int serviceTypeId = R.mipmap.icon_install_tag; // 安装
        switch (item.getServiceType()) {
            case 2: // 维修
                serviceTypeId = R.mipmap.icon_service_tag;
                break;
            case 3: // 拆机
                serviceTypeId = R.mipmap.icon_demolish_tag;
                break;
        }

        ImageView iv_type = helper.getView(R.id.iv_type_order);
        iv_type.setBackgroundResource(serviceTypeId);

        // All four actions are hidden first so that a recycled row never keeps buttons from an
        // earlier status. The switch below then shows only what this status allows.
        helper.setGone(R.id.tv_edit_order, false);
        helper.setGone(R.id.tv_checking_order, false);
        helper.setGone(R.id.tv_evaluate_order, false);
        helper.setGone(R.id.tv_revoke_order, false);

        // Status 0 shows revoke and edit, 2 shows checking, and 4 shows evaluate. Statuses 1, 3,
        // 5, 6 and any other value show no action.
        switch (item.getStatus()) {
            case 0: // 待安装
                helper.setGone(R.id.tv_revoke_order, true);
                helper.setGone(R.id.tv_edit_order, true);
                break;
            case 2: // 待审核
                helper.setGone(R.id.tv_checking_order, true);
                break;
            case 4: // 审核通过
                helper.setGone(R.id.tv_evaluate_order, true);
                TextView tv_evaluate = helper.getView(R.id.tv_evaluate_order);
                // Only isComment 1 reads "查看评价"; 0 and any other value read "评价".
                if (item.getIsComment() == 1) {
                    tv_evaluate.setText("查看评价");
                } else {
                    tv_evaluate.setText("评价");
                }
                break;
        }

        // Registered even while hidden; a gone view receives no taps, so only the visible actions
        // reach the child-click listener.
        helper.addOnClickListener(R.id.tv_edit_order)
                .addOnClickListener(R.id.tv_revoke_order)
                .addOnClickListener(R.id.tv_evaluate_order)
                .addOnClickListener(R.id.tv_checking_order);
    }
}
