/*
 * Drives the contact, system message, chat and blacklist screens under Robolectric against the
 * server. Each test registers fresh users and sets up friendships, applies or blocks through post
 * calls, or sends chat messages through the EMClient chat manager. It then taps through the
 * activities and checks both the views and what the server returns afterwards. Screen flows are
 * stitched together by hand: nextStarted reads the intent an activity started, open launches the
 * next screen with it, and receiveResult hands a result code back to the caller.
 */
package com.valsalio.eescort;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.valsalio.eescort.app.activity.AddContactActivity;
import com.valsalio.eescort.app.activity.AdviceOrNoticeActivity;
import com.valsalio.eescort.app.activity.BlacklistActivity;
import com.valsalio.eescort.app.activity.ChatActivity;
import com.valsalio.eescort.app.activity.ChatSetActivity;
import com.valsalio.eescort.app.activity.MainActivity;
import com.valsalio.eescort.app.activity.NoticeAreaActivity;
import com.valsalio.eescort.app.activity.ReportActivity;
import com.valsalio.eescort.app.activity.SystemNotifyActivity;
import com.valsalio.eescort.app.activity.UserDetailsActivity;
import com.valsalio.mrmoandroidlib.widget.MTabHostFragmentView;
import com.valsalio.mrmoandroidlib.widget.headerview.MHeaderView;

import org.junit.Test;

import static com.valsalio.eescort.NoticeTest.tapText;
import static com.valsalio.eescort.NoticeTest.texts;
import static com.valsalio.eescort.NoticeTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10, 11, 12 and 16: contacts, system messages, chat, chat notification and the blacklist. */
public class ContactChatTest extends AppTest {

    @Test
    public void contactsListFriends() {
        String a = uniqueName("ca"), b = uniqueName("cb"), d = uniqueName("c0");
        loginAs(registerUser(a, "1", "1"));
        registerUser(b, "0", "0");
        registerUser(d, "0", "0");
        friends(a, b);
        friends(a, d);
        ListView list = find(tab(open(MainActivity.class), "通讯录", 2), ListView.class);
        // The list fills asynchronously from the server, so the test waits until both friends'
        // names appear before clicking.
        waitFor(() -> texts(list).contains(b) && texts(list).contains(d));
        // The test expects b's row at position 2. The view argument is null because only the
        // position and id are passed to the item click listener.
        list.performItemClick(null, 2, 2);
        // The list's context is the MainActivity that hosts the tab, so its next started intent is
        // the one the item click produced.
        Intent details = nextStarted((Activity) list.getContext());
        assertEquals(UserDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(b, details.getStringExtra("user_id"));
    }

    @Test
    public void addContactSendsFriendRequest() {
        String a = uniqueName("aa"), c = uniqueName("ac");
        loginAs(registerUser(a, "1", "1"));
        registerUser(c, "0", "0");
        AddContactActivity add = open(AddContactActivity.class);
        type(add, R.id.etSearch, c);
        click(add, R.id.tvSearch);
        RecyclerView rows = add.findViewById(R.id.recyclerView);
        waitFor(() -> texts(rows).contains(c));
        rows.getChildAt(0).performClick();
        UserDetailsActivity details = open(UserDetailsActivity.class, nextStarted(add));
        // The button's label depends on the loaded relation. The test waits for the add-friend
        // label 加为好友 before tapping, because a and c are not friends yet.
        waitFor(() -> text(details, R.id.tvAddFriendOrChat).equals("加为好友"));
        click(details, R.id.tvAddFriendOrChat);
        AdviceOrNoticeActivity request = open(AdviceOrNoticeActivity.class, nextStarted(details));
        type(request, R.id.etContent, "hello there");
        click(request, R.id.tvConfirm);
        waitFor(request::isFinishing);
        assertEquals("发送成功", toast());
        // Checks on the server that c's system messages hold a type 3 entry carrying the request
        // text and a's name.
        String messages = post("message/systemMsg", "auth_key", c);
        assertTrue(messages, messages.contains("\"type\":3") && messages.contains("hello there") && messages.contains(a));
    }

    /** Lists system messages, opens each one's target by its type (2 notice board, 3 the sender), deletes all. */
    @Test
    public void systemMessagesOpenTargetsAndDeleteAll() {
        String x = uniqueName("sx"), y = uniqueName("sy");
        String phone = registerUser(x, "0", "0");
        registerUser(y, "1", "1");
        post("notice/release", "auth_key", x, "goTime", "2030-5-1", "day", "2", "city", "上海", "descr", "trip");
        // The greedy leading .* makes the capture take the last "id":"digits" pair in the
        // response. If nothing matches, replaceAll returns the whole response unchanged. The
        // pattern's dot does not match line breaks, so a single-line JSON reply is assumed.
        String id = post("notice/myNotice", "auth_key", x).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
        // y answers x's notice (type 2, addressed by the notice id) and then sends x a type 1
        // friend request, which gives x two system messages.
        post("friend/sendApply", "auth_key", y, "type", "2", "friendID", id, "message", "me too");
        post("friend/sendApply", "auth_key", y, "type", "1", "friendID", x, "message", "add me");
        loginAs(phone);
        SystemNotifyActivity notify = open(SystemNotifyActivity.class);
        RecyclerView rows = notify.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(rows).contains("add me"));
        // Row 0 is the friend request, which was sent last. Opening it must show the sender's
        // details.
        rows.getChildAt(0).performClick();
        Intent sender = nextStarted(notify);
        assertEquals(UserDetailsActivity.class.getName(), sender.getComponent().getClassName());
        assertEquals(y, sender.getStringExtra("user_id"));
        // Row 1 is the notice answer, which opens the notice board.
        rows.getChildAt(1).performClick();
        assertEquals(NoticeAreaActivity.class.getName(), nextStarted(notify).getComponent().getClassName());
        ((ViewGroup) find(notify.getWindow().getDecorView(), MHeaderView.class)).getChildAt(1).performClick();
        yes();
        waitFor(() -> "删除成功".equals(toast()));
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(post("message/systemMsg", "auth_key", x).contains("\"list\":[]"));
    }

