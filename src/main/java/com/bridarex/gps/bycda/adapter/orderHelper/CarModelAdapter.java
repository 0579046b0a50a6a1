/*
 * Shows car models grouped under model-year headers and highlights selected entries. A header
 * appears on the first row and wherever the year differs from the previous item's. Years get the
 * "款" suffix except the "#" group, which shows as is.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.app.Activity;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.CarModelBean;
import com.bridarex.gps.bycda.utils.ViewHolder;

import java.util.List;

public class CarModelAdapter extends CommonAdapter<CarModelBean.DataBean> {
    private Activity mActivity;
    private List<CarModelBean.DataBean> datas;

    public CarModelAdapter(Activity mActivity, List<CarModelBean.DataBean> datas) {
        super(mActivity, R.layout.car_model_item_select_city, datas);
        this.mActivity = mActivity;
        this.datas = datas;
    }

    @Override
    public void convert(ViewHolder holder, CarModelBean.DataBean o) {
        int index = getPosition(holder);
        if (index == 0) {
            // Year "2018" shows as "2018款", while "#" stays "#".
            if(!o.getModelYear().equals("#")){
                holder.setText(R.id.tvCity_group, o.getModelYear()+"款");
            }else{
                holder.setText(R.id.tvCity_group, o.getModelYear());
            }
            holder.setVisible(R.id.tvCity_group, true);
        } else {
            //取出当前item的年款并与之前index-1的作比较判断是否是同一个
            String group = o.getModelYear();
            //这里需要作一下索引判断
            int n = index - 1;
            // Bounds guard for the previous index, read from the list given to the constructor; if
            // it fails, the header visibility is left unchanged.
            boolean b = datas.size()>n && n>=0;
            if (b) {
                String g = datas.get(n).getModelYear();
                if (g.equals(group)) {
                    holder.setVisible(R.id.tvCity_group, false);
                } else {
                    holder.setVisible(R.id.tvCity_group, true);
                    holder.setText(R.id.tvCity_group, o.getModelYear().equals("#") ? o.getModelYear() : o.getModelYear()+"款");
                }
            }
        }
        holder.setText(R.id.tvCity, o.getModelName());

        // Both branches set the background so a recycled row does not keep another model's
        // highlight.
        if(o.isSelected()){
            holder.setBackgroundColor(R.id.item_root,mActivity.getResources().getColor(R.color.car_bg_color));
        }else{
            holder.setBackgroundColor(R.id.item_root,mActivity.getResources().getColor(R.color.white));
        }

    }
}
