/*
 * Adapts a list of strings to the platform's simple_list_item_1 rows and reuses row views. The
 * selected index gets the color 0x03a9f4 and every other row dark gray. refreshData replaces the
 * list reference and the selection together, then redraws.
 */
package com.bridarex.gps.bycda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * SpinerPopWindow 下拉列表的适配器，选中项文字高亮
 */
public class SpinerAdapter extends BaseAdapter {

    /**
     * 下拉列表条目点击回调
     */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private Context mContext;
    /**
     * The initializer is overwritten by the constructor, which keeps the caller's list by
     * reference; a null list makes getCount throw.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is highlighted until refreshData sets another index. An
     * index outside the list highlights no row.
     */
    private int mSelectItem;

    public SpinerAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 更新数据和选中项
     */
    public void refreshData(List<String> list, int selIndex) {
        mList = list;
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(mList.get(position));
        // The color is set on every bind because a reused row still carries the color from its
        // previous position.
        textView.setTextColor(position == mSelectItem ? Color.rgb(0x03, 0xa9, 0xf4) : Color.DKGRAY);
        return convertView;
    }
}
