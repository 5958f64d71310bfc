/*
 * Shows the privacy screen, whose single row opens BlacklistActivity through
 * goActivityCheckLoginStatus, passing this activity as the starting context.
 */
package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.net.api.UserAPI;

/**
 * 隐私
 */
public class PrivateActivity extends GActivity {

	private TextView tvBlacklist;
	private UserAPI userAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private);
	}

	@Override
	protected void initM() {
		super.initM();
		mHeaderViewAble.setTitle("隐私");
		userAPI = new UserAPI(this);
		tvBlacklist = (TextView) findViewById(R.id.tvBlacklist);
		tvBlacklist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goActivityCheckLoginStatus(PrivateActivity.this, BlacklistActivity.class);
			}
		});
	}

}
