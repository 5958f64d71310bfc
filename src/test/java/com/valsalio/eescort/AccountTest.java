/*
 * Robolectric tests of the account flows against the in-process API server from AppTest. They
 * cover registration across three screens, login with a remembered password and guest mode, and
 * logout with the login gate. They also cover password reset, client-side input checks, and how
 * failed responses are shown. Each test makes fresh phones and usernames from AppTest's counter,
 * and server.smsCode reads back the code the server issued. Asynchronous replies are awaited with
 * waitFor or settle. Checks that fail before any request are asserted straight after the click.
 */
package com.valsalio.eescort;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valsalio.eescort.app.activity.ForgetPasswordActivity;
import com.valsalio.eescort.app.activity.LawProvisionActivity;
import com.valsalio.eescort.app.activity.LoginActivity;
import com.valsalio.eescort.app.activity.MainActivity;
import com.valsalio.eescort.app.activity.PerfectInfoActivity;
import com.valsalio.eescort.app.activity.PersonalDataActivity;
import com.valsalio.eescort.app.activity.RegisterActivity;
import com.valsalio.eescort.app.activity.UploadAvatarActivity;
import com.valsalio.eescort.model.request.StatusModel;
import com.valsalio.eescort.net.GHttpAsync;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-4 (register, log in/out with the login gate, forget password) and the rules they rest on. */
public class AccountTest extends AppTest {

