package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * customer/queryLawTerms reply: the law terms as html.
 */
public class LawProvisionModel extends MModel {
    private String content;

    public String getContent() {
        return content;
    }
}
