// Stand-in for Baidu Map SDK's PolygonOptions.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private List<LatLng> mPoints;

    public PolygonOptions points(List<LatLng> points) {
        if (points == null || points.size() <= 2) {
            throw new IllegalArgumentException("points count can not less than three");
        }
        mPoints = new ArrayList<>(points);
        return this;
    }

    /**
     * Fill colour and the stroke set below are both ignored here, while the Baidu SDK keeps them
     * for drawing.
     */
    public PolygonOptions fillColor(int color) {
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        return this;
    }

    public PolygonOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (mPoints == null) throw new IllegalStateException("when you add polygon, you must set the points");
        Polygon polygon = new Polygon();
        polygon.mPoints = mPoints;
        return polygon;
    }
}
