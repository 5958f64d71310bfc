package com.hyphenate.chat;

/** Stand-in for the Hyphenate chat SDK's EMOptions: takes the setting the app makes (no invitations here). */
public class EMOptions {

    public void setAcceptInvitationAlways(boolean value) {
    }
}
