package com.amap.api.maps;

/** Stand-in for the AMap SDK's UiSettings: takes the settings and ignores them (the stand-in map draws no controls). */
public class UiSettings {

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    public void setZoomPosition(int position) {
    }
}
