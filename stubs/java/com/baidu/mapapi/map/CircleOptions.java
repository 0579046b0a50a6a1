// Stand-in for Baidu Map SDK's CircleOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    private LatLng mCenter;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    /**
     * Radius is dropped in this stub; the SDK draws the circle with it.
     */
    public CircleOptions radius(int radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (mCenter == null) throw new IllegalArgumentException("when you add circle, you must at least supply the center");
        Circle circle = new Circle();
        circle.mCenter = mCenter;
        return circle;
    }
}
