/*
 * Builds a small drop-down popup with two action rows and a cancel row, and shows it under an
 * anchor view. The caller's listener handles both action rows, while cancel only closes the popup.
 * The popup is focusable and closes on outside touches, so callers just call show and, after
 * handling an action, dismiss.
 */
package com.valsalio.eescort.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsalio.eescort.R;

public class UserDetailPW {
    private Context context;
    private PopupWindow mPopupWindow;
    private TextView tvDefriend;
    private TextView tvDefriendAndReport;
    private TextView tvCancel;

    /**
     * Inflates with a null parent, so the root's layout params are dropped and the popup sizes
     * itself to wrap its content.
     */
    public UserDetailPW(Context context, View.OnClickListener onClickListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pw_user_detail,
                null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        // A transparent background drawable is set so outside touches can dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvDefriend = (TextView) contentView.findViewById(R.id.tvDefriend);
        tvDefriendAndReport = (TextView) contentView.findViewById(R.id.tvDefriendAndReport);
        tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);

        // Both rows share one listener, so the caller must tell them apart by view id. Because the
        // listener does not close the popup, the caller must call dismiss itself.
        tvDefriend.setOnClickListener(onClickListener);
        tvDefriendAndReport.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    public void show(View anchorView) {
        // Opens directly below the anchor's bottom-left corner, with no offset.
        mPopupWindow.showAsDropDown(anchorView, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

}
