/*
 * Holds search results: each ListEntity has uuid, username, isVIP, distance, age, sex and a
 * picList of PicListEntity paths.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

import java.util.List;

/**
 * customer/search reply; GTurnPage reads list.
 */
public class SearchModel extends MModel {
    private List<ListEntity> list;

    public static class ListEntity {
        private String uuid;
        private String username;
        private int isVIP;
        private String distance;
        /**
         * age is a String here, while MapFriendsListModel and others keep age as an int, so code
         * moving values between them must convert.
         */
        private String age;
        private int sex;
        /**
         * Each picture is an object with a single path string rather than a bare string, and the
         * list stays null when absent.
         */
        private List<PicListEntity> picList;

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

        public String getAge() {
            return age;
        }

        public int getSex() {
            return sex;
        }

        public List<PicListEntity> getPicList() {
            return picList;
        }

        public static class PicListEntity {
            private String path;

            public String getPath() {
                return path;
            }
        }
    }
}
