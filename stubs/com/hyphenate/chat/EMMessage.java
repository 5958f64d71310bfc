/*
 * Only single-chat text messages exist here, while the SDK's EMMessage also carries other message
 * types and chat types.
 */
package com.hyphenate.chat;

/** Stand-in for the Hyphenate chat SDK's EMMessage: a single-chat text message. */
public class EMMessage {
    public enum Type { TXT }

    public enum ChatType { Chat }

    private String from;
    private final String to;
    private final String text;
    private final long msgTime = System.currentTimeMillis();
    boolean notified;

    private EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /** A text from the logged-in account to {@code username}. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content);
    }

    public Type getType() {
        return Type.TXT;
    }

    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
