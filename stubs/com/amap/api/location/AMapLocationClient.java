/*
 * Answers each startLocation with one report, posted to the main thread, of the device's last
 * known fix from Android's LocationManager with its city from Geocoder. The SDK client uses its
 * own location service instead.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient: reports the device's last known location
 * (Android's LocationManager, city from Geocoder) once per start, on the main thread, or error 12.
 */
public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, while the SDK client applies it.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        handler.removeCallbacks(report);
    }

    private AMapLocation locate() {
        Location last = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < PROVIDERS.length && last == null; i++) {
            try {
                last = manager.getLastKnownLocation(PROVIDERS[i]);
            } catch (SecurityException e) {
                last = null;
            }
        }
        if (last == null) {
            AMapLocation error = new AMapLocation("lbs");
            error.setErrorCode(12);
            error.setErrorInfo("no location");
            return error;
        }
        AMapLocation location = new AMapLocation(last);
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                location.setCity(addresses.get(0).getLocality());
            }
        } catch (Exception e) {
            location.setCity("");
        }
        return location;
    }
}
