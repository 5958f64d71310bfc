/*
 * Registration screen: the typed mobile number gets a verification code. Then the mobile, code,
 * user name, password, visitor/escort choice and terms checkbox go to UserAPI.register. On success
 * with a non-empty customer ID, a LoginModel holding only that ID as its uuid is saved with the
 * typed mobile and password, PerfectInfoActivity opens with option type 0, and this screen closes.
 * initM binds the views, sets the listeners and creates userAPI, so both click handlers rely on it
 * having run. Each request shows the progress indicator in onPrepare and hides it in onFinish.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.LoginModel;
import com.valsalio.eescort.model.request.RegisterModel;
import com.valsalio.eescort.model.request.VisitorCodeModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.eescort.widget.ClearEditText;
import com.valsalio.eescort.widget.GPickerImagePW;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MKeyboardUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;
import com.valsalio.mrmoandroidlib.widget.MVerifyCodeView;

/**
 * 注册界面
 */
public class RegisterActivity extends GActivity implements View.OnClickListener {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private ClearEditText etMobile;
    private ClearEditText etVerifyCode;
    private MVerifyCodeView tvGetVerifyCode;
    private ClearEditText etUsreName;
    private ClearEditText etPassword;
    private RadioGroup rgVisitorOrEscort;
    private RadioButton rbVisitor;
    private RadioButton rbEscort;
    private CheckBox cbReadingLaw;
    private TextView tvReadingLaw;
    private TextView tvNext;
    private GPickerImagePW gPickerImagePW;

    private UserAPI userAPI;
    /**
     * Role code sent with registration: "1" for the visitor button, "0" for the escort button. It
     * stays "1" until the radio group reports a change, so with no change a registration goes out
     * as a visitor.
     */
    private String visitorOrEscort = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setBgColor(getResources().getColor(R.color.white));
        mHeaderViewAble.getTitleView().setTextColor(getResources().getColor(R.color.secondaryText));
        mHeaderViewAble.setTitle("注册");
        mHeaderViewAble.setBottomLineColor(getResources().getColor(R.color.colorPrimary));
        mHeaderViewAble.showLeftView();
        mHeaderViewAble.getLeftViewImageView().setImageResource(R.mipmap.ic_back_blue);
        assignViews();
        // userAPI is built here, after the listeners are set, and is used only from click
        // handlers.
        userAPI = new UserAPI(this);
    }

    private void assignViews() {
        etMobile = (ClearEditText) findViewById(R.id.etMobile);
        etVerifyCode = (ClearEditText) findViewById(R.id.etVerifyCode);
        tvGetVerifyCode = (MVerifyCodeView) findViewById(R.id.tvGetVerifyCode);
        etUsreName = (ClearEditText) findViewById(R.id.etUsreName);
        etPassword = (ClearEditText) findViewById(R.id.etPassword);
        rgVisitorOrEscort = (RadioGroup) findViewById(R.id.rgVisitorOrEscort);
        rbVisitor = (RadioButton) findViewById(R.id.rbVisitor);
        rbEscort = (RadioButton) findViewById(R.id.rbEscort);
        cbReadingLaw = (CheckBox) findViewById(R.id.cbReadingLaw);
        tvReadingLaw = (TextView) findViewById(R.id.tvReadingLaw);
        tvNext = (TextView) findViewById(R.id.tvNext);

        // The terms box starts ticked, so isReadingLaw is true unless the user unticks it.
        cbReadingLaw.setChecked(true);
        tvGetVerifyCode.setOnClickListener(this);
        tvReadingLaw.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // A checked id that matches neither button leaves visitorOrEscort unchanged.
        rgVisitorOrEscort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbVisitor.getId()) {
                    visitorOrEscort = "1";
                } else if (checkedId == rbEscort.getId()) {
                    visitorOrEscort = "0";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before dispatch; an id not listed below falls
        // through with no action.
        MKeyboardUtil.hideKeyboard(v);
        switch (v.getId()) {
            case R.id.tvGetVerifyCode:
                MKeyboardUtil.hideKeyboard(v);
                getVerifyCode();
                break;
            case R.id.tvNext:
                register();
                break;
            case R.id.tvReadingLaw:
                goActivity(new Intent(this, LawProvisionActivity.class));
                break;
        }
    }

    /**
     * The fields are passed as typed; userAPI.register checks them and shows a hint before
     * anything is sent.
     */
    private void register() {
        // mobile and password are final because the success callback below saves them as the
        // stored credentials.
        final String mobile = etMobile.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
        String userName = etUsreName.getText().toString();
        final String password = etPassword.getText().toString();

        boolean isReadingLaw = cbReadingLaw.isChecked();

        userAPI.register(mobile, verifyCode, userName, password, visitorOrEscort, isReadingLaw, RegisterModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int what, Object data) {
                RegisterModel registerModel = (RegisterModel) data;
                // A null model or an empty customer ID does nothing here, and the registration
                // screen stays open.
                if (!MStringUtil.isObjectNull(registerModel) && !MStringUtil.isEmpty(registerModel.getCustomerID())) {

                    // Only the uuid is filled, copied from the customer ID; the other LoginModel
                    // fields keep their defaults.
                    LoginModel loginModel = new LoginModel();
                    LoginModel.CustomerEntity customerEntity = new LoginModel.CustomerEntity();
                    customerEntity.setUuid(registerModel.getCustomerID());
                    loginModel.setCustomer(customerEntity);
                    GUserMsgUtil.setLoginModel(getMContext(), loginModel, mobile, password);

                    Intent intent = new Intent(getMContext(), PerfectInfoActivity.class);
                    intent.putExtra("params_option_type", 0);
                    goActivity(intent);
                    // Finishing after goActivity takes this screen off the back stack, so Back
                    // from PerfectInfoActivity does not return to the form.
                    finishActivity();
                }
            }

            // The progress indicator brackets the request: shown in onPrepare, hidden in onFinish.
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
     * Sends the mobile as typed to getVisitorCode. Only a successful response toasts and starts
     * the countdown on tvGetVerifyCode, so a failed request starts no countdown.
     */
    private void getVerifyCode() {
        String mobile = etMobile.getText().toString();
        userAPI.getVisitorCode(mobile, VisitorCodeModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int what, Object data) {
                MToastUtil.show(RegisterActivity.this, "验证码已发送");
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
}
