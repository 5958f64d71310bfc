/*
 * Feeds pages from two parallel collections: position n gets the fragments item n as its page and
 * titles entry n as its title.
 */
package com.valsalio.eescort.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with one title each.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List fragments;
    private String[] titles;

    public ViewPagerAdapter(FragmentManager fm, List fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The raw list is cast here, so a non-Fragment element fails only when its page is
        // requested.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, since getCount uses the list size.
        return titles[position];
    }
}
