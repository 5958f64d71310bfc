package com.hyphenate.easeui;

/** Stand-in for the EaseUI kit's EaseConstant: chat type and ChatActivity extra names. */
public class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
}
