package com.valsalio.mrmoandroidlib.widget.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view (de.hdodenhof's CircleImageView; its scale type is always CENTER_CROP).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
