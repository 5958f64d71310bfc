package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's BitmapDescriptor: the drawable resource an icon is shown with. */
public class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
