// Stand-in for AMap SDK's BitmapDescriptor: keeps the resource id or bitmap, or the view given with its snapshot bitmap and text.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {
    private final int mResId;
    private final Bitmap mBitmap;
    private final View mView;
    private final String mText;

    BitmapDescriptor(int resId, Bitmap bitmap, View view, String text) {
        mResId = resId;
        mBitmap = bitmap;
        mView = view;
        mText = text;
    }

    public int getResId() {
        return mResId;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public View getView() {
        return mView;
    }

    /** Stand-in hook: the text the view showed when it was turned into this icon. */
    public String getText() {
        return mText;
    }
}
