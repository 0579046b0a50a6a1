// Stand-in for AMap SDK's UiSettings: takes the switches set; the plain map has no controls to switch.
package com.amap.api.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
