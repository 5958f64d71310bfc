/*
 * Shows a bottom popup with three wheels for year, month and day, and returns the picked date as a
 * hyphen-joined string. init fills the year and month lists from one Calendar snapshot, inflates
 * the layout, styles the wheels and wires their listeners. Every wheel change re-runs a selection
 * routine. That routine keeps the year, within the current year the month, and within the current
 * month the day, from resting before today's, and rebuilds the day list to the length of the chosen
 * month. The day wheel is filled only by selectCurrentMonth, so init must call it. Every label ends
 * in 年, 月 or 日, and getSelectDate strips that character.
 */
package com.valsalio.eescort.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.mrmoandroidlib.widget.bottommenu.MBottomMenuPW;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class GPickerDatePW extends MBottomMenuPW {
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private Context context;
    /**
     * Taken once in init and never refreshed, so all "today" comparisons use the moment the popup
     * was built.
     */
    private Calendar calendar;
    private ArrayList<String> yearList;
    private ArrayList<String> monthList;
    private ArrayList<String> dayList;
    private TextView tvLiftTitle;
    private TextView tvRightTitle;

    public GPickerDatePW(Activity context) {
        super(context);
        this.context = context;
        isShowCancelView(false);
        init();
    }

    private void init() {
        // Must be set before initData, which reads the current year from it.
        calendar = Calendar.getInstance();
        initData();
        View view = LayoutInflater.from(context).inflate(R.layout.m_widget_picker_date, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        setMContentView(view);
        tvLiftTitle = ((TextView) view.findViewById(R.id.tvLiftTitle));
        tvRightTitle = ((TextView) view.findViewById(R.id.tvRightTitle));
        tvLiftTitle.setText("选择日期");
        year = (WheelView) view.findViewById(R.id.wheelViewYear);
        month = (WheelView) view.findViewById(R.id.wheelViewMonth);
        day = (WheelView) view.findViewById(R.id.wheelViewDay);
        setStyle(year);
        setStyle(month);
        setStyle(day);

        // Both wheels must hold data before the selection calls below. selectCurrentMonth reads
        // each wheel's selected item and builds dayList, so it cannot run earlier.
        year.setWheelData(yearList);
        month.setWheelData(monthList);
        selectCurrentYear();
        selectCurrentMonth();

        // A year before the current one moves the wheel back to the current year; any year
        // change rebuilds the day list for the selected month.
        year.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                if (position < yearList.indexOf(calendar.get(Calendar.YEAR) + "年")) {
                    selectCurrentYear();
                }
                selectCurrentMonth();
            }
        });
        month.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selectCurrentMonth();
            }
        });
        day.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selectCurrentDay();
            }
        });
    }

    /**
     * Uses the same skin, colours and text sizes as the wheel in MPickerMenu. Looping is not set
     * here, so it keeps the library default.
     */
    private void setStyle(WheelView wheelView) {
        wheelView.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelView.setWheelSize(3);
        wheelView.setSkin(WheelView.Skin.Holo);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.backgroundColor = Color.parseColor("#f7f7f4");
        style.holoBorderColor = Color.parseColor("#cccccc");
        style.selectedTextSize = 15;
        style.textSize = 13;
        wheelView.setStyle(style);

    }

    public void setLeftTitle(String title) {
        tvLiftTitle.setText(title);
    }

    public void setRightTitle(String title) {
        tvRightTitle.setText(title);
    }


    public void setOnClickLeftTitleListener(View.OnClickListener onClickListener) {
        tvLiftTitle.setOnClickListener(onClickListener);
    }

    public void setOnClickRightTitleListener(View.OnClickListener onClickListener) {
        tvRightTitle.setOnClickListener(onClickListener);
    }

    /**
     * dayList stays empty here and is filled later by selectCurrentMonth.
     */
    private void initData() {
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        yearList.clear();
        int currentYear = calendar.get(Calendar.YEAR);
        // showYear / 2 is 5, so the loop adds ten years, from five below the current year to four
        // above it, because the upper bound is exclusive.
        int showYear = 10;
        for (int i = (currentYear - showYear / 2); i < (currentYear + showYear / 2); i++) {
            yearList.add(String.valueOf(i) + "年");
        }
        monthList.clear();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.valueOf(i) + "月");
        }
    }

    /**
     * Returns the day count of a month numbered 1 to 12. The loop returns on its first pass for
     * those months, and any other month number falls through to 31.
     */
    public static int calDays(int year, int month) {
        // Gregorian leap rule: for February, 1996 and 2000 give 29, while 1900 and 1999 give 28.
        boolean leayyear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        for (int i = 1; i <= 12; i++) {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    return 31;
                case 4:
                case 6:
                case 9:
                case 11:
                    return 30;
                case 2:
                    if (leayyear) {
                        return 29;
                    } else {
                        return 28;
                    }
            }
        }
        return 31;
    }

    /**
     * Looks up the label built from the Calendar year plus 年. If that label is absent, the wheel
     * is left where it is.
     */
    private void selectCurrentYear() {
        int index = yearList.indexOf(calendar.get(Calendar.YEAR) + "年");
        if (index >= 0) {
            year.setSelection(index);
        }
    }

    private boolean isCurrentYear() {
        return year.getSelectionItem().toString().equals(calendar.get(Calendar.YEAR) + "年");
    }

    /**
     * Rebuilds the day wheel for the selected year and month, and keeps month and day from sitting
     * before today's. indexOf compares strings, so the lookup must use the same 月 suffix as
     * initData.
     */
    private void selectCurrentMonth() {
        final int index = monthList.indexOf((calendar.get(Calendar.MONTH) + 1) + "月");
        // Read before the month wheel may be moved below, so the day count uses the month that was
        // selected when this call began.
        final String monthStr = month.getSelectionItem().toString();

        if (index >= 0) {
            // Only moves forward, and only in the current year. A later month stays selected,
            // and an earlier one jumps to the current month's index.
            if (isCurrentYear() && month.getSelection() < index) {
                month.setSelection(index);
            }
            dayList.clear();
            String yearStr = year.getSelectionItem().toString();
            // Drops the trailing 年 so that Integer.parseInt sees digits only; the month label is
            // trimmed the same way.
            yearStr = yearStr.substring(0, yearStr.length() - 1);
            String monthNumber = monthStr.substring(0, monthStr.length() - 1);
            // For example, 1996年 with 2月 gives maxDay 29, so the labels run from 1日 to 29日.
            int maxDay = calDays(Integer.parseInt(yearStr), Integer.parseInt(monthNumber));
            for (int i = 0; i < maxDay; i++) {
                dayList.add(String.valueOf(i + 1) + "日");
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    day.resetDataFromTop(dayList);

                    if (isCurrentYear() && month.getSelection() == index) {
                        int indexDay = dayList.indexOf((calendar.get(Calendar.DAY_OF_MONTH) + "日"));
                        // indexDay > 0 skips day 1, which is index 0 and already the lowest
                        // selection. Otherwise the day only moves forward to today.
                        if (indexDay > 0 && day.getSelection() < indexDay) {
                            day.setSelection(indexDay);
                        }
                    } else {
                        // In any other month the day wheel returns to its first entry, 1日.
                        day.setSelection(0);

                    }
                }
            });
        }
    }

    /**
     * Runs on every day change. If the wheels are on the current year and month, a day earlier
     * than today is pushed up to today. It does not rebuild dayList.
     */
    private void selectCurrentDay() {
        int index = monthList.indexOf((calendar.get(Calendar.MONTH) + 1) + "月");
        if (index >= 0 && isCurrentYear()) {
            if (month.getSelection() < index) {
                month.setSelection(index);
            }
            if (month.getSelection() == index) {
                int indexDay = dayList.indexOf((calendar.get(Calendar.DAY_OF_MONTH) + "日"));
                if (indexDay > 0 && day.getSelection() < indexDay) {
                    day.setSelection(indexDay);
                }
            }
        }
    }

    /**
     * Trims the last character from each label and joins the parts with hyphens, without zero
     * padding. For example, 3月 and 7日 become 3 and 7.
     */
    public String getSelectDate() {
        String yearStr = year.getSelectionItem().toString();
        String monthStr = month.getSelectionItem().toString();
        String dayStr = day.getSelectionItem().toString();
        return yearStr.substring(0, yearStr.length() - 1) + "-" + monthStr.substring(0, monthStr.length() - 1) + "-" + dayStr.substring(0, dayStr.length() - 1);
    }

    /**
     * Unlike the listener path, this sets month and day to today even when a later one is
     * selected.
     */
    public void selectCurrentDate() {
        selectCurrentYear();
        int index = monthList.indexOf((calendar.get(Calendar.MONTH) + 1) + "月");
        if (index >= 0) {
            month.setSelection(index);
        }
        // Looks in dayList as last built. If that month is shorter than today's day number,
        // indexOf gives -1 and the day is left unchanged.
        int indexDay = dayList.indexOf((calendar.get(Calendar.DAY_OF_MONTH) + "日"));
        if (indexDay > 0) {
            day.setSelection(indexDay);
        }
    }


}
