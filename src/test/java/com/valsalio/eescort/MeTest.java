/*
 * Checks the 个人 tab of MainActivity: the header for a guest and for a logged-in user, uploading a
 * new avatar, and the 消息提醒 notification switch. meTab switches to the fourth tab and returns its
 * fragment view. receive simulates an incoming chat message from a fresh sender, and press clicks
 * a view the way a touch would.
 */
package com.valsalio.eescort;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.valsalio.eescort.app.activity.MainActivity;
import com.valsalio.eescort.model.request.UserInfoModel;
import com.valsalio.mrmoandroidlib.widget.MTabHostFragmentView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the 个人 tab's header for a guest and a user, changing the avatar, and the notification switch. */
public class MeTest extends AppTest {

    /**
     * Index 3 is expected to be the tab whose fragment is tagged 个人.
     */
    private static View meTab(MainActivity main) {
        ((MTabHostFragmentView) main.findViewById(R.id.mTabHostFragmentView)).getFragmentTabHost().setCurrentTab(3);
        settle();
        return main.getSupportFragmentManager().findFragmentByTag("个人").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headerAndAvatarUpload() throws Exception {
        // MainActivity is opened before any login, so the header must show the guest texts.
        View guest = meTab(open(MainActivity.class));
        assertEquals("您还没有登录哦!", text(guest, R.id.tvNickname));
        assertEquals("登录", text(guest, R.id.tvData));

        String name = uniqueName("me");
        loginAs(registerUser(name, "0", "0"));
        MainActivity main = open(MainActivity.class);
        View me = meTab(main);
        // The nickname loads asynchronously, so the test waits until it matches the registered
        // name.
        waitFor(() -> name.equals(text(me, R.id.tvNickname)));
        assertEquals("资料", text(me, R.id.tvData));
        assertEquals(View.VISIBLE, me.findViewById(R.id.tvLogout).getVisibility());

        File image = File.createTempFile("face", ".png");
        // The file only starts with the PNG signature bytes followed by three filler bytes. It
        // stands in for a picked photo.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        me.findViewById(R.id.ivAvatar).performClick();
        Intent selector = nextStarted(main);
        // Mimics the image selector's reply: a list under select_result holding the one file path,
        // returned as RESULT_OK.
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(image.getPath())));
        shadowOf(main).receiveResult(selector, Activity.RESULT_OK, result);
        waitFor(() -> "上传成功".equals(toast()));
        // Reads the server's profile and expects the stored face path to start with upload/.
        String face = new Gson().fromJson(post("customer/personalData", "auth_key", name), UserInfoModel.class).getCustomer().getFace();
        assertTrue(face, face.startsWith("upload/"));
    }

    /** 消息提醒 off: a chat message posts no notification and the switch stays off when the tab is recreated; on again: it posts. */
    @Test
    public void notifySwitchIsKeptAndHonoured() {
        String name = uniqueName("nr");
        loginAs(registerUser(name, "1", "0"));
        ToggleButton remind = meTab(open(MainActivity.class)).findViewById(R.id.tbNotifyRemind);
        // The switch is expected to start checked for a new user.
        assertTrue(remind.isChecked());
        press(remind);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        receive(name, "while off");
        // settle runs pending work, so an empty notification list means none was posted, not that
        // posting was late.
        settle();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // A new MainActivity rebuilds the tab, so the unchecked state must come from what was
        // saved.
        remind = meTab(open(MainActivity.class)).findViewById(R.id.tbNotifyRemind);
        assertFalse(remind.isChecked());
        press(remind);
        receive(name, "while on");
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
    }

    private static void press(View view) {
        // Marks the view pressed before clicking, as a real touch would.
        view.setPressed(true);
        view.performClick();
    }

    private static void receive(String to, String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        // A fresh unique sender, so each message comes from a user unknown to the receiver.
        message.setFrom(uniqueName("friend"));
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
