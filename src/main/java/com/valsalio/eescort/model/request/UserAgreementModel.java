package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * customer/queryAgreement reply: the user agreement as html.
 */
public class UserAgreementModel extends MModel {
    private String content;

    public String getContent() {
        return content;
    }
}
