package com.valsalio.mlocationlib;

/**
 * A location source: start() reports fixes to the listener until stop().
 */
public interface MLocationAble {
    void start();

    void stop();

    void destroy();

    void setMLocationListener(OnMLocationListener listener);
}
