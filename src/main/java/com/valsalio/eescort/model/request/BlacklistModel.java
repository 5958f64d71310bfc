/*
 * Holds the entries of that reply as ListEntity items, read only through getters, each with uuid,
 * username, nickname, face and isVIP.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

import java.util.List;

/**
 * customer/blackList reply; GTurnPage reads list.
 */
public class BlacklistModel extends MModel {
    private List<ListEntity> list;

    public static class ListEntity {
        private String uuid;
        private String username;
        private String nickname;
        private String face;
        /**
         * isVIP is kept as the int sent, not converted to a boolean.
         */
        private int isVIP;

        public String getUuid() {
            return uuid;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public int getIsVIP() {
            return isVIP;
        }
    }
}
