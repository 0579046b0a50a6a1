/*
 * Single callback that hands its implementer one AMap Marker, the window View, fourteen TextViews
 * and one LinearLayout in one call, so the implementer can set all of their content for that
 * marker at once.
 */
package com.bridarex.gps.bycda.myinterface;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

public interface InfoWinChangeCallBack {

    /***
     * 信息窗口弹出,用于更新信息窗口内容.
     */
    void infoWindowChange(Marker marker, View infoWin,
                          TextView ds, TextView sd, TextView position,
                          TextView bt, TextView tr, TextView dj, TextView dl,
                          TextView time, TextView status,
                          TextView zs, TextView cj,
                          TextView bj, TextView provide, TextView extra, LinearLayout lin_dk);
}
