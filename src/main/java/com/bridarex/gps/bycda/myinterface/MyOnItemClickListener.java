/*
 * Item callbacks with separate click and long-click methods, each given view and position.
 */
package com.bridarex.gps.bycda.myinterface;

import android.view.View;

public interface MyOnItemClickListener {
    void onItemClick(View v , int position);
    void onItemLongClick(View v , int position);
}
