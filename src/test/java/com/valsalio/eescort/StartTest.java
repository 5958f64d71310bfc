/*
 * Checks the start path and the version check. The launcher Intent must resolve to MainActivity,
 * whose tab bar shows four titles in order. The device location set beforehand must be stored and
 * carried by the next request, so the server's profile holds it. The second test runs the version
 * check with app version codes 2, 1 and 0 and expects an update dialog only for 0.
 */
package com.valsalio.eescort;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.valsalio.eescort.app.activity.MainActivity;
import com.valsalio.eescort.util.GAppUtil;
import com.valsalio.eescort.util.LocationInfoUtil;
import com.valsalio.mrmoandroidlib.widget.dialog.MDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 (start) and the version check's comparison. */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsTabsStoresAndSendsLocation() {
        String name = uniqueName("st");
        loginAs(registerUser(name, "1", "0"));
        setDeviceLocation(30.5, 114.25);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();

        TabWidget tabs = main.findViewById(android.R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab view is read as a ViewGroup whose second child holds the title; the four
            // titles are concatenated for one comparison.
            titles.append(((TextView) ((ViewGroup) tabs.getChildTabViewAt(i)).getChildAt(1)).getText());
        }
        assertEquals("搜索对话通讯录个人", titles.toString());
        assertEquals("30.5", LocationInfoUtil.getLat(app()));
        assertEquals("114.25", LocationInfoUtil.getLng(app()));
        // a request after the fix carries it: the server now places the user there
        tabs.getChildTabViewAt(3).performClick();
        settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("个人"));
        String me = post("customer/personalData", "auth_key", name);
        // The response is the assertion message, so a failure shows what the server stored.
        assertTrue(me, me.contains("\"lat\":\"30.5\"") && me.contains("\"lng\":\"114.25\""));
        // server and app are both at version 1: no update offered
        assertFalse(ShadowDialog.getLatestDialog() instanceof MDialog);
    }

    @Test
    public void updateOfferedOnlyWhenServerIsNewer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int appCode : new int[]{2, 1, 0}) {
            shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = appCode;
            // The latest dialog persists across iterations, so a new update dialog is recognised
            // by comparing it with the one recorded before the call.
            Dialog before = ShadowDialog.getLatestDialog();
            GAppUtil.checkVersionUpdate(activity, false);
            settle();
            Dialog after = ShadowDialog.getLatestDialog();
            // Only version 0, older than the server's, must yield a new showing MDialog; 1 (equal)
            // and 2 (newer) must not.
            assertEquals("app version " + appCode, appCode == 0, after != before && after instanceof MDialog && after.isShowing());
        }
        assertEquals("立即升级", findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即升级"));
    }

    /**
     * Searches the view tree depth-first and returns the text from the first TextView whose
     * content equals it, or null when none does.
     */
    private static String findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return text;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
