/*
 * Shows the user's system notifications in a pull-to-refresh list that also loads more pages, and
 * lets the user clear them all. Pull-to-refresh, load-more and the refresh after a delete all go
 * through getData. getData asks gTurnPage for the page number, fetches that page, hands the
 * response to gTurnPage and redraws the adapter. The list, recycler view and refresh view must
 * exist before gTurnPage is built, and gTurnPage and userAPI must exist before the first refresh,
 * which is why initM runs in that order. Tapping a row opens a screen chosen by the notification's
 * type.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.SystemNotifyAdapter;
import com.valsalio.eescort.model.request.StatusModel;
import com.valsalio.eescort.model.request.SystemNotifyModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.GTurnPage;
import com.valsalio.mrmoandroidlib.adapter.MRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MToastUtil;
import com.valsalio.mrmoandroidlib.widget.autoloadview.MAutoLoadMoreRecyclerView;
import com.valsalio.mrmoandroidlib.widget.autoloadview.OnMLoadingMoreListener;
import com.valsalio.mrmoandroidlib.widget.dialog.MDialog;
import com.valsalio.mrmoandroidlib.widget.refreshview.MEmptyView;
import com.valsalio.mrmoandroidlib.widget.refreshview.MRefreshViewAble;
import com.valsalio.mrmoandroidlib.widget.refreshview.OnMRefreshViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知
 */
public class SystemNotifyActivity extends GActivity {

    private MRefreshViewAble mRefreshViewAble;

    /**
     * Created in initRecyclerView and given to both the adapter and gTurnPage. The adapter is
     * redrawn after gTurnPage.setObject, so both must keep this same instance.
     */
    private List list;
    private MAutoLoadMoreRecyclerView recyclerView;
    /**
     * Built in initM from list, recyclerView and mRefreshViewAble; it supplies the page number for
     * each getData call and receives each response.
     */
    private GTurnPage gTurnPage;

    private SystemNotifyAdapter adapter;

    private UserAPI userAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notify);
    }


    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setTitle("通知");
        // The right header view serves as an icon-only delete button: its title is emptied and the
        // delete image set.
        mHeaderViewAble.showRightView();
        mHeaderViewAble.setRightViewTitle("");
        mHeaderViewAble.setRightViewImage(R.mipmap.ic_delete);
        mHeaderViewAble.setOnClickRightViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });
        // Must run before the GTurnPage constructor, since it creates list, recyclerView and
        // mRefreshViewAble, which would otherwise be passed as null.
        initRecyclerView();
        gTurnPage = new GTurnPage(list, recyclerView, mRefreshViewAble);
        userAPI = new UserAPI(this);
        // Fires the refresh listener set in initRecyclerView, so the first page loads through
        // getData; it comes last because getData needs gTurnPage and userAPI.
        mRefreshViewAble.autoRefresh();
    }


    private void showAlertDialog() {
        //弹出提醒框
        final MDialog mDialog = new MDialog(getMContext());
        mDialog.setMsg("确定清空通知吗?");
        mDialog.setOnClickYesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first; the delete request is sent only from the yes button,
                // so dismissing the dialog any other way deletes nothing.
                mDialog.dismiss();
                deleteNotify();
            }
        });
        mDialog.show();

    }

    /**
     * On success a toast is shown and the list is refreshed, as pull-to-refresh does.
     */
    private void deleteNotify() {
        userAPI.deletSystemNotify(StatusModel.class, new MHttpResponseImpl() {

            @Override
            public void onSuccessResult(int statusCode, Object object) {
            	MToastUtil.show(getMContext(), "删除成功");
            	mRefreshViewAble.autoRefresh();
            }
        });
    }


    private void initRecyclerView() {
        mRefreshViewAble = (MRefreshViewAble) findViewById(com.valsalio.eescort.R.id.mRefreshView);
        mRefreshViewAble.setOnMRefreshListener(new OnMRefreshViewListener() {
            @Override
            public void onRefresh(View contentView) {
                getData();
            }
        });
        MEmptyView emptyView = new MEmptyView(getMContext());
        mRefreshViewAble.setEmptyView(emptyView);

        list = new ArrayList();
        recyclerView = (MAutoLoadMoreRecyclerView) findViewById(com.valsalio.eescort.R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SystemNotifyAdapter(this, list);
        recyclerView.setMRecyclerViewAdapterAble(adapter);
        // The same adapter is handed both to the widget's own hook and to the standard
        // RecyclerView.setAdapter.
        recyclerView.setAdapter(adapter);
        recyclerView.enableAutoLoadView(true);
        adapter.setOnItemClickListener(new MRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object model, int position) {
                SystemNotifyModel.ListBean dataModel = (SystemNotifyModel.ListBean) model;
                int type = dataModel.getType();
                Intent intent = new Intent();
                // Types 1 to 3 each pick a target screen, and only type 3 passes an extra: the
                // notification's prop ID under the key "user_id". For example, a type-3 row with
                // prop ID 42 opens UserDetailsActivity with user_id 42.
                if (type == 1) {
                    intent.setClass(getMContext(), PersonalDataActivity.class);
                } else if (type == 2) {
                    intent.setClass(getMContext(), NoticeAreaActivity.class);
                } else if (type == 3) {
                    intent.setClass(getMContext(), UserDetailsActivity.class);
                    intent.putExtra("user_id", dataModel.getPropID());
                }
                goActivity(intent);
            }
        });
        recyclerView.setOnMLoadingMoreListener(new OnMLoadingMoreListener() {
            @Override
            public void onLoadingMore(View view) {
                // Load-more uses the same getData as pull-to-refresh; which page is fetched is
                // left to gTurnPage.
                getData();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
    	int pageIndex = gTurnPage.getNextPage();
        userAPI.getSystemNotify(pageIndex, SystemNotifyModel.class, new MHttpResponseImpl() {

            @Override
            public void onSuccessResult(int statusCode, Object object) {
                // The raw response object goes to gTurnPage, and the adapter is told to redraw
                // afterwards because it reads the shared list.
                gTurnPage.setObject(object);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Placed in onFinish rather than onSuccessResult, so ending the refresh or
                // load-more state does not depend on the success callback.
                gTurnPage.loadListViewDataFinish();
            }
        });
    }

}
