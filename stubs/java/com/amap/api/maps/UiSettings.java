// Stand-in for AMap SDK's UiSettings: remembers the switches set.
package com.amap.api.maps;

public final class UiSettings {
    private boolean mScaleControlsEnabled;

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return mScaleControlsEnabled;
    }
}
