/*
 * Value passed to OnMLocationListener, holding latitude, longitude and city name. All three are
 * set once in the constructor and never change.
 */
package com.valsalio.mlocationlib;

/**
 * One location fix.
 */
public class MLocationModel {
    private double lat;
    private double lng;
    private String city;

    public MLocationModel(double lat, double lng, String city) {
        this.lat = lat;
        this.lng = lng;
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getCity() {
        return city;
    }
}