    @Test
    public void chatFromUserAndConversationList() {
        String a = uniqueName("ma"), b = uniqueName("mb");
        loginAs(registerUser(a, "1", "1"));
        registerUser(b, "0", "0");
        friends(a, b);
        UserDetailsActivity details = open(UserDetailsActivity.class,
                new Intent().putExtra("user_id", b).putExtra("user_name", b));
        // For users who are already friends, the same button is expected to read 聊天 and open a
        // chat instead.
        waitFor(() -> text(details, R.id.tvAddFriendOrChat).equals("聊天"));
        click(details, R.id.tvAddFriendOrChat);
        ChatActivity chat = open(ChatActivity.class, nextStarted(details));
        // find returns the first match in depth-first order, so these are taken as the chat
        // screen's input box and send button.
        find(chat.getWindow().getDecorView(), EditText.class).setText("hello " + b);
        find(chat.getWindow().getDecorView(), Button.class).performClick();
        // Each chat row is expected to read "sender: text" with the sender's user name.
        assertTrue(texts(find(chat.getWindow().getDecorView(), ListView.class)).contains(a + ": hello " + b));

        ListView conversations = find(tab(open(MainActivity.class), "对话", 1), ListView.class);
        // texts joins view texts with newlines, so the first conversation row must show the
        // partner's name followed by the last message.
        assertTrue(texts(conversations).startsWith(b + "\nhello " + b));
        conversations.performItemClick(null, 0, 0);
        Intent open = nextStarted((Activity) conversations.getContext());
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(b, open.getStringExtra("userId"));
    }

    @Test
    public void chatSettingsClearHistoryAndDefriend() throws Exception {
        String a = uniqueName("ta"), b = uniqueName("tb");
        loginAs(registerUser(a, "1", "1"));
        registerUser(b, "0", "0");
        // Sends a message to b first, so the chat has a stored conversation for the clear-history
        // step to remove.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("hi", b));
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("userId", b));
        Intent settings = openSettings(chat);
        ChatSetActivity set = open(ChatSetActivity.class, settings);
        click(set, R.id.tvCleanHistory);
        yes();
        assertTrue(set.isFinishing());
        // receiveResult finds the request by the exact intent that openSettings captured, so the
        // same settings intent must be passed back.
        shadowOf(chat).receiveResult(settings, shadowOf(set).getResultCode(), null);
        // Clearing history must delete the local conversation and empty the chat list, while
        // leaving the chat screen open.
        assertNull(EMClient.getInstance().chatManager().getConversation(b));
        assertFalse(texts(find(chat.getWindow().getDecorView(), ListView.class)).contains("hi"));
        assertFalse(chat.isFinishing());

        // Each settings visit starts a new ChatSetActivity, so settings is reassigned to keep
        // receiveResult matched to the latest request.
        set = open(ChatSetActivity.class, settings = openSettings(chat));
        click(set, R.id.tvDefriend);
        // Defriending waits for the server call before the screen finishes with
        // PARAMS_RESULT_DEFRIEND. This result is not delivered to the chat, which stays open.
        waitFor(set::isFinishing);
        assertEquals(ChatSetActivity.PARAMS_RESULT_DEFRIEND, shadowOf(set).getResultCode());
        assertTrue(post("customer/blackList", "auth_key", a).contains("\"uuid\":\"" + b + "\""));

