/*
 * Binds the status entries of a vertical timeline, one row per entry with an icon, a state text
 * and an optional time.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.TimeLineBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TimeLineAdapter extends BaseQuickAdapter<TimeLineBean,BaseViewHolder> {

    public TimeLineAdapter(@Nullable List<TimeLineBean> data) {
        super(R.layout.item_time_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeLineBean item) {

        // The last row drops its connector line and shows its state in dark #333333, while earlier
        // rows keep the line in grey #999999; with 4 entries only position 3 gets the dark text.
        if (helper.getLayoutPosition() == getData().size() - 1){
            helper.setGone(R.id.line,false);
            helper.setTextColor(R.id.tv_state, Color.parseColor("#333333"));
        }else{
            helper.setGone(R.id.line,true);
            helper.setTextColor(R.id.tv_state, Color.parseColor("#999999"));
        }

        // setVisible(false) makes the time invisible but keeps its space, so rows without a time
        // stay aligned.
        if (TextUtils.isEmpty(item.getTime())){
            helper.setVisible(R.id.tv_time,false);
        }else{
            helper.setVisible(R.id.tv_time,true);
            helper.setText(R.id.tv_time,item.getTime());
        }

        helper.setImageResource(R.id.iv_status,item.getIconRes())
                .setText(R.id.tv_state,item.getState());

    }
}
