/*
 * Builds a dialog layout entirely in code: a white vertical panel with a title hidden until set, a
 * message, and a row of two equal buttons. The window background is made transparent so only the
 * panel shows. The setters change texts and listeners after construction, and only the Cancel
 * button gets a default action.
 */
package com.valsalio.mrmoandroidlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalio.mrmoandroidlib.util.MUnitConversionUtil;

/**
 * Message dialog built in code: optional title, message, and Cancel / Yes buttons. Cancel
 * dismisses unless a cancel listener is set; Yes only calls its listener.
 */
public class MDialog extends Dialog {
    private TextView tvTitle, tvMsg, tvCancel, tvYes;

    public MDialog(Context context) {
        super(context);
        // A window feature must be requested before setContentView, which comes later in this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp of padding, used on every side of each text.
        int pad = MUnitConversionUtil.dpToPx(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        tvTitle = newText(context, 18, pad);
        // Hidden, so a dialog without a title shows only the message.
        tvTitle.setVisibility(View.GONE);
        tvMsg = newText(context, 15, pad);
        root.addView(tvTitle);
        root.addView(tvMsg);

        LinearLayout buttons = new LinearLayout(context);
        tvCancel = newText(context, 16, pad);
        tvCancel.setText("取消");
        tvYes = newText(context, 16, pad);
        tvYes.setText("确定");
        // Width 0 with weight 1 splits the row evenly between the two buttons.
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(tvYes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        // Replaces the default window background, so the white panel's edges are the dialog's
        // edges.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private TextView newText(Context context, int sp, int pad) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(0xff333333);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * An overload for String: calls with a String argument land here, while CharSequence or
     * resource id calls reach Dialog's own setTitle and leave this label hidden.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    public void setYesTitle(String title) {
        tvYes.setText(title);
    }

    public void setCancelTitle(String title) {
        tvCancel.setText(title);
    }

    public void setOnClickYesListener(View.OnClickListener listener) {
        tvYes.setOnClickListener(listener);
    }

    public void setOnClickCancelListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }
}
