/*
 * Callback that receives each successful location fix.
 */
package com.valsalio.mlocationlib;

public interface OnMLocationListener {
    void onLocation(MLocationModel mLocationModel);
}
