/*
 * Shows whether the signed-in user is a VIP and, if so, when the VIP status ends, with a link to
 * recharging. Each time the screen resumes, it first draws from the user data cached by
 * GUserMsgUtil and then asks UserAPI for fresh data. A valid reply is written back to that cache
 * and the screen is redrawn from the cache, so the view only ever reads from GUserMsgUtil.
 */
package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.UserInfoModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

public class AccountActivity extends GActivity {
    private TextView tvVIPTitle;
    private TextView tvVIPEndDate;
    private UserAPI userAPI;
    private TextView tvRecharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

    }

    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setTitle("账户");
        // assignViews looks up views from the layout set by setContentView in onCreate, so it
        // relies on that layout already being in place.
        assignViews();
        userAPI = new UserAPI(this);
    }

    private void assignViews() {
        tvVIPTitle = (TextView) findViewById(R.id.tvVIPTitle);
        tvVIPEndDate = (TextView) findViewById(R.id.tvVIPEndDate);
        tvRecharge = (TextView) findViewById(R.id.tvRecharge);

        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivityCheckLoginStatus(AccountActivity.this, RechargeActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached data is drawn first so the screen is filled at once, and getUserInfo then
        // replaces it when the network reply arrives.
        setUserInfo();
        getUserInfo();
    }

    private void setUserInfo() {
        final UserInfoModel.Customer model = GUserMsgUtil.getUserInfoModel(getMContext());
        if (GUserMsgUtil.isVip(getMContext())) {
            tvVIPTitle.setText("您是VIP会员,到期时间为");
            // When the user counts as VIP but no cached customer exists, the end-date view keeps
            // whatever visibility and text it had before.
            if (!MStringUtil.isObjectNull(model)) {
                tvVIPEndDate.setVisibility(View.VISIBLE);
                tvVIPEndDate.setText(model.getVipEndDate());
            }
        } else {
            tvVIPTitle.setText("您还不是VIP会员");
            tvVIPEndDate.setVisibility(View.INVISIBLE);
        }
    }

    private void getUserInfo() {
        userAPI.getUserInfo(UserInfoModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int resultCode, Object o) {
                final UserInfoModel userInfoModel = (UserInfoModel) o;
                // Casting null yields null, so the cast above cannot fail on an empty reply. The
                // reply is stored and redrawn only when both it and its customer are present;
                // otherwise the cache and the screen stay as they were.
                if (!MStringUtil.isObjectNull(o) && !MStringUtil.isObjectNull(userInfoModel.getCustomer())) {
                    GUserMsgUtil.saveUserInfoModel(getMContext(), userInfoModel);
                    setUserInfo();
                }
            }
        });
    }
}
