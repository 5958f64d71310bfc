package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * message/rule reply: the rules as html.
 */
public class RuleModel extends MModel {
    private String rule;

    public String getRule() {
        return rule;
    }
}
