/*
 * Holds one notice: insertTime, goTime, day, city, descr and a nested customer. Compared with
 * NoticeModel.ListEntity it has no id, and its customer carries face, isVIP, username, age and sex
 * instead of nickname and face.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * notice/details reply.
 */
public class NoticeDetailModel extends MModel {
    private NoticeEntity notice;

    public NoticeEntity getNotice() {
        return notice;
    }

    public static class NoticeEntity {
        /**
         * Both times are kept as the strings the reply sent; nothing here parses them.
         */
        private String insertTime;
        private String goTime;
        private int day;
        private String city;
        private String descr;
        /**
         * customer stays null when the reply omits it, so check the result of getCustomer() before
         * use.
         */
        private CustomerEntity customer;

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
            private String face;
            private int isVIP;
            private String username;
            private int age;
            private int sex;

            public String getFace() {
                return face;
            }

            public int getIsVIP() {
                return isVIP;
            }

            public String getUsername() {
                return username;
            }

            public int getAge() {
                return age;
            }

            public int getSex() {
                return sex;
            }
        }
    }
}