    @Test
    public void registerWalksFromPhoneToMainScreen() throws Exception {
        String phone = newPhone(), name = uniqueName("rg");
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.etMobile, phone);
        click(reg, R.id.tvGetVerifyCode);
        // The code request is asynchronous, so the test waits for its toast before checking the
        // button's countdown state.
        waitFor(() -> "验证码已发送".equals(toast()));
        assertFalse(reg.findViewById(R.id.tvGetVerifyCode).isEnabled());
        assertTrue(text(reg, R.id.tvGetVerifyCode).startsWith("重新发送"));
        assertEquals("《法律条款》", text(reg, R.id.tvReadingLaw));
        click(reg, R.id.tvReadingLaw);
        // nextStarted consumes this intent, so later calls see only later starts.
        assertEquals(LawProvisionActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        type(reg, R.id.etVerifyCode, server.smsCode(phone));
        type(reg, R.id.etUsreName, name);
        type(reg, R.id.etPassword, "abc123");
        click(reg, R.id.rbEscort);
        click(reg, R.id.tvNext);
        // The next screen is built from the intent the register screen started, and the register
        // screen finishes itself.
        PerfectInfoActivity info = open(PerfectInfoActivity.class, nextStarted(reg));
        assertTrue(reg.isFinishing());

        click(info, R.id.ivBirthDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 7 is August and the date is 1990-08-01. The
        // expected age is the number of full years from that date to today.
        picker.updateDate(1990, 7, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        int age = Period.between(LocalDate.of(1990, 8, 1), LocalDate.now()).getYears();
        assertEquals("1990-08-01 " + age + "岁 狮子座",
                text(info, R.id.tvBirthDate) + " " + text(info, R.id.tvAge) + " " + text(info, R.id.tvAstro));
        click(info, R.id.ivBirthDate);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 1 of next year is always in the future, which the screen rejects with a toast.
        picker.updateDate(LocalDate.now().getYear() + 1, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("请选择合适的日期！", toast());
        click(info, R.id.rbWomen);
        click(info, R.id.tvNext);
        UploadAvatarActivity up = open(UploadAvatarActivity.class, nextStarted(info));

        click(up, R.id.ivAvatar);
        File face = File.createTempFile("face", ".jpg");
        Files.write(face.toPath(), new byte[]{1, 2, 3});
        // Feeds the picker's result back as a one-path list under select_result; the file holds
        // three bytes.
        shadowOf(up).receiveResult(nextStarted(up), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(face.getPath()))));
        assertEquals(MainActivity.class.getName(), nextStarted(up).getComponent().getClassName());

        // Reads the stored profile from the server. Escort must map to type 0 and women to sex 1,
        // and birthday, age and astro must match what the screen showed.
        String user = post("customer/personalData", "auth_key", name);
        for (String field : new String[]{"\"type\":0", "\"sex\":1", "\"birthday\":\"1990-08-01\"", "\"age\":" + age, "\"astro\":\"狮子座\""}) {
            assertTrue(field + " in " + user, user.contains(field));
        }
        assertFalse(user, user.contains("\"face\":\"\""));
        assertTrue(post("customer/login", "username", phone, "password", "abc123").contains("\"checked\":0"));
    }

    @Test
    public void loginRemembersPasswordAndGuestJustLooks() {
        // Registers directly on the server as type 1 with sex 0 and password pw123456, then logs
        // in through the screen.
        String phone = registerUser(uniqueName("li"), "1", "0");
        LoginActivity login = open(LoginActivity.class);
        login(login, phone, "pw123456");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(GUserMsgUtil.isLogin(app()));

        login = open(LoginActivity.class);
        // Reopening the screen shows the remembered phone and password.
        assertEquals(phone + "/pw123456", text(login, R.id.etMobile) + "/" + text(login, R.id.etPassword));
        // Clicking the remember box turns it off, so after this login the next screen opens with
        // an empty password.
        click(login, R.id.cbRemerberPassword);
        login(login, phone, "pw123456");
        assertEquals("", text(open(LoginActivity.class), R.id.etPassword));

        login = open(LoginActivity.class);
        // Guest mode starts the main screen and finishes the login screen without logging in.
        click(login, R.id.tvJustLook);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutThenGatedScreenOpensAfterLogin() {
        String phone = registerUser(uniqueName("lo"), "0", "1");
        loginAs(phone);
        MainActivity main = open(MainActivity.class);
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        settle();
        // The tab at index 3 shows the fragment tagged 个人, which holds the logout and data
        // entries.
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("个人");
        me.getView().findViewById(R.id.tvLogout).performClick();
        // The confirm button is found by its text among the dialog's views.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(GUserMsgUtil.isLogin(app()));
        assertEquals(View.GONE, me.getView().findViewById(R.id.tvLogout).getVisibility());

        me.getView().findViewById(R.id.tvData).performClick();
        // While logged out, the data entry goes through LoginActivity and passes
        // PersonalDataActivity as the screen to open after a successful login.
        Intent gate = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals(PersonalDataActivity.class.getName(), gate.getStringExtra(LoginActivity.PARAMS_LOGIN_SUCCESS_GO_CLASS));
        LoginActivity login = open(LoginActivity.class, gate);
        login(login, phone, "pw123456");
        assertEquals(PersonalDataActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        me.getView().findViewById(R.id.tvData).performClick();
        // Now that the user is logged in, the same entry opens the data screen directly.
        assertEquals(PersonalDataActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void forgetPasswordSetsNewOne() {
        String phone = registerUser(uniqueName("fp"), "1", "0");
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        type(forget, R.id.etMobile, phone);
        click(forget, R.id.tvGetVerifyCode);
        waitFor(() -> "验证码已发送".equals(toast()));
        // The reset uses the server-issued code, and the screen finishes on success.
        type(forget, R.id.etVerifyCode, server.smsCode(phone));
        type(forget, R.id.etNewPassword, "new654321");
        click(forget, R.id.tvNext);
        waitFor(forget::isFinishing);
        assertEquals("重置密码成功", toast());

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.etMobile, phone);
        type(login, R.id.etPassword, "pw123456");
        click(login, R.id.tvLogin);
        // The old password is refused and the login screen stays open; the new password then logs
        // in.
        waitFor(() -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        login(login, phone, "new654321");
    }

    @Test
    public void userApiInputChecksInOrder() {
        RegisterActivity reg = open(RegisterActivity.class);
        // The law box is clicked first, and the last register case, with every field filled,
        // expects the law message.
        click(reg, R.id.cbReadingLaw);
        // Each hint call types only the fields it lists and relies on earlier values staying in
        // place. The cases must keep this order, each adding one valid field and expecting the
        // next check's message.
        hint(reg, R.id.tvGetVerifyCode, "请输入您的手机号");
        hint(reg, R.id.tvGetVerifyCode, "请输入正确手机号码", R.id.etMobile, "2345");
        hint(reg, R.id.tvNext, "请输入您的手机号", R.id.etMobile, "");
        hint(reg, R.id.tvNext, "请输入正确手机号码", R.id.etMobile, "2345");
        hint(reg, R.id.tvNext, "请输入短信验证码", R.id.etMobile, newPhone());
        hint(reg, R.id.tvNext, "请输入您的用户名", R.id.etVerifyCode, "1");
        hint(reg, R.id.tvNext, "请输入您的密码", R.id.etUsreName, uniqueName("in"));
        hint(reg, R.id.tvNext, "请先阅读法律条款", R.id.etPassword, "abc123");

        LoginActivity login = open(LoginActivity.class);
        hint(login, R.id.tvLogin, "请输入您的手机号");
        hint(login, R.id.tvLogin, "请输入您的密码", R.id.etMobile, "13900000000");

        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        hint(forget, R.id.tvNext, "请输入您的手机号");
        hint(forget, R.id.tvNext, "请输入短信验证码", R.id.etMobile, "123");
        hint(forget, R.id.tvNext, "请输入您的密码", R.id.etVerifyCode, "1");
        // The reset screen checks phone format last: "123" passes the empty check and is rejected
        // only once code and password are filled.
        hint(forget, R.id.tvNext, "请输入正确手机号码", R.id.etNewPassword, "abc123");

        boolean[] called = new boolean[1];
        ShadowToast.reset();
        // buyVip with an empty argument shows 支付失败 at once and never calls the callback.
        new UserAPI(forget).buyVip("", StatusModel.class, callback(called));
        assertEquals("支付失败", toast());
        settle();
        // None of these checks may start another screen or finish one.
        for (Activity a : new Activity[]{reg, login, forget}) {
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(a.isFinishing());
        }
        assertFalse(called[0]);
    }

    @Test
    public void failureShowsServerMessageThenDesThenFallback() {
        String phone = newPhone();
        post("customer/sendphonesms", "phone", phone);
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.etMobile, phone);
        // A real code was sent but "x" is typed, so the server rejects it and the screen stays
        // open.
        type(reg, R.id.etVerifyCode, "x");
        type(reg, R.id.etUsreName, uniqueName("wc"));
        type(reg, R.id.etPassword, "abc123");
        click(reg, R.id.tvNext);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(reg.isFinishing());

        // Each case pairs a response body with its expected toast. A msg is shown first; an empty
        // msg falls back to des; with neither, 网络不给力 is shown; checked 0 shows no toast but calls
        // onSuccessResult.
        String[][] cases = {{"{\"checked\":1,\"msg\":\"M\",\"des\":\"D\"}", "M"}, {"{\"checked\":1,\"msg\":\"\",\"des\":\"D\"}", "D"},
                {"{\"checked\":2}", "网络不给力"}, {"{\"checked\":0,\"msg\":\"ok\"}", null}};
        for (String[] c : cases) {
            ShadowToast.reset();
            boolean[] called = new boolean[1];
            new GHttpAsync(reg) {
                {
                    // The anonymous subclass's initializer calls onServerResponse directly, so a
                    // raw body is handled without any request.
                    onServerResponse(0, StatusModel.class, new Gson(), c[0], callback(called));
                }
            };
            // The body is used as the assertion message, naming the failing case.
            assertEquals(c[0], c[1], toast());
            assertEquals(c[0], c[1] == null, called[0]);
        }
    }

    /**
     * A one-element array lets the anonymous class record the call, since captured locals cannot
     * be reassigned.
     */
    private static MHttpResponseImpl callback(boolean[] called) {
        return new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int code, Object data) {
                called[0] = true;
            }
        };
    }

    /** Types the pairs (id, text), clicks the button and expects that hint at once. */
    private static void hint(Activity a, int button, String expected, Object... idText) {
        // idText alternates view id and text, so an odd count fails with an index error.
        for (int i = 0; i < idText.length; i += 2) {
            type(a, (Integer) idText[i], (String) idText[i + 1]);
        }
        // Resetting first stops a toast left over from an earlier step from satisfying the check.
        // The toast is read right after the click, so only checks made before any request can be
        // tested this way.
        ShadowToast.reset();
        click(a, button);
        assertEquals(expected, toast());
    }

    private static void login(LoginActivity login, String phone, String password) {
        type(login, R.id.etMobile, phone);
        type(login, R.id.etPassword, password);
        click(login, R.id.tvLogin);
        // Returns only once the screen finishes; a failed login makes waitFor fail at its timeout.
        waitFor(login::isFinishing);
    }

    private static boolean clickText(View view, String text) {
        // Depth-first search: the first TextView with exactly this text is clicked. If its
        // performClick returns false, the search continues through later siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
