package com.hyphenate.chat;

/** Stand-in for the Hyphenate chat SDK's EMOptions: only the setting the app makes. */
public class EMOptions {
    private boolean acceptInvitationAlways = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
