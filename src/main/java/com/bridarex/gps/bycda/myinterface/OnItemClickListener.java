/*
 * Generic item callbacks that pass parent, view, typed data and position; the long-click method
 * returns a boolean to its caller.
 */
package com.bridarex.gps.bycda.myinterface;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T data, int position);
    boolean onItemLongClick(ViewGroup parent, View view, T data, int position);
}
