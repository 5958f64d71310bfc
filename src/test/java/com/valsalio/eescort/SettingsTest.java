/*
 * Covers the settings rows, feedback, password change, the input checks of the password and phone
 * screens, and four server text pages. Row actions are checked by the Intent each click starts,
 * and cache clearing by a disk-cache entry that disappears. Feedback is checked by reading the
 * server's private feedback field, and password change by the checked value the login endpoint
 * returns. Each text page must show exactly the string its endpoint returns.
 */
package com.valsalio.eescort;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valsalio.eescort.app.activity.AdviceOrNoticeActivity;
import com.valsalio.eescort.app.activity.HelpActivity;
import com.valsalio.eescort.app.activity.LawProvisionActivity;
import com.valsalio.eescort.app.activity.RuleActivity;
import com.valsalio.eescort.app.activity.SetActivity;
import com.valsalio.eescort.app.activity.UpdateMobileActivity;
import com.valsalio.eescort.app.activity.UpdatePasswordActivity;
import com.valsalio.eescort.app.activity.UserAgreementActivity;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15 (settings rows, feedback, change password) and job 17 (the server text pages); UserAPI's input checks. */
public class SettingsTest extends AppTest {

    private static int loginCheck(String phone, String password) {
        // In these tests 0 means the login was accepted and 1 that it was rejected, as
        // changePassword's two assertions show.
        return new Gson().fromJson(post("customer/login", "username", phone, "password", password), JsonObject.class).get("checked").getAsInt();
    }

    @Test
    public void settingsRows() throws Exception {
        loginAs(registerUser(uniqueName("set"), "1", "0"));
        SetActivity set = open(SetActivity.class);

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valsalio.eescort"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "market.app";
        store.activityInfo.name = "Store";
        // Registers a handler for the market URI so the rate row's Intent can resolve; afterwards
        // only its data URI is compared.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(market, store);
        click(set, R.id.tvRatedAPP);
        assertEquals(market.getData(), nextStarted(set).getData());

        click(set, R.id.tvUserAgreement);
        assertEquals(UserAgreementActivity.class.getName(), nextStarted(set).getComponent().getClassName());
        click(set, R.id.tvModifyMobile);
        assertEquals(UpdateMobileActivity.class.getName(), nextStarted(set).getComponent().getClassName());

        String image = "http://127.0.0.1/cached.png";
        // Puts a three-byte entry into ImageLoader's disk cache so the clear-cache row has
        // something to remove.
        ImageLoader.getInstance().getDiskCache().save(image, new ByteArrayInputStream(new byte[]{1, 2, 3}), null);
        assertTrue(ImageLoader.getInstance().getDiskCache().get(image).exists());
        click(set, R.id.tvClearCache);
        assertFalse(ImageLoader.getInstance().getDiskCache().get(image).exists());

        click(set, R.id.tvFeedback);
        AdviceOrNoticeActivity advice = open(AdviceOrNoticeActivity.class, nextStarted(set));
        String feedback = uniqueName("希望增加更多城市");
        type(advice, R.id.etContent, feedback);
        click(advice, R.id.tvConfirm);
        waitFor(advice::isFinishing);
        // The server keeps feedback in a private field, so it is read by reflection; the unique
        // text makes the contains check specific to this run.
        Field stored = ApiServer.class.getDeclaredField("feedback");
        stored.setAccessible(true);
        assertTrue(stored.get(server).toString().contains(feedback));
    }

    @Test
    public void changePassword() {
        String phone = registerUser(uniqueName("pwd"), "0", "1");
        loginAs(phone);
        SetActivity set = open(SetActivity.class);
        click(set, R.id.tvModifyPassword);
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class, nextStarted(set));
        type(update, R.id.etOldPassword, "pw123456");
        type(update, R.id.etNewPassword, "newpw789");
        type(update, R.id.etConfirmNewPassword, "newpw789");
        click(update, R.id.tvUpdatePassword);
        waitFor(update::isFinishing);
        assertEquals(0, loginCheck(phone, "newpw789"));
        // The old password must stop working, not just the new one start working.
        assertEquals(1, loginCheck(phone, "pw123456"));
    }

    @Test
    public void passwordAndPhoneInputChecks() {
        String phone = registerUser(uniqueName("chk"), "0", "0");
        loginAs(phone);
        UpdatePasswordActivity pwd = open(UpdatePasswordActivity.class);
        // Each row gives old, new and confirm values plus the toast expected. The blank field
        // moves one place per row, so each check is reached only after the earlier fields pass,
        // and the last row has mismatched new passwords.
        String[][] pwdCases = {{"", "a", "a", "请输入旧密码"}, {"pw123456", "", "a", "请输入新密码"},
                {"pw123456", "a", "", "请输入确认密码"}, {"pw123456", "newpw1", "newpw2", "新密码与确认密码不一致"}};
        List<String> shown = new ArrayList<>();
        for (String[] c : pwdCases) {
            type(pwd, R.id.etOldPassword, c[0]);
            type(pwd, R.id.etNewPassword, c[1]);
            type(pwd, R.id.etConfirmNewPassword, c[2]);
            click(pwd, R.id.tvUpdatePassword);
            settle();
            // settle lets the click's toast appear before the latest one is recorded for this
            // case.
            shown.add(toast());
        }
        UpdateMobileActivity mobile = open(UpdateMobileActivity.class);
        // "1390000" has only seven digits, so it fails the format check rather than the empty
        // check.
        String[][] phoneCases = {{"", "1", "请输入手机号"}, {"1390000", "1", "请输入正确手机号码"}, {newPhone(), "", "请输入验证码"}};
        for (String[] c : phoneCases) {
            type(mobile, R.id.etMobile, c[0]);
            type(mobile, R.id.etVerifyCode, c[1]);
            click(mobile, R.id.tvUpdate);
            settle();
            shown.add(toast());
        }
        assertEquals(List.of("请输入旧密码", "请输入新密码", "请输入确认密码", "新密码与确认密码不一致",
                "请输入手机号", "请输入正确手机号码", "请输入验证码"), shown);
        // No case may close either screen or change the password, which still logs in with the
        // original.
        assertFalse(pwd.isFinishing() || mobile.isFinishing());
        assertEquals(0, loginCheck(phone, "pw123456"));
    }

    @Test
    public void pagesLoadTheirTextFromServer() {
        // Each row lists the screen, the endpoint it loads, and the JSON key that holds its text.
        Object[][] pages = {{HelpActivity.class, "customer/customerhelpjson", "content"},
                {LawProvisionActivity.class, "customer/queryLawTerms", "content"},
                {RuleActivity.class, "message/rule", "rule"},
                {UserAgreementActivity.class, "customer/queryAgreement", "content"}};
        for (Object[] page : pages) {
            Activity activity = open((Class<? extends Activity>) page[0]);
            WebView web = activity.findViewById(R.id.webView);
            String expected = new Gson().fromJson(post((String) page[1]), JsonObject.class).get((String) page[2]).getAsString();
            // The page loads asynchronously, so the wait holds until the WebView has received data
            // through loadDataWithBaseURL.
            waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertEquals(expected, shadowOf(web).getLastLoadDataWithBaseURL().data);
        }
    }
}
