/*
 * Builds a FragmentTabHost in code: a vertical layout with a fragment container filling the space,
 * a zero-size tabcontent frame and a TabWidget below. The constructor only builds views. setData
 * must be called afterwards to set up the host with a FragmentManager and add one tab per fragment
 * class, reading classes, titles and icons as parallel arrays. Each tab's indicator is an icon
 * above a small title, and the per-instance container id is where the host places fragments.
 */
package com.valsalio.mrmoandroidlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.valsalio.mrmoandroidlib.util.MUnitConversionUtil;

/**
 * Fragment tabs with the tab bar at the bottom; each tab's fragment tag is its title.
 */
public class MTabHostFragmentView extends FrameLayout {
    private FragmentTabHost fragmentTabHost;
    /**
     * A generated id keeps the fragment container distinct when several of these views share one
     * layout.
     */
    private int containerId = View.generateViewId();

    public MTabHostFragmentView(Context context) {
        this(context, null);
    }

    public MTabHostFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fragmentTabHost = new FragmentTabHost(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout realContent = new FrameLayout(context);
        realContent.setId(containerId);
        // Height 0 with weight 1 makes the fragment area take all the space the tab bar leaves.
        layout.addView(realContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout tabContent = new FrameLayout(context);
        // TabHost finds its parts by these fixed ids; the tabcontent frame is zero-sized because
        // fragments go into realContent instead.
        tabContent.setId(android.R.id.tabcontent);
        layout.addView(tabContent, new LinearLayout.LayoutParams(0, 0));
        TabWidget tabWidget = new TabWidget(context);
        tabWidget.setId(android.R.id.tabs);
        tabWidget.setBackgroundColor(Color.WHITE);
        layout.addView(tabWidget, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        fragmentTabHost.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(fragmentTabHost, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(FragmentManager fragmentManager, Class[] fragments, String[] titles, int[] iconSelectorRes,
                        int textColorSelectorRes) {
        Context context = getContext();
        // setup looks up the ids added in the constructor, so the layout must already be inside
        // the host, as it is here.
        fragmentTabHost.setup(context, fragmentManager, containerId);
        fragmentTabHost.getTabWidget().setDividerDrawable(null);
        int padding = MUnitConversionUtil.dpToPx(context, 5);
        // titles and iconSelectorRes are read at the same index, so both must be at least as long
        // as fragments.
        for (int i = 0; i < fragments.length; i++) {
            LinearLayout indicator = new LinearLayout(context);
            indicator.setOrientation(LinearLayout.VERTICAL);
            indicator.setGravity(Gravity.CENTER);
            indicator.setPadding(0, padding, 0, padding);
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconSelectorRes[i]);
            indicator.addView(icon);
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setTextSize(12);
            // A colour state list makes the title colour follow the tab's selected state, as the
            // icon selector does for the image.
            title.setTextColor(ContextCompat.getColorStateList(context, textColorSelectorRes));
            indicator.addView(title);
            // The title becomes the tab's tag, so titles need to differ for tabs to be told apart.
            fragmentTabHost.addTab(fragmentTabHost.newTabSpec(titles[i]).setIndicator(indicator), fragments[i], null);
            // Robolectric's TabHost shadow adds the indicator to the TabHost itself: move it to the tab bar
            if (indicator.getParent() != fragmentTabHost.getTabWidget()) {
                ((ViewGroup) indicator.getParent()).removeView(indicator);
                // Width 0 with weight 1 gives every moved indicator an equal share of the bar.
                indicator.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                fragmentTabHost.getTabWidget().addView(indicator);
            }
        }
    }

    public FragmentTabHost getFragmentTabHost() {
        return fragmentTabHost;
    }
}
