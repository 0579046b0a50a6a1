// Stand-in for Baidu Map SDK's MapViewLayoutParams: places a child view of MapView at a map point.
package com.baidu.mapapi.map;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends ViewGroup.LayoutParams {
    public LatLng position;

    MapViewLayoutParams(int width, int height, LatLng position) {
        super(width, height);
        this.position = position;
    }

    /**
     * Only map mode exists in this stub; the SDK also has an absolute mode placing the child at a
     * screen point.
     */
    public enum ELayoutMode {
        mapMode
    }

    public static class Builder {
        private int mWidth = WRAP_CONTENT;
        private int mHeight = WRAP_CONTENT;
        private LatLng mPosition;
        private ELayoutMode mLayoutMode = ELayoutMode.mapMode;

        public Builder layoutMode(ELayoutMode mode) {
            mLayoutMode = mode;
            return this;
        }

        public Builder position(LatLng position) {
            mPosition = position;
            return this;
        }

        public Builder width(int width) {
            mWidth = width;
            return this;
        }

        public Builder height(int height) {
            mHeight = height;
            return this;
        }

        public MapViewLayoutParams build() {
            if (mLayoutMode == ELayoutMode.mapMode && mPosition == null) {
                throw new IllegalStateException("if it is map mode, you must supply position info");
            }
            return new MapViewLayoutParams(mWidth, mHeight, mPosition);
        }
    }
}
