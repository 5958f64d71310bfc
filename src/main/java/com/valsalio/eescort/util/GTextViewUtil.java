/*
 * Helpers that change a TextView in place. They set or clear its left or right compound drawable,
 * or colour the trailing part of its text with the theme colour. Setting one side's image clears
 * the other three, because each call passes null for them.
 */
package com.valsalio.eescort.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.valsalio.eescort.R;

/**
 * Compound images and coloured text parts of a TextView.
 */
public class GTextViewUtil {

    public static void setImageLeft(Context context, TextView textView, int imageRes) {
        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(imageRes), null, null, null);
    }

    public static void setImageRight(Context context, TextView textView, int imageRes) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(imageRes), null);
    }

    public static void resetImage(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Shows text followed by part, part in the theme colour (e.g. the VIP mark "V").
     */
    public static void setTextColorPart(Context context, TextView textView, String text, String part) {
        setTextColorPart(context, textView, text, "", part);
    }

    public static void setTextColorPart(Context context, TextView textView, String text, String mid, String part) {
        String all = text + mid + part;
        SpannableString spannable = new SpannableString(all);
        // The span covers only the last part.length() characters. For example, text "Tom", mid " "
        // and part "V" give "Tom V", with the characters from index 4 to 5 coloured.
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cl_theme)),
                all.length() - part.length(), all.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
