/*
 * Shared string keys: placeholder usernames for special list items, account removed and conflict
 * flags, change action names for groups and contacts, and a message attribute name.
 */
package com.valsalio.eescort.huanxin;

public class Constant {
    public final static String NEW_FRIENDS_USERNAME = "item_new_friends";
    public final static String GROUP_USERNAME = "item_groups";
    public final static String ACCOUNT_REMOVED = "account_removed";
    public final static String ACCOUNT_CONFLICT = "conflict";
    public final static String ACTION_GROUP_CHANAGED = "action_group_changed";
    public final static String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public final static String CHAT_ROBOT = "item_robots";
    public final static String CHAT_ROOM="item_chatroom";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
