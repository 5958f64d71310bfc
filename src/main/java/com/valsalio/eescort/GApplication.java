/*
 * Initializes GConfig with this Application in onCreate, before any activity starts.
 */
package com.valsalio.eescort;

import android.app.Application;

public class GApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GConfig.init(this);
    }
}
