package org.hybridsquad.android.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Stand-in for the hybridsquad crop library's CropHelper: builds the camera and gallery-crop intents
 * and routes their results to a CropHandler (a camera shot goes on to the system crop screen).
 */
public class CropHelper {
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;

    /**
     * A null getCropParams() throws a NullPointerException in this stub, while the library's
     * handleResult reports a null CropParams through onCropFailed instead.
     */
    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null || (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA)) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCropCancel();
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CROP) {
            Uri uri = handler.getCropParams().uri;
            if (data != null && data.getData() != null && !new File(uri.getPath()).exists()) {
                uri = data.getData();
            }
            handler.onPhotoCropped(uri);
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
            CropParams params = handler.getCropParams();
            Intent intent = buildCropIntent("com.android.camera.action.CROP", params);
            intent.setDataAndType(params.uri, "image/*");
            Activity activity = handler.getContext();
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, REQUEST_CROP);
            } else {
                handler.onPhotoCropped(params.uri);
            }
        } else {
            handler.onCropFailed("Crop failed: request " + requestCode + ", result " + resultCode);
        }
    }

    public static void clearCachedCropFile(Uri uri) {
        if (uri != null) {
            new File(uri.getPath()).delete();
        }
    }

    public static Intent buildCaptureIntent(Uri uri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    public static Intent buildCropFromGalleryIntent(CropParams params) {
        return buildCropIntent(Intent.ACTION_GET_CONTENT, params).setType("image/*");
    }

    private static Intent buildCropIntent(String action, CropParams params) {
        return new Intent(action)
                .putExtra("crop", params.crop)
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("outputFormat", params.outputFormat)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }
}
