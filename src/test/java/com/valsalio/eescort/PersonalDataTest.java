/*
 * Drives the personal-data screen end to end and then checks what the server holds for the user.
 * Each editor is reached through child, which clicks a row, keeps the started Intent in the shared
 * field started and opens the target screen. For screens that report back, returnResult must
 * follow before the next child call, because it replays that saved Intent and started is
 * overwritten each time. The remaining tests change the phone number with an SMS code and pin
 * DateUtil's star-sign, age and eighteen-years-back rules.
 */
package com.valsalio.eescort;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.valsalio.eescort.app.activity.EditorUserInfoActivity;
import com.valsalio.eescort.app.activity.PerfectInfoActivity;
import com.valsalio.eescort.app.activity.PersonalDataActivity;
import com.valsalio.eescort.app.activity.SelectCityActivity;
import com.valsalio.eescort.app.activity.SelectInfoActivity;
import com.valsalio.eescort.app.activity.UpdateMobileActivity;
import com.valsalio.eescort.model.request.UserInfoModel;
import com.valsalio.eescort.util.DateUtil;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: every kind of profile editor writes through to the server; change phone; DateUtil's rules. */
public class PersonalDataTest extends AppTest {

    /**
     * Reads the profile from customer/personalData with the user name as auth_key and keeps only
     * its Customer part. Each call is a fresh server read, so it reflects writes the app has
     * already sent.
     */
    private static UserInfoModel.Customer profile(String name) {
        return new Gson().fromJson(post("customer/personalData", "auth_key", name), UserInfoModel.class).getCustomer();
    }

    /** Opens the screen the row starts, lets the user act on it, and hands its result back. */
    private Intent started;

    /**
     * Copies the started Intent for the child, so changes the child makes to its own Intent leave
     * the one kept in started untouched.
     */
    private <T extends Activity> T child(Activity parent, int row, Class<T> clazz) {
        click(parent, row);
        started = nextStarted(parent);
        return open(clazz, new Intent(started));
    }

    private void returnResult(Activity parent, Activity child) {
        // The wait ensures the child has reached finish before its result code and data are read,
        // since reading earlier could hand the parent an unset result. receiveResult feeds them to
        // the parent's onActivityResult, matched by the same Intent child kept.
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void clickRow(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // A RecyclerView has no holder for a position until it is laid out, so
        // findViewHolderForAdapterPosition returns null before then; the wait keeps the click
        // below from dereferencing null.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Turns the wheel of the popup that the row opens and confirms with its right title. */
    private static void pickWheel(Activity activity, int row, int index) {
        click(activity, row);
        // The row click must have opened a new popup; otherwise this reads whichever popup
        // Robolectric recorded last.
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.wheelView)).setSelection(index);
        popup.findViewById(R.id.tvRightTitle).performClick();
    }

