/*
 * Two-level reply: list holds ListBean groups, and each group holds its own customers list of
 * CustomersBean entries. Reading every contact means walking both lists, and either list stays
 * null unless the reply sets it.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

import java.util.List;

/**
 * friend/list reply.
 */
public class ContactModel extends MModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private List<CustomersBean> customers;

        public List<CustomersBean> getCustomers() {
            return customers;
        }

        /**
         * The fields have no setters, so entries are read-only after parsing.
         */
        public static class CustomersBean {
            private String uuid;
            private String username;
            private String nickname;
            private String face;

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
        }
    }
}
