/*
 * Lists pending tasks in a RecyclerView, with each row showing one address string from the list
 * and two buttons. The photograph button starts the TakePhoto activity from the adapter's context,
 * and the navigation button only shows a toast. Neither button passes the row's data along, so
 * every row leads to the same result.
 */
package com.bridarex.gps.bycda.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.TakePhoto;
import com.bridarex.gps.bycda.utils.ToastUtils;

import java.util.List;

public class NoCompleteAdapter extends RecyclerView.Adapter<NoCompleteAdapter.MyViewHolder>{
    private Context mContext;
    private List<String> mDatas;
    private LayoutInflater mInflater;

    /**
     * The same context both inflates rows and calls startActivity, so it has to be able to start
     * activities, which an Activity context does.
     */
    public NoCompleteAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.view_mission_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the address view is filled. The name, date and car views are looked up in the
        // holder but never set here.
        holder.tvAddress.setText(mDatas.get(position));
        // Both listeners are reattached on each bind. They capture nothing from the position, so
        // any row opens the same screen.
        holder.btPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TakePhoto.class);
                mContext.startActivity(intent);
            }
        });
        holder.btNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show(mContext, "导航");
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per address string, and the list is read by reference, so the caller must notify
        // the adapter after changing it.
        return mDatas.size();
    }

    /**
     * Holds one row's view lookups, done once per inflated row so that rebinding only sets text
     * and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDate;
        TextView tvCarNum;
        TextView tvAddress;
        Button btNavigation;
        Button btPhotograph;
        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name_mission_item);
            tvDate = (TextView) view.findViewById(R.id.tv_date_mission_item);
            tvCarNum = (TextView) view.findViewById(R.id.tv_car_item);
            tvAddress = (TextView) view.findViewById(R.id.tv_address_item);
            btNavigation = (Button) view.findViewById(R.id.bt_mission_item_navigation);
            btPhotograph = (Button) view.findViewById(R.id.bt_mission_item_photograph);
        }
    }


}
