/*
 * Single callback handing an implementer an AMap Marker, a position TextView and a Button to fill
 * for that marker.
 */
package com.bridarex.gps.bycda.myinterface;

import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

public interface TrackingInfoWinChangeCallBack {

    /**
     * 信息窗口弹出,用于更新信息窗口内容.
     * */
    void onTrackingInfoWinChangeListener(Marker marker, TextView position, Button 出发);
}
