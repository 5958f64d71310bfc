package com.hyphenate.easeui.domain;

/** Stand-in for the EaseUI kit's EaseUser: a chat user's name and nick (the stand-in shows no avatars). */
public class EaseUser {
    private final String username;
    private String nick;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /** The username when no nick was set. */
    public String getNick() {
        return nick != null ? nick : username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
    }
}
