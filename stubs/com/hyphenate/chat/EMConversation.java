/*
 * Holds one partner's messages in send order and copies them out on read.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Hyphenate chat SDK's EMConversation: one account's messages with one partner. */
public class EMConversation {
    private final String userName;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    synchronized void add(EMMessage message) {
        messages.add(message);
    }

    public String getUserName() {
        return userName;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
