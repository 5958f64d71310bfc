package com.amap.api.location;

/** Stand-in for the AMap location SDK's AMapLocationClientOption: takes the mode (the stand-in client reads no options). */
public class AMapLocationClientOption {

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }
}
