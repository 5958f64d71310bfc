/*
 * Lets the user change their phone number with an SMS verification code. The code button sends the
 * typed number to getVisitorCode and starts its countdown only after that request succeeds. The
 * submit button sends the number and code to updateMobile. On success the stored user info is
 * rewritten with the new number, and the caller receives RESULT_OK before the screen closes.
 */
package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.UpdateMobileModel;
import com.valsalio.eescort.model.request.UserInfoModel;
import com.valsalio.eescort.model.request.VisitorCodeModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.eescort.widget.ClearEditText;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MKeyboardUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;
import com.valsalio.mrmoandroidlib.widget.MVerifyCodeView;

/**
 * 更新手机号码页面
 */
public class UpdateMobileActivity extends GActivity {

    private UserAPI userAPI;
    private TextView tvUpdate;
    private ClearEditText etMobile, etVerifyCode;
    /**
     * The code button also runs the resend countdown; startVerifyCodeTiming is called only from a
     * successful code request.
     */
    private MVerifyCodeView tvGetVerifyCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mobile);
    }


    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setTitle("修改手机号");
        assignViews();
        userAPI = new UserAPI(this);
    }

    private void assignViews() {
        etMobile = (ClearEditText) findViewById(R.id.etMobile);
        etVerifyCode = (ClearEditText) findViewById(R.id.etVerifyCode);
        tvGetVerifyCode = (MVerifyCodeView) findViewById(R.id.tvGetVerifyCode);
        tvUpdate = (TextView) findViewById(R.id.tvUpdate);
        tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons hide the keyboard before starting their request.
                MKeyboardUtil.hideKeyboard(v);
                getVerifyCode();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyboardUtil.hideKeyboard(v);
                updateMobile();
            }
        });
    }



    /**
     * The number and code are passed as typed; userAPI.updateMobile checks them before sending.
     */
    private void updateMobile() {
    	String mobile = etMobile.getText().toString();
    	String verifyCode = etVerifyCode.getText().toString();
        userAPI.updateMobile(mobile, verifyCode, UpdateMobileModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int statusCode, Object object) {
            	// A new UserInfoModel is filled only with the stored customer, now carrying the
            	// new number, and saved over the old one. The number saved is the one read at
            	// submit time, not one taken from the response.
            	UserInfoModel userInfoModel = new UserInfoModel();
                UserInfoModel.Customer customerEntity = GUserMsgUtil.getUserInfoModel(getMContext());
                customerEntity.setTel(mobile);
                userInfoModel.setCustomer(customerEntity);
                GUserMsgUtil.saveUserInfoModel(getMContext(), userInfoModel);
                // Set before finishing, so the screen that started this one receives RESULT_OK.
                setResult(RESULT_OK);
                finishActivity();
            }
        });
    }

    private void getVerifyCode() {
    	String mobile = etMobile.getText().toString();
        //请求验证码
        userAPI.getVisitorCode(mobile, VisitorCodeModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int statusCode, Object object) {
                MToastUtil.show(UpdateMobileActivity.this, "验证码已发送");
                // The countdown is started only in the success callback, so it does not start when
                // the code request fails.
                tvGetVerifyCode.startVerifyCodeTiming();
            }
        });
    }

}
