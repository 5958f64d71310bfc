/*
 * Resets a forgotten password in two server calls through UserAPI. The verify-code button sends
 * the typed mobile number to getVisitorCode and, on success, starts the countdown on the
 * MVerifyCodeView. The next button then sends the mobile number, the received code and the new
 * password to resetPassword. Both buttons hide the soft keyboard first, and each request shows a
 * progress indicator from onPrepare until onFinish. Field values are sent as typed, and the screen
 * closes only after a successful reset.
 */
package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.ResetPasswordModel;
import com.valsalio.eescort.model.request.VisitorCodeModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.widget.ClearEditText;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MKeyboardUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;
import com.valsalio.mrmoandroidlib.widget.MVerifyCodeView;

public class ForgetPasswordActivity extends GActivity{

    private static final String TAG = ForgetPasswordActivity.class.getSimpleName();

    private MVerifyCodeView tvGetVerifyCode;
    private TextView tvNext;
    private ClearEditText etMobile;
    private ClearEditText etVerifyCode;
    private ClearEditText etNewPassword;

    private UserAPI userAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void initM() {
        // super.initM applies the theme header first. The lines below must follow it so that their
        // white background, grey title, blue bottom line and blue back icon replace the theme
        // styling.
        super.initM();

        mHeaderViewAble.setBgColor(getResources().getColor(R.color.white));
        mHeaderViewAble.getTitleView().setTextColor(getResources().getColor(R.color.secondaryText));

        mHeaderViewAble.setTitle("重置密码");
        mHeaderViewAble.setBottomLineColor(getResources().getColor(R.color.colorPrimary));
        mHeaderViewAble.showLeftView();
        mHeaderViewAble.getLeftViewImageView().setImageResource(R.mipmap.ic_back_blue);


        assignViews();

        userAPI = new UserAPI(this);
    }

    private void assignViews() {
        etMobile = (ClearEditText) findViewById(R.id.etMobile);
        etVerifyCode = (ClearEditText) findViewById(R.id.etVerifyCode);
        tvGetVerifyCode = (MVerifyCodeView) findViewById(R.id.tvGetVerifyCode);
        etNewPassword = (ClearEditText) findViewById(R.id.etNewPassword);
        tvNext = (TextView) findViewById(R.id.tvNext);

        tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyboardUtil.hideKeyboard(v);
                getVerifyCode();
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyboardUtil.hideKeyboard(v);
                resetPassword();
            }
        });
    }


    /**
     * 获取验证码
     */
    private void getVerifyCode(){
        String mobile = etMobile.getText().toString();
        userAPI.getVisitorCode(mobile, VisitorCodeModel.class,
                new MHttpResponseImpl(){
                    @Override
                    public void onSuccessResult(int requestType, Object obj) {
                        // Uses ForgetPasswordActivity.this because inside the anonymous callback,
                        // this refers to the MHttpResponseImpl and not the activity; getMContext
                        // returns the same activity object.
                        MToastUtil.show(ForgetPasswordActivity.this,"验证码已发送");

                        // The countdown starts only after the server confirms the send, so a
                        // request that fails does not start it here.
                        tvGetVerifyCode.startVerifyCodeTiming();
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

    /**
     * 重置密码
     */
    private void resetPassword(){
        // All three fields are read when the button is clicked. The mobile number is read again
        // rather than remembered from getVerifyCode, so if it was edited between the two steps,
        // the new number is sent.
        String mobile = etMobile.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        userAPI.resetPassword(mobile, verifyCode, newPassword,
                ResetPasswordModel.class,new MHttpResponseImpl(){
                    @Override
                    public void onSuccessResult(int requestType, Object obj) {
                        MToastUtil.show(getMContext(),"重置密码成功");
                        // Closing returns to whichever screen opened this one, such as
                        // LoginActivity through its forgot-password link.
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
