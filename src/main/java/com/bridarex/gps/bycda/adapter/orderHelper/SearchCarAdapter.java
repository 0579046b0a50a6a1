/*
 * Binds car search results. Each row shows a checkbox from the item's select flag, plus plate, VIN
 * and owner with a "无" fallback and a combined model text. When the item carries a device list, a
 * nested list built from it is shown below.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.SearchCarBean;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 安装指导---搜索车辆
 */

public class SearchCarAdapter extends BaseQuickAdapter<SearchCarBean.DataBean, BaseViewHolder> {

    public SearchCarAdapter(int layoutResId, @Nullable List<SearchCarBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCarBean.DataBean item) {

        //品牌
        String carBrand = item.getBrand();
        //车系
        String carType = item.getCarType();
        //车型
        String carModel = item.getCarModel();
        // Brand, series and model are combined by StringUtils.getCarinfo; the result is shown
        // after a "车型: " prefix.
        String carinfo = StringUtils.getCarinfo(carBrand, carType, carModel);

        // The checkbox is set from the model's flag on every bind, so a recycled row shows this
        // item's selection and not the previous one.
        helper.setChecked(R.id.cb_select_carinfo, item.isSelect())  //是否选中
                .setText(R.id.tv_carnum_carinfo, "车牌号: " +(TextUtils.isEmpty(item.getCarNum()) ? "无" : item.getCarNum()))  //车牌号
                .setText(R.id.tv_carvin_carinfo, "车架号: " +(TextUtils.isEmpty(item.getCarVin()) ? "无" : item.getCarVin()))            //车架号
                .setText(R.id.tv_carowner_carinfo, "车主: " +(TextUtils.isEmpty(item.getOwnerName()) ? "无" : item.getOwnerName()))         //车主
                .setText(R.id.tv_carmodel_carinfo, "车型: "+carinfo);           //车型

        // A null or empty device list hides the whole device section. Otherwise a new
        // DeviceDescAdapter is built for this row's list on each bind.
        if(item.getList() != null && item.getList().size() > 0){
            helper.setGone(R.id.device_list_layout,true);
            //设备列表
            DeviceDescAdapter deviceDescAdapter = new DeviceDescAdapter(mContext);
            deviceDescAdapter.setData(item.getList());
            helper.setAdapter(R.id.device_list, deviceDescAdapter);
        }else {
            helper.setGone(R.id.device_list_layout,false);
        }

    }
}
