/*
 * Shows a grid of chosen image paths, followed by an "add" tile that is marked by the KEY_ADD
 * entry in the list. The list is shared with GSelectImageResultAdapter. Tapping the add tile
 * starts MultiImageSelectorActivity for a result under REQUEST_SELECT_IMAGE, with the current
 * paths preselected. Tapping an image opens MImageViewActivity at that image. The result goes back
 * to the hosting Activity, and addImage takes the returned paths. showAddStatus keeps KEY_ADD as
 * the last entry while fewer than imageMaxCount paths are held.
 */
package com.valsalio.eescort.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.GSelectImageResultAdapter;
import com.valsalio.mrmoandroidlib.app.MImageViewActivity;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class GSelectImageResultView extends LinearLayout {

    /**
     * Marker entry in the list that stands for the add tile. It is removed from every path list
     * that leaves this view.
     */
    public static final String KEY_ADD = "key_add";

    public static final int REQUEST_SELECT_IMAGE = 0x10;
    private GridView gridView;
    private GSelectImageResultAdapter adapter;
    /**
     * The same instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged redraws the grid.
     */
    private ArrayList list;
    /**
     * Upper limit for selected paths. It is passed to the selector and decides whether
     * showAddStatus keeps the add tile.
     */
    private int imageMaxCount = 9;

    public GSelectImageResultView(Context context) {
        super(context);
        initGridView(context);
    }

    public GSelectImageResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGridView(context);
    }

    private void initGridView(final Context context) {
        // Inflated without attaching so that it can be added explicitly; the grid is then looked
        // up inside this inflated view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_g_select_image_result, this, false);
        this.addView(view);
        // Starts with only the add tile, so an empty view still offers a way to pick images.
        list = new ArrayList();
        list.add(KEY_ADD);
        gridView = (GridView) view.findViewById(R.id.gridView);
        adapter = new GSelectImageResultAdapter(context, list);
        adapter.setSelectImageResultView(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.isAdd(position)) {

                    // Copies the list without the marker so the selector receives only real paths
                    // as its default selection.
                    ArrayList defaultList = new ArrayList();
                    defaultList.addAll(list);
                    defaultList.remove(KEY_ADD);

                    // The launch casts getContext() to Activity, so this view must be created with
                    // an Activity context.
                    Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", true);
                    // 最大选择数量
                    intent.putExtra("max_select_count", imageMaxCount);
                    // 选择模式
                    intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
                    // 默认选择
                    intent.putStringArrayListExtra("default_list", defaultList);
                    ((Activity) getContext()).startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                } else {
                    // KEY_ADD is always last, so the tapped position equals the image's index once
                    // the marker is removed.
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.addAll(list);
                    imageList.remove(KEY_ADD);
                    Intent intent = new Intent(getContext(), MImageViewActivity.class);
                    intent.putExtra("param_image_list", imageList);
                    intent.putExtra("param_image_position", position);
                    ((Activity) getContext()).startActivity(intent);
                }
            }
        });
    }

    /**
     * Replaces every shown path with the given ones; null is ignored. With a limit of 9, three
     * paths give four tiles and nine paths give no add tile.
     */
    public void addImage(List<String> imageList) {
        if (imageList != null) {
            list.clear();
            list.addAll(imageList);
            adapter.notifyDataSetChanged();
            showAddStatus();
        }
    }

    public void showAddStatus() {
        // Removing first and then re-adding keeps a single marker at the end. Paths are counted
        // without it.
        list.remove(KEY_ADD);
        if (list.size() < imageMaxCount) {
            list.add(KEY_ADD);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a fresh copy without the marker, so callers can change it without affecting the
     * grid.
     */
    public ArrayList<String> getSelectImagePath() {
        ArrayList<String> resultList = new ArrayList<>();
        resultList.addAll(list);
        resultList.remove(KEY_ADD);
        return resultList;
    }

    /**
     * Only stores the value; the add tile follows it from the next showAddStatus call, and the
     * selector from its next launch.
     */
    public void setImageMaxCount(int imageMaxCount) {
        this.imageMaxCount = imageMaxCount;
    }
}
