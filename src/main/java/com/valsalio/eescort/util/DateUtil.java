package com.valsalio.eescort.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as "yyyy-MM-dd" strings, age and star sign.
 */
public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd";

    public static String getCurrentDate() {
        return new SimpleDateFormat(PATTERN).format(new Date());
    }

    /**
     * The date 18 years before the given "yyyy-MM-dd" date.
     */
    public static String getPre18YearDate(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(StringToDate(date));
        calendar.add(Calendar.YEAR, -18);
        return new SimpleDateFormat(PATTERN).format(calendar.getTime());
    }

    /**
     * Parses "yyyy-MM-dd"; null when the text does not parse.
     */
    public static Date StringToDate(String date) {
        try {
            return new SimpleDateFormat(PATTERN).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Full years from birthday until today.
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * The star sign of the date, e.g. "摩羯座".
     */
    public static String dateToStar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Day on which each month's second sign starts, and the signs from 摩羯座 in January on.
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] stars = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        return day < startDays[month] ? stars[month] : stars[month + 1];
    }
}
