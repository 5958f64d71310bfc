/*
 * Holds one user's profile plus the friendship flag. customer carries identity, looks, personal
 * details, contact fields, a sign object and picList. Getters are the only access, so the model is
 * read-only after parsing. isfriend is a String, so checks compare text, not numbers.
 */
package com.valsalio.eescort.model.request;

import com.valsalio.mrmoandroidlib.http.request.MModel;

import java.util.List;

/**
 * customer/details reply; isfriend is "1" for a friend, "0" otherwise.
 */
public class UserDetailsModel extends MModel {
    /**
     * A null isfriend, from a reply without it, matches neither "1" nor "0".
     */
    private String isfriend;
    private CustomerEntity customer;

    public String getIsfriend() {
        return isfriend;
    }

    public CustomerEntity getCustomer() {
        return customer;
    }

    public static class CustomerEntity {
        private String username;
        private String face;
        private int isVIP;
        private String nickname;
        private int age;
        private int sex;
        private String astro;
        /**
         * height and weight are strings as sent; any unit or number parsing is left to the reader.
         */
        private String height;
        private String weight;
        private String location;
        /**
         * distance and location are separate strings, and distance is text, not a number.
         */
        private String distance;
        private String education;
        /**
         * isMarried, isVIP and sex are ints with no mapping here.
         */
        private int isMarried;
        private String career;
        private String language;
        private String city;
        private String travelExp;
        private String serv;
        /**
         * sign is nested one level deeper: its text is getSign().getContent(), and getSign()
         * returns null when the reply has no sign.
         */
        private SignEntity sign;
        /**
         * Each picture is an object with a path, read as getPicList().get(i).getPath().
         */
        private List<PicListEntity> picList;
        /**
         * likeCount is an int and defaults to 0 when absent.
         */
        private int likeCount;
        /**
         * qq, wechat and tel are plain strings with no format checks.
         */
        private String qq;
        private String wechat;
        private String tel;

        public String getUsername() {
            return username;
        }

        public String getFace() {
            return face;
        }

        public int getIsVIP() {
            return isVIP;
        }

        public String getNickname() {
            return nickname;
        }

        public int getAge() {
            return age;
        }

        public int getSex() {
            return sex;
        }

        public String getAstro() {
            return astro;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getLocation() {
            return location;
        }

        public String getDistance() {
            return distance;
        }

        public String getEducation() {
            return education;
        }

        public int getIsMarried() {
            return isMarried;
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

        public String getTravelExp() {
            return travelExp;
        }

        public String getServ() {
            return serv;
        }

        public SignEntity getSign() {
            return sign;
        }

        public List<PicListEntity> getPicList() {
            return picList;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getQq() {
            return qq;
        }

        public String getWechat() {
            return wechat;
        }

        public String getTel() {
            return tel;
        }

        public static class PicListEntity {
            private String path;

            public String getPath() {
                return path;
            }
        }

        public static class SignEntity {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
