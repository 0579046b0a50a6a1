/*
 * Shows a list of time choices in a RecyclerView, each row holding a text label and a radio
 * button, and keeps at most one row marked. The selected flag lives on each bean in the list
 * passed in, so onBindViewHolder reads it back whenever a row is rebound. Tapping the radio
 * button, or the whole row once a click listener is set, calls the matching listener first and
 * then refresh. refresh rewrites every flag and redraws the list.
 */
package com.bridarex.gps.bycda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.IntervalTimeBean;
import com.bridarex.gps.bycda.myinterface.MyOnItemClickListener;

import java.util.List;

public class IntervalTimeAdapter extends RecyclerView.Adapter<IntervalTimeAdapter.MyViewHolder> {
    private Context mContext;
    private List<IntervalTimeBean> mDatas;
    private LayoutInflater mInflater;
    private MyOnItemClickListener mOnItemClickListener;
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener{
        void onItemSelect(int index);
    }

    /**
     * The list reference is stored as given, so the flags that refresh writes land on the caller's
     * beans.
     */
    public IntervalTimeAdapter(Context context, List<IntervalTimeBean> datas,OnSelectListener onSelectListener ) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
        this.mOnSelectListener=onSelectListener;
    }

    public void setOnItemClickLitener(MyOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;

    }

    /**
     * Sets the flag only on index key and clears it on every other item. For example, key 2 in a
     * list of four leaves only item 2 selected, while a key outside 0 to size-1 clears them all.
     * notifyDataSetChanged then rebinds every row so each radio button matches its flag.
     */
    public void refresh(int key){
        //单选的效果：只选中 key 对应的项
        for (int i = 0; i <mDatas.size() ; i++) {
            if (i==key){
                mDatas.get(i).setSelect(true);
            }else {
                mDatas.get(i).setSelect(false);
            }
        }

        notifyDataSetChanged();


    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_intervaltime, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvText.setText(mDatas.get(position).getTime());
        holder.rb.setChecked(mDatas.get(position).getSlect());

        // The listener is replaced on every bind, so a recycled holder always reports the position
        // it is currently bound to, and the select callback runs before the flags change.
        holder.rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnSelectListener.onItemSelect(position);
                refresh(position);
            }
        });
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // The listener gets the layout position read at click time, but refresh uses the
            // position captured when the row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                    refresh(position);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;
        RadioButton rb;

        public MyViewHolder(View view) {
            super(view);
            tvText = (TextView) view.findViewById(R.id.text_intervaltime);
            rb = (RadioButton) view.findViewById(R.id.rb_intervaltime);
        }
    }
}
