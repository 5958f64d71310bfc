/*
 * Holds system messages as ListBean items with an int type and the strings content, sendTime and
 * propID.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

import java.util.List;

/**
 * message/systemMsg reply; GTurnPage reads list.
 */
public class SystemNotifyModel extends MModel {
    private List<ListBean> list;

    public static class ListBean {
        private int type;
        private String content;
        /**
         * sendTime is left unparsed.
         */
        private String sendTime;
        /**
         * propID is kept as text, not parsed.
         */
        private String propID;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getPropID() {
            return propID;
        }
    }
}
