/*
 * Holds every account's conversations in a static in-process map, so messages never leave the
 * process and are gone when it ends, unlike the SDK, which sends them through its server.
 */
package com.hyphenate.chat;

import com.hyphenate.easeui.controller.EaseUI;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat SDK's EMChatManager: conversations of every account of the
 * process in one static store (per account, ordered by last message, oldest first); a message
 * for the logged-in account goes to EaseUI's notifier.
 */
public class EMChatManager {
    private static final Map<String, Map<String, EMConversation>> store = new HashMap<>();

    private static synchronized EMConversation conversation(String owner, String partner) {
        Map<String, EMConversation> map = conversations(owner);
        // Removing and then putting moves the partner to the end, so the order follows the last
        // message.
        EMConversation conversation = map.remove(partner);
        if (conversation == null) {
            conversation = new EMConversation(partner);
        }
        map.put(partner, conversation);
        return conversation;
    }

    private static synchronized Map<String, EMConversation> conversations(String owner) {
        Map<String, EMConversation> map = store.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            store.put(owner, map);
        }
        return map;
    }

    public void loadAllConversations() {
    }

    public EMConversation getConversation(String username) {
        return getAllConversations().get(username);
    }

    public Map<String, EMConversation> getAllConversations() {
        synchronized (EMChatManager.class) {
            return new LinkedHashMap<>(conversations(EMClient.getInstance().getCurrentUser()));
        }
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        synchronized (EMChatManager.class) {
            return conversations(EMClient.getInstance().getCurrentUser()).remove(username) != null;
        }
    }

    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        conversation(from, to).add(message);
        if (!to.equals(from)) {
            conversation(to, from).add(message);
            if (to.equals(EMClient.getInstance().getCurrentUser())) {
                notify(message);
            }
        }
    }

    /** Notifies the messages that reached the account while it was logged out. */
    void notifyPending(String user) {
        for (EMConversation conversation : getAllConversations().values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (!message.notified && user.equals(message.getTo()) && !user.equals(message.getFrom())) {
                    notify(message);
                }
            }
        }
    }

    private void notify(EMMessage message) {
        message.notified = true;
        EaseUI.getInstance().getNotifier().onNewMsg(message);
    }
}
