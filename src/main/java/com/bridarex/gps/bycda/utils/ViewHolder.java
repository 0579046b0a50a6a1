/*
 * Caches the child views of one list row. The row's view carries its holder as its tag, so a
 * recycled convertView hands back the same holder with its cached lookups. The typed setters all
 * go through getView, which searches for an id once and then reads the SparseArray.
 */
package com.bridarex.gps.bycda.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * CommonAdapter 的通用 ViewHolder，按 id 缓存子 View
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;
    private int mPosition;

    public ViewHolder(View itemView, int position) {
        super(itemView);
        mConvertView = itemView;
        mPosition = position;
        // The tag is what get() reads back when the row view is recycled.
        itemView.setTag(this);
    }

    /**
     * convertView 为空时按 layoutId 新建，否则复用它的 ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new ViewHolder(itemView, position);
        }
        // convertView must have been created through this class; a view with another tag throws
        // ClassCastException, and one with no tag throws NullPointerException on the next line.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public void updatePosition(int position) {
        mPosition = position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id is stored as null too, so it is searched again on the next call; the
        // unchecked cast fails only where the caller assigns it to the wrong view type.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        // viewId must name a TextView or a subclass, or the assignment throws ClassCastException.
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the view also gives up its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }
}
