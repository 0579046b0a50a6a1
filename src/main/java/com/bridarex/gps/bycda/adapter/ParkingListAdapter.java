/*
 * Shows parking records in a RecyclerView, and each row displays a total parking time, a start and
 * end time, and a labelled address from a ParkingListBean.DataBean. An optional
 * MyOnItemClickListener receives the row view and its layout position on tap. The listener is only
 * attached while rows are being bound, so it should be set before the list is first shown.
 */
package com.bridarex.gps.bycda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.ParkingListBean;
import com.bridarex.gps.bycda.myinterface.MyOnItemClickListener;

import java.util.List;

public class ParkingListAdapter extends RecyclerView.Adapter<ParkingListAdapter.ParkingListHolder> {


    private Context mContext;
    private List<ParkingListBean.DataBean> mList;
    private LayoutInflater mInflater;
    private MyOnItemClickListener mOnItemClickListener;

    public ParkingListAdapter(Context mContext, List<ParkingListBean.DataBean> list) {
        this.mContext = mContext;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }
    /**
     * Rows already bound keep having no handler until they are rebound, because onBindViewHolder
     * attaches one only when this field is non-null.
     */
    public void setOnItemClickListener(MyOnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
    @Override
    public ParkingListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.item_parking_list,parent,false);
        ParkingListHolder holder=new ParkingListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ParkingListHolder holder, int position) {
        // The pre-formatted parking duration string fills the total-time view as is.
        final String parkingTime=mList.get(position).getParkingTime();
        holder.tvAllTime.setText(parkingTime);
        holder.tvStartTime.setText(mList.get(position).getBeginTimeStr());
        holder.tvEndTime.setText(mList.get(position).getEndTimeStr());
        // String concatenation turns a null address into the text null after the label.
        holder.tvAddress.setText("地址: "+mList.get(position).getAddress());

        if(mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so the
                    // reported index follows the row after earlier items are inserted or removed.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so any change made by the caller needs a notify call
        // before it shows.
        return mList.size();
    }

    class ParkingListHolder extends RecyclerView.ViewHolder{
         TextView tvAllTime;
         TextView tvStartTime;
         TextView tvEndTime;
         TextView tvAddress;
        public ParkingListHolder(View itemView) {
            super(itemView);
            tvAllTime=(TextView) itemView.findViewById(R.id.tv_item_alltime);
            tvStartTime=(TextView) itemView.findViewById(R.id.tv_starttime_item);
            tvEndTime=(TextView) itemView.findViewById(R.id.tv_stoptime_item);
            tvAddress=(TextView) itemView.findViewById(R.id.tv_address_item);
        }
    }
}
