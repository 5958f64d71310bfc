/*
 * Lets the user pick up to MAX_COUNT places from a two-level list that is loaded from the
 * "city.text" asset, and returns them as one comma-joined string. Top-level entries fill the main
 * list. Tapping one that the adapter reports as an end entry toggles it in the selection; tapping
 * any other loads its CEntity children into the detail list inside the end-edge drawer and opens
 * it. Both lists feed listSelect, which the horizontal strip shows and which the confirm label
 * counts after every add or remove. Back and the header's left button first close an open drawer
 * before finishing.
 */
package com.valsalio.eescort.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.SelectCityAdapter;
import com.valsalio.eescort.adapter.SelectItemAdapter;
import com.valsalio.eescort.model.params.SelectCityModel;
import com.valsalio.eescort.model.params.SelectCityModel.CitylistEntity;
import com.valsalio.eescort.model.params.SelectCityModel.CitylistEntity.CEntity;
import com.valsalio.eescort.util.ResourceUtils;
import com.valsalio.mrmoandroidlib.adapter.MRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;
import com.valsalio.mrmoandroidlib.widget.autoloadview.MAutoLoadMoreRecyclerView;
import com.valsalio.mrmoandroidlib.widget.refreshview.MEmptyView;
import com.valsalio.mrmoandroidlib.widget.refreshview.MRefreshViewAble;
import com.valsalio.mrmoandroidlib.widget.refreshview.MRefreshViewUltraPtr;
import com.valsalio.mrmoandroidlib.widget.refreshview.OnMRefreshViewListener;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends GActivity {
    /**
     * Intent extra key for the string built by getSelectCity, e.g. "A,B-C" for one top-level entry
     * with P "A" plus one child with P "B" and N "C".
     */
    public static final String CALLBACK_DATA = "callback_data";

    /**
     * Most cities that can be selected; read by the confirm label and both click handlers.
     */
    private final int MAX_COUNT = 5;

    private DrawerLayout drawerMenu;
    private RelativeLayout bottomMenuView;
    private TextView tvConfirm;
    private MRefreshViewUltraPtr mRefreshView;
    private MRefreshViewAble mRefreshViewAble;
    private MAutoLoadMoreRecyclerView recyclerView;
    private RecyclerView recyclerViewDetail;
    private RecyclerView recyclerViewSelect;
    private RelativeLayout menuView;

    /**
     * Top-level CitylistEntity items parsed from the asset; filled once in initM, after their
     * adapter exists.
     */
    private List list;
    private SelectCityAdapter adapter;

    /**
     * CEntity children of the last non-end entry tapped; cleared on every accepted main-list tap,
     * so the drawer only ever shows one entry's children.
     */
    private List listDetail;
    private SelectCityAdapter adapterDetail;

    /**
     * Raw list because it mixes CitylistEntity and CEntity items in selection order; getSelectCity
     * and the strip's click handler branch on the runtime type.
     */
    private List listSelect;
    private SelectItemAdapter adapterSelect;

    private void assignViews() {
        drawerMenu = (DrawerLayout) findViewById(R.id.drawerMenu);
        bottomMenuView = (RelativeLayout) findViewById(R.id.bottomMenuView);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        mRefreshView = (MRefreshViewUltraPtr) findViewById(R.id.mRefreshView);
        menuView = (RelativeLayout) findViewById(R.id.menuView);

        // Finishes with RESULT_OK even when nothing is selected, in which case the extra is an
        // empty string.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(CALLBACK_DATA, getSelectCity());

                setResult(Activity.RESULT_OK, intent);
                finishActivity();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
    }

    @Override
    protected void initM() {
        super.initM();

        mHeaderViewAble.setTitle("选择城市");
        mHeaderViewAble.setOnClickLeftViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // assignViews must run first because later setup uses tvConfirm and drawerMenu; the three
        // init calls create the lists and adapters, so the asset is parsed only after them.
        assignViews();
        initDrawerMenu();

        initRecyclerView();
        initRecyclerViewDetail();
        initRecyclerViewSelect();

        // If the asset text is empty, or its city list parses to null, the main list stays empty.
        String json = ResourceUtils.geFileFromAssets(getMContext(), "city.text");
        if (!MStringUtil.isEmpty(json)) {
            Gson gson = new Gson();
            SelectCityModel model = gson.fromJson(json, SelectCityModel.class);
            if (!MStringUtil.isObjectNull(model.getCitylist())) {
                list.addAll(model.getCitylist());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shared by the header's left button and the back key, so a first press only closes an open
     * drawer and the next one finishes.
     */
    private void close() {
        if (drawerMenu.isDrawerOpen(GravityCompat.END)) {
            drawerMenu.closeDrawers();
        } else {
            finishActivity();
        }
    }

    /**
     * A top-level entry adds its P and a child adds "P-N", using the P copied onto it when its
     * parent was opened; the trailing comma is stripped, so an empty selection gives "".
     */
    private String getSelectCity() {
        StringBuilder stringBuilder = new StringBuilder();
        int size = listSelect.size();
        for (int i = 0; i < size; i++) {
            Object object = listSelect.get(i);

            if (object instanceof CitylistEntity) {
                CitylistEntity model = (CitylistEntity) object;
                stringBuilder.append(model.getP());
                stringBuilder.append(",");
            } else if (object instanceof CEntity) {
                CEntity model = (CEntity) object;
                stringBuilder.append(model.getP() + "-" + model.getN());
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }
        return stringBuilder.toString();
    }

    /**
     * Opens or closes the drawer at the end edge; it is called only after a non-end entry's
     * children are loaded.
     */
    private void toggle() {
        if (drawerMenu.isDrawerOpen(GravityCompat.END)) {
            drawerMenu.closeDrawers();
        } else {
            drawerMenu.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Starts locked closed so the drawer can't be swiped open before any entry with children has
     * been tapped.
     */
    private void initDrawerMenu() {
        drawerMenu = (DrawerLayout) findViewById(R.id.drawerMenu);
        setDrawerMenuLocked(true);

        drawerMenu.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Swipe-back is turned off for as long as the drawer is open and turned back on
                // when it closes.
                disableSwipeBack(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                disableSwipeBack(false);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED keeps the drawer shut against swipes; the main list's click handler
     * unlocks it only for non-end entries.
     */
    public void setDrawerMenuLocked(boolean isLock) {
        if (isLock) {
            drawerMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private void initRecyclerView() {
        // Pull-to-refresh has nothing to reload here; the listener only ends the refresh at once.
        mRefreshViewAble = (MRefreshViewAble)findViewById(R.id.mRefreshView);
        mRefreshViewAble.setOnMRefreshListener(new OnMRefreshViewListener() {
            @Override
            public void onRefresh(View view) {
                mRefreshView.refreshComplete();
            }
        });

        mRefreshViewAble.setEmptyView(new MEmptyView(getMContext()));

        list = new ArrayList<>();
        recyclerView = (MAutoLoadMoreRecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        adapter = new SelectCityAdapter(getMContext(), list);

        recyclerView.setMRecyclerViewAdapterAble(adapter);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                CitylistEntity model = (CitylistEntity) data;

                // Deselecting is always allowed; only a new selection is blocked once the count
                // reaches MAX_COUNT.
                if (!model.isSelect() && adapterSelect.getCount() >= MAX_COUNT) {
                    MToastUtil.show(getApplicationContext(), "您最多只能选择5个城市");
                } else {
                    // The flag is toggled for non-end entries too, but addSelectCity ignores
                    // those, so they never enter listSelect.
                    model.setSelect(!model.isSelect());

                    adapter.notifyDataSetChanged();

                    listDetail.clear();

                    boolean isEnd = adapter.isEnd(model);
                    // Locks the drawer for end entries and unlocks it for entries with children,
                    // so swiping it open only works after tapping such an entry.
                    setDrawerMenuLocked(isEnd);

                    addSelectCity(model, model.isSelect(), isEnd);
                    adapterSelect.notifyDataSetChanged();


                    if (!isEnd) {
                        int size = model.getC().size();
                        // Copies the parent's P onto each child so getSelectCity can write "P-N"
                        // without a back reference; e.g. a parent with P "A" and a child with N
                        // "B" give "A-B".
                        for (int i = 0; i < size; i++) {
                            CEntity cityEntity = model.getC().get(i);
                            cityEntity.setP(model.getP());
                        }
                        listDetail.addAll(model.getC());
                        adapterDetail.notifyDataSetChanged();

                        // The drawer is toggled only after the detail adapter has been refreshed
                        // with the new children.
                        toggle();
                    }
                }
            }
        });
    }

    /**
     * Only end items change the selection: isSelect true appends, false removes the first equal
     * element. After either, the strip scrolls to its last item and the label is refreshed; with
     * isEnd false nothing happens.
     */
    private void addSelectCity(Object object, boolean isSelect, boolean isEnd) {
        if (isEnd) {
            if (isSelect) {
                listSelect.add(object);
            } else {
                listSelect.remove(object);
            }

            if (adapterSelect.getCount() > 0) {
                recyclerViewSelect.smoothScrollToPosition(adapterSelect.getCount() - 1);
            }

            setCountStatus();
        }
    }

    /**
     * The drawer list reuses SelectCityAdapter over listDetail, and every child is treated as an
     * end item, so its taps go straight to addSelectCity with isEnd true.
     */
    private void initRecyclerViewDetail() {
        listDetail = new ArrayList<>();
        recyclerViewDetail = (RecyclerView) findViewById(R.id.recyclerViewDetail);

        recyclerViewDetail.setLayoutManager(new LinearLayoutManager(getMContext()));
        adapterDetail = new SelectCityAdapter(getMContext(), listDetail);

        recyclerViewDetail.setAdapter(adapterDetail);
        adapterDetail.setOnItemClickListener(new MRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                CEntity model = (CEntity) data;

                // Same cap as the main list: deselecting is always allowed, and a new pick is
                // refused once the strip holds MAX_COUNT items.
                if (!model.isSelect() && adapterSelect.getCount() >= MAX_COUNT) {
                    MToastUtil.show(getApplicationContext(), "您最多只能选择5个城市");
                } else {
                    model.setSelect(!model.isSelect());

                    adapterDetail.notifyDataSetChanged();

                    addSelectCity(model, model.isSelect(), true);
                    adapterSelect.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Horizontal strip of the current selection, backed by the same listSelect that addSelectCity
     * and getSelectCity use.
     */
    private void initRecyclerViewSelect() {
        listSelect = new ArrayList<>();
        recyclerViewSelect = (RecyclerView) findViewById(R.id.recyclerViewCity);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getMContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewSelect.setLayoutManager(layoutManager);
        adapterSelect = new SelectItemAdapter(getMContext(), listSelect);

        recyclerViewSelect.setAdapter(adapterSelect);
        adapterSelect.setOnItemClickListener(new MRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Clears the flag on the source item and redraws the list that owns its type, so
                // the mark disappears there too.
                if (data instanceof CitylistEntity) {
                    CitylistEntity model = (CitylistEntity) data;
                    model.setSelect(false);
                    adapter.notifyDataSetChanged();
                } else if (data instanceof  CEntity) {
                    CEntity model = (CEntity)data;
                    model.setSelect(false);
                    adapterDetail.notifyDataSetChanged();
                }

                // The item is removed through the adapter by position, then the label count is
                // refreshed.
                adapterSelect.removeItem(position);
                setCountStatus();
            }
        });
    }

    /**
     * Shows the strip's count over MAX_COUNT, e.g. 3 picks give "提交 3/5".
     */
    private void setCountStatus() {
        tvConfirm.setText("提交 " + adapterSelect.getCount() + "/" + MAX_COUNT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default finish never runs; close decides whether to shut
        // the drawer or finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
