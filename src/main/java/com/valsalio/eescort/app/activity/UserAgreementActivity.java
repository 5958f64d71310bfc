/*
 * Fetches the user agreement as HTML and shows it in a WebView. initM styles the header white with
 * a blue back arrow, optionally switches it to the theme style, binds the WebView and then starts
 * the request. The request must come after userAPI and webView are set. A progress indicator
 * covers the request, and content that MStringUtil.isObjectNull rejects is not loaded.
 */
package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.UserAgreementModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

/**
 *  用户协议
 */
public class UserAgreementActivity extends GActivity {

    private static final String TAG = UserAgreementActivity.class.getSimpleName();
    /**
     * Intent extra key for a boolean. When it is true, the theme header style is applied over the
     * white one; when it is absent, it counts as false.
     */
    public static final String PARAMS_OPTION_BOOLEAN_IS_USE_DEFAULT_HEADER_STYLE = "params_option_boolean_is_use_default_header_style";

    private WebView webView;

    private UserAPI userAPI;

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
        mHeaderViewAble.setTitle("用户协议");
        mHeaderViewAble.setBottomLineColor(getResources().getColor(R.color.colorPrimary));
        mHeaderViewAble.showLeftView();
        mHeaderViewAble.getLeftViewImageView().setImageResource(R.mipmap.ic_back_blue);
        boolean isUseDefaultHeaderStyle = getIntent().getBooleanExtra(PARAMS_OPTION_BOOLEAN_IS_USE_DEFAULT_HEADER_STYLE, false);
        if (isUseDefaultHeaderStyle) {
            // Runs after the white styling above, so the theme style is the last one applied.
            setHeaderViewThemeStyle(getMContext(), mHeaderViewAble);
        }
        assignViews();
        userAPI = new UserAPI(this);
        // Called last because the call needs userAPI and its callback writes into webView.
        getUserAgreement();
    }

    private void assignViews() {
        webView = (WebView)findViewById(R.id.webView);
    }



    private void getUserAgreement() {
        userAPI.getUserAgreement(UserAgreementModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int statusCode, Object object) {
                UserAgreementModel userAgreementModel = (UserAgreementModel) object;
                if (!MStringUtil.isObjectNull(userAgreementModel.getContent())) {
                    // The HTML is passed as is in UTF-8, so a # or % in it is not read as URL
                    // encoding.
                    webView.loadDataWithBaseURL(null, userAgreementModel.getContent(), "text/html", "UTF-8", null);
                }
            }

			@Override
			public void onPrepare() {
				super.onPrepare();
				// The progress indicator is tied to the request's prepare and finish callbacks, so
				// it is shown while the agreement is fetched.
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