    @Test
    public void editsEveryKindOfField() throws Exception {
        String name = uniqueName("pd");
        loginAs(registerUser(name, "0", "1"));
        PersonalDataActivity pd = open(PersonalDataActivity.class);
        // Waiting for the account field to show the name proves the profile has loaded before any
        // row is clicked.
        waitFor(() -> name.equals(text(pd, R.id.tvAccount)));

        EditorUserInfoActivity editor = child(pd, R.id.tvNickname, EditorUserInfoActivity.class);
        type(editor, R.id.etContent, "小雨");
        click(editor, R.id.tvSubmit);
        // The nickname editor needs no result replay; the test only waits for it to close.
        waitFor(editor::isFinishing);

        // Wheel index 30 must end as "170cm" and marriage index 1 as 1 in the expected list below.
        pickWheel(pd, R.id.tvHeight, 30);
        pickWheel(pd, R.id.tvIsMarried, 1);

        PerfectInfoActivity birthday = child(pd, R.id.tvBirthDate, PerfectInfoActivity.class);
        click(birthday, R.id.ivBirthDate);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 20 sits on the first side of a sign boundary (see the 2000-01-19/2000-01-20 pair
        // in ageAndStarSignBoundaries), so the astro field must update from the picked date.
        dialog.updateDate(1990, Calendar.JANUARY, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "水瓶座".equals(text(birthday, R.id.tvAstro)));
        click(birthday, R.id.tvNext);
        waitFor(birthday::isFinishing);

        click(pd, R.id.tvLocation);
        // Location uses a picker view inside the screen rather than a popup; wheel index 1 with
        // detail 0 must give "北京-北京".
        View picker = pd.findViewById(R.id.pickerView);
        ((WheelView) picker.findViewById(R.id.wheelView)).setSelection(1);
        ((WheelView) picker.findViewById(R.id.wheelViewDetail)).setSelection(0);
        picker.findViewById(R.id.tvRightTitle).performClick();

        SelectCityActivity city = child(pd, R.id.tvCity, SelectCityActivity.class);
        clickRow(city, R.id.recyclerView, 2);
        clickRow(city, R.id.recyclerViewDetail, 2);
        click(city, R.id.tvConfirm);
        returnResult(pd, city);

        SelectInfoActivity language = child(pd, R.id.tvLanguage, SelectInfoActivity.class);
        clickRow(language, R.id.recyclerView, 1);
        clickRow(language, R.id.recyclerView, 2);
        click(language, R.id.tvConfirm);
        returnResult(pd, language);

        // Two temp .jpg files of two bytes each are returned as the selector's result; the
        // expected list requires the server to hold 2 pictures afterwards.
        File a = File.createTempFile("pic", ".jpg"), b = File.createTempFile("pic", ".jpg");
        Files.write(a.toPath(), new byte[]{1, 2});
        Files.write(b.toPath(), new byte[]{3, 4});
        GridView grid = pd.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        Intent selector = nextStarted(pd);
        // The selector is never opened; its Intent is answered directly with RESULT_OK and both
        // paths under select_result.
        shadowOf(pd).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(a.getPath(), b.getPath()))));
        waitFor(() -> "上传成功，等待审核中...".equals(toast()));

        // Same order as fields(): nickname, height, marriage flag, birthday, sign, location, city,
        // language, picture count.
        List<Object> expected = Arrays.asList("小雨", "170cm", 1, "1990-01-20", "水瓶座", "北京-北京", "广东-珠海", "普通话,英语", 2);
        try {
            waitFor(() -> expected.equals(fields(name)));
        } catch (AssertionError e) {
            assertEquals(expected, fields(name));
        }
    }

    private static List<Object> fields(String name) {
        UserInfoModel.Customer c = profile(name);
        return Arrays.asList(c.getNickname(), c.getHeight(), c.getIsMarried(), c.getBirthday(), c.getAstro(),
                c.getLocation(), c.getCity(), c.getLanguage(), c.getPicList().size());
    }

    @Test
    public void changePhoneWithSmsCode() {
        String name = uniqueName("mob");
        loginAs(registerUser(name, "1", "0"));
        PersonalDataActivity pd = open(PersonalDataActivity.class);
        UpdateMobileActivity update = child(pd, R.id.tvMobile, UpdateMobileActivity.class);
        String phone = newPhone();
        type(update, R.id.etMobile, phone);
        click(update, R.id.tvGetVerifyCode);
        waitFor(() -> "验证码已发送".equals(toast()));
        // server.smsCode returns the code issued for this number, so it can be typed like a
        // received SMS.
        type(update, R.id.etVerifyCode, server.smsCode(phone));
        click(update, R.id.tvUpdate);
        waitFor(update::isFinishing);
        assertEquals(phone, profile(name).getTel());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
    }

    @Test
    public void ageAndStarSignBoundaries() {
        // Each pair sits on one side of a sign boundary: January 19/20, February 18/19, June 21/22
        // and December 21/22. The date is the assertion message.
        String[][] signs = {{"2000-01-19", "摩羯座"}, {"2000-01-20", "水瓶座"}, {"2000-02-18", "水瓶座"}, {"2000-02-19", "双鱼座"},
                {"2000-06-21", "双子座"}, {"2000-06-22", "巨蟹座"}, {"2000-12-21", "射手座"}, {"2000-12-22", "摩羯座"}};
        for (String[] s : signs) {
            assertEquals(s[0], s[1], DateUtil.dateToStar(DateUtil.StringToDate(s[0])));
        }
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        assertEquals(30, DateUtil.getAge(birthday.getTime()));
        // One day later puts the thirtieth birthday tomorrow, so the age is still 29.
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, DateUtil.getAge(birthday.getTime()));
        // Eighteen years before 2018-03-01 is 2000-03-01; the leap year 2000 does not shift March
        // 1.
        assertEquals("2000-03-01", DateUtil.getPre18YearDate("2018-03-01"));
    }
}
