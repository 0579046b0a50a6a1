/*
 * Shows saved contacts, each with name and phone, in a RecyclerView and lets each row be deleted.
 * A delete removes the contact from the database by phone, from the list passed to the constructor
 * and from the screen, then calls the delete listener. Row clicks go to a MyOnItemClickListener,
 * which must be set before rows are bound, because binding attaches a row click handler only when
 * one is present.
 */
package com.bridarex.gps.bycda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.ContactsBean;
import com.bridarex.gps.bycda.dao.ContactsDao;
import com.bridarex.gps.bycda.myinterface.MyOnItemClickListener;

import java.util.List;

/**
 * 联系人适配器
 */

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private List<ContactsBean> mDatas;
    private Context mContext;
    private MyOnItemClickListener mOnItemClickListener ;

    /**
     * Called after every deletion with no null check, so the constructor must be given a non-null
     * listener.
     */
    private OnItemDeleteListenner mOnItemDeleteListenner;
    public  ContactsAdapter(Context context, List<ContactsBean> list,OnItemDeleteListenner itemDeleteListenner){
        this.mContext = context;
        this.mDatas = list;
        this.mInflater = LayoutInflater.from(mContext);
        this.mOnItemDeleteListenner = itemDeleteListenner;
    }
    //设置RecycleView item点击样式
    public void setOnItemClickLitener(MyOnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    //清空
    public void cleanDatas(){
        // Clears the caller's list object itself, because the adapter keeps that same reference
        // rather than a copy.
        mDatas.clear();
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.view_contacts_select_item,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvName.setText(mDatas.get(position).getName());
        holder.tvPhone.setText(mDatas.get(position).getPhone());
        //点击删除某一项
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, since earlier deletions
                // shift rows; NO_POSITION means the row is no longer in the adapter.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                ContactsDao dao = new ContactsDao(mContext);
                dao.delete(mDatas.get(pos).getPhone());
                mDatas.remove(pos);
                notifyItemRemoved(pos);
                //更新每一项的position值
                notifyItemRangeChanged(pos,mDatas.size());
                mOnItemDeleteListenner.itemDelete();
            }
        });
        //设点点击事件
        if (mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Reports the position as currently laid out, so a shifted row passes its
                    // present index.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return mDatas.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvName,tvPhone;
        ImageView ivDelete;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView)itemView.findViewById(R.id.tv_name_contacts);
            tvPhone = (TextView)itemView.findViewById(R.id.tv_phone_contacts);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete_contacts);
        }
    }

    public interface OnItemDeleteListenner{
        public void itemDelete();
    }
}
