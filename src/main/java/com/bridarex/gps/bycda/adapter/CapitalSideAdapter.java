/*
 * Lists capital-side providers by name in item_capital_side rows, with an img_select marker that
 * follows each item's select flag.
 */
package com.bridarex.gps.bycda.adapter;

import android.support.annotation.Nullable;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.CapitalSideBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CapitalSideAdapter extends BaseQuickAdapter<CapitalSideBean.DataBean, BaseViewHolder> {
    public CapitalSideAdapter(@Nullable List<CapitalSideBean.DataBean> data) {
        super(R.layout.item_capital_side, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CapitalSideBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getProviderName());
        // In BaseQuickAdapter, setGone with true makes the view visible and false hides it, so a
        // select value of 1 shows the marker and any other value hides it.
        if(item.getSelect() == 1){
            helper.setGone(R.id.img_select, true);
        }   else{
            helper.setGone(R.id.img_select, false);
        }

    }
}
