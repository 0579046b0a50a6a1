// Stand-in for Baidu Map SDK's UiSettings: remembers the switches set.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean mCompassEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return mCompassEnabled;
    }
}
