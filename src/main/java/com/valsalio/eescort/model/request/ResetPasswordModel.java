package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * customer/findpwd3 reply: the envelope only.
 */
public class ResetPasswordModel extends MModel {
}
