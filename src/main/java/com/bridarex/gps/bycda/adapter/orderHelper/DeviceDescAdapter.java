/*
 * ListView adapter that lists devices as their serial number followed by a type label in
 * parentheses. Rows reuse convertView, with a tagged ViewHolder that caches the TextView. Items
 * are only ever appended through setData.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.SearchCarBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceDescAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty and only grows, because setData never clears it.
     */
    private List<SearchCarBean.DataBean.ListBean> imgList = new ArrayList<>();

    public DeviceDescAdapter(Context context){
        this.mContext=context;
    }

    /**
     * Appends to the existing list rather than replacing it, and an empty list leaves it
     * unchanged. No change notification is sent here, so the ListView refreshes only when
     * notifyDataSetChanged is called on this adapter.
     */
    public void setData(List<SearchCarBean.DataBean.ListBean> list){
        if(!list.isEmpty()){
            imgList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh inflate stores the holder as the view's tag. A recycled view gets its holder
        // back from that tag, which avoids another findViewById.
        ViewHolder viewHolder=null;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_device_desc_layout,null);
            viewHolder.deviceName=convertView.findViewById(R.id.device_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        SearchCarBean.DataBean.ListBean
                bean = imgList.get(position);
        //设备类型 0 有线 1 无线 3其他
        if(bean!=null){
            // For example, serial "ABC" with type 1 shows "ABC(无线)". A type outside 0, 1 and 3
            // sets no text, so the row keeps whatever text the view already had.
            if (bean.getDeviceType() == 0) {
                viewHolder.deviceName.setText(bean.getDeviceSn() + "(" + "有线" + ")");
            } else if (bean.getDeviceType() == 1) {
                viewHolder.deviceName.setText(bean.getDeviceSn() + "(" + "无线" + ")");
            } else if (bean.getDeviceType() == 3) {
                viewHolder.deviceName.setText(bean.getDeviceSn() + "(" + "其他" + ")");
            }
        }

        return convertView;
    }

    static class ViewHolder{
        public TextView deviceName;
    }
}
