/*
 * Builds a 48dp title bar in code, inserts it into a RelativeLayout root as child 0, and keeps the
 * root's other children anchored BELOW it. The constructor creates four parts: a left side (image
 * then text, and a click calls MActivity.finishActivity), a hidden right side (text then image), a
 * centred single-line title and a bottom line. It then inserts itself and installs a hierarchy
 * listener on the root. The MHeaderViewAble methods only restyle these views or swap their click
 * listeners. removeFromRootView undoes both the insertion and the anchoring.
 */
package com.valsalio.mrmoandroidlib.widget.headerview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalio.mrmoandroidlib.app.MActivity;
import com.valsalio.mrmoandroidlib.util.MUnitConversionUtil;

/**
 * Header built in code. It becomes the first child of the root and every other child of the
 * root, present or added later, is placed below it.
 */
public class MHeaderView extends RelativeLayout implements MHeaderViewAble {
    private LinearLayout leftView, rightView;
    private ImageView ivLeft, ivRight;
    private TextView tvLeft, tvRight, tvTitle;
    private View bottomLine;

    public MHeaderView(final Activity activity, RelativeLayout root) {
        super(activity);
        // A generated id is required because the BELOW rule anchors on it, and placeBelow treats
        // id 0 as "remove the rule".
        setId(View.generateViewId());
        setBackgroundColor(Color.WHITE);

        ivLeft = new ImageView(activity);
        tvLeft = newText(activity, 15);
        tvLeft.setText("返回");
        leftView = newSide(activity, ivLeft, tvLeft, ALIGN_PARENT_LEFT);
        // This is the default back action; setOnClickLeftViewListener replaces it rather than
        // adding to it.
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MActivity.finishActivity(activity);
            }
        });

        tvRight = newText(activity, 15);
        ivRight = new ImageView(activity);
        rightView = newSide(activity, tvRight, ivRight, ALIGN_PARENT_RIGHT);
        // The right side starts GONE and becomes visible only through showRightView.
        rightView.setVisibility(GONE);

        tvTitle = newText(activity, 18);
        tvTitle.setSingleLine(true);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleLp);

        bottomLine = new View(activity);
        bottomLine.setBackgroundColor(0xffdddddd);
        // The height is 1 raw pixel, not dp, and the line is pinned to the header's bottom edge.
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineLp);

        // The header goes in at index 0, so the loop below starts at 1 and skips it.
        root.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, MUnitConversionUtil.dpToPx(activity, 48)));
        for (int i = 1; i < root.getChildCount(); i++) {
            placeBelow(root.getChildAt(i), getId());
        }
        // This is registered after the loop, so it handles only children added from now on. It
        // replaces any hierarchy listener the root already had.
        root.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Keeps the header from being anchored below itself if it is added to the root
                // again.
                if (child != MHeaderView.this) {
                    placeBelow(child, getId());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    private TextView newText(Activity activity, int sp) {
        TextView tv = new TextView(activity);
        tv.setTextSize(sp);
        tv.setTextColor(0xff333333);
        return tv;
    }

    /**
     * first and second are added left to right, so the left side shows image then text and the
     * right side shows text then image. MATCH_PARENT height makes the full bar height clickable.
     */
    private LinearLayout newSide(Activity activity, View first, View second, int alignRule) {
        LinearLayout side = new LinearLayout(activity);
        side.setGravity(Gravity.CENTER_VERTICAL);
        int padding = MUnitConversionUtil.dpToPx(activity, 10);
        side.setPadding(padding, 0, padding, 0);
        side.addView(first);
        side.addView(second);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(alignRule);
        addView(side, lp);
        return side;
    }

    /**
     * Only RelativeLayout params carry rules, so a child with other params is left untouched. An
     * anchorId of 0 clears BELOW; any other id sets it.
     */
    private static void placeBelow(View child, int anchorId) {
        if (child.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (anchorId == 0) {
                lp.removeRule(BELOW);
            } else {
                lp.addRule(BELOW, anchorId);
            }
            // Setting the same params object again makes the child request a layout, so the
            // changed rule takes effect.
            child.setLayoutParams(lp);
        }
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public TextView getTitleView() {
        return tvTitle;
    }

    @Override
    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void setBottomLineColor(int color) {
        bottomLine.setBackgroundColor(color);
    }

    @Override
    public void showLeftView() {
        leftView.setVisibility(VISIBLE);
    }

    @Override
    public void hideLeftView() {
        leftView.setVisibility(GONE);
    }

    @Override
    public void showRightView() {
        rightView.setVisibility(VISIBLE);
    }

    @Override
    public void setLeftViewImage(int resId) {
        ivLeft.setImageResource(resId);
    }

    @Override
    public void setRightViewImage(int resId) {
        ivRight.setImageResource(resId);
    }

    @Override
    public void setLeftViewTitle(String title) {
        tvLeft.setText(title);
    }

    @Override
    public void setRightViewTitle(String title) {
        tvRight.setText(title);
    }

    @Override
    public ImageView getLeftViewImageView() {
        return ivLeft;
    }

    @Override
    public ImageView getRightViewImageView() {
        return ivRight;
    }

    @Override
    public void setOnClickLeftViewListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    @Override
    public void setOnClickRightViewListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    @Override
    public void removeFromRootView(ViewGroup root) {
        // Clearing the listener first stops children added later from being anchored to a header
        // that is gone. The root is left with no hierarchy listener at all.
        root.setOnHierarchyChangeListener(null);
        root.removeView(this);
        // After removal, every remaining child from index 0 has its BELOW rule dropped, whether or
        // not the header set it.
        for (int i = 0; i < root.getChildCount(); i++) {
            placeBelow(root.getChildAt(i), 0);
        }
    }
}
