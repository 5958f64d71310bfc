/*
 * Sets up app-wide services once at startup and connects the EaseUI chat library to this app's
 * user data and notification settings. init stores the context in a static field, starts crash
 * reporting, image loading, file storage and the local user table, then initializes EaseUI and
 * calls setEaseUIProviders. The registered providers supply user profiles, decide whether a
 * message may notify, and build the notification text and the Intent it opens. Profiles come from
 * the login account for the current user and from UserDao for everyone else, with avatar paths
 * prefixed by an API host.
 */
package com.valsalio.eescort;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.valsalio.eescort.app.activity.ChatActivity;
import com.valsalio.eescort.db.User;
import com.valsalio.eescort.db.UserDao;
import com.valsalio.eescort.util.GFileUtil;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.mrmoandroidlib.MConfig;
import com.valsalio.mrmoandroidlib.util.MUmengAnalyticsUtil;
import com.tencent.bugly.Bugly;

public class GConfig extends MConfig {
    /**
     * Set by init and read later by the providers and getCurrentUser, so init must run before any
     * of them.
     */
    private static Context context;

    /**
     * Assigned in init before setEaseUIProviders runs, which needs it to be non-null.
     */
    private static EaseUI easeUI;

    /**
     * UserDao.init runs before the providers are registered because getEaseUser reads from UserDao
     * whenever EaseUI asks for a profile.
     */
    public static void init(Context context) {
        GConfig.context = context;
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false);
        // Sets a static flag in the library so Umeng analytics stays off.
        MUmengAnalyticsUtil.IS_ENABLE_UMENG_ANALYTICS = false;
        GImageLoaderUtil.init(context);
        GFileUtil.init(context);
        UserDao.init(context);

        easeUI = EaseUI.getInstance();
        EMOptions options = new EMOptions();
        // Contact invitations are not accepted automatically.
        options.setAcceptInvitationAlways(false);
        easeUI.init(context, options);
        setEaseUIProviders();
    }

    /**
     * EaseUI calls the three providers registered here later, from its own code, whenever it needs
     * a profile, a notify decision or notification content.
     */
    protected static void setEaseUIProviders() {
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });

        // A new message posts a notification only while the 消息提醒 switch on the 个人 tab is on.
        easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                return GUserMsgUtil.isNotifyRemind(context);
            }
        });

        easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(EMMessage message) {
                return "e伴游";
            }

            @Override
            public int getSmallIcon(EMMessage emMessage) {
                return R.mipmap.ic_launcher;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // text shown in the notification bar, depending on the message type
                String ticker = EaseCommonUtils.getMessageDigest(message, context);
                // Only text messages have bracketed tokens rewritten: a digest like "hi [微笑]"
                // becomes "hi [表情]", since the pattern matches a bracket holding two or three
                // characters.
                if(message.getType() == EMMessage.Type.TXT){
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                EaseUser easeUser = getUserInfo(message.getFrom());
                // The notification reads "nick: text", so "hi" from a user whose stored nickname
                // is Ann shows as "Ann: hi"; getUserInfo is called a second time to get the nick.
                return easeUser != null ? getUserInfo(message.getFrom()).getNick() + ": " + ticker : message.getFrom() + ": " + ticker;
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                return null;
            }
            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // activity opened when the user clicks the notification
                Intent intent = new Intent(context, ChatActivity.class);
                EMMessage.ChatType chatType = message.getChatType();
                // Only single chats get the userId and chatType extras; other chat types return an
                // Intent for ChatActivity with no extras.
                if (chatType == EMMessage.ChatType.Chat) {
                    intent.putExtra("userId", message.getFrom());
                    intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                }
                return intent;
            }
        });

    }

    /**
     * Picks the source of a profile: the logged-in account goes to getCurrentUser, any other name
     * to a UserDao lookup. A null username throws NullPointerException at the equals call.
     */
    private static EaseUser getUserInfo(String username){
        EaseUser user;
        if(username.equals(EMClient.getInstance().getCurrentUser()))
            user = getCurrentUser();
        else {
            user = getEaseUser(username);
        }
        return user;
    }

    /**
     * With no stored row, the returned EaseUser carries only the username, with no nick or avatar
     * set.
     */
    private static EaseUser getEaseUser(String username) {
        EaseUser easeUser = new EaseUser(username);
        User userDb = UserDao.getUser(username);
        if (null != userDb) {
            easeUser.setNick(userDb.getNickname());
            // The avatar URL is the eescort.api.host system property, or the built-in default
            // host, followed by the stored relative path, for example host + "img/a.png".
            easeUser.setAvatar(System.getProperty("eescort.api.host", "http://www.app-server.example/") + userDb.getAvatar());
        }
        return easeUser;
    }

    /**
     * build the EaseUser of the logged-in account
     */
    public static EaseUser getCurrentUser() {
        // The nick is the account name itself, and the avatar path comes from the saved user info
        // read through GUserMsgUtil, using the same host prefix as getEaseUser.
        String username = EMClient.getInstance().getCurrentUser();
        EaseUser easeUser = new EaseUser(username);
        easeUser.setNick(username);
        easeUser.setAvatar(System.getProperty("eescort.api.host", "http://www.app-server.example/") + GUserMsgUtil.getAvatar(context));
        return easeUser;
    }
}
