// Stand-in for Baidu panorama SDK's PanoramaView: a plain view; the key is never verified, so every panorama load ends in onLoadPanoramaError.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoramaView extends FrameLayout {
    private PanoramaViewListener mListener;
    private double mLon;
    private double mLat;

    public enum ImageDefinition {
        ImageDefinitionHigh
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF9E9E9E);
    }

    public void setPanorama(double lon, double lat) {
        mLon = lon;
        mLat = lat;
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLoadPanoramaBegin();
                    mListener.onLoadPanoramaError("key not verified, panorama of " + mLat + "," + mLon + " not loaded");
                }
            }
        });
    }

    /**
     * The definition is ignored in this stub; the SDK uses it to pick the resolution of the
     * panorama images it loads.
     */
    public void setPanoramaImageLevel(ImageDefinition definition) {
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        mListener = listener;
    }

    public void setShowTopoLink(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        mListener = null;
    }
}
