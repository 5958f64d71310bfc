package com.amap.api.maps;

/** Stand-in for the AMap SDK's UiSettings: it only stores the settings (the stand-in map draws no controls). */
public class UiSettings {
    private boolean scaleControls;
    private boolean zoomControls = true;
    private boolean myLocationButton;
    private int logoPosition;
    private int zoomPosition;

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setZoomPosition(int position) {
        zoomPosition = position;
    }
}
