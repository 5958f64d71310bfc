package com.valsalio.eescort.model.params;

/**
 * Last location fix, kept as JSON in the preferences by LocationInfoUtil.
 */
public class LocationModel {
    private double lat;
    private double lng;
    private String city;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
