package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * customer/uploadFace reply: the envelope only.
 */
public class UploadAvatarModel extends MModel {
}
