// Stand-in for Baidu Map SDK's BitmapDescriptor: keeps the text the view given showed when it was made (none for a resource).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final String mText;

    BitmapDescriptor(String text) {
        mText = text;
    }

    /** Stand-in hook: the text the view showed when it was turned into this icon. */
    public String getText() {
        return mText;
    }
}
