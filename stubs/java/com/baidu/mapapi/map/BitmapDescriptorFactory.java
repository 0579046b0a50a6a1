// Stand-in for Baidu Map SDK's BitmapDescriptorFactory: fromView snapshots the text the view shows, as the real one snapshots its bitmap.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        // The resource is never read here, unlike the SDK, which loads the drawable as the icon
        // image.
        return new BitmapDescriptor(null);
    }

    public static BitmapDescriptor fromView(View view) {
        if (view == null) return null;
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return new BitmapDescriptor(text.toString().trim());
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
