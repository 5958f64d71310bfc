/*
 * Carries versionCode as an int, so it compares numerically with the installed version code,
 * alongside downUrl, description and isForce.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * public/get_client_version reply: the newest version code, its download url and description.
 */
public class VersionModel extends MModel {
    private int versionCode;
    private String downUrl;
    private String description;
    /**
     * isForce defaults to false when the reply omits it.
     */
    private boolean isForce;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForce() {
        return isForce;
    }
}
