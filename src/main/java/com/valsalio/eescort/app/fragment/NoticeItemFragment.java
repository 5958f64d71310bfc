/*
 * Shows one paged list of notices in a pull-to-refresh recycler view and opens a notice's detail
 * screen on tap. Pull-to-refresh and scroll-to-bottom both call getData. getData asks GTurnPage
 * for the next page number and requests that page for the position passed in the fragment
 * arguments. It then hands the response to GTurnPage and redraws the adapter. The list, the
 * recycler view and the refresh view are shared by the adapter and GTurnPage, so initRecyclerView
 * must run before GTurnPage is built.
 */
package com.valsalio.eescort.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.NoticeItemAdapter;
import com.valsalio.eescort.app.activity.NoticeDetailActivity;
import com.valsalio.eescort.model.request.NoticeModel;
import com.valsalio.eescort.net.api.NoticeAPI;
import com.valsalio.eescort.util.GTurnPage;
import com.valsalio.mrmoandroidlib.adapter.MRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.widget.autoloadview.MAutoLoadMoreRecyclerView;
import com.valsalio.mrmoandroidlib.widget.autoloadview.OnMLoadingMoreListener;
import com.valsalio.mrmoandroidlib.widget.refreshview.MEmptyView;
import com.valsalio.mrmoandroidlib.widget.refreshview.MRefreshViewAble;
import com.valsalio.mrmoandroidlib.widget.refreshview.OnMRefreshViewListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeItemFragment extends GFragment {

    public static final String PARAMS_INT_POSITION = "params_int_position";

    private MRefreshViewAble mRefreshViewAble;
    private MAutoLoadMoreRecyclerView recyclerView;
    private GTurnPage gTurnPage;
    private NoticeItemAdapter adapter;
    private List list;
    private NoticeAPI noticeAPI;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_item;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removes the inherited header view from the root view, so this fragment shows only the
        // list.
        mHeaderViewAble.removeFromRootView(getMRootView());
        initRecyclerView();
        // GTurnPage is given the same list instance the adapter holds, so both work on one list.
        gTurnPage = new GTurnPage(list, recyclerView,mRefreshViewAble);
        noticeAPI = new NoticeAPI(getMContext());
        // getData, reached from the refresh listener, uses gTurnPage and noticeAPI, so both are
        // set before the first refresh is started here.
        mRefreshViewAble.autoRefresh();
    }

    private void initRecyclerView() {
        mRefreshViewAble = (MRefreshViewAble) findViewById(R.id.mRefreshView);
        mRefreshViewAble.setOnMRefreshListener(new OnMRefreshViewListener() {
            @Override
            public void onRefresh(View view) {
                getData();
            }
        });
        MEmptyView mEmptyView = new MEmptyView(getMContext());
        mRefreshViewAble.setEmptyView(mEmptyView);

        recyclerView = (MAutoLoadMoreRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));

        list = new ArrayList<>();
        adapter = new NoticeItemAdapter(getMContext(), list);
        recyclerView.setMRecyclerViewAdapterAble(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.enableAutoLoadView(true);
        adapter.setOnItemClickListener(new MRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                NoticeModel.ListEntity model = (NoticeModel.ListEntity) object;
                Intent intent = new Intent(getMContext(), NoticeDetailActivity.class);
                // The id is turned into a String by concatenation, so the detail screen must read
                // params_id as a String extra.
                intent.putExtra("params_id", "" + model.getId());
                goActivity(intent);
            }
        });
        recyclerView.setOnMLoadingMoreListener(new OnMLoadingMoreListener() {
            @Override
            public void onLoadingMore(View v) {
                getData();
            }
        });
    }

    private void getData() {
        int page = gTurnPage.getNextPage();
        // The arguments must be set before the first load; a missing key falls back to position 0.
        int position = getArguments().getInt(PARAMS_INT_POSITION, 0);
        noticeAPI.noticeArea(position,page, NoticeModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int requestTag, Object object) {
                // setObject is given the raw response, and notifyDataSetChanged then redraws from
                // the shared list.
                gTurnPage.setObject(object);
                adapter.notifyDataSetChanged();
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
                // The load is ended in GTurnPage from onFinish rather than from onSuccessResult,
                // after the progress indicator is hidden.
                gTurnPage.loadListViewDataFinish();
            }
        });
    }
}
