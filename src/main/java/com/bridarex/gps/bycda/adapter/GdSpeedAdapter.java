/*
 * Holds a fixed list of five speed choices, from 很慢 to 很快, for a list view, with one marked as
 * checked. It starts with the middle choice, index 2 (普通), checked. changeData moves the check to
 * another index and refreshes the list.
 */
package com.bridarex.gps.bycda.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.SpeedItem;

import java.util.ArrayList;
import java.util.List;

public class GdSpeedAdapter extends BaseAdapter {
    private List<SpeedItem> mList = new ArrayList<>();
    private Context mContext;

    public GdSpeedAdapter(Context context) {
        this.mContext = context;
        initData();
    }
    private void initData(){
        // Items are added in order from slowest to fastest, so the index equals the speed rank,
        // from 0 to 4.
        for(int i = 0;i<5;i++){
            SpeedItem item = new SpeedItem();
            if(i==0){
                item.setCheck(false);
                item.setSpeed("很慢");
            }else if(i==1){
                item.setCheck(false);
                item.setSpeed("慢");
            }else if(i==2){
                item.setCheck(true);
                item.setSpeed("普通");
            }else if(i==3){
                item.setCheck(false);
                item.setSpeed("快");
            }else if(i==4){
                item.setCheck(false);
                item.setSpeed("很快");
            }
            mList.add(item);
        }
    }
    public void changeData(int position){
        // Clearing every item first ensures that only one stays checked after the call.
        for(SpeedItem item : mList){
            item.setCheck(false);
        }
        // position must be in the range 0 to 4; outside it, mList.get throws
        // IndexOutOfBoundsException.
        mList.get(position).setCheck(true);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a row and shows the tick only for the checked item.
        View sView = View.inflate(mContext, R.layout.item_speedtype_histroy, null);
        ImageView ivIsCheck = (ImageView)sView.findViewById(R.id.iv_speedtype_ischeck);
        TextView tvSpeed = (TextView)sView.findViewById(R.id.tv_speedtype_speedtype);

        if(mList.get(i).getCheck()){
            ivIsCheck.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the tick's space, so labels stay aligned whether or not they are
            // checked.
            ivIsCheck.setVisibility(View.INVISIBLE);
        }
        tvSpeed.setText(mList.get(i).getSpeed());

        return sView;
    }
}
