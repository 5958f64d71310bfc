/*
 * Wraps a platform DatePickerDialog so that callers only implement the OnDateSetListener declared
 * here. The constructor builds and configures the whole dialog, and show() only displays it.
 */
package com.valsalio.eescort.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * A DatePickerDialog opened on the given date (month from 0); the last argument says whether it
 * can be cancelled.
 */
public class DatePickerDialogUtil {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private DatePickerDialog dialog;

    public DatePickerDialogUtil(Context context, int theme, final OnDateSetListener listener, int year, int monthOfYear,
                                int dayOfMonth, boolean cancelable) {
        // The platform callback forwards the picked values unchanged, so monthOfYear still counts
        // from 0: January arrives as 0 and December as 11.
        dialog = new DatePickerDialog(context, theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                listener.onDateSet(view, year, monthOfYear, dayOfMonth);
            }
        }, year, monthOfYear, dayOfMonth);
        // Only the cancelable flag is set after construction; the dialog's theme and start date
        // are fixed by the constructor arguments.
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }
}
