/*
 * Shows notices in three swipeable pages: escort notices, tourist notices and the user's own
 * notices. A segmented tab bar above the ViewPager stays in step with it in both directions. The
 * two NoticeItemFragments tell their lists apart by an int argument, while the third page is a
 * MyNoticeFragment. The header's right button opens the publish screen behind a login check, and
 * activity results are passed to every page.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valsalio.eescort.R;
import com.valsalio.eescort.app.fragment.MyNoticeFragment;
import com.valsalio.eescort.app.fragment.NoticeItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告页面
 */
public class NoticeAreaActivity extends GActivity {
    private SegmentTabLayout segmentTabLayout;
    /**
     * The page titles are parallel to the fragments added to list in initViewPager, and
     * getPageTitle indexes both with the same position.
     */
    private String[] title = {"伴游公告", "游客公告", "我的公告"};
    private ViewPager viewPager;
    private MyPagerAdapter adapter;
    private List<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_area);
    }

    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setTitle("公告");
        mHeaderViewAble.showRightView();
        mHeaderViewAble.setRightViewTitle("发公告");
        mHeaderViewAble.setOnClickRightViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check is done by goActivityCheckLoginStatus before the publish screen
                // opens.
                GActivity.goActivityCheckLoginStatus(getMContext(), NoticeReleaseActivity.class);
            }
        });
        initViewPager();
    }

    private void initViewPager() {
        list = new ArrayList<>();
        Fragment fragment;

        fragment = new NoticeItemFragment();
        Bundle bundle = new Bundle();
        // Position 0 and position 1 are the only difference between the first two pages, and each
        // matches its tab's title index.
        bundle.putInt("params_int_position", 0);
        fragment.setArguments(bundle);
        list.add(fragment);

        fragment = new NoticeItemFragment();
        bundle = new Bundle();
        bundle.putInt("params_int_position", 1);
        fragment.setArguments(bundle);
        list.add(fragment);

        fragment = new MyNoticeFragment();
        list.add(fragment);

        segmentTabLayout = (SegmentTabLayout) findViewById(R.id.segmentTabLayout);
        segmentTabLayout.setTabData(title);
        // The tab listener reads viewPager only when a tab is tapped, so it can be registered
        // before that field is assigned a few lines below.
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping updates the tab bar, and the tab listener above moves the pager, so both
                // stay on the same index.
                segmentTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // list is null until initViewPager runs, so the count falls back to 0 rather than
            // throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page gets the result, including the ones that did not start the request, so each
        // fragment must check requestCode itself.
        for (Fragment fragment : list) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
