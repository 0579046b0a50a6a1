/*
 * Shows a car-series pick list as rows grouped under section headers and highlights selected
 * entries. A row shows a header only when it is first or when its series group name differs from
 * the previous item's, so a list sorted by group gets one header per group.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.app.Activity;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.CarSeriesBean;
import com.bridarex.gps.bycda.utils.ViewHolder;

import java.util.List;

public class CarAdapter extends CommonAdapter<CarSeriesBean.DataBean> {
    private Activity mActivity;
    private List<CarSeriesBean.DataBean> datas;

    public CarAdapter(Activity mActivity, List<CarSeriesBean.DataBean> datas) {
        super(mActivity, R.layout.car_item_select_city, datas);
        this.mActivity = mActivity;
        this.datas = datas;
    }

    @Override
    public void convert(ViewHolder holder, CarSeriesBean.DataBean o) {
        int index = getPosition(holder);
        // Example: groups A, A, B at positions 0 to 2 show headers on rows 0 and 2 and hide the
        // header on row 1.
        if (index == 0) {
            holder.setText(R.id.tvCity_group, o.getSeriesGroupName());
            holder.setVisible(R.id.tvCity_group, true);
        } else {
            //取出当前item的分组并与之前index-1的作比较判断是否是同一个
            String group = o.getSeriesGroupName();
            //这里需要作一下索引判断
            int n = index - 1;
            // Bounds guard for the previous index. It reads the list given to the constructor, so
            // that list must be the one the positions index; if the guard fails, the header
            // visibility is left unchanged.
            boolean b = datas.size()>n && n>=0;
            if (b) {
                String g = datas.get(n).getSeriesGroupName();
                if (g.equals(group)) {
                    holder.setVisible(R.id.tvCity_group, false);
                } else {
                    holder.setVisible(R.id.tvCity_group, true);
                    holder.setText(R.id.tvCity_group, o.getSeriesGroupName());
                }
            }
        }
        holder.setText(R.id.tvCity, o.getSeriesName());

        // The background is set in both cases so a recycled row drops an earlier highlight.
        if(o.isSelect()){
            holder.setBackgroundColor(R.id.item_root,mActivity.getResources().getColor(R.color.car_bg_color));
        }else{
            holder.setBackgroundColor(R.id.item_root,mActivity.getResources().getColor(R.color.white));
        }

    }
}
