package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * Reply model with no fields of its own: the envelope only.
 */
public class DefriendModel extends MModel {
}
