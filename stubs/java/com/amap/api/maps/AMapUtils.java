// Stand-in for AMap SDK's AMapUtils: navigation opens the AMap app by its URI scheme; without that app startActivity fails, as it does for the real call.
package com.amap.api.maps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.NaviPara;

public class AMapUtils {
    public static void openAMapNavi(NaviPara para, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + context.getPackageName() + "&lat=" + para.getTargetPoint().latitude + "&lon="
                + para.getTargetPoint().longitude + "&dev=0&style=" + para.getNaviStyle()));
        intent.setPackage("com.autonavi.minimap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
