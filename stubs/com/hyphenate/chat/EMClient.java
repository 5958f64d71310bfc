package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Hyphenate chat SDK's EMClient (no service here): login accepts any account and
 * calls back off the UI thread; messages live in EMChatManager's in-process store.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String id, String password, final EMCallBack callback) {
        currentUser = id;
        chatManager.notifyPending(id);
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        }).start();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