        set = open(ChatSetActivity.class, settings = openSettings(chat));
        click(set, R.id.tvDefriendAndReport);
        // The defriend result code is set before the report screen is opened, without waiting for
        // it.
        assertEquals(ChatSetActivity.PARAMS_RESULT_DEFRIEND, shadowOf(set).getResultCode());
        ReportActivity report = open(ReportActivity.class, nextStarted(set));
        type(report, R.id.etContent, "rude " + b);
        click(report, R.id.tvReport);
        waitFor(report::isFinishing);
        assertTrue(UserDetailsTest.reports().toString().contains("beInformant=" + b + ", content=rude " + b));
        // Unlike clearing history, delivering the defriend result must close the chat screen.
        shadowOf(chat).receiveResult(settings, shadowOf(set).getResultCode(), null);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void messageNotifiesWithSenderNameAndOpensChat() {
        String a = uniqueName("na"), b = uniqueName("nb");
        loginAs(registerUser(a, "1", "1"));
        registerUser(b, "0", "0");
        post("customer/update", "auth_key", b, "type", "16", "value", "Nick" + b);
        friends(a, b);
        ListView contacts = find(tab(open(MainActivity.class), "通讯录", 2), ListView.class);
        // Waiting until the contacts tab shows b's updated name means the name is already loaded
        // before the message arrives.
        waitFor(() -> texts(contacts).contains("Nick" + b));
        EMMessage message = EMMessage.createTxtSendMessage("are you free", a);
        // setFrom makes the message look as if b sent it to the logged-in user a.
        message.setFrom(b);
        EMClient.getInstance().chatManager().sendMessage(message);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the test polls until the shadow
        // notification manager has one.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Nick" + b + ": are you free", notification.tickerText.toString());
        // The pending intent's saved intent shows which screen the notification opens and for
        // which user.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(b, intent.getStringExtra("userId"));
    }

    @Test
    public void cantChatWithYourself() {
        String a = uniqueName("sa");
        loginAs(registerUser(a, "1", "1"));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("note to self", a));
        ListView conversations = find(tab(open(MainActivity.class), "对话", 1), ListView.class);
        Activity main = (Activity) conversations.getContext();
        // Drains every start queued while MainActivity opened, so the final assertNull only sees
        // starts caused by the item click.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        conversations.performItemClick(null, 0, 0);
        // Tapping a conversation with oneself must only toast, starting no activity.
        assertEquals(app().getString(R.string.Cant_chat_with_yourself), toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void blacklistPagesAndRemovesUser() {
        String a = uniqueName("ba");
        loginAs(registerUser(a, "1", "1"));
        // Eleven blocked users are one more than the ten rows that the first page is expected to
        // load.
        String[] blocked = new String[11];
        for (int i = 0; i < blocked.length; i++) {
            registerUser(blocked[i] = uniqueName("bb"), "0", "0");
            post("customer/defriend", "auth_key", a, "blackerID", blocked[i]);
        }
        String b = blocked[0], c = blocked[10];
        BlacklistActivity blacklist = open(BlacklistActivity.class);
        RecyclerView rows = blacklist.findViewById(R.id.recyclerView);
        // The first page must hold exactly 10 rows and include b, the first user blocked.
        waitFor(() -> rows.getAdapter().getItemCount() == 10 && texts(rows).contains(b));
        // Scrolling far past the end triggers the next page load, which brings in the eleventh
        // user.
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        rows.scrollToPosition(0);
        waitFor(() -> texts(rows).contains(b));
        // After scrolling back to the top, row 0 is b, and its cancel button removes b from the
        // blacklist.
        rows.getChildAt(0).findViewById(R.id.tvCancel).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertFalse(texts(rows).contains(b));
        String list = post("customer/blackList", "auth_key", a);
        // The server list must drop b but keep c, the last blocked user.
        assertTrue(list, !list.contains(b) && list.contains(c));
    }

    /**
     * Each user sends the other a type 1 request. The tests rely on this pair leaving a and b as
     * friends.
     */
    private static void friends(String a, String b) {
        post("friend/sendApply", "auth_key", a, "type", "1", "friendID", b, "message", "hi");
        post("friend/sendApply", "auth_key", b, "type", "1", "friendID", a, "message", "hi");
    }

    /** Switches MainActivity to the tab and returns the tab's view. */
    private static View tab(MainActivity main, String title, int index) {
        ((MTabHostFragmentView) main.findViewById(R.id.mTabHostFragmentView)).getFragmentTabHost().setCurrentTab(index);
        // settle lets the tab switch attach the fragment and create its view before it is looked
        // up.
        settle();
        // Tabs are tagged with their titles, so title and index must name the same tab.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(title);
        return fragment.getView();
    }

    /**
     * Taps the text 设置 in the chat window and returns the intent it started for a result. Callers
     * pass that intent back through receiveResult.
     */
    private static Intent openSettings(ChatActivity chat) {
        tapText(chat.getWindow().getDecorView(), "设置");
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    /**
     * Depth-first search that includes the root view. It returns the first view of the type in
     * child order, or null when none exists.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
