package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * Request model with no fields of its own; everything it carries comes from MModel.
 */
public class UpdateMobileModel extends MModel {
}
