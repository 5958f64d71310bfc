/*
 * Collects free text and sends it through one of two paths chosen by a mode read from the intent:
 * feedback goes through AppAPI, and the other three modes go through MessageAPI.sendApplyMsg.
 * initM reads the mode and target id, sets the header and prompt for that mode, and builds the API
 * objects. The confirm button hides the keyboard and calls submit, which picks the request. Each
 * request shows a progress indicator from onPrepare to onFinish and, on success, shows a toast for
 * that mode and closes the screen.
 */
package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.StatusModel;
import com.valsalio.eescort.net.api.AppAPI;
import com.valsalio.eescort.net.api.MessageAPI;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MKeyboardUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;

/**
 * 意见反馈或者申请好友
 * One screen for four actions chosen by PARAMS_OPTION_TYPE: 0 feedback, 1 friend verification
 * request, 2 message, 3 private message.
 */
public class AdviceOrNoticeActivity extends GActivity {
    private EditText etContent;
    private TextView tvTitle;
    private TextView tvConfirm;
    private UserAPI userAPI;
    private String id = "";
    private int optionType;
    private AppAPI appAPI;
    private TextView tvWarning;
    private MessageAPI messageAPI;
    public static final String PARAMS_OPTION_TYPE = "params_option_type";
    public static final String PARAMS_OPTION_ID = "params_option_id";

    private static final String TAG = AdviceOrNoticeActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
    }

    @Override
    protected void initM() {
        super.initM();
        assignViews();

        // getStringExtra returns null when the extra is absent, so a caller that passes no id
        // replaces the "" default with null. Feedback, mode 0, never reads the id.
        id = getIntent().getStringExtra(PARAMS_OPTION_ID);
        // A missing extra gives 0, so the screen defaults to feedback. A value outside 0 to 3
        // matches no case: the title and prompt are not set here, and submit sends nothing.
        optionType = getIntent().getIntExtra(PARAMS_OPTION_TYPE, 0);//类型(整型：0-意见反馈；1-发送验证请求；2-留言；3-私信)
        switch (optionType) {
            case 0:
                mHeaderViewAble.setTitle("意见反馈");
                tvTitle.setText("请输入反馈意见");
                break;
            case 1:
                mHeaderViewAble.setTitle("朋友验证");
                tvTitle.setText("您需要发送验证请求");
                break;
            case 2:
                mHeaderViewAble.setTitle("留言");
                tvTitle.setText("您需要发送的留言");
                break;
            case 3:
                mHeaderViewAble.setTitle("私信");
                tvTitle.setText("请输入您要发送的私信内容");
                // Only private messages show the review warning; the other modes leave tvWarning
                // untouched.
                tvWarning.setVisibility(View.VISIBLE);
                tvWarning.setText("私信需要审核才能送达对方。私信内容不可以带有淫秽、色情、侮辱、诈骗等违法内容，也不可以带有联系方式的内容，一经发现，审核将不予通过。");
                break;
        }
        messageAPI = new MessageAPI(this);
        appAPI = new AppAPI(this);
        userAPI = new UserAPI(this);
    }


    private void assignViews() {
        etContent = (EditText) findViewById(R.id.etContent);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvWarning = (TextView) findViewById(R.id.tvWarning);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKeyboardUtil.hideKeyboard(view);
                submit();
            }
        });
    }

    private void submit() {
        switch (optionType) {
            case 0:
                submitAdvice();
                break;
            case 1:
                sendMsg();
                break;
            case 2:
                sendMsg();
                break;
            case 3:
                sendMsg();
                break;
        }
    }

    private void sendMsg() {
        String content = etContent.getText().toString();
        // Modes 1 to 3 share one endpoint. optionType is sent as the type code, and id is passed
        // on exactly as it came from the intent.
        messageAPI.sendApplyMsg(optionType, id, content, StatusModel.class, new MHttpResponseImpl() {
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

            @Override
            public void onSuccessResult(int resultCode, Object o) {
               switch (optionType){
                   case 1:
                       // The toast uses the application context because finishActivity closes this
                       // screen immediately afterwards.
                       MToastUtil.show(getApplicationContext(),"发送成功");
                       break;
                   case 2:
                       MToastUtil.show(getApplicationContext(),"留言成功");
                       break;
                   case 3:
                       MToastUtil.show(getApplicationContext(),"发送成功,审核中...");
                       break;
               }
                finishActivity();
            }
        });
    }

    private void submitAdvice() {
        // Feedback sends only the typed text; the id read in initM is not used here.
        appAPI.advice(etContent.getText().toString(), StatusModel.class, new MHttpResponseImpl() {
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

            @Override
            public void onSuccessResult(int resultCode, Object o) {
                MToastUtil.show(getApplicationContext(), "提交成功");
                finishActivity();
            }
        });
    }

}
