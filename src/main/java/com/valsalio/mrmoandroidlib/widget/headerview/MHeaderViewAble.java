/*
 * Contract for a screen's title bar with a left view, a centred title and a right view. The
 * implementation shown places itself when constructed. Callers then use these methods to restyle
 * it, attach click handlers, or take it out of its root again.
 */
package com.valsalio.mrmoandroidlib.widget.headerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title bar of a screen: a left view (image + title), a centred title and a right view.
 */
public interface MHeaderViewAble {
    void setTitle(String title);

    TextView getTitleView();

    void setBgColor(int color);

    void setBottomLineColor(int color);

    void showLeftView();

    void hideLeftView();

    void showRightView();

    void setLeftViewImage(int resId);

    void setRightViewImage(int resId);

    void setLeftViewTitle(String title);

    void setRightViewTitle(String title);

    ImageView getLeftViewImageView();

    ImageView getRightViewImageView();

    void setOnClickLeftViewListener(View.OnClickListener listener);

    void setOnClickRightViewListener(View.OnClickListener listener);

    void removeFromRootView(ViewGroup root);
}
