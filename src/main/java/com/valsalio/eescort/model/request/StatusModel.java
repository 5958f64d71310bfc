package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * Reply of the calls that only report success: the envelope only.
 */
public class StatusModel extends MModel {
}
