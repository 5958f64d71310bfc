/*
 * Shows the user's one notice inside a host screen, with its own header removed. The refresh view
 * starts on its empty state and auto-refreshes. Its listener calls getData, which fills the start
 * time, day count, city and description, and hides the empty view when the load succeeds. Edit
 * opens the release screen in edit mode with request code 1, and a RESULT_OK return triggers
 * another auto-refresh. Delete asks for confirmation, calls the delete API and falls back to the
 * empty view.
 */
package com.valsalio.eescort.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.app.activity.NoticeReleaseActivity;
import com.valsalio.eescort.model.request.MyNoticeModel;
import com.valsalio.eescort.model.request.StatusModel;
import com.valsalio.eescort.net.api.NoticeAPI;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.mrmoandroidlib.app.MActivity;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MKeyboardUtil;
import com.valsalio.mrmoandroidlib.widget.dialog.MDialog;
import com.valsalio.mrmoandroidlib.widget.refreshview.MEmptyView;
import com.valsalio.mrmoandroidlib.widget.refreshview.MRefreshViewAble;
import com.valsalio.mrmoandroidlib.widget.refreshview.OnMRefreshViewListener;

/**
 * 我的通告
 */
public class MyNoticeFragment extends GFragment {


    private TextView tvStartTime;
    private TextView tvDay;
    private TextView tvTourCity;
    private TextView tvTourInfo;
    private TextView tvEdit;
    private TextView tvDel;
    private MRefreshViewAble mRefreshViewAble;

    private NoticeAPI noticeAPI;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_notice;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment's own header is taken off its root view, so only the notice content shows.
        mHeaderViewAble.removeFromRootView(getMRootView());

        assignViews();

        noticeAPI = new NoticeAPI(getMContext());

        // The empty view is shown before any data loads; only a successful getData hides it.
        mRefreshViewAble.showEmptyView();

        // Starts the first load; the refresh listener set in assignViews calls getData.
        mRefreshViewAble.autoRefresh();
    }

    private void assignViews() {
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvDay = (TextView) findViewById(R.id.tvDay);
        tvTourCity = (TextView) findViewById(R.id.tvTourCity);
        tvTourInfo = (TextView) findViewById(R.id.tvTourInfo);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvDel = (TextView) findViewById(R.id.tvDel);
        mRefreshViewAble = (MRefreshViewAble) findViewById(R.id.mRefreshView);

        mRefreshViewAble.setEmptyView(new MEmptyView(getMContext()));
        mRefreshViewAble.setOnMRefreshListener(new OnMRefreshViewListener() {
            @Override
            public void onRefresh(View view) {
                getData();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyboardUtil.hideKeyboard(v);
                Intent intent = new Intent(getMContext(), NoticeReleaseActivity.class);
                intent.putExtra(NoticeReleaseActivity.PARAMS_OPTION_BOOLEAN_IS_EDIT, true);
                // Request code 1 matches the check in onActivityResult, which reloads the notice
                // after a successful edit.
                MActivity.goActivity(getMContext(), intent, 1);
            }
        });
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyboardUtil.hideKeyboard(v);
                final MDialog mDialog = new MDialog(getMContext());
                mDialog.setMsg("是否删除该公告?");
                mDialog.setOnClickYesListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();

                        // The notice is deleted only after the user confirms in the dialog.
                        del();
                    }
                });
                mDialog.show();
            }
        });

    }

    private void del() {
        noticeAPI.delNotice(StatusModel.class, new MHttpResponseImpl() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                showProgress();
            }

            @Override
            public void onSuccessResult(int statusCode, Object result) {
                // After a successful delete the stale fields stay in the views but are covered by
                // the empty view.
                mRefreshViewAble.showEmptyView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });
    }

    private void getData() {
        // When logged out, no request is made; the refresh is ended and the empty view is shown.
        if (!GUserMsgUtil.isLogin(getMContext())) { // 未登录
            mRefreshViewAble.refreshComplete();
            mRefreshViewAble.showEmptyView();
            return;
        }

        noticeAPI.myNote(MyNoticeModel.class, new MHttpResponseImpl() {
            @Override
            public void onPrepare() {
                super.onPrepare();

                showProgress();
            }

            @Override
            public void onSuccessResult(int statusCode, Object result) {
                mRefreshViewAble.hideEmptyView();

                MyNoticeModel myNoticeModel = (MyNoticeModel) result;
                // The reply holds a single notice, whose fields fill the text views directly.
                MyNoticeModel.NoticeEntity noticeEntity = myNoticeModel.getNotice();

                tvStartTime.setText(noticeEntity.getGoTime());
                // The day count gets the unit 天, so 3 is shown as "3天".
                tvDay.setText(noticeEntity.getDay() + "天");
                tvTourCity.setText(noticeEntity.getCity());
                tvTourInfo.setText(noticeEntity.getDescr());

            }

            // This override does not call super, so a failed load shows nothing and leaves the
            // current view as it is.
            @Override
            public void onFailure(Context context, int statusCode, Object object) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();

                // The refresh is ended here after success or failure, together with hiding the
                // progress dialog.
                mRefreshViewAble.refreshComplete();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the edit screen started with request code 1 reloads the
        // notice.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mRefreshViewAble.autoRefresh();
        }
    }
}
