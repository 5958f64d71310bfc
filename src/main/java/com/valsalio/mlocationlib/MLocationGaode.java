/*
 * Adapts the AMap location client to MLocationAble. The constructor creates the client on the
 * application context and registers a single callback. start and stop turn updates on and off, and
 * destroy releases the client. Each successful fix reaches the listener set by
 * setMLocationListener as an MLocationModel of latitude, longitude and city, while a fix with a
 * non-zero error code is logged instead.
 */
package com.valsalio.mlocationlib;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.valsalio.mrmoandroidlib.util.MLogUtil;

/**
 * MLocationAble over the AMap (Gaode) location client; errors are only logged.
 */
public class MLocationGaode implements MLocationAble {
    private static final String TAG = MLocationGaode.class.getSimpleName();
    private AMapLocationClient client;
    private OnMLocationListener onMLocationListener;

    public MLocationGaode(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Fixes that arrive while no listener is set are dropped, not queued, and setting
                // a listener later does not replay them.
                if (location.getErrorCode() != 0) {
                    MLogUtil.e(TAG, "location error " + location.getErrorCode() + ": " + location.getErrorInfo());
                } else if (onMLocationListener != null) {
                    onMLocationListener.onLocation(new MLocationModel(location.getLatitude(),
                            location.getLongitude(), location.getCity()));
                }
            }
        });
    }

    @Override
    public void start() {
        client.startLocation();
    }

    @Override
    public void stop() {
        client.stopLocation();
    }

    @Override
    public void destroy() {
        client.onDestroy();
    }

    @Override
    public void setMLocationListener(OnMLocationListener listener) {
        onMLocationListener = listener;
    }
}
