// Stand-in for AMap SDK's Marker: a point with title and app object, kept in its AMap's overlay list.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap mMap;
    private LatLng mPosition;
    private String mTitle;
    private Object mObject;
    private Animation mAnimation;
    private final boolean mInfoWindowEnable;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.mPosition;
        mInfoWindowEnable = options.mInfoWindowEnable;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    /**
     * Ignores the icon, since nothing is drawn.
     */
    public void setIcon(BitmapDescriptor icon) {
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public void showInfoWindow() {
        if (mInfoWindowEnable) mMap.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        mMap.hideInfoWindow(this);
    }

    public void setToTop() {
        mMap.toTop(this);
    }

    public void remove() {
        mMap.removeOverlay(this);
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    /**
     * Plays nothing and only reports whether an animation was set; the real marker runs it.
     */
    public boolean startAnimation() {
        return mAnimation != null;
    }
}
