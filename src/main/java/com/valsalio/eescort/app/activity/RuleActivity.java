/*
 * Rules screen: initM styles the header and binds the WebView. It then requests the rule text
 * through UserAPI.getRule, with the progress indicator shown until the request finishes. On
 * success the returned HTML string is rendered in the WebView.
 */
package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.RuleModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

/**
 * 条约
 */
public class RuleActivity extends GActivity {
    private static final String TAG = RuleActivity.class.getSimpleName();
    private UserAPI userAPI;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setBgColor(getResources().getColor(R.color.white));
        mHeaderViewAble.getTitleView().setTextColor(getResources().getColor(R.color.secondaryText));
        mHeaderViewAble.setTitle("规则");
        mHeaderViewAble.setBottomLineColor(getResources().getColor(R.color.colorPrimary));
        mHeaderViewAble.showLeftView();
        mHeaderViewAble.getLeftViewImageView().setImageResource(R.mipmap.ic_back_blue);
        assignViews();
        userAPI = new UserAPI(this);
        // getRule runs after assignViews so webView is bound before any response can arrive.
        getRule();
    }

    private void assignViews() {
        webView = (WebView) findViewById(R.id.webView);
    }

    private void getRule() {
        userAPI.getRule(RuleModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int what, Object data) {
                RuleModel ruleModel = (RuleModel) data;

                // A null rule leaves the WebView blank. With a null base URL, relative links in
                // the HTML have no page to resolve against.
                if (!MStringUtil.isObjectNull(ruleModel.getRule())) {
                    // The HTML is passed as is, so a # or % in it is not read as URL encoding.
                    webView.loadDataWithBaseURL(null, ruleModel.getRule(), "text/html", "UTF-8", null);
                }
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
