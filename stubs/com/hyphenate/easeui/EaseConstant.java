package com.hyphenate.easeui;

/** Stand-in for the EaseUI kit's EaseConstant: the single-chat type and the user id extra of ChatActivity. */
public class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
    public static final String EXTRA_USER_ID = "userId";
}
