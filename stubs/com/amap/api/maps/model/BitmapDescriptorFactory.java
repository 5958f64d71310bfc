package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's BitmapDescriptorFactory (icons from drawable resources only). */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
