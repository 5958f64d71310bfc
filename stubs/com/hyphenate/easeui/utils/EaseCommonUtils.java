package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

/** Stand-in for the EaseUI kit's EaseCommonUtils: message digest and the nick of a user. */
public class EaseCommonUtils {

    public static String getMessageDigest(EMMessage message, Context context) {
        return message.getType() == EMMessage.Type.TXT ? message.getText() : "";
    }

    /** The nick given by the app's profile provider. */
    public static String getNick(String username) {
        return EaseUI.getInstance().getUserProfileProvider().getUser(username).getNick();
    }
}
