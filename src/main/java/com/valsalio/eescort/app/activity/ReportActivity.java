/*
 * Screen for reporting another user. The user writes text, optionally picks up to nine images, and
 * submits them to UserAPI.defriendAndReport with the user id taken from the launching intent.
 * Image picking goes through MultiImageSelector. onActivityResult stores the returned paths in
 * picturePathList and rebuilds the grid adapter from them, and that same list feeds both the
 * full-size viewer and the report request. A successful submit shows a toast and closes the
 * screen.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.UploadPicturesAdapter;
import com.valsalio.eescort.app.view.MyGridView;
import com.valsalio.eescort.model.request.UploadPicturesModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.mrmoandroidlib.app.MImageViewActivity;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MToastUtil;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 举报 和解除好友
 */
public class ReportActivity extends GActivity {
    private RelativeLayout rlRootView;
    private EditText etContent;
    private MyGridView gvPicture;
    private TextView tvAddPicture;
    private TextView tvReport;
    /**
     * Paths from the last picker result. It is null until the picker returns RESULT_OK, and each
     * later result replaces it whole.
     */
    private ArrayList picturePathList;
    private UserAPI userAPI;
    private String userId;

    /**
     * Intent extra key for the reported user's id; if the caller omits it, getStringExtra yields
     * null and report() sends that null.
     */
    public static final String PARAMS_USER_ID = "user_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setTitle("举报");
        assignViews();
        userAPI = new UserAPI(this);
        userId = getIntent().getStringExtra(PARAMS_USER_ID);
    }

    private void assignViews() {
        rlRootView = (RelativeLayout) findViewById(R.id.rlRootView);
        etContent = (EditText) findViewById(R.id.etContent);
        gvPicture = (MyGridView) findViewById(R.id.gvPicture);
        tvAddPicture = (TextView) findViewById(R.id.tvAddPicture);
        tvReport = (TextView) findViewById(R.id.tvReport);

        tvAddPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int maxNum = 9;
                MultiImageSelector selector = MultiImageSelector.create(getMContext());
                selector.showCamera(true);
                selector.count(maxNum);
                selector.multi();
                // Passing the current list preselects earlier picks, so reopening the picker edits
                // the selection rather than starting empty.
                selector.origin(picturePathList);
                selector.start(ReportActivity.this, REQUEST_IMAGE);
            }
        });

        //查看大图
        gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> imageList = new ArrayList<String>();

                for (int i = 0; i < picturePathList.size(); i++) {
                    imageList.add("file://" + picturePathList.get(i).toString());
                }

                Intent intent = new Intent(getMContext(), MImageViewActivity.class);
                intent.putExtra("param_image_list", imageList);
                intent.putExtra("param_image_position", position);
                startActivity(intent);
            }
        });

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
            }
        });
    }

    /**
     * Request code that ties the picker launch in assignViews to the check in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A cancelled picker or any other request code leaves the previous list and grid as they
        // were.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // select image success
            picturePathList = data.getStringArrayListExtra("select_result");
            gvPicture.setAdapter(new UploadPicturesAdapter(getMContext(), picturePathList));

        }
    }

    /**
     * content is sent as typed; picturePathList is the last picker result, or null if nothing was
     * ever picked.
     */
    private void report() {
        String content = etContent.getText().toString();
        userAPI.defriendAndReport(userId, content, picturePathList, UploadPicturesModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int what, Object data) {
                MToastUtil.show(getMContext(),"您的举报内容已提交,我们会尽快处理");
                // Closing only on success keeps the typed text and chosen pictures on screen if
                // the request fails.
                finishActivity();
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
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
