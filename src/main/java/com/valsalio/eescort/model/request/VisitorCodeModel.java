package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * customer/sendphonesms reply: the envelope only.
 */
public class VisitorCodeModel extends MModel {
}
