// Stand-in for Baidu Map SDK's OverlayOptions: builds one Overlay for BaiduMap.addOverlay.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {
    Bundle mExtraInfo;

    abstract Overlay newOverlay();

    Overlay create() {
        Overlay overlay = newOverlay();
        overlay.mExtraInfo = mExtraInfo;
        return overlay;
    }
}
