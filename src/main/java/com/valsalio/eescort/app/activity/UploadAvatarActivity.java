/*
 * Lets the user pick one image as their avatar and upload it. Tapping the avatar opens a
 * single-choice image picker with a camera option under request code 1. When the picker returns
 * OK, the first path is kept in imagePath, shown in the avatar view and uploaded at once. The
 * finish button uploads whatever imagePath holds at that moment. A successful upload opens
 * MainActivity and closes this screen, and a progress indicator is shown while the request runs.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.UploadAvatarModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.eescort.widget.GPickerImagePW;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MKeyboardUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 上传头像页面
 */
public class UploadAvatarActivity extends GActivity {

    private static final String TAG = UploadAvatarActivity.class.getSimpleName();

    private LinearLayout llRootView;
    private ImageView ivAvatar;
    private TextView tvFinish;

    private GPickerImagePW gPickerImagePW;

    private UserAPI userAPI;

    /**
     * Path of the last picked image; it is null until the picker returns a result, and each new
     * pick replaces it.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_avatar);
    }


    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setBgColor(getResources().getColor(R.color.white));
        mHeaderViewAble.getTitleView().setTextColor(getResources().getColor(R.color.secondaryText));
        mHeaderViewAble.setTitle("上传头像");
        mHeaderViewAble.setBottomLineColor(getResources().getColor(R.color.colorPrimary));
        mHeaderViewAble.showLeftView();
        mHeaderViewAble.getLeftViewImageView().setImageResource(R.mipmap.ic_back_blue);
        assignViews();
        userAPI = new UserAPI(this);
    }

    private void assignViews() {
        llRootView = (LinearLayout) findViewById(R.id.llRootView);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvFinish = (TextView) findViewById(R.id.tvFinish);


        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiImageSelector selector = MultiImageSelector.create(getMContext());
                selector.showCamera(true);
                selector.single();
                // Request code 1 must match the check in onActivityResult, or the picked image is
                // ignored.
                selector.start(UploadAvatarActivity.this, 1);
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyboardUtil.hideKeyboard(v);
                uploadAvatar();
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks go only to the base class.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<String> mSelectPath = data.getStringArrayListExtra("select_result");
            // An empty result leaves imagePath and the preview as they were.
            if (!mSelectPath.isEmpty()) {
            	imagePath = mSelectPath.get(0);
                GImageLoaderUtil.displayImageNoFlash(ivAvatar, imagePath);
                // Uploads right after picking, so picking alone is enough; the finish button sends
                // the same imagePath again.
                uploadAvatar();
            }
        }
    }



    /**
     * This uploads whatever imagePath holds at call time; with nothing picked yet
     * userAPI.uploadAvatar shows a hint and sends nothing.
     */
    private void uploadAvatar() {
        userAPI.uploadAvatar(imagePath, UploadAvatarModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int statusCode, Object object) {
            	MToastUtil.show(UploadAvatarActivity.this, "上传成功");
            	// MainActivity is started before this screen closes, so the user lands there
            	// rather than on the screen that opened this one.
            	goActivity(new Intent(UploadAvatarActivity.this, MainActivity.class));
                finishActivity();
            }

			@Override
			public void onPrepare() {
				super.onPrepare();
				// The progress indicator is tied to the request's prepare and finish callbacks, so
				// it covers the whole upload.
				showProgress();
			}
            
			@Override
			public void onFinish() {
				super.onFinish();
				hideProgress();
			}
        });
    }

}
