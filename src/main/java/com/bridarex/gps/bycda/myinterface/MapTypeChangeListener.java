/*
 * Single-method callback that tells its implementer a map type change happened.
 */
package com.bridarex.gps.bycda.myinterface;

import android.view.View;

public interface MapTypeChangeListener {
    //参数是点击的view
    void onMapTypeChange(View view);
}
