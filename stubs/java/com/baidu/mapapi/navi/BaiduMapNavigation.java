// Stand-in for Baidu Map SDK's BaiduMapNavigation: with no Baidu Map app, web navigation is opened in the browser with a VIEW intent, as the real one does.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        if (option == null || option.mStartPoint == null || option.mEndPoint == null || context == null) {
            throw new IllegalArgumentException("para or context can not be null.");
        }
        String url = "http://api.map.baidu.com/direction?origin=latlng:" + option.mStartPoint.latitude + ","
                + option.mStartPoint.longitude + "|name:&destination=latlng:" + option.mEndPoint.latitude + ","
                + option.mEndPoint.longitude + "|name:&mode=driving&output=html&src=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
