/*
 * Lets the user search for other users by name and open a result's detail screen. Typing toggles
 * the search button. Tapping the button hides the keyboard and calls UserAPI.searchContact with
 * the trimmed text, and each reply replaces the contents of the list that SearchContactAdapter was
 * built on. Tapping a row starts UserDetailsActivity, passing the row's uuid under the "user_id"
 * extra.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.SearchContactAdapter;
import com.valsalio.eescort.model.request.SearchContactModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.GTurnPage;
import com.valsalio.mrmoandroidlib.adapter.MRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MKeyboardUtil;
import com.valsalio.mrmoandroidlib.widget.autoloadview.MAutoLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友
 * Search screen for adding a friend; the search button appears only while the input is
 * non-empty.
 */
public class AddContactActivity extends GActivity {
    private EditText etSearch;
    private TextView tvSearch;
    private SearchContactAdapter adapter;
    private List list;
    private GTurnPage gTurnPage;
    private UserAPI userAPI;
    private MAutoLoadMoreRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_add_contact);
    }


    @Override
    protected void initM() {
        super.initM();
        etSearch = (EditText) findViewById(R.id.etSearch);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        mHeaderViewAble.setTitle("添加好友");
        // initRecyclerView has to run before any search can start, because searchContact fills the
        // list and adapter it creates.
        initRecyclerView();

        userAPI = new UserAPI(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // length() counts the untrimmed text, so input of only spaces still shows the
                // button. searchContact then sends the trimmed string, which is empty in that
                // case.
                if (etSearch.length() > 0) {
                    tvSearch.setVisibility(View.VISIBLE);
                } else {
                    tvSearch.setVisibility(View.GONE);
                }
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKeyboardUtil.hideKeyboard(view);
                searchContact();
            }
        });
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        recyclerView = (MAutoLoadMoreRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AddContactActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter keeps this same list object, so searchContact edits it in place and only has
        // to call notifyDataSetChanged.
        list = new ArrayList();
        adapter = new SearchContactAdapter(AddContactActivity.this, list);
        recyclerView.setAdapter(adapter);
        // Auto load is off, so each search shows a single reply and no further pages are
        // requested.
        recyclerView.enableAutoLoadView(false);

        adapter.setOnItemClickListener(new MRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                SearchContactModel.ListBean model = (SearchContactModel.ListBean) data;
                Intent intent = new Intent(AddContactActivity.this, UserDetailsActivity.class);
                intent.putExtra("user_id", model.getUuid());
                startActivity(intent);
            }
        });
    }

    private void searchContact() {
        String username = etSearch.getText().toString().trim();
        userAPI.searchContact(username, SearchContactModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int resultCode, Object o) {
                // Clearing before addAll makes each reply replace the previous results instead of
                // appending to them, and a reply with an empty list empties the screen.
                list.clear();
                SearchContactModel model = (SearchContactModel) o;
                list.addAll(model.getList());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
