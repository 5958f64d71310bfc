/*
 * Shows one tab of search results as a two-column pull-to-refresh grid and opens a user's details
 * on tap. Refresh and load-more both call getData. getData reads every filter from the PickerView
 * of the hosting MainActivity and sends them with the tab position, the sort direction and
 * GTurnPage's next page number. The response goes to GTurnPage and the adapter is redrawn. The
 * owning pager drives this fragment from outside through setOnRecyclerViewScrollListener, onSort
 * and onRefresh.
 */
package com.valsalio.eescort.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.SearchAdapter;
import com.valsalio.eescort.app.activity.MainActivity;
import com.valsalio.eescort.app.activity.UserDetailsActivity;
import com.valsalio.eescort.app.view.PickerView;
import com.valsalio.eescort.model.request.SearchModel;
import com.valsalio.eescort.net.api.AppAPI;
import com.valsalio.eescort.util.GTurnPage;
import com.valsalio.mrmoandroidlib.adapter.MRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.widget.autoloadview.MAutoLoadMoreRecyclerView;
import com.valsalio.mrmoandroidlib.widget.autoloadview.OnMLoadingMoreListener;
import com.valsalio.mrmoandroidlib.widget.autoloadview.OnRecyclerViewScrollListener;
import com.valsalio.mrmoandroidlib.widget.refreshview.MEmptyView;
import com.valsalio.mrmoandroidlib.widget.refreshview.MRefreshViewAble;
import com.valsalio.mrmoandroidlib.widget.refreshview.OnMRefreshViewListener;

import java.util.ArrayList;
import java.util.List;

public class SearchItemFragment extends GFragment {

    public static final String PARAMS_INT_POSITION = "params_int_position";

    private MRefreshViewAble mRefreshViewAble;
    private MAutoLoadMoreRecyclerView recyclerView;
    private GTurnPage gTurnPage;
    private SearchAdapter adapter;
    private List list;
    private AppAPI appAPI;
    private OnRecyclerViewScrollListener onRecyclerViewScrollListener;
    // Default sort direction for each tab position
    private boolean[] ascDefaultStatus = {false, true, true, false, false};
    /**
     * Overwritten in onActivityCreated by the entry of ascDefaultStatus for this fragment's
     * position.
     */
    private boolean isAsc = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_item;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeaderViewAble.removeFromRootView(getMRootView());
        // When isSaveCache returns true nothing below runs, so isAsc, gTurnPage and appAPI keep
        // their current values.
        if (!isSaveCache()) {
            initRecyclerView();
            int pos = getArguments().getInt(PARAMS_INT_POSITION, 0);
            // The position indexes ascDefaultStatus directly, so it must lie between 0 and 4.
            isAsc = ascDefaultStatus[pos];
            gTurnPage = new GTurnPage(list, recyclerView, mRefreshViewAble);
            appAPI = new AppAPI(getMContext());
            // gTurnPage and appAPI are set before this first refresh, because getData, reached
            // through the refresh listener, uses both.
            mRefreshViewAble.autoRefresh();
        }
    }

    /**
     * May be called before the view exists: the listener is then only stored, and initRecyclerView
     * attaches it later; otherwise it is attached at once.
     */
    public void setOnRecyclerViewScrollListener(OnRecyclerViewScrollListener onRecyclerViewScrollListener) {
        this.onRecyclerViewScrollListener = onRecyclerViewScrollListener;
        if (!MStringUtil.isObjectNull(recyclerView)) {
            recyclerView.setOnRecyclerViewScrollListener(onRecyclerViewScrollListener);
        }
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

        // The list is created before the adapter and is later handed to GTurnPage, so both work on
        // one list.
        list = new ArrayList<>();
        recyclerView = (MAutoLoadMoreRecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getMContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SearchAdapter(getMContext(), list);
        recyclerView.setMRecyclerViewAdapterAble(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.enableAutoLoadView(true);
        adapter.setOnItemClickListener(new MRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                SearchModel.ListEntity model = (SearchModel.ListEntity) object;
                Intent intent = new Intent(getMContext(), UserDetailsActivity.class);
                // The detail screen receives the user's uuid and username in the extras user_id
                // and user_name.
                intent.putExtra("user_id", model.getUuid());
                intent.putExtra("user_name", model.getUsername());
                goActivity(intent);
            }
        });
        recyclerView.setOnMLoadingMoreListener(new OnMLoadingMoreListener() {
            @Override
            public void onLoadingMore(View v) {
                getData();
            }
        });
        if (!MStringUtil.isObjectNull(onRecyclerViewScrollListener)) {
            recyclerView.setOnRecyclerViewScrollListener(onRecyclerViewScrollListener);
        }
    }

    private void getData() {
        int page = gTurnPage.getNextPage();
        // Filters are read from the picker on every call, so a refresh after updateCondition uses
        // the new choices; the host must be MainActivity.
        PickerView pickerView = ((MainActivity) getMContext()).getPickerView();
        int pos = getArguments().getInt(PARAMS_INT_POSITION, 0);

        int userType = pickerView.getSelectUserTypeNumber();
        int sex = pickerView.getSelectSexNumber();
        String education = pickerView.getSelectEducation();
        int minAge = pickerView.getSelectMinAgeNumber();
        int maxAge = pickerView.getSelectMaxAgeNumber();
        int minHeight = pickerView.getSelectMinHeightNumber();
        int maxHeight = pickerView.getSelectMaxHeightNumber();
        String area = pickerView.getSelectArea();

        // The tab position and isAsc are sent with the filters, so a flip made by onSort takes
        // effect on the next request.
        appAPI.search(userType, pos, sex, education, minAge, maxAge, minHeight, maxHeight, area, isAsc, page, SearchModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int requestTag, Object object) {
                gTurnPage.setObject(object);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Unlike the notice list, this fragment shows no progress indicator; only
                // GTurnPage is told the load is over.
                gTurnPage.loadListViewDataFinish();
            }
        });
    }

    /**
     * Flips the direction and reloads; before the page's view is first created the flip is lost,
     * because onActivityCreated sets isAsc to the default for its position.
     */
    public void onSort() {
        isAsc = !isAsc;
        onRefresh();
    }

    public void onRefresh() {
        // Before initRecyclerView has run, the refresh view is null and the call does nothing, so
        // a refresh requested for a page whose view is not yet built is dropped.
        if (!MStringUtil.isObjectNull(mRefreshViewAble)) {
            mRefreshViewAble.autoRefresh();
        }
    }

}
