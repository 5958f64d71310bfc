/*
 * Bottom menu that lets the user take a photo or pick one from the gallery, then returns the
 * cropped image's file path. Both menu buttons dismiss the popup and start an activity built by
 * CropHelper. The result arrives at the host Activity, which must pass it to onActivityResult.
 * CropHelper then routes it to cropHandler, which reports the path to the registered
 * GPickerImageListener.
 */
package com.valsalio.eescort.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.valsalio.mrmoandroidlib.util.MLogUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;
import com.valsalio.mrmoandroidlib.widget.bottommenu.MPickerImagePW;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;

public class GPickerImagePW extends MPickerImagePW {
    private static final String TAG = GPickerImagePW.class.getSimpleName();
    private Context context;
    private CropHandler cropHandler;
    private CropParams cropParams;
    private GPickerImageListener gPickerImageListener;
    /**
     * Holds the ImageView the caller sets, so the caller can tell which image a result belongs to.
     * getTag returns it unchanged.
     */
    private Object tag;

    @Override
    public Object getTag() {
        return tag;
    }

    public void setTag(ImageView tag) {
        this.tag = tag;
    }

    public GPickerImagePW(Activity context) {
        super(context);
        this.context = context;
        initPickerImageView();
    }

    public void setGPickerImageListener(GPickerImageListener gPickerImageListener) {
        this.gPickerImageListener = gPickerImageListener;
    }

    /**
     * Must be called from the host Activity's own onActivityResult; without it the cropped file is
     * never reported.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CropHelper.handleResult(cropHandler, requestCode, resultCode, data);
    }

    public interface GPickerImageListener {
        void onPickerSuccess(String cropImageUri);
    }

    private void initPickerImageView() {
        setOnClickMenuOneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Removes any cached file at the shared crop URI before starting a new capture.
                CropHelper.clearCachedCropFile(cropParams.uri);
                Intent intent = CropHelper.buildCaptureIntent(cropParams.uri);
                ((Activity) context).startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
            }
        });
        setOnClickMenuTwoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                CropHelper.clearCachedCropFile(cropParams.uri);
                Intent intent = CropHelper.buildCropFromGalleryIntent(cropParams);
                ((Activity) context).startActivityForResult(intent, CropHelper.REQUEST_CROP);

            }
        });
        // Created after the click listeners are set but before any click can happen, so the
        // listeners find it non-null. Both menu paths and the handler share this one instance.
        cropParams = new CropParams();
        cropHandler = new CropHandler() {
            @Override
            public void onPhotoCropped(Uri uri) {
                MLogUtil.i(TAG, "avatar path:" + uri.getPath());
                // With no listener the path is only logged. The value passed on is uri.getPath(),
                // a file path rather than the full URI string.
                if (!MStringUtil.isObjectNull(gPickerImageListener)) {
                    gPickerImageListener.onPickerSuccess(uri.getPath());
                }
            }

            @Override
            public void onCropCancel() {
            }

            @Override
            public void onCropFailed(String message) {
                MLogUtil.e(TAG, "choose image is fail:" + message);
                MToastUtil.show(context, "获取图片失败");
            }

            @Override
            public CropParams getCropParams() {
                return cropParams;
            }

            @Override
            public Activity getContext() {
                return ((Activity) context);
            }
        };
    }
}
