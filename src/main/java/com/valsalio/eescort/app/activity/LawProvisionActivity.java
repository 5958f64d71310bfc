/*
 * Fetches the legal terms with UserAPI.getLawProvision and renders the returned HTML in a WebView.
 * The screen uses a white header with a blue back icon and shows a progress indicator while the
 * request runs.
 */
package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.LawProvisionModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

public class LawProvisionActivity extends GActivity{

    private static final String TAG = LawProvisionActivity.class.getSimpleName();
    private WebView webView;
    private UserAPI userAPI;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initM() {
        // The theme header is set inside super.initM first, so the white styling below replaces
        // it.
        super.initM();

        mHeaderViewAble.setBgColor(getResources().getColor(R.color.white));
        mHeaderViewAble.getTitleView().setTextColor(getResources().getColor(R.color.secondaryText));

        mHeaderViewAble.setTitle("法律条款");
        mHeaderViewAble.setBottomLineColor(getResources().getColor(R.color.colorPrimary));
        mHeaderViewAble.showLeftView();
        mHeaderViewAble.getLeftViewImageView().setImageResource(R.mipmap.ic_back_blue);

        assignViews();

        userAPI = new UserAPI(this);
        // The request is made only after assignViews and the userAPI assignment, because its
        // success callback writes into webView.
        getLawProvision();
    }

    private void assignViews() {
        webView = (WebView) findViewById(R.id.webView);
    }

    private void getLawProvision(){
        userAPI.getLawProvision(LawProvisionModel.class,
                new MHttpResponseImpl(){
                    @Override
                    public void onSuccessResult(int requestType, Object obj) {
                        // The cast relies on getLawProvision having been given
                        // LawProvisionModel.class as the response type.
                        LawProvisionModel lawProvisionModel = (LawProvisionModel) obj;
                        // Null content leaves the page blank. Otherwise the string is rendered as
                        // UTF-8 HTML without a base URL.
                        if (!MStringUtil.isObjectNull(lawProvisionModel.getContent())){
                            webView.loadDataWithBaseURL(null, lawProvisionModel.getContent(), "text/html", "UTF-8", null);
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
                }
        );
    }
}
