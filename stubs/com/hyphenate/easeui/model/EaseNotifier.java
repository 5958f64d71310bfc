/*
 * Counts senders and messages across every post and never resets them. On the main thread it
 * posts, or replaces, one notification under a fixed id, built from the info provider. With no
 * info provider, nothing is shown.
 */
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the EaseUI kit's EaseNotifier: posts a notification for a new message on the main thread, when the settings provider allows it. */
public class EaseNotifier {
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat";
    private final Set<String> fromUsers = new HashSet<>();
    private int messageNum;
    private EaseNotificationInfoProvider provider;

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.provider = provider;
    }

    public void onNewMsg(final EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        // A null settings provider lets every message through.
        if (provider == null || (settings != null && !settings.isMsgNotifyAllowed(message))) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                post(message);
            }
        });
    }

    private void post(EMMessage message) {
        Context context = EaseUI.getInstance().getContext();
        fromUsers.add(message.getFrom());
        messageNum++;
        String text = provider.getDisplayedText(message);
        String latest = provider.getLatestText(message, fromUsers.size(), messageNum);
        PendingIntent intent = PendingIntent.getActivity(context, NOTIFY_ID, provider.getLaunchIntent(message),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(provider.getSmallIcon(message))
                .setContentTitle(provider.getTitle(message))
                .setTicker(text)
                .setContentText(latest != null ? latest : text)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true)
                .setContentIntent(intent);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
