/*
 * A bottom panel with one or two wheels that lets the user pick sex, area, age range, height
 * range, user type or education. Each set*View method records the current viewType, fills the main
 * wheel (and the detail wheel for ranges and area), and preselects the entries that match the
 * public select* fields. For area, a wheel listener refills the detail wheel with the chosen
 * province's cities, using city data parsed from an asset in init. Getters return the stored
 * fields either as text or as numbers. show and hide animate the panel in and out.
 */
package com.valsalio.eescort.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.SelectCityAdapter;
import com.valsalio.eescort.model.params.SelectCityModel;
import com.valsalio.eescort.util.GAnimationUtil;
import com.valsalio.eescort.util.ResourceUtils;
import com.valsalio.mrmoandroidlib.util.MNumberUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends LinearLayout {

    /**
     * Identifies which picker is showing. getViewType returns it, and the area listener checks it
     * before changing the detail wheel.
     */
    public static final int VIEW_TYPE_SEX = 0;
    public static final int VIEW_TYPE_AREA = 1;
    public static final int VIEW_TYPE_AGE = 2;
    public static final int VIEW_TYPE_HEIGHT = 3;
    public static final int VIEW_TYPE_USER_TYPE = 4;
    public static final int VIEW_TYPE_EDUCATION = 5;

    private WheelView wheelView;
    private WheelView wheelViewDetail;
    private TextView tvLiftTitle;
    private TextView tvRightTitle;
    private List list;
    private List listDetail;
    /**
     * Public defaults that the set*View methods use to preselect wheel entries. This class itself
     * only reads them.
     */
    public String selectSex = "不限";
    public String selectArea = "不限";
    public String selectAreaDetail = "";
    public String selectMinAge = "18";
    public String selectMaxAge = "60";
    public String selectMinHeight = "140";
    public String selectMaxHeight = "200";
    public String selectUserType = "不限";
    public String selectEducation = "不限";
    private SelectCityModel selectCityModel;
    /**
     * Overwritten in init, because init calls setAgeView, which leaves the age picker active.
     */
    private int viewType = VIEW_TYPE_SEX;
    /**
     * Lets show and hide run their animation only when the state actually changes.
     */
    private boolean isShow = false;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated without a parent, so the layout params from the XML root are dropped; the
        // params are set explicitly below instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_picker_view, null, false);
        this.addView(view);
        list = new ArrayList();
        listDetail = new ArrayList();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        tvLiftTitle = (TextView) view.findViewById(R.id.tvLiftTitle);
        tvRightTitle = (TextView) view.findViewById(R.id.tvRightTitle);
        wheelView = (WheelView) findViewById(R.id.wheelView);
        wheelViewDetail = (WheelView) findViewById(R.id.wheelViewDetail);
        setStyle(wheelViewDetail);
        setStyle(wheelView);

        setOnClickLeftTitleListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Runs before the city data is loaded, so the panel opens on the age picker. No view type
        // in this class needs selectCityModel at this point.
        setAgeView();
        String json = ResourceUtils.geFileFromAssets(getContext(), "city.text");
        if (!MStringUtil.isEmpty(json)) {
            // selectCityModel remains null when the asset text is empty, and the area picker reads
            // it.
            selectCityModel = new Gson().fromJson(json, SelectCityModel.class);
        }
    }

    /**
     * position is a main-wheel index where 0 is the "不限" entry and gets an empty detail entry;
     * province i sits at position i + 1, so the city list is indexed with position - 1.
     */
    private void setAreaDetail(int position) {
        // Negative positions are treated as the 不限 row.
        if (position < 0) {
            position = 0;
        }
        if (position == 0) {
            List list = new ArrayList();
            // setDataDetail ignores empty lists, so a single empty string is used to clear the old
            // cities off the detail wheel.
            list.add("");
            setDataDetail(list);
        } else {
            SelectCityModel.CitylistEntity model = selectCityModel.getCitylist().get(position - 1);
            List data = new ArrayList();
            // When SelectCityAdapter.isEnd is true for the province, the detail wheel shows only
            // the empty entry; otherwise it lists the names of the province's cities.
            if (SelectCityAdapter.isEnd(model)) {
                if (data.isEmpty()) {
                    data.add("");
                }
            } else {
                List<SelectCityModel.CitylistEntity.CEntity> cities = model.getC();
                int cityCount = cities.size();
                for (int i = 0; i < cityCount; i++) {
                    SelectCityModel.CitylistEntity.CEntity entity = cities.get(i);
                    data.add(entity.getN());
                }
            }
            setDataDetail(data);
        }
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Three visible rows with no wrap-around; the selected row is drawn darker and larger than the
     * others.
     */
    private void setStyle(WheelView wheelView) {
        wheelView.setWheelAdapter(new ArrayWheelAdapter(getContext())); // 文本数据源
        wheelView.setWheelSize(3); // 显示的条目数
        wheelView.setLoop(false);
        wheelView.setSkin(WheelView.Skin.None); // 无皮肤
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.backgroundColor = Color.parseColor("#f7f7f4");
        style.holoBorderColor = Color.parseColor("#cccccc");
        style.selectedTextSize = 15;
        style.textSize = 13;
        wheelView.setStyle(style); // 设置风格
    }

    public void setLeftTitle(String title) {
        tvLiftTitle.setText(title);
    }

    public void setRightTitle(String title) {
        tvRightTitle.setText(title);
    }

    public void setOnClickLeftTitleListener(OnClickListener onClickListener) {
        tvLiftTitle.setOnClickListener(onClickListener);
    }

    public void setOnClickRightTitleListener(OnClickListener onClickListener) {
        tvRightTitle.setOnClickListener(onClickListener);
    }

    /**
     * A null or empty list is ignored, and the wheel keeps its previous items.
     */
    private void setData(List list) {
        if (list != null && !list.isEmpty()) {
            this.list.clear();
            this.list.addAll(list);
            wheelView.setWheelData(this.list);
        }
    }

    private void setDataDetail(List list) {
        if (list != null && !list.isEmpty()) {
            this.listDetail.clear();
            this.listDetail.addAll(list);
            wheelViewDetail.setWheelData(this.listDetail);
        }
    }

    /**
     * The state is set after the check, so calling show twice animates only once.
     */
    public void show() {
        if (!isShow) {
            GAnimationUtil.showBottomViews(this);
        }
        isShow = true;
    }

    public void hide() {
        if (isShow) {
            GAnimationUtil.hideBottomViews(this);
        }
        isShow = false;
    }

    public void setSexView() {
        viewType = VIEW_TYPE_SEX;
        wheelViewDetail.setVisibility(GONE);
        setLeftTitle("性别");
        List list = new ArrayList();
        list.add("不限");
        list.add("男");
        list.add("女");
        setData(list);
        setSelectDefault(selectSex);
    }

    public void setUserTypeView() {
        viewType = VIEW_TYPE_USER_TYPE;
        wheelViewDetail.setVisibility(GONE);
        setLeftTitle("游客类型");
        List list = new ArrayList();
        list.add("不限");
        list.add("游客");
        list.add("伴游");
        setData(list);
        setSelectDefault(selectUserType);
    }

    public void setEducationView() {
        viewType = VIEW_TYPE_EDUCATION;
        wheelViewDetail.setVisibility(GONE);
        setLeftTitle("学历");
        List list = new ArrayList();
        list.add("不限");
        list.add("初中");
        list.add("中专");
        list.add("高中");
        list.add("大专");
        list.add("本科");
        list.add("硕士");
        list.add("博士");
        list.add("其他");
        setData(list);
        setSelectDefault(selectEducation);
    }

    /**
     * Both wheels get the same 43 entries, 18 to 60. The defaults "18" and "60" select indexes 0
     * and 42.
     */
    public void setAgeView() {
        viewType = VIEW_TYPE_AGE;
        wheelViewDetail.setVisibility(VISIBLE);
        setLeftTitle("年龄范围");
        List list = new ArrayList();
        for (int i = 18; i <= 60; i++) {
            list.add("" + i);
        }
        setData(list);
        setDataDetail(list);
        setSelectDefault(selectMinAge);
        setSelectDefaultDetail(selectMaxAge);
    }

    /**
     * Both wheels get 61 entries, 140 to 200. The defaults select indexes 0 and 60.
     */
    public void setHeightView() {
        viewType = VIEW_TYPE_HEIGHT;
        wheelViewDetail.setVisibility(VISIBLE);
        setLeftTitle("身高范围");
        List list = new ArrayList();
        for (int i = 140; i <= 200; i++) {
            list.add("" + i);
        }
        setData(list);
        setDataDetail(list);
        setSelectDefault(selectMinHeight);
        setSelectDefaultDetail(selectMaxHeight);
    }

    public void setAreaView() {
        viewType = VIEW_TYPE_AREA;
        wheelViewDetail.setVisibility(VISIBLE);
        // A new listener is set on each call. Its viewType check stops it from replacing the
        // detail wheel after another picker has been chosen.
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                if (viewType == VIEW_TYPE_AREA) {
                    setAreaDetail(position);
                }
            }
        });
        setLeftTitle("地区");
        List list = new ArrayList();
        list.add("不限");
        List<SelectCityModel.CitylistEntity> provinces = selectCityModel.getCitylist();
        int provinceCount = provinces.size();
        for (int i = 0; i < provinceCount; i++) {
            SelectCityModel.CitylistEntity model = provinces.get(i);
            list.add(model.getP());
        }
        setData(list);
        setSelectDefault(selectArea);
        // The detail list must be filled for the preselected province before selectAreaDetail can
        // be looked up in it.
        setAreaDetail(wheelView.getSelection());
        setSelectDefaultDetail(selectAreaDetail);
    }

    /**
     * Looks up the text in the current main list; a missing value falls back to index 0.
     */
    private void setSelectDefault(String selectText) {
        int index = list.indexOf(selectText);
        if (index < 0) {
            index = 0;
        }
        wheelView.setSelection(index);
    }

    private void setSelectDefaultDetail(String selectText) {
        int index = listDetail.indexOf(selectText);
        if (index < 0) {
            index = 0;
        }
        wheelViewDetail.setSelection(index);
    }

    public String getSelectMaxAge() {
        return selectMaxAge;
    }

    public String getSelectMaxHeight() {
        return selectMaxHeight;
    }

    public String getSelectMinAge() {
        return selectMinAge;
    }

    public String getSelectMinHeight() {
        return selectMinHeight;
    }

    public String getSelectSex() {
        return selectSex;
    }

    public String getSelectUserType() {
        return selectUserType;
    }

    /**
     * Joins the province and city with a dash: "A" with detail "B" gives "A-B". An empty detail
     * gives just "A".
     */
    public String getSelectArea() {
        String address = selectArea;
        if (!MStringUtil.isEmpty(selectAreaDetail)) {
            address += "-" + selectAreaDetail;
        }
        return address;
    }

    public String getSelectEducation() {
        return selectEducation;
    }

    /**
     * Parses the stored text with MNumberUtil; for example, the default "60" gives 60.
     */
    public int getSelectMaxAgeNumber() {
        return MNumberUtil.convertToint(selectMaxAge);
    }

    public int getSelectMaxHeightNumber() {
        return MNumberUtil.convertToint(selectMaxHeight);
    }

    public int getSelectMinAgeNumber() {
        return MNumberUtil.convertToint(selectMinAge);
    }

    public int getSelectMinHeightNumber() {
        return MNumberUtil.convertToint(selectMinHeight);
    }

    /**
     * "男" maps to 1, "女" maps to 2, and any other value, including 不限, maps to 0.
     */
    public int getSelectSexNumber() {
        int status = 0;
        if (selectSex.equals("男")) {
            status = 1;
        } else if (selectSex.equals("女")) {
            status = 2;
        }
        return status;
    }

    /**
     * "伴游" maps to 1 and "游客" maps to 2, the reverse of their order on the wheel. Everything else
     * maps to 0.
     */
    public int getSelectUserTypeNumber() {
        int status = 0;
        if (selectUserType.equals("伴游")) {
            status = 1;
        } else if (selectUserType.equals("游客")) {
            status = 2;
        }
        return status;
    }

    /**
     * Reads the wheel's current item directly and converts it with toString. It does not read the
     * stored select* fields.
     */
    public String getSelectItem() {
        return wheelView.getSelectionItem().toString();
    }

    public String getSelectItemDetail() {
        return wheelViewDetail.getSelectionItem().toString();
    }
}
