/*
 * Holds one customer profile: identity, VIP state with vipEndDate, contact fields, personal
 * details and a picture list. setCustomer and Customer.setTel are the only setters, so local code
 * can replace the whole profile or just the phone number. Every other field changes only when a
 * new reply is parsed.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

import java.util.List;

/**
 * customer/personalData reply, also kept as JSON in the preferences by GUserMsgUtil.
 */
public class UserInfoModel extends MModel {
    private Customer customer;

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Replaces the whole nested profile; passing null makes getCustomer() return null.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public static class Customer {
        private String uuid;
        private int isVIP;
        private int type;
        private String face;
        private String tel;
        /**
         * birthday and age come separately; nothing here derives one from the other.
         */
        private String birthday;
        private int age;
        private String astro;
        private int sex;
        /**
         * The picture type PicList is a sibling class at this model's top level, not nested in
         * Customer as it is in UserDetailsModel.
         */
        private List<PicList> picList;
        /**
         * likeCount defaults to 0 when absent.
         */
        private int likeCount;
        private String username;
        private String nickname;
        /**
         * height and weight are strings, not numbers.
         */
        private String height;
        private String weight;
        /**
         * isMarried, isVIP, type and sex are ints with no mapping here.
         */
        private int isMarried;
        private String education;
        private String location;
        private String career;
        private String language;
        private String city;
        private String serv;
        private String travelExp;
        private String qq;
        private String wechat;
        /**
         * vipEndDate is an unparsed string, so comparing it to a date needs parsing first.
         */
        private String vipEndDate;

        public String getUuid() {
            return uuid;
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

        public String getTel() {
            return tel;
        }

        /**
         * The only field of Customer with a setter.
         */
        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getAge() {
            return age;
        }

        public String getAstro() {
            return astro;
        }

        public int getSex() {
            return sex;
        }

        public List<PicList> getPicList() {
            return picList;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public int getIsMarried() {
            return isMarried;
        }

        public String getEducation() {
            return education;
        }

        public String getLocation() {
            return location;
        }

        public String getCareer() {
            return career;
        }

        public String getLanguage() {
            return language;
        }

        public String getCity() {
            return city;
        }

        public String getServ() {
            return serv;
        }

        public String getTravelExp() {
            return travelExp;
        }

        public String getQq() {
            return qq;
        }

        public String getWechat() {
            return wechat;
        }

        public String getVipEndDate() {
            return vipEndDate;
        }
    }

    /**
     * Each entry wraps a single path string, and the list stays null when the reply omits it.
     */
    public static class PicList {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
