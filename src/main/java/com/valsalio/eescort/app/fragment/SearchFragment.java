/*
 * Hosts the search screen: a header with a filter toggle and a map button, a scrolling notice bar,
 * a row of filter fields and a tab pager of five SearchItemFragment lists. Tapping a filter field
 * configures and shows the PickerView owned by the hosting MainActivity. updateCondition copies
 * the picked values into the labels and refreshes every tab, and the tab fragments read the same
 * picker when loading. Scrolling a list, changing page or tapping the left header button shows or
 * hides the filter row through toggle, which keeps isShowConditionViewStatus in step with the
 * animation. The notice bar is reloaded on each resume, and getNotice starts no new request while
 * one is pending.
 */
package com.valsalio.eescort.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalong.marqueeview.MarqueeView;
import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.ViewPagerAdapter;
import com.valsalio.eescort.app.activity.MainActivity;
import com.valsalio.eescort.app.activity.MapActivity;
import com.valsalio.eescort.app.activity.NoticeAreaActivity;
import com.valsalio.eescort.app.view.PickerView;
import com.valsalio.eescort.model.request.NoticeModel;
import com.valsalio.eescort.net.api.NoticeAPI;
import com.valsalio.eescort.util.GAnimationUtil;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.widget.autoloadview.OnRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends GFragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private LinearLayout sexView;
    private LinearLayout areaView;
    private LinearLayout ageView;
    private LinearLayout heightView;
    private LinearLayout userTypeView;
    private LinearLayout educationView;
    private TextView tvSex;
    private TextView tvArea;
    private TextView tvAge;
    private TextView tvHeight;
    private TextView tvType;
    private TextView tvEducation;
    private View conditionView;
    private ViewPagerAdapter adapter;
    private List list;
    /**
     * Tracks whether the filter row is shown; only toggle writes it.
     */
    private boolean isShowConditionViewStatus = false;
    private MarqueeView tvNotice;
    private NoticeAPI noticeAPI;
    /**
     * True when no notice request is pending; getNotice clears it before sending, and onFinish
     * sets it again.
     */
    private boolean isGetNoticeFinish = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mHeaderViewAble.setLeftViewImage(R.mipmap.main_search);
        // When isSaveCache returns true, all of the setup below is skipped, so fields such as
        // tvNotice and noticeAPI keep whatever values they already hold; onResume uses both.
        if (!isSaveCache()) {
            mHeaderViewAble.setTitle(getMContext().getString(R.string.app_name));
            mHeaderViewAble.showLeftView();
            mHeaderViewAble.showRightView();
            mHeaderViewAble.setRightViewTitle("");
            mHeaderViewAble.setLeftViewImage(R.mipmap.main_search);
            mHeaderViewAble.setRightViewImage(R.mipmap.main_search_address);

            mHeaderViewAble.setOnClickLeftViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the filter row between shown and hidden.
                    if (isShowConditionViewStatus) {
                        toggle(false);
                    } else {
                        toggle(true);
                    }
                }
            });

            mHeaderViewAble.setOnClickRightViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getMContext(), MapActivity.class);
                    goActivity(intent);
                }
            });
            initViewPager();
            assignViews();
            tvNotice = (MarqueeView) findViewById(R.id.tvNotice);
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getMContext(), NoticeAreaActivity.class);
                    goActivity(intent);
                }
            });
            noticeAPI = new NoticeAPI(getMContext());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the notice bar on every resume; the reload is skipped while a previous request
        // is still pending.
        getNotice();
        // Scrolling runs only while the fragment is resumed; onPause stops it.
        tvNotice.startScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        tvNotice.stopScroll();
    }

    private void assignViews() {
        sexView = (LinearLayout) findViewById(R.id.sexView);
        tvSex = (TextView) findViewById(R.id.tvSex);

        areaView = (LinearLayout) findViewById(R.id.areaView);
        tvArea = (TextView) findViewById(R.id.tvArea);

        ageView = (LinearLayout) findViewById(R.id.ageView);
        tvAge = (TextView) findViewById(R.id.tvAge);

        heightView = (LinearLayout) findViewById(R.id.heightView);
        tvHeight = (TextView) findViewById(R.id.tvHeight);

        userTypeView = (LinearLayout) findViewById(R.id.userTypeView);
        tvType = (TextView) findViewById(R.id.tvType);

        educationView = (LinearLayout) findViewById(R.id.educationView);
        tvEducation = (TextView) findViewById(R.id.tvEducation);

        conditionView = findViewById(R.id.conditionView);

        // All six fields share this fragment's onClick, which tells them apart by view id.
        sexView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        ageView.setOnClickListener(this);
        heightView.setOnClickListener(this);
        userTypeView.setOnClickListener(this);
        educationView.setOnClickListener(this);
    }

    private void initViewPager() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        list = new ArrayList();
        // One listener is shared by all five tab fragments: scrolling up shows the filter row,
        // scrolling down hides it, and both close the picker.
        OnRecyclerViewScrollListener onRecyclerViewScrollListener = new OnRecyclerViewScrollListener() {
            @Override
            public void onScrollUp() {
                toggle(true);
                ((MainActivity) getMContext()).isShowPickView(false);
            }

            @Override
            public void onScrollDown() {
                toggle(false);
                ((MainActivity) getMContext()).isShowPickView(false);
            }

            @Override
            public void onBottom() {
            }

            @Override
            public void onMoved(int dx, int dy) {
            }
        };

        // The index of each title is the position passed to its fragment. SearchItemFragment uses
        // that position to pick its default sort direction from ascDefaultStatus, so that array
        // needs an entry for every title here.
        String[] title = {"人气", "年龄", "距离", "最近注册", "最近登录"};
        for (int i = 0; i < title.length; i++) {
            SearchItemFragment fragment = new SearchItemFragment();
            // The listener is set before the fragment's view exists; SearchItemFragment stores it
            // and attaches it when it builds its recycler view.
            fragment.setOnRecyclerViewScrollListener(onRecyclerViewScrollListener);
            Bundle args = new Bundle();
            args.putInt(SearchItemFragment.PARAMS_INT_POSITION, i);
            fragment.setArguments(args);
            list.add(fragment);
        }

        // The adapter gets the fragments and titles in the same order, so tab position, page
        // position and list index all match, which onTabReselected relies on.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), list, title);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the current tab again flips the sort order of its list
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // The cast holds because every page added in the loop above is a
                // SearchItemFragment.
                SearchItemFragment fragment = (SearchItemFragment) list.get(pos);
                if (!MStringUtil.isObjectNull(fragment)) {
                    fragment.onSort();
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching page hides the filter row and closes the picker.
                toggle(false);
                ((MainActivity) getMContext()).isShowPickView(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getNotice() {
        if (isGetNoticeFinish) {
            isGetNoticeFinish = false;
            // isGetNoticeFinish is set back to true only in onFinish, so no further notice request
            // starts until this one finishes.
            noticeAPI.notice(NoticeModel.class, new MHttpResponseImpl() {
                @Override
                public void onSuccessResult(int requestTag, Object object) {
                    NoticeModel model = (NoticeModel) object;
                    if (!MStringUtil.isObjectNull(object)) {
                        // When the list is null or empty, the bar keeps its previous text.
                        if (!MStringUtil.isObjectNull(model.getList()) && !model.getList().isEmpty()) {
                            tvNotice.setText(getNoteInfo(model.getList()));
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    isGetNoticeFinish = true;
                }
            });
        }
    }

    /**
     * Builds one line from all notices: for each entry the nickname, the label, the description
     * and three spaces, with a span set over the nickname. Every entry needs a customer with a
     * non-null nickname, since both are dereferenced.
     */
    private String getNoteInfo(List<NoticeModel.ListEntity> list) {
        int start = 0;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String noticeLabel = "发布公告:";
        int color = getResources().getColor(R.color.cl_theme);
        for (NoticeModel.ListEntity entity : list) {
            builder.append(entity.getCustomer().getNickname() + noticeLabel + entity.getDescr() + "   ");
            ForegroundColorSpan nameSpan = new ForegroundColorSpan(color);
            // Each span covers only the nickname of its entry, from start to start plus the name
            // length. For example, a 3-character name starting at 0 gives the range 0 to 3.
            int end = start + entity.getCustomer().getNickname().length();
            builder.setSpan(nameSpan, start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // start moves to the end of the text appended so far, which includes the three
            // trailing spaces, so the next entry starts after them.
            start = builder.length();
        }
        return builder.toString();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The host must be MainActivity, which owns the shared PickerView; the matching branch
        // sets the picker to the tapped field before it is shown.
        PickerView pickerView = ((MainActivity) getMContext()).getPickerView();
        switch (id) {
            case R.id.sexView:
                pickerView.setSexView();
                break;
            case R.id.areaView:
                pickerView.setAreaView();
                break;
            case R.id.ageView:
                pickerView.setAgeView();
                break;
            case R.id.heightView:
                pickerView.setHeightView();
                break;
            case R.id.userTypeView:
                pickerView.setUserTypeView();
                break;
            case R.id.educationView:
                pickerView.setEducationView();
                break;
            default:
                break;
        }
        ((MainActivity) getMContext()).isShowPickView(true);
    }

    /**
     * Animates only when the requested state differs from the current one; for example, two calls
     * to toggle(true) run showTopView once. The flag is set on every call.
     */
    public void toggle(boolean isShow) {
        if (isShow) {
            if (!isShowConditionViewStatus) {
                GAnimationUtil.showTopView(conditionView);
            }
        } else {
            if (isShowConditionViewStatus) {
                GAnimationUtil.hideTopView(conditionView);
            }
        }
        isShowConditionViewStatus = isShow;
    }

    /**
     * Copies the picker's current choices into the six labels, joining ranges as min-max, so a
     * minimum of 18 and a maximum of 30 reads 18-30. It then refreshes every tab; each tab's
     * getData reads the same picker, so the new filters take effect on reload.
     */
    public void updateCondition() {
        PickerView pickerView = ((MainActivity) getMContext()).getPickerView();
        if (!MStringUtil.isObjectNull(pickerView)) {
            tvSex.setText(pickerView.getSelectSex());
            tvArea.setText(pickerView.getSelectArea());
            tvAge.setText(pickerView.getSelectMinAge() + "-" + pickerView.getSelectMaxAge());
            tvHeight.setText(pickerView.getSelectMinHeight() + "-" + pickerView.getSelectMaxHeight());
            tvType.setText(pickerView.getSelectUserType());
            tvEducation.setText(pickerView.getSelectEducation());
            int size = list.size();
            for (int i = 0; i < size; i++){
                SearchItemFragment fragment = (SearchItemFragment) list.get(i);
                fragment.onRefresh();
            }
        }
    }
}
