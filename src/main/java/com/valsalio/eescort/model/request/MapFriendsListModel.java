/*
 * One entry per user on the map, each with uuid, username, isVIP, distance, age, sex, face and a
 * position. The position comes as two strings, lat and lng, which must be parsed to numbers before
 * they can be used as coordinates.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

import java.util.List;

/**
 * customer/showMap reply: the users shown on the map.
 */
public class MapFriendsListModel extends MModel {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String uuid;
        private String username;
        private int isVIP;
        /**
         * distance is a string as sent, not a number.
         */
        private String distance;
        private int age;
        private int sex;
        private String face;
        /**
         * lat and lng stay null when absent, so parsing them needs a null check.
         */
        private String lat;
        private String lng;

        public String getUuid() {
            return uuid;
        }

        public String getUsername() {
            return username;
        }

        public int getIsVIP() {
            return isVIP;
        }

        public String getDistance() {
            return distance;
        }

        public int getAge() {
            return age;
        }

        public int getSex() {
            return sex;
        }

        public String getFace() {
            return face;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
