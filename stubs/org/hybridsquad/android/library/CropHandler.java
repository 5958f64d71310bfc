package org.hybridsquad.android.library;

import android.app.Activity;
import android.net.Uri;

/** Stand-in for the hybridsquad crop library's CropHandler: receives what CropHelper.handleResult makes of a result. */
public interface CropHandler {
    void onPhotoCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);

    CropParams getCropParams();

    Activity getContext();
}
