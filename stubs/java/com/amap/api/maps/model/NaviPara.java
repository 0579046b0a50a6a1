// Stand-in for AMap SDK's NaviPara: target and style of a navigation request.
package com.amap.api.maps.model;

public class NaviPara {
    private int mNaviStyle;
    private LatLng mTargetPoint;

    public void setNaviStyle(int style) {
        mNaviStyle = style;
    }

    public int getNaviStyle() {
        return mNaviStyle;
    }

    public void setTargetPoint(LatLng point) {
        mTargetPoint = point;
    }

    public LatLng getTargetPoint() {
        return mTargetPoint;
    }
}
