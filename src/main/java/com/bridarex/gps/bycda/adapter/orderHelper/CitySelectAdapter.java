/*
 * Shows each city bean's name in the tv_name_city_select view of a BaseQuickAdapter row.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.MeiTuanBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CitySelectAdapter extends BaseQuickAdapter<MeiTuanBean,BaseViewHolder> {

    /**
     * The caller supplies the layout, which must contain tv_name_city_select. Otherwise setText in
     * convert has no view to fill.
     */
    public CitySelectAdapter(int layoutResId, @Nullable List<MeiTuanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeiTuanBean item) {
        helper.setText(R.id.tv_name_city_select,item.getCity());
    }
}
