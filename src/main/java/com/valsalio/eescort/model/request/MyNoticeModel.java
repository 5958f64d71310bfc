/*
 * Holds a single notice object with goTime, day, city and descr; notice stays null when the reply
 * has none.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * notice/myNotice reply: the user's own notice.
 */
public class MyNoticeModel extends MModel {
    private NoticeEntity notice;

    public NoticeEntity getNotice() {
        return notice;
    }

    public static class NoticeEntity {
        private String goTime;
        /**
         * day is an int, while goTime stays an unparsed string.
         */
        private int day;
        private String city;
        private String descr;

        public String getGoTime() {
            return goTime;
        }

        public int getDay() {
            return day;
        }

        public String getCity() {
            return city;
        }

        public String getDescr() {
            return descr;
        }
    }
}
