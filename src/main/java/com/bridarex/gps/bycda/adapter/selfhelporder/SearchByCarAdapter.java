/*
 * Lists search results by car with two row layouts chosen by each item's type: type 0 shows car
 * number with owner, frame number and model with color, and type 1 adds device details. Missing
 * fields are replaced before either layout is filled.
 */
package com.bridarex.gps.bycda.adapter.selfhelporder;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.selfhelporder.SearchByCarBean;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchByCarAdapter extends BaseMultiItemQuickAdapter<SearchByCarBean.DataBean.ListBean, BaseViewHolder> {

    public SearchByCarAdapter(@Nullable List<SearchByCarBean.DataBean.ListBean> data) {
        super(data);
        // Items must report type 0 or 1 to get a layout.
        addItemType(0, R.layout.item_selfhelp_search_by_car);
        addItemType(1, R.layout.item_selfhelp_search_by_devive);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchByCarBean.DataBean.ListBean item) {
        String carNum = item.getCarNum();
        String carType = item.getCarType();
        String carBrand = item.getCarBrand();
        String carColor = item.getCarColor();
        String carOwner = item.getCarOwner();
        String carVin = item.getCarVin(); //车辆识别码

        // Number, color and owner fall back to "-", while brand and type fall back to empty text
        // so StringUtils.getCarinfo receives no nulls.
        carNum = TextUtils.isEmpty(carNum) ? "-" : carNum;
        carBrand = TextUtils.isEmpty(carBrand) ? "" : carBrand;
        carType = TextUtils.isEmpty(carType) ? "" : carType;
        carColor = TextUtils.isEmpty(carColor) ? "-" : carColor;
        carOwner = TextUtils.isEmpty(carOwner) ? "-" : carOwner; //车主
        String carinfo = StringUtils.getCarinfo(carBrand, carType); //车型

        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.car_info, carNum + "|" + carOwner);
                helper.setText(R.id.car_vin, "车架号:" + (TextUtils.isEmpty(carVin) ? "-" : carVin));
                // When the combined model text is empty only the color is shown, so an empty model
                // and empty color display "-".
                if (!TextUtils.isEmpty(carinfo)) {
                    helper.setText(R.id.car_model_info, carinfo + "|" + carColor);
                } else {
                    helper.setText(R.id.car_model_info, carColor);
                }
                break;
            case 1:
                // In this layout model and color are joined with no separator.
                helper.setText(R.id.car_info, carNum + "|" + carinfo + carColor);
                helper.setText(R.id.car_vin, "车架号:" + (TextUtils.isEmpty(carVin) ? "-" : carVin));

                // Device type 0 is labelled wired, 1 wireless and any other value other, each
                // placed after the serial and alias.
                if (item.getDeviceType() == 0) {
                    helper.setText(R.id.device_info, item.getDeviceSn() + "(" + item.getAlias() + "有线)");
                } else if (item.getDeviceType() == 1) {
                    helper.setText(R.id.device_info, item.getDeviceSn() + "(" + item.getAlias() + "无线)");
                } else {
                    helper.setText(R.id.device_info, item.getDeviceSn() + "(" + item.getAlias() + "其他)");
                }
                break;
        }
    }
}
