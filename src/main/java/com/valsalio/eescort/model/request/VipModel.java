/*
 * Data holder for a server reply. On top of the MModel envelope it carries a list of entries, and
 * each entry holds an id, a name, a day count and a discounted price, all kept as the strings that
 * were received.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

import java.util.List;

/**
 * vip/list reply; GTurnPage reads list.
 */
public class VipModel extends MModel {
    private List<ListEntity> list;

    public static class ListEntity {
        private String id;
        private String name;
        private String days;
        private String discountPrice;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDays() {
            return days;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }
    }
}
