/*
 * Generic RecyclerView adapter base that inflates one fixed layout for every row. onBindViewHolder
 * updates the holder's position, attaches the click listeners, and then calls the subclass's
 * convert with the item at that position. The parent RecyclerView is captured on the first
 * onCreateViewHolder call and reused as the parent argument of every click callback. The list
 * helpers edit mDatas in place and then call notifyDataSetChanged.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.gps.bycda.myinterface.OnItemClickListener;
import com.bridarex.gps.bycda.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder>
{
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    /**
     * Stays null until the first onCreateViewHolder call, so click callbacks made before any row
     * exists would receive a null parent.
     */
    protected ViewGroup mRv;

    private OnItemClickListener mOnItemClickListener;

    /**
     * 设置条目点击事件
     */
    public CommonAdapter setOnItemClickListener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public CommonAdapter(Context context, int layoutId, List<T> datas)
    {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }


    /**
     * ViewHolder.get is given no convert view and position -1, so it inflates mLayoutId fresh. The
     * real position is set later by updatePosition in onBindViewHolder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ViewHolder holder = ViewHolder.get(mContext, null, parent, mLayoutId, -1);
        if (null == mRv) {
            mRv = parent;
        }
        return holder;
    }

    /**
     * getAdapterPosition reflects the current adapter data, not the position the row was bound
     * with.
     */
    protected int getPosition(RecyclerView.ViewHolder viewHolder)
    {
        return  viewHolder.getAdapterPosition();
    }

    /**
     * The deprecated overload passes the raw position to isEnabled and reads the position at click
     * time for both clicks.
     */
    @Deprecated
    protected void setListener(final ViewGroup parent, final ViewHolder viewHolder, int position){
        if(!isEnabled(position))
            return;
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnItemClickListener != null)
                {
                    int position = getPosition(viewHolder);
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null)
                {
                    int position = getPosition(viewHolder);
                   return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position),
                            position);
                }
                return false;
            }
        });
    }

    /**
     * Listeners are attached before convert runs, so a subclass's convert can still replace the
     * row's click listeners if it needs to.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        holder.updatePosition(position);
        setListener(position,holder);
        convert(holder, mDatas.get(position));
    }

    /**
     * A row is skipped when isEnabled returns false for its view type. The click listener uses the
     * position captured at bind time, while the long-click listener reads getAdapterPosition again
     * when it fires.
     */
    protected void setListener(final int position, final ViewHolder viewHolder){
        if(!isEnabled(getItemViewType(position)))
            return;
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnItemClickListener != null)
                {
                    mOnItemClickListener.onItemClick(mRv, v, mDatas.get(position), position);
                }
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null)
                {
                    int position = getPosition(viewHolder);
                    return mOnItemClickListener.onItemLongClick(mRv, v, mDatas.get(position),
                            position);
                }
                return false;
            }
        });
    }

    public abstract void convert(ViewHolder holder, T t);

    /**
     * Returns true by default, so every row is clickable unless a subclass overrides this.
     */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows, so setDatas and addDatas may start from a null mDatas.
        return null != mDatas ? mDatas.size() : 0;
    }

    /**
     * The input is copied to temp before mDatas is cleared. If the caller passes mDatas itself,
     * clearing first would also empty the source and leave the adapter with no rows. A null
     * argument clears the list.
     */
    public void setDatas(List<T> datas) {
        if(null != mDatas) {
            if(null != datas) {
                List<T> temp = new ArrayList<>();
                temp.addAll(datas);
                mDatas.clear();
                mDatas.addAll(temp);
            }else{
                mDatas.clear();
            }
        }else {
            // With no list yet, the caller's list is adopted directly rather than copied, so later
            // edits by the caller affect the adapter.
            mDatas = datas;
        }
        notifyDataSetChanged();
    }

    /**
     * Positions outside 0 to size-1 are ignored silently; for example, with 3 items, remove(3) or
     * remove(-1) changes nothing.
     */
    public void remove(int position) {
        if(null != mDatas && mDatas.size() > position && position > -1){
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument is ignored and sends no notification. The new items are appended after the
     * existing ones.
     */
    public void addDatas(List<T> datas) {
        if(null != datas) {
            List<T> temp = new ArrayList<>();
            temp.addAll(datas);
            if(null != mDatas){
                mDatas.addAll(temp);
            }else{
                mDatas = temp;
            }
            notifyDataSetChanged();
        }
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Returns null instead of throwing when the position is out of range or the list is null.
     */
    public T getItem(int position) {
        if(position > -1 && null != mDatas && mDatas.size() > position){
            return mDatas.get(position);
        }
        return null;
    }

}
