/*
 * Base bottom popup holding one styled wheel under a title bar with left and right text views,
 * shared by the fixed-list pickers. init inflates the view during the super call, so a subclass
 * constructor can call setLeftTitle and setData straight after super. Callers read the choice
 * through getSelectIndex, getSelectionItem or getSelectionStatusCode, and handle taps on the
 * titles through the click setters.
 */
package com.valsalio.eescort.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.widget.bottommenu.MBottomMenuPW;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker 一级菜单
 */

public class MPickerMenu extends MBottomMenuPW {

    /**
     * Holds this popup's own copy of the entries. setData replaces the contents, not the
     * reference, so the wheel keeps using this same list.
     */
    private List list;
    private TextView tvLiftTitle;
    private TextView tvRightTitle;
    private Context context;
    private WheelView wheelView;

    public MPickerMenu(Activity context) {
        super(context);
        this.context=context;
        isShowCancelView(false);
        init();
    }

    private void init() {
        list= new ArrayList();
        View view = LayoutInflater.from(context).inflate(R.layout.m_widget_picker_menu, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        tvLiftTitle = ((TextView) view.findViewById(R.id.tvLiftTitle));
        tvRightTitle = ((TextView) view.findViewById(R.id.tvRightTitle));
        wheelView=((WheelView)view.findViewById(R.id.wheelView));
        wheelView.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelView.setWheelSize(3);
        // Scrolling stops at the first and last entries instead of wrapping around.
        wheelView.setLoop(false);
        wheelView.setSkin(WheelView.Skin.Holo);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.backgroundColor = Color.parseColor("#f7f7f4");
        style.holoBorderColor = Color.parseColor("#cccccc");
        style.selectedTextSize = 15;
        style.textSize = 13;
        wheelView.setStyle(style);
        setMContentView(view);

    }
    public void setLeftTitle(String title) {
        tvLiftTitle.setText(title);
    }

    public void setRightTitle(String title) {
        tvRightTitle.setText(title);

    }

    public void setOnClickLeftTitleListener(View.OnClickListener onClickListener) {
        tvLiftTitle.setOnClickListener(onClickListener);
    }

    public void setOnClickRightTitleListener(View.OnClickListener onClickListener) {
        tvRightTitle.setOnClickListener(onClickListener);
    }

    /**
     * A null or empty list is ignored and the previous entries stay on the wheel.
     */
    public void setData(List list){
        if (list==null||list.isEmpty())
            return;
        // Copies the caller's list, so later changes to the argument do not reach the wheel.
        this.list.clear();
        this.list.addAll(list);
        wheelView.setWheelData(this.list);

    }
    /**
     * Clamps out-of-range indexes. With 3 entries, 7 becomes 2 and -1 becomes 0. With no entries,
     * -1 is first produced and then raised to 0.
     */
    public void selectIndex(int index){

        if (index>=list.size())
            index=list.size()-1;
        if (index<0)
            index=0;
        wheelView.setSelection(index);

    }

    /**
     * Returns the internal list itself, so changes made by the caller alter the stored entries.
     */
    public List<String> getData(){
        return this.list;
    }

    public int getSelectIndex(){
        return wheelView.getSelection();
    }

    /**
     * Returns the item under the selection as the wheel reports it. For the subclasses shown, this
     * is a label String.
     */
    public Object getSelectionItem() {
        return wheelView.getSelectionItem();
    }

    /**
     * Maps a marital-status label to a code: 未婚 gives 0, 已婚 1, 离异 2 and 保密 3. Any other text,
     * including 未知, gives 4. The labels match those set by GPickerMarriedPW.
     */
    public int getSelectionStatusCode() {
        String status = getSelectionItem().toString();
        int code = 4;
        if (status.equals("未婚")) {
            code = 0;
        } else if (status.equals("已婚")) {
            code = 1;
        } else if (status.equals("离异")) {
            code = 2;
        } else if (status.equals("保密")) {
            code = 3;
        } else if (status.equals("未知")) {
            code = 4;
        }
        return code;

    }

    /**
     * A null listener is ignored, so any earlier listener stays attached.
     */
    public void setOnSelectListener(WheelView.OnWheelItemSelectedListener onSelectListener) {
        if (!MStringUtil.isObjectNull(onSelectListener)){
            wheelView.setOnWheelItemSelectedListener(onSelectListener);
        }
    }
}
