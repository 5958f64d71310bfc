package com.valsalio.eescort.db;

/**
 * A cached contact: nickname and avatar (a path relative to the server base URL).
 */
public class User {
    private String nickname;
    private String avatar;

    public User(String nickname, String avatar) {
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
