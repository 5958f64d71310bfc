/*
 * Lets the user change their password by entering the old one and the new one twice. The submit
 * button hides the keyboard and hands all three entries to userAPI.updatePwd. On success a toast
 * is shown and the screen closes, with no result code set for the caller.
 */
package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.UpdatePasswordModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.widget.ClearEditText;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MKeyboardUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;

/**
 * 修改密码页面
 */
public class UpdatePasswordActivity extends GActivity {

    private UserAPI userAPI;
    private TextView tvUpdatePassword;
    /**
     * The three fields are read only when submit is tapped, so any edits made up to the tap are
     * sent.
     */
    private ClearEditText etOldPassword, etNewPassword, etConfirmNewPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
    }


    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setTitle("密码修改");
        assignViews();
        userAPI = new UserAPI(this);
    }

    private void assignViews() {
        etOldPassword = (ClearEditText) findViewById(R.id.etOldPassword);
        etNewPassword = (ClearEditText) findViewById(R.id.etNewPassword);
        etConfirmNewPassword = (ClearEditText) findViewById(R.id.etConfirmNewPassword);
        tvUpdatePassword = (TextView) findViewById(R.id.tvUpdatePassword);
        tvUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the request, so it does not stay open over the
                // page while the request runs or when the screen closes.
                MKeyboardUtil.hideKeyboard(v);
                updatePassword();
            }
        });
    }



    /**
     * The three entries are passed as typed; userAPI.updatePwd checks that the new and confirm
     * passwords match and posts only the old and new ones.
     */
    private void updatePassword() {
    	String oldPwd = etOldPassword.getText().toString();
    	String newPwd = etNewPassword.getText().toString();
    	String conPwd = etConfirmNewPassword.getText().toString();
        userAPI.updatePwd(oldPwd, newPwd, conPwd, UpdatePasswordModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int statusCode, Object object) {
            	// Only success closes the screen; otherwise the user stays on it with the typed
            	// entries in place.
            	MToastUtil.show(UpdatePasswordActivity.this, "修改成功");
            	finishActivity();
            }
        });
    }

}
