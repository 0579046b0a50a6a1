/*
 * Binds a list of strings into device rows with a BaseQuickAdapter. The row content does not read
 * the string itself. The isDone flag chooses whether the details button or the description area is
 * shown. The separator line is hidden on the last row, and clicks on the details button go to the
 * adapter's child click listener.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;

import com.bridarex.gps.bycda.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DevicesAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * Starts true, so the details layout is used until setDone(false) is called.
     */
    private boolean isDone = true;

    public DevicesAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // When not done, the divider and details button are hidden and the hint and description
        // views are shown. This branch sets nothing when isDone is true.
        if (!isDone){
            helper.setGone(R.id.divider_line,false);
            helper.setGone(R.id.btn_details,false);
            helper.setGone(R.id.tv_desp_hint,true);
            helper.setGone(R.id.ll_desp,true);
        }
        // With 3 items, only layout position 2 hides the line. A new last row appended later only
        // loses its line after the rows are rebound.
        if (helper.getLayoutPosition() == mData.size()-1){
            helper.setGone(R.id.line,false);
        }else {
            helper.setGone(R.id.line,true);
        }
        helper.addOnClickListener(R.id.btn_details);
    }

    /**
     * The whole list is redrawn because the flag affects every row.
     */
    public void setDone(boolean isDone){
        this.isDone = isDone;
        notifyDataSetChanged();
    }
}
