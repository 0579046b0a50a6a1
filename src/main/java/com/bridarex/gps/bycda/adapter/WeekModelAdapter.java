/*
 * Lists WeekModelBean entries as label-and-checkbox rows, reusing the alarm-setting row layout,
 * and keeps each bean's selected flag in step with its checkbox. A null list gives zero rows.
 * Tapping a checkbox flips the flag of the bean at that row, so the list passed in holds the
 * selection a caller reads back.
 */
package com.bridarex.gps.bycda.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.WeekModelBean;

import java.util.List;

public class WeekModelAdapter extends BaseAdapter {
    private Context mContext;
    private List<WeekModelBean> mList;

    public WeekModelAdapter(Context mContext, List<WeekModelBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mList == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        // A new row inflates the layout and stores its views in a ViewHolder tag; a recycled row
        // takes them back from that tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_lv_alarmsetting, null);
            vh.tv = (TextView) convertView.findViewById(R.id.tv_alarmsetting_type);
            vh.cb = (CheckBox) convertView.findViewById(R.id.cb_alarmsetting_check);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv.setText(mList.get(position).getWeek());
        vh.cb.setChecked(mList.get(position).getIsSlect());
        // The listener is replaced on each bind so a recycled checkbox flips the bean at its
        // current position. The checkbox has already toggled itself, and this mirrors the change
        // into the bean.
        vh.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 mList.get(position).setIsSelect(!mList.get(position).getIsSlect());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tv;
        CheckBox cb;
    }

}
