/*
 * Provides a single-field text editor whose purpose is picked by the integer extra
 * PARAMS_OPTION_TYPE: 0 edits the companion-travel notes, while 1, 2 and 3 edit the nickname, QQ
 * number and WeChat ID. initM reads the option once and sets the header title and prompt to match.
 * The submit button then routes the typed text by the same option, either to UserAPI.updateSign or
 * to UserAPI.updateUserInfo with a numeric field code. Both requests show a progress indicator
 * while they run and close the screen with a toast only on success.
 */
package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.StatusModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MKeyboardUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;

public class EditorUserInfoActivity extends GActivity{

    /**
     * Callers put an int under this key. Values outside 0 to 3 leave the title and prompt as laid
     * out and make submit send nothing.
     */
    public static final String PARAMS_OPTION_TYPE = "params_option_type";

    private TextView tvSubmit;
    private TextView tvTitle;
    private EditText etContent;
    
    private UserAPI userAPI;
    /**
     * Read once in initM and used again by submit, so the header text and the request sent belong
     * to the same option.
     */
    private int optionType;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editor_user_info);
    }

    @Override
    protected void initM() {
        super.initM();

        assignViews();

        // A missing extra defaults to 0, so the screen then opens in notes-editing mode.
        optionType = getIntent().getIntExtra(PARAMS_OPTION_TYPE, 0);

        switch (optionType){
            case 0:
                mHeaderViewAble.setTitle("伴游心得");
                tvTitle.setText("请输入您的伴游心得");
                break;
            case 1:
                mHeaderViewAble.setTitle("资料编辑");
                tvTitle.setText("请输入您的昵称");
                break;
            case 2:
                mHeaderViewAble.setTitle("资料编辑");
                tvTitle.setText("请输入您的QQ号");
                break;
            case 3:
                mHeaderViewAble.setTitle("资料编辑");
                tvTitle.setText("请输入您的微信号");
                break;
        }

        userAPI = new UserAPI(this);
    }

    private void assignViews() {
        etContent = (EditText) findViewById(R.id.etContent);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyboardUtil.hideKeyboard(v);
                submit();
            }
        });
    }

    private void submit(){
        // The text is sent exactly as typed, including an empty string; nothing is trimmed or
        // checked here.
        String content = etContent.getText().toString();
        switch (optionType){
            case 0:
                updateSign(content);
                break;
            case 1:
                //修改昵称
                int type = 16;
                updateUserInfo(type,content);
                break;
            case 2:
                //修改QQ
                type = 13;
                updateUserInfo(type,content);
                break;
            case 3:
                //修改微信号
                type = 14;
                updateUserInfo(type,content);
                break;
        }
    }

    /**
     * type is the field code chosen in submit (16, 13 or 14), and the reply is parsed as
     * StatusModel. Only onSuccessResult closes the screen, so after any other outcome the user
     * stays here and can submit again.
     */
    private void updateUserInfo(int type,String content){
        userAPI.updateUserInfo(type, content, StatusModel.class,
                new MHttpResponseImpl(){
                    @Override
                    public void onSuccessResult(int requestType, Object obj) {
                        MToastUtil.show(getMContext(),"编辑成功");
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
                }
        );
    }

    /**
     * Used only for option 0. Its success toast tells the user the text is awaiting review, not
     * that it was saved.
     */
    private void updateSign(String content){
        userAPI.updateSign(content, StatusModel.class,
                new MHttpResponseImpl(){
                    @Override
                    public void onSuccessResult(int requestType, Object obj) {
                        MToastUtil.show(getMContext(),"提交成功,请等待审核...");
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
                }
        );
    }

}
