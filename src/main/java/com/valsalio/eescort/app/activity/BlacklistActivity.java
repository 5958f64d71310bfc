/*
 * Shows the user's blacklist page by page and lets entries be opened or removed. Pull-to-refresh
 * and load-more both call getData. getData asks GTurnPage for the page number, hands the reply to
 * it, and refreshes the adapter. GTurnPage, the adapter and this class share one list, and
 * GTurnPage is told when each load ends. cancelDefriend removes one entry on the server and, on
 * success, from the adapter.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.BlacklistAdapter;
import com.valsalio.eescort.model.request.BlacklistModel;
import com.valsalio.eescort.model.request.CancelDefriendModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.GTurnPage;
import com.valsalio.mrmoandroidlib.adapter.MRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MToastUtil;
import com.valsalio.mrmoandroidlib.widget.autoloadview.MAutoLoadMoreRecyclerView;
import com.valsalio.mrmoandroidlib.widget.autoloadview.OnMLoadingMoreListener;
import com.valsalio.mrmoandroidlib.widget.refreshview.MEmptyView;
import com.valsalio.mrmoandroidlib.widget.refreshview.MRefreshViewAble;
import com.valsalio.mrmoandroidlib.widget.refreshview.OnMRefreshViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单
 * Paged list of blocked users with pull-to-refresh, load-more and removal from the list.
 */
public class BlacklistActivity extends GActivity {

    private MRefreshViewAble mRefreshViewAble;
    private MAutoLoadMoreRecyclerView recyclerView;
    private BlacklistAdapter adapter;
    private List list;
    private GTurnPage gTurnPage;
    private UserAPI userAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
    }

    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setTitle("黑名单");
        initRecyclerView();

        // GTurnPage must be built after initRecyclerView, which creates the list, recycler view
        // and refresh view it receives. userAPI and gTurnPage must both exist before autoRefresh
        // leads to getData.
        gTurnPage = new GTurnPage(list, recyclerView, mRefreshViewAble);
        userAPI = new UserAPI(this);
        mRefreshViewAble.autoRefresh();
    }

    private void initRecyclerView() {
        mRefreshViewAble = (MRefreshViewAble) findViewById(R.id.mRefreshView);
        mRefreshViewAble.setOnMRefreshListener(new OnMRefreshViewListener() {
            @Override
            public void onRefresh(View refreshView) {
                getData();
            }
        });
        MEmptyView mEmptyView = new MEmptyView(getMContext());
        this.mRefreshViewAble.setEmptyView(mEmptyView);

        list = new ArrayList();
        recyclerView = (MAutoLoadMoreRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BlacklistActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter holds the same list that GTurnPage is given, so any changes GTurnPage makes
        // to it show up after notifyDataSetChanged.
        adapter = new BlacklistAdapter(BlacklistActivity.this, list);
        recyclerView.setMRecyclerViewAdapterAble(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.enableAutoLoadView(true);
        adapter.setOnItemClickListener(new MRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                BlacklistModel.ListEntity model = (BlacklistModel.ListEntity) data;
                Intent intent = new Intent(getMContext(), UserDetailsActivity.class);
                // Opening a row passes the entry's uuid under "user_id", whereas removal
                // identifies the entry by username.
                intent.putExtra("user_id", model.getUuid());
                goActivity(intent);
            }
        });
        // Load-more reuses the same getData as refresh; the choice of page is left to gTurnPage.
        recyclerView.setOnMLoadingMoreListener(new OnMLoadingMoreListener() {
            @Override
            public void onLoadingMore(View loadView) {
                getData();
            }
        });
    }

    private void getData() {
        // One method serves both refresh and load-more, so which page is requested depends
        // entirely on gTurnPage.getNextPage().
        int pageIndex = gTurnPage.getNextPage();
        userAPI.getBlacklist(pageIndex, BlacklistModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int resultCode, Object o) {
                // The raw reply goes to gTurnPage, which was given the list shared with the
                // adapter; notifyDataSetChanged then redraws from that list.
                gTurnPage.setObject(o);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // loadListViewDataFinish sits in onFinish rather than in onSuccessResult, so
                // ending the loading state does not depend on a success result.
                gTurnPage.loadListViewDataFinish();
            }
        });
    }

    /**
     * 移出黑名单
     */
    public void cancelDefriend(final BlacklistModel.ListEntity model) {
        UserAPI userAPI = new UserAPI(getMContext());
        userAPI.cancelDefriend(model.getUsername(), CancelDefriendModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int resultCode, Object o) {
                // The row is removed locally only after the server confirms, so a failed call
                // leaves the list unchanged.
                adapter.removeItem(model);
                MToastUtil.show(getMContext(), "取消成功");
                gTurnPage.loadListViewDataFinish();
            }
        });
    }
}
