package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's MyLocationStyle: the icon the map shows at the location fix. */
public class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }
}
