// Stand-in for Baidu Location SDK's LocationClient: hands Android's own last known location (LocationManager) to the listeners on the main thread, once or every scan span.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LbsHttp;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (mStarted) return;
        mStarted = true;
        mHandler.post(mScan);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mScan);
    }

    public boolean isStarted() {
        return mStarted;
    }

    private void locate() {
        if (!mStarted) return;
        // 扫描间隔小于 1000ms 时只定位一次
        if (mOption.mScanSpan >= 1000) mHandler.postDelayed(mScan, mOption.mScanSpan);
        // Nothing asks for a new position in this stub, so with no cached location every scan
        // gives TypeCriteriaException, whereas the SDK starts its own GPS or network positioning.
        Location fix = lastKnownLocation(mContext);
        final BDLocation location = new BDLocation(fix, mOption.mCoorType);
        if (fix == null || !mOption.mIsNeedAddress) {
            deliver(location);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = LbsHttp.get("/lbs/regeo", "lat", location.getLatitude(), "lng", location.getLongitude());
                location.setAddress(new Address(json));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(location);
                    }
                });
            }
        }).start();
    }

    private void deliver(BDLocation location) {
        if (!mStarted) return;
        for (BDLocationListener listener : mListeners) {
            listener.onReceiveLocation(location);
        }
    }

    /** Stand-in helper: the newest of Android's GPS / network / fused last known locations, or null. */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            } catch (SecurityException | IllegalArgumentException e) {
                // 没有定位权限或没有该定位源
            }
        }
        return best;
    }
}
