// Stand-in for Baidu Map SDK's PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> mPoints;

    public PolylineOptions points(List<LatLng> points) {
        if (points == null) throw new IllegalArgumentException("points list can not be null");
        if (points.size() < 2) throw new IllegalArgumentException("points count can not less than 2");
        mPoints = new ArrayList<>(points);
        return this;
    }

    /**
     * Colour and width are ignored here, while the Baidu SDK keeps both to draw the line.
     */
    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(int width) {
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (mPoints == null) throw new IllegalStateException("when you add polyline, you must set the points");
        Polyline polyline = new Polyline();
        polyline.mPoints = mPoints;
        return polyline;
    }
}
