/*
 * Base for fragments that build their view once. The subclass layout fills a RelativeLayout root,
 * which also gets a header styled by GActivity.setHeaderViewThemeStyle and a progress helper. That
 * same root is returned on every later onCreateView. Subclasses look up views, show progress and
 * reach the header through this root and its helpers, so those calls only work after the first
 * onCreateView.
 */
package com.valsalio.eescort.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valsalio.eescort.app.activity.GActivity;
import com.valsalio.mrmoandroidlib.app.MActivity;
import com.valsalio.mrmoandroidlib.util.MProgressUtil;
import com.valsalio.mrmoandroidlib.widget.headerview.MHeaderView;
import com.valsalio.mrmoandroidlib.widget.headerview.MHeaderViewAble;

/**
 * Fragment base: getLayoutId() under a header in a root view that is kept and reused when the
 * view is created again (isSaveCache() then returns true).
 */
public abstract class GFragment extends Fragment {

    protected MHeaderViewAble mHeaderViewAble;
    private RelativeLayout mRootView;
    private MProgressUtil progressUtil;
    /**
     * Turns true on the first reuse of the cached root and is never reset.
     */
    private boolean isSaveCache = false;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView != null) {
            isSaveCache = true;
            // A View can have only one parent, so the root is detached from its old container
            // before it is returned again.
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            return mRootView;
        }
        mRootView = new RelativeLayout(getActivity());
        View content = inflater.inflate(getLayoutId(), mRootView, false);
        // These params replace the ones inflate built from the layout's root, so the content
        // always fills the root.
        mRootView.addView(content, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHeaderViewAble = new MHeaderView(getActivity(), mRootView);
        GActivity.setHeaderViewThemeStyle(getActivity(), mHeaderViewAble);
        // The cast assumes the header object is itself a View.
        progressUtil = new MProgressUtil(getActivity(), mRootView, (View) mHeaderViewAble);
        return mRootView;
    }

    public boolean isSaveCache() {
        return isSaveCache;
    }

    public RelativeLayout getMRootView() {
        return mRootView;
    }

    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public Context getMContext() {
        return getActivity();
    }

    public void goActivity(Intent intent) {
        MActivity.goActivity(getActivity(), intent);
    }

    public void showProgress() {
        progressUtil.show();
    }

    public void hideProgress() {
        progressUtil.hide();
    }
}
