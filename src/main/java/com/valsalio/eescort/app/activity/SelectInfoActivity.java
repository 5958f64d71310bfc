/*
 * Shows one of two fixed option lists, chosen by the PARAMS_OPTION_TYPE int extra (default 0),
 * lets the user toggle any number of entries, and returns the picked texts comma-joined. initM
 * reads the type and wires the confirm label. initRecyclerView then parses the matching embedded
 * JSON with Gson into list. Each tap flips an entry's select flag and mirrors it into listSelect,
 * which getSelectInfo joins on confirm. A type other than 0 or 1 leaves the list empty.
 */
package com.valsalio.eescort.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.SelectInfoAdapter;
import com.valsalio.eescort.model.request.SelectInfoModel;
import com.valsalio.mrmoandroidlib.adapter.MRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectInfoActivity extends GActivity {
    public static final String PARAMS_OPTION_TYPE = "params_option_type";

    /**
     * Result extra key; its value is the joined text, e.g. picks "X" then "Y" give "X,Y".
     */
    public static final String CALLBACK_DATA = "callback_data";

    private int optionType; // 0:语言  1：服务项目

    /**
     * list holds every InfolistEntity shown; listSelect holds the selected ones in tap order, not
     * list order.
     */
    private List list;
    private List listSelect;

    private RecyclerView recyclerView;
    private SelectInfoAdapter adapter;
    private TextView tvConfirm;

    /**
     * Option list for type 0, in the shape SelectInfoModel parses: an infoList array of objects,
     * each with one info field.
     */
    private String languageJson = "{\n" +
            "    \"infoList\": [\n" +
            "        {\n" +
            "            \"info\": \"方言\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"普通话\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"英语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"日语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"韩语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"法语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"德语\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"其他\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    /**
     * Option list for type 1, in the same shape as languageJson.
     */
    private String serviceJson = "{\n" +
            "    \"infoList\": [\n" +
            "        {\n" +
            "            \"info\": \"学生伴游\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"商务伴游\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"私人伴游\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"交友伴游\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"异国伴游\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"英语伴游\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"景点伴游\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"info\": \"模特伴游\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_info);
    }

    @Override
    protected void initM() {
        super.initM();

        mHeaderViewAble.setTitle("选择信息");

        // Must be read before initRecyclerView, which picks its JSON source from it.
        optionType = getIntent().getIntExtra(PARAMS_OPTION_TYPE, 0);

        assignViews();

        initRecyclerView();
    }

    private void assignViews() {
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets RESULT_OK even for an empty selection, which yields "".
                Intent intent = new Intent();
                intent.putExtra(CALLBACK_DATA, getSelectInfo());

                setResult(Activity.RESULT_OK, intent);
                finishActivity();
            }
        });
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        listSelect = new ArrayList();

        if (optionType == 0) {
            SelectInfoModel infoModel = new Gson().fromJson(languageJson, SelectInfoModel.class);
            list.addAll(infoModel.getInfoList());
        } else if (optionType == 1) {
            SelectInfoModel infoModel = new Gson().fromJson(serviceJson, SelectInfoModel.class);
            list.addAll(infoModel.getInfoList());
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        adapter = new SelectInfoAdapter(getMContext(), list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o, int position) {
                SelectInfoModel.InfolistEntity infolistEntity = (SelectInfoModel.InfolistEntity) o;

                // There is no cap here on how many entries may be selected.
                infolistEntity.setSelect(!infolistEntity.isSelect());

                adapter.notifyDataSetChanged();

                // Passes the new flag, so tapping a selected entry removes it from listSelect.
                addSelectInfo(infolistEntity, infolistEntity.isSelect());
            }
        });
    }

    /**
     * Appends on select; on deselect removes the first element equal to the entry.
     */
    private void addSelectInfo(Object object, boolean isSelect) {
        if (isSelect) {
            listSelect.add(object);
        } else {
            listSelect.remove(object);
        }
    }

    private String getSelectInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        int size = listSelect.size();
        for (int i = 0; i < size; i++) {
            Object object = listSelect.get(i);

            // The cast holds because addSelectInfo only ever receives InfolistEntity items; the
            // trailing comma is removed after the loop.
            SelectInfoModel.InfolistEntity model = (SelectInfoModel.InfolistEntity) object;
            stringBuilder.append(model.getInfo());
            stringBuilder.append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }
        return stringBuilder.toString();
    }
}
