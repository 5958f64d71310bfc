/*
 * Holds the matches of a contact search as ListBean entries with uuid, nickname, face and isVIP.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

import java.util.List;

/**
 * customer/searchcustomer reply.
 */
public class SearchContactModel extends MModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Unlike the other user lists, these entries have no username field, only uuid and
         * nickname.
         */
        private String uuid;
        private String nickname;
        private String face;
        private int isVIP;

        public String getUuid() {
            return uuid;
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
