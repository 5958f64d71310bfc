/*
 * Offers three chat actions and reports the chosen one to the calling screen through a result code
 * before closing. Clearing history only asks for confirmation and returns
 * PARAMS_RESULT_CLEAN_HISTORY; nothing is deleted here, so the caller must act on the code.
 * Blocking calls UserAPI.defriend and returns PARAMS_RESULT_DEFRIEND only on success.
 * Block-and-report opens ReportActivity and returns the same code at once, without making a server
 * call from this screen.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.DefriendModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.widget.dialog.MDialog;

/**
 * 聊天设置
 */
public class ChatSetActivity extends GActivity {


    public static final int PARAMS_REQUEST = 100;
    public static final int PARAMS_RESULT_CLEAN_HISTORY = 101;
    /**
     * Both block buttons return this code once the user is blocked or the report screen is open.
     */
    public static final int PARAMS_RESULT_DEFRIEND = 102;

    private TextView tvCleanHistory;
    private TextView tvDefriend;
    private TextView tvDefriendAndReport;
    private UserAPI userAPI;
    /**
     * Read from the "username" extra: the chat name is the account's uuid.
     */
    private String toChatUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_set);

    }

    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setTitle("设置");
        userAPI = new UserAPI(this);
        toChatUsername = getIntent().getStringExtra("username");
        tvCleanHistory = (TextView) findViewById(R.id.tvCleanHistory);
        tvDefriend = (TextView) findViewById(R.id.tvDefriend);
        tvDefriendAndReport = (TextView) findViewById(R.id.tvDefriendAndReport);

        tvCleanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialog();
            }
        });

        tvDefriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the request fails, no result is set and the screen stays open.
                userAPI.defriend(toChatUsername, DefriendModel.class, new MHttpResponseImpl() {
                    @Override
                    public void onSuccessResult(int statusCode, Object object) {
                        Intent intent = new Intent();
                        setResult(PARAMS_RESULT_DEFRIEND, intent);
                        finish();
                    }
                });
            }
        });

        tvDefriendAndReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent report = new Intent(getMContext(), ReportActivity.class);
                // The chat name is passed under "user_id", the same key other screens use for a
                // uuid.
                report.putExtra("user_id", toChatUsername);
                goActivity(report);
                // setResult and finish run right after ReportActivity is started, without waiting
                // for the report to be sent.
                Intent intent = new Intent();
                setResult(PARAMS_RESULT_DEFRIEND, intent);
                finish();
            }
        });
    }

    private void showAlertDialog() {
        final MDialog mDialog = new MDialog(getMContext());
        mDialog.setMsg("是否清空聊天记录?");
        mDialog.setOnClickYesListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the dialog before finish keeps it from outliving this activity.
                mDialog.dismiss();
                Intent intent = new Intent();
                setResult(PARAMS_RESULT_CLEAN_HISTORY, intent);
                finish();
            }
        });
        mDialog.show();
    }
}
