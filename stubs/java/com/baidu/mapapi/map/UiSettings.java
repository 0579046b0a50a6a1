// Stand-in for Baidu Map SDK's UiSettings: takes the switches set; the plain map has no controls to switch.
package com.baidu.mapapi.map;

public final class UiSettings {
    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
