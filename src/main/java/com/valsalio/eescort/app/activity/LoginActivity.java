/*
 * Signs a user in with mobile number and password, then signs the same account into the chat
 * client, and finally stores the login and forwards to the screen the caller asked for. login
 * sends the credentials through UserAPI. On success, it passes the returned customer uuid and
 * password to EMClient.login, whose success loads the stored conversations and calls dealLogin.
 * dealLogin saves the model, resolves the target class carried in PARAMS_LOGIN_SUCCESS_GO_CLASS,
 * starts it, and finishes this screen with RESULT_OK. The form is prefilled from GUserMsgUtil and
 * also links to password reset, registration and browsing without logging in.
 */
package com.valsalio.eescort.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.LoginModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.eescort.widget.ClearEditText;
import com.valsalio.mrmoandroidlib.app.MActivity;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MIntentUtil;
import com.valsalio.mrmoandroidlib.util.MKeyboardUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;

public class LoginActivity extends GActivity implements View.OnClickListener {

    /**
     * When true, the back arrow is hidden and swipe-back is turned off.
     */
    public static final String PARAMS_OPTION_BOOLEAN_HIDE_BACK_BTN = "params_option_boolean_hide_back_btn";
    /**
     * Holds a fully qualified class name, as written by GActivity.goActivityCheckLoginStatus.
     */
    public static final String PARAMS_LOGIN_SUCCESS_GO_CLASS = "params_login_success_go_class";

    private static final String TAG = LoginActivity.class.getSimpleName();

    private ClearEditText etMobile;
    private ClearEditText etPassword;
    private CheckBox cbRemerberPassword;
    private TextView tvForgetPassword;
    private TextView tvRegister;
    private TextView tvLogin;
    private TextView tvJustLook;

    private UserAPI userAPI;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initM() {
        super.initM();

        mHeaderViewAble.getTitleView().setTextColor(getResources().getColor(R.color.primaryText));
        mHeaderViewAble.setBgColor(getResources().getColor(R.color.white));
        mHeaderViewAble.setTitle("登录");
        mHeaderViewAble.setBottomLineColor(getResources().getColor(R.color.colorPrimary));

        boolean isHide = getIntent().getBooleanExtra(PARAMS_OPTION_BOOLEAN_HIDE_BACK_BTN,false);
        if (isHide){
            mHeaderViewAble.hideLeftView();
            setSwipeBackEnable(false);
        }

        assignViews();
        // The mobile number is always restored. The password is restored only when a non-empty one
        // was saved, and dealLogin saves it only while the remember box is checked.
        etMobile.setText(GUserMsgUtil.getUserMobile(getApplicationContext()));

        String pwd = GUserMsgUtil.getPwd(getApplicationContext());
        if (!MStringUtil.isEmpty(pwd)){
            etPassword.setText(pwd);
        }

        userAPI = new UserAPI(this);
    }

    private void assignViews() {
        etMobile = (ClearEditText) findViewById(R.id.etMobile);
        etPassword = (ClearEditText) findViewById(R.id.etPassword);
        cbRemerberPassword = (CheckBox) findViewById(R.id.cbRemerberPassword);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        tvJustLook = (TextView) findViewById(R.id.tvJustLook);


        tvForgetPassword.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvJustLook.setOnClickListener(this);

        // Checked by default, so the password is remembered unless the user unticks the box before
        // logging in.
        cbRemerberPassword.setChecked(true);
    }

    /**
     * 登录
     */
    private void login(){
        // Captured as finals at click time because the nested callbacks run later and must see
        // these exact values.
        final String mobile = etMobile.getText().toString();
        final String password = etPassword.getText().toString();
        final boolean isSavePwd = cbRemerberPassword.isChecked();
        userAPI.login(mobile, password, LoginModel.class,
                new MHttpResponseImpl(){
                    @Override
                    public void onSuccessResult(int requestType, Object obj) {

                        final LoginModel model = (LoginModel) obj;

                        // The chat login uses the account data from the server response, not the
                        // typed credentials. dealLogin runs only if both logins succeed; a chat
                        // error shows its message and the user stays on this screen.
                        EMClient.getInstance().login(model.getCustomer().getUuid(),model.getCustomer().getPassword(),new EMCallBack() {//回调
                            @Override
                            public void onSuccess() {
                                // The toast is posted through runOnUiThread so that it runs on the
                                // UI thread, whichever thread delivers this callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MToastUtil.show(getMContext(),"登录成功");
                                    }
                                });
                                EMClient.getInstance().chatManager().loadAllConversations();
                                dealLogin(LoginActivity.this, mobile, password,isSavePwd, model, getIntent());
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }

                            @Override
                            public void onError(int code, final String message) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MToastUtil.show(getMContext(), "登录失败:" + message);
                                    }
                                });
                            }
                        });

                    }
                }
        );
    }

    public static void dealLogin(MActivity context, String mobile, String pwd,boolean isSavePwd, LoginModel model, Intent intentData){
        // When isSavePwd is false, an empty string is stored, which the next initM treats as no
        // saved password.
        GUserMsgUtil.setLoginModel(context,model, mobile, isSavePwd?pwd:"");

        Class clazz= null;
        try {
            // intentData is the intent this login screen was started with. Without the extra, or
            // when Class.forName cannot find the name (the exception is only printed), clazz stays
            // null and the screen simply closes.
            if (!MStringUtil.isObjectNull(intentData))
            {
                String clazzName = intentData.getStringExtra(PARAMS_LOGIN_SUCCESS_GO_CLASS);
                if (!MStringUtil.isEmpty(clazzName)) {
                    clazz = Class.forName(clazzName);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz != null){
            // The new intent is built from intentData by MIntentUtil.copyIntentParamToIntent and
            // then pointed at the resolved class.
            Intent intent = MIntentUtil.copyIntentParamToIntent(intentData);
            intent.setClass(context, clazz);
            MActivity.goActivity(context, intent);
        }

        // RESULT_OK is set whether or not a target screen was opened, so a caller that started
        // login for a result learns that it succeeded.
        context.setResult(Activity.RESULT_OK);
        context.finishActivity();
    }
    @Override
    public void onClick(View v) {
        MKeyboardUtil.hideKeyboard(v);
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.tvForgetPassword:
                intent.setClass(this, ForgetPasswordActivity.class);
                goActivity(intent);
                break;
            case R.id.tvRegister:
                intent.setClass(this, RegisterActivity.class);
                goActivity(intent);
                break;
            case R.id.tvLogin:

                login();

                break;
            case R.id.tvJustLook:
                intent.setClass(this, MainActivity.class);
                goActivity(intent);
                // finish removes the login screen, so pressing back from MainActivity does not
                // return here.
                finish();
                break;
        }
    }
}
