package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * customer/customerhelpjson reply: the help page as html.
 */
public class HelpModel extends MModel {
    private String content;

    public String getContent() {
        return content;
    }
}
