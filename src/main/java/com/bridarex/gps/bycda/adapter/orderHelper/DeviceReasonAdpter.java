/*
 * ListView adapter that shows device reason options as text with a rounded background. The
 * background is blue-bordered when the bean is checked and grey otherwise. Views are recycled
 * through a tagged ViewHolder that caches the text view and the root layout, and items are only
 * appended through setData.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.DeviceReasonBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceReasonAdpter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the reason beans in display order and is never cleared.
     */
    private List<DeviceReasonBean> imgList = new ArrayList<>();

    public DeviceReasonAdpter(Context context){
        this.mContext=context;
    }

    /**
     * Items are added after the current ones, and an empty list adds nothing. No change
     * notification is sent, so the caller must call notifyDataSetChanged to redraw.
     */
    public void setData(List<DeviceReasonBean> list){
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
        ViewHolder viewHolder=null;
        if(convertView==null){
            viewHolder=new ViewHolder();
            // The root view is cached alongside the text view because the selection state is drawn
            // on the root's background, not on the text.
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_device_reason_text_layout,null);
            viewHolder.deviceName=convertView.findViewById(R.id.status_txt);
            viewHolder.mRoot = convertView.findViewById(R.id.root);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        DeviceReasonBean
                bean = imgList.get(position);
        // 选中的原因显示蓝色背景
        if(bean!=null){
            viewHolder.deviceName.setText(bean.getStatus());
            // Both branches set a background, so a recycled row shows the state of the bean now
            // bound, not the one it showed before.
            if (bean.isCheck()){
                viewHolder.mRoot.setBackgroundResource(R.drawable.shape_blue_2_round_bg);
            }else {
                viewHolder.mRoot.setBackgroundResource(R.drawable.shape_b5b5b5_round_bg);

            }
        }

        return convertView;
    }

    static class ViewHolder{
        public TextView deviceName;
        public LinearLayout mRoot;
    }
}
