/*
 * Binds technician choices, showing nickname, composite score as "N星" text and on a rating bar, a
 * frequently-used label when isUse is 1, and the selection checkbox from the item's flag.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.TechnicianBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class SelectTechAdapter extends BaseQuickAdapter<TechnicianBean.DataBean, BaseViewHolder> {

    public SelectTechAdapter(int layoutResId, @Nullable List<TechnicianBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TechnicianBean.DataBean item) {
        helper.setText(R.id.tv_name_technician,item.getNickName())
                .setText(R.id.tv_start_count_technician,item.getCompositeScore()+"星")
                .setVisible(R.id.tv_alway_technician,item.getIsUse() == 1)
                .setChecked(R.id.cb_select_technician,item.isSelect());
        ScaleRatingBar ratingBar = helper.getView(R.id.rb_efficiency_technician);
        // The bar and the star text above both come from the same composite score.
        ratingBar.setRating(item.getCompositeScore());

    }
}
