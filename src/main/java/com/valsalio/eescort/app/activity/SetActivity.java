/*
 * Settings screen whose six labels all share one onClick that dispatches on view id. Rating hands
 * the package name to MMarketScoreUtil. Feedback, password change and mobile change open their
 * screens through goActivityCheckLoginStatus, while the user agreement opens directly with
 * goActivity. Clear cache calls GImageLoaderUtil.clean.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.mrmoandroidlib.util.MMarketScoreUtil;

public class SetActivity extends GActivity implements View.OnClickListener {
    private TextView tvRatedAPP;
    private TextView tvFeedback;
    private TextView tvUserAgreement;
    private TextView tvClearCache;
    private TextView tvModifyPassword;
    private TextView tvModifyMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
    }

    @Override
    protected void initM() {
        super.initM();

        mHeaderViewAble.setTitle("设置");

        assignViews();
    }

    private void assignViews() {
        tvRatedAPP = (TextView) findViewById(R.id.tvRatedAPP);
        tvFeedback = (TextView) findViewById(R.id.tvFeedback);
        tvUserAgreement = (TextView) findViewById(R.id.tvUserAgreement);
        tvClearCache = (TextView) findViewById(R.id.tvClearCache);
        tvModifyPassword = (TextView) findViewById(R.id.tvModifyPassword);
        tvModifyMobile = (TextView) findViewById(R.id.tvModifyMobile);

        // All six labels route to this activity's onClick, so a new label needs both a listener
        // here and a case there.
        tvRatedAPP.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvClearCache.setOnClickListener(this);
        tvModifyPassword.setOnClickListener(this);
        tvModifyMobile.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A view id with no case here produces no action.
        switch (view.getId()) {
            case R.id.tvRatedAPP:
                MMarketScoreUtil.setMarketScore(this, "com.valsalio.eescort");
                break;
            case R.id.tvFeedback:
                Intent adviceIntent = new Intent(getMContext(), AdviceOrNoticeActivity.class);
                // Passes option type 0 under "params_option_type"; AdviceOrNoticeActivity decides
                // what the value selects.
                adviceIntent.putExtra("params_option_type", 0);
                goActivityCheckLoginStatus(this, AdviceOrNoticeActivity.class, adviceIntent);
                break;
            case R.id.tvUserAgreement:
                Intent intent = new Intent(getMContext(), UserAgreementActivity.class);
                // Asks UserAgreementActivity to use the default header style.
                intent.putExtra("params_option_boolean_is_use_default_header_style", true);
                goActivity(intent);
                break;
            case R.id.tvClearCache:
                GImageLoaderUtil.clean(this);
                break;
            case R.id.tvModifyPassword:
                goActivityCheckLoginStatus(this, UpdatePasswordActivity.class);
                break;
            case R.id.tvModifyMobile:
                goActivityCheckLoginStatus(this, UpdateMobileActivity.class);
                break;
        }
    }
}
