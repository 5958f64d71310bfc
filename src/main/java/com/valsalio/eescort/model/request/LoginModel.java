/*
 * Wraps the logged-in customer: uuid, password, isVIP, type and face. customer and uuid have
 * setters, so code can build or patch this reply locally; the other fields are read-only.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

/**
 * customer/login reply; the customer's uuid is the user id and token, password the chat password.
 */
public class LoginModel extends MModel {
    private CustomerEntity customer;

    public CustomerEntity getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerEntity customer) {
        this.customer = customer;
    }

    /**
     * Every field stays null or 0 unless the reply or setUuid sets it.
     */
    public static class CustomerEntity {
        private String uuid;
        private String password;
        /**
         * isVIP and type are ints as received.
         */
        private int isVIP;
        private int type;
        private String face;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getPassword() {
            return password;
        }

        public int getIsVIP() {
            return isVIP;
        }

        public int getType() {
            return type;
        }

        public String getFace() {
            return face;
        }
    }
}
