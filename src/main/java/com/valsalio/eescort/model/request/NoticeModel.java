/*
 * Holds a list of notices. Each has an int id, two time strings, day, city, descr and a small
 * nested customer with only nickname and face. One class serves both endpoints named above, so
 * both replies are read into this shape.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

import java.util.List;

/**
 * notice/noticeBoard and notice/noticeArea reply; GTurnPage reads list.
 */
public class NoticeModel extends MModel {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private int id;
        /**
         * insertTime and goTime stay strings, as sent.
         */
        private String insertTime;
        private String goTime;
        private int day;
        private String city;
        private String descr;
        /**
         * This customer type is separate from NoticeDetailModel's and has fewer fields.
         */
        private CustomerEntity customer;

        public int getId() {
            return id;
        }

        public String getInsertTime() {
            return insertTime;
        }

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

        public CustomerEntity getCustomer() {
            return customer;
        }

        public static class CustomerEntity {
            private String nickname;
            private String face;

            public String getNickname() {
                return nickname;
            }

            public String getFace() {
                return face;
            }
        }
    }
}
