/*
 * Lists VIP plans fetched from the server in a pull-to-refresh list and opens PayVIPActivity with
 * the tapped plan's id, days and discount price. A successful result from that screen closes this
 * one. The list object is shared by the adapter and GTurnPage, which receives each response
 * through setObject before the adapter is notified.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.VipAdapter;
import com.valsalio.eescort.model.request.VipModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.GTurnPage;
import com.valsalio.mrmoandroidlib.adapter.MRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.app.MActivity;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.widget.autoloadview.MAutoLoadMoreRecyclerView;
import com.valsalio.mrmoandroidlib.widget.refreshview.MEmptyView;
import com.valsalio.mrmoandroidlib.widget.refreshview.MRefreshViewAble;
import com.valsalio.mrmoandroidlib.widget.refreshview.OnMRefreshViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class RechargeActivity extends GActivity {

	private MAutoLoadMoreRecyclerView recyclerView;
	private VipAdapter adapter;
	private GTurnPage gTurnPage;
	private MRefreshViewAble mRefreshViewAble;
	private List list;
	private UserAPI userAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
	}

	@Override
	protected void initM() {
		super.initM();
		mHeaderViewAble.setTitle("充值");
		initRecyclerView();
		// Must run after initRecyclerView, which creates the list, recycler view and refresh view
		// passed here.
		gTurnPage = new GTurnPage(list, recyclerView, mRefreshViewAble);

		userAPI = new UserAPI(this);
		// userAPI is created before the refresh starts, because the refresh listener calls
		// getData, which uses it.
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

		list = new ArrayList();

		recyclerView = (MAutoLoadMoreRecyclerView) findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		adapter = new VipAdapter(this, list);
		recyclerView.setMRecyclerViewAdapterAble(adapter);
		recyclerView.setAdapter(adapter);
		// Auto-loading is off, so each refresh requests the plan list once and no further pages
		// are loaded.
		recyclerView.enableAutoLoadView(false);

		// 点击事件
		adapter.setOnItemClickListener(new MRecyclerViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, Object entity, int position) {
				VipModel.ListEntity listEntity = (VipModel.ListEntity) entity;
				Intent intent = new Intent(getMContext(), PayVIPActivity.class);
				intent.putExtra("params_id", listEntity.getId());
				intent.putExtra("params_day", listEntity.getDays());
				intent.putExtra("params_price", listEntity.getDiscountPrice());
				// Request code 1 is the value onActivityResult checks to close this screen after a
				// payment.
				MActivity.goActivity(getMContext(), intent, 1);
			}
		});
	}

	private void getData() {
		userAPI.getVIPList(VipModel.class, new MHttpResponseImpl() {
			@Override
			public void onSuccessResult(int requestCode, Object result) {
				// A null result skips the update; the refresh is ended in onFinish, not here.
				if (MStringUtil.isObjectNull(result)) {
					return;
				}
				gTurnPage.setObject(result);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				gTurnPage.loadListViewDataFinish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result from the payment screen closes this list; any other result leaves the
		// user on it.
		if (resultCode == RESULT_OK && requestCode == 1) {
			finish();
		}
	}

}
