package com.amap.api.location;

/** Stand-in for the AMap location SDK's AMapLocationListener: receives the client's reports. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
