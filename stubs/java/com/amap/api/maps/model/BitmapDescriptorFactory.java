// Stand-in for AMap SDK's BitmapDescriptorFactory: hands out icons for markers (the plain map draws none).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        if (view == null) return null;
        return new BitmapDescriptor();
    }
}
