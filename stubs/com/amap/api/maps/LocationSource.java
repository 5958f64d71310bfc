package com.amap.api.maps;

import android.location.Location;

/** Stand-in for the AMap SDK's LocationSource: what the map activates to get fixes for its my-location icon. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
