/*
 * Builds its whole screen in code: a black ViewPager whose adapter creates one full-size ImageView
 * per URL on demand and removes it when the pager drops the page. Images load through the shared
 * ImageLoader, so that loader must be initialised before this activity opens. Tapping any image
 * finishes the activity.
 */
package com.valsalio.mrmoandroidlib.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image pager. Extras: "param_image_list" (ArrayList of image URLs) and
 * "param_image_position" (first page). Tapping an image closes it.
 */
public class MImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent, imageList stays null, and getCount turns that into zero pages.
        final List<String> imageList = (ArrayList<String>) getIntent().getSerializableExtra("param_image_list");
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList == null ? 0 : imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison matches each view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(MImageViewActivity.this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.getInstance().displayImage(imageList.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the position is checked against its count; a position outside
        // 0..count-1 is clamped by ViewPager.
        viewPager.setCurrentItem(getIntent().getIntExtra("param_image_position", 0));
        setContentView(viewPager);
    }
}
