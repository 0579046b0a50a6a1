/*
 * Binds returned work orders for a list that shows either the user's own orders (type 0) or
 * subordinates' orders (any other type). convert builds contact, address and car text from the
 * item and fills the row's fields in one chain. It then sets the status text and colour, picks a
 * service-type tag image and hides the four action buttons. setType should be called before rows
 * bind; until then type is 0.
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

/**
 * 工单助手-退回订单-------我的工单(0)和下级工单(1)适配器
 */
public class ReturnBackAdapter extends BaseQuickAdapter<MyOrderBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Row mode: 0 shows the user and group rows, and any other value hides them.
     */
    private int type;

    /**
     * The caller supplies the row layout, which must contain every view id used in convert.
     */
    public ReturnBackAdapter(int layoutResId, @Nullable List<MyOrderBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean.DataBean.ListBean item) {
        // Empty or null parts become "", so the joined text never prints "null". For example, an
        // empty person with tel "123" gives " 123", with a leading space.
        String contactPerson = TextUtils.isEmpty(item.getContactPerson())?"":item.getContactPerson();//联系人
        String contactTel = TextUtils.isEmpty(item.getContactTel())?"":item.getContactTel();//联系人电话
        String contactInfo = contactPerson + " "+contactTel;//联系人信息
        boolean haveContact;//是否有联系人信息
        // haveContact is false only when both person and phone are empty; the contact field then
        // shows "无".
        if(TextUtils.isEmpty(item.getContactPerson()) && TextUtils.isEmpty(item.getContactTel())){
            haveContact = false;
        }else{
            haveContact = true;
        }

        String provinceName = TextUtils.isEmpty(item.getProvince())?"":item.getProvince();//所在省
        String cityName = TextUtils.isEmpty(item.getCity())?"":item.getCity();//所在市
        String areaName = TextUtils.isEmpty(item.getArea())?"":item.getArea();//所在区
        String servieAddress = TextUtils.isEmpty(item.getServiceAddress())?"":item.getServiceAddress();//详细地址
        // The parts are joined with no separators. When all four are empty the result is "", which
        // the address field shows as "无".
        String address = provinceName + cityName + areaName + servieAddress;//详细地址

        //车辆信息
        String carBrand = item.getCarBrand();//品牌
        String carType = item.getCarType();//车系
        String carModel = item.getCarModel();//车型
        // The raw brand, series and model values, possibly null, are passed as they are to
        // StringUtils.getCarinfo to form the model text.
        String carInfo = StringUtils.getCarinfo(carBrand,carType,carModel);



        //订单编号
        helper.setText(R.id.tv_number_order, "订单编号:"+item.getOrderNo())
                .setTextColor(R.id.tv_status_order,mContext.getResources().getColor(R.color.green))
                .setText(R.id.tv_time_order,item.getCreateTime())       //时间
                .setText(R.id.tv_user_order,item.getCreateUserName())   //用户名
                .setText(R.id.tv_contact_order,haveContact?contactInfo:"无")    //联系人
                .setText(R.id.tv_carnum_order,TextUtils.isEmpty(item.getCarNum())?"无":item.getCarNum())    //车牌号
                .setText(R.id.tv_carvin_order,TextUtils.isEmpty(item.getCarVin())?"无":item.getCarVin())    //车架号
                .setText(R.id.tv_carmodel_order,carInfo)    //车型
                .setText(R.id.tv_groupName,item.getName())        //团队或组织
                .setText(R.id.tv_wireless_count_order,"无线"+item.getWirelessDeviceCount()+"台") //无线设备数量
                .setText(R.id.tv_wireline_count_order,"有线"+item.getWirelineDeviceCount()+"台") //有线设备数量
                .setText(R.id.tv_other_count_order,"其他"+item.getOtherDeviceCount()+"台") //其他设备数量
                .setText(R.id.tv_address_order,TextUtils.isEmpty(address)?"无":address);    //详细地址


        // Both rows are set in each branch, so a recycled view never keeps the other mode's
        // visibility.
        if(type == 0){  //我的工单
            helper.setGone(R.id.ll_mine_user,true); //显示用户
            helper.setGone(R.id.ll_groupName,true); //显示团队或组织

        }else{          //下级工单
            helper.setGone(R.id.ll_mine_user,false); //隐藏用户
            helper.setGone(R.id.ll_groupName,false); //隐藏团队或组织
        }


        //工单状态0待服务,1接单,2待审核,3审核不通过,4完成(审核通过),5撤销,6异常
        switch (item.getStatus()){
            case 0: //待服务
                helper.setText(R.id.tv_status_order,"待安装");
                break;
            case 1: //已接单
                helper.setText(R.id.tv_status_order,"已接单");
                break;
            case 2: //审核中
                helper.setText(R.id.tv_status_order,"待审核");
                break;
            case 3: //审核不通过
                helper.setText(R.id.tv_status_order,"审核不通过")
                        .setTextColor(R.id.tv_status_order,mContext.getResources().getColor(R.color.red));
                break;
            case 4: //审核通过
                helper.setText(R.id.tv_status_order,"审核通过");
                break;
            case 5: //撤销
                helper.setText(R.id.tv_status_order,"撤销");
                break;
            case 6: //异常订单
                helper.setText(R.id.tv_status_order,"异常订单")
                        .setTextColor(R.id.tv_status_order,mContext.getResources().getColor(R.color.red));
                break;
        }


        //工单类型：1安装，2服务，3保修
        int serviceType = item.getServiceType();
        // The install tag is the default, so service types other than 1, 2 and 3 also show it.
        int bgRes = R.mipmap.icon_install_tag;
        switch (serviceType){
            case 1: //安装
                bgRes = R.mipmap.icon_install_tag;
                break;
            case 2: //服务
                bgRes = R.mipmap.icon_service_tag;
                break;
            case 3: //保修
                bgRes = R.mipmap.icon_demolish_tag;
                break;
        }
        //设置类型标签
        ImageView iv_type = helper.getView(R.id.iv_type_order);
        iv_type.setBackgroundResource(bgRes);


        // Every row in this list hides all four actions, whatever its status or type.
        helper.setGone(R.id.tv_edit_order,false)    //编辑
                .setGone(R.id.tv_checking_order,false)  //重新检测
                .setGone(R.id.tv_evaluate_order,false)  //重新评价
                .setGone(R.id.tv_revoke_order,false);   //撤销订单


    }
}
