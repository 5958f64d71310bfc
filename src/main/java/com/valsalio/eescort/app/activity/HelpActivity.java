/*
 * Shows help text fetched with UserAPI.getUserHelp in a WebView. The header is white unless the
 * boolean extra asks for the theme header.
 */
package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.HelpModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

public class HelpActivity extends GActivity{

    public static final String PARAMS_OPTION_BOOLEAN_IS_USE_DEFAULT_HEADER_STYLE = "params_option_boolean_is_use_default_header_style";
    private static final String TAG = HelpActivity.class.getSimpleName();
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

        mHeaderViewAble.setTitle("帮助");
        mHeaderViewAble.setBottomLineColor(getResources().getColor(R.color.colorPrimary));
        mHeaderViewAble.showLeftView();
        mHeaderViewAble.getLeftViewImageView().setImageResource(R.mipmap.ic_back_blue);

        // This must come after the white-header lines: setHeaderViewThemeStyle puts back the theme
        // background, white title and plain back icon, replacing them.
        boolean isUseDefaultHeaderStyle = getIntent().getBooleanExtra(PARAMS_OPTION_BOOLEAN_IS_USE_DEFAULT_HEADER_STYLE,false);
        if (isUseDefaultHeaderStyle){
            setHeaderViewThemeStyle(getMContext(),mHeaderViewAble);
        }

        assignViews();

        userAPI = new UserAPI(this);
        // This callback overrides neither onPrepare nor onFinish, so this code shows no progress
        // indicator while help loads.
        getUserHelp();
    }

    private void assignViews() {
        webView = (WebView) findViewById(R.id.webView);
    }

    private void getUserHelp(){
        userAPI.getUserHelp(HelpModel.class,
                new MHttpResponseImpl(){
                    @Override
                    public void onSuccessResult(int requestType, Object obj) {
                        // The cast relies on getUserHelp having been given HelpModel.class as the
                        // response type.
                        HelpModel helpModel = (HelpModel) obj;
                        // Null content leaves the WebView blank. Otherwise the string is loaded as
                        // UTF-8 HTML with no base URL, so relative links and image paths inside it
                        // have no server to resolve against.
                        if (!MStringUtil.isObjectNull(helpModel.getContent())){
                            webView.loadDataWithBaseURL(null, helpModel.getContent(), "text/html", "UTF-8", null);
                        }
                    }

                }
        );
    }
}
