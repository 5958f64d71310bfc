/*
 * Keeps the markers, the info window and the my-location icon as child views of the MapView, and
 * places them on each layout pass from the camera's centre and zoom. Unlike the SDK map, it draws
 * no tiles and applies camera updates at once.
 */
package com.amap.api.maps;

import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK's map (no tiles here): keeps camera, markers, info window and my-location
 * icon as views in the MapView, placed by an equirectangular projection around the camera centre.
 */
public class AMap {
    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<View> markerViews = new ArrayList<View>();
    private LatLng center = new LatLng(0, 0);
    private float zoom = 10;
    private LocationSource locationSource;
    private ImageView myLocationView;
    private LatLng myLocation;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker shownMarker;
    private View infoWindow;

    private final LocationSource.OnLocationChangedListener locationListener =
            new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            center = myLocation;
            myLocationView.setVisibility(View.VISIBLE);
            mapView.requestLayout();
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
        myLocationView = new ImageView(mapView.getContext());
        myLocationView.setVisibility(View.GONE);
        add(myLocationView);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(locationListener);
        } else {
            locationSource.deactivate();
        }
    }

    /**
     * The type is ignored here: every fix recentres the map and shows the icon, whatever type was
     * set.
     */
    public void setMyLocationType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationView.setImageResource(style.getMyLocationIcon().getResId());
    }

    /** Markers are not dragged on the stand-in map. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        ImageView view = new ImageView(mapView.getContext());
        if (options.getIcon() != null) {
            view.setImageResource(options.getIcon().getResId());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    setInfoWindowShown(marker, !isInfoWindowShown(marker));
                }
            }
        });
        markers.add(marker);
        markerViews.add(view);
        add(view);
        return marker;
    }

    /** Removes the markers, their info window and the my-location icon. */
    public void clear() {
        setInfoWindowShown(shownMarker, false);
        for (View view : markerViews) {
            mapView.removeView(view);
        }
        markers.clear();
        markerViews.clear();
        myLocation = null;
        myLocationView.setVisibility(View.GONE);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (update.target != null) {
            center = update.target;
        }
        mapView.requestLayout();
    }

    /** Used by Marker: shows (or hides) the adapter's window above the marker; one window at a time. */
    public void setInfoWindowShown(final Marker marker, boolean show) {
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
        }
        infoWindow = null;
        shownMarker = null;
        if (!show || marker == null || infoWindowAdapter == null) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindow = view;
        shownMarker = marker;
        add(view);
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == shownMarker;
    }

    void loaded() {
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }

    /** Places every icon with its bottom centre on its point, and the info window above its marker. */
    void layoutViews() {
        for (int i = 0; i < markers.size(); i++) {
            View view = markerViews.get(i);
            int x = place(view, markers.get(i).getPosition());
            if (markers.get(i) == shownMarker) {
                place(infoWindow, x, view.getTop());
            }
        }
        if (myLocation != null) {
            place(myLocationView, myLocation);
        }
    }

    private void add(View view) {
        mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Places the view at the point's projection; returns its x. */
    private int place(View view, LatLng p) {
        // Latitude is scaled linearly here, unlike the SDK's Mercator map. At zoom 10, one degree
        // is 256 × 1024 / 360 ≈ 728 px on both axes.
        double perDegree = 256 * Math.pow(2, zoom) / 360;
        int x = mapView.getWidth() / 2 + (int) Math.round((p.longitude - center.longitude) * perDegree);
        place(view, x, mapView.getHeight() / 2 - (int) Math.round((p.latitude - center.latitude) * perDegree));
        return x;
    }

    private void place(View view, int x, int bottom) {
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        view.layout(x - w / 2, bottom - h, x - w / 2 + w, bottom);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
