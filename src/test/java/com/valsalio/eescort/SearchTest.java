/*
 * Tests search both through the main screen's search page and directly through AppAPI.search. The
 * first test seeds twelve matching users, one user that differs only in its sex argument, and a
 * notice. It then sets every filter through the condition bar's picker and checks paging and the
 * sort tabs. The second test seeds three users A, B and C, plus four users one step outside the
 * clamp limits, and checks the order returned for each tab and direction. A unique tag keeps rows
 * from other tests from matching.
 */
package com.valsalio.eescort;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valsalio.eescort.app.activity.MainActivity;
import com.valsalio.eescort.model.request.SearchModel;
import com.valsalio.eescort.net.api.AppAPI;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseRecyclerViewAdapter;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTest {

    /** Registers a user and sets profile fields (customer/update type/value pairs); returns its phone. */
    private static String user(String name, String type, String sex, String... typeValues) {
        String phone = registerUser(name, type, sex);
        // typeValues is read in pairs, so its length must be even; "2","183" becomes one
        // customer/update call with type 2 and value 183.
        for (int i = 0; i < typeValues.length; i += 2) {
            post("customer/update", "auth_key", name, "type", typeValues[i], "value", typeValues[i + 1]);
        }
        return phone;
    }

    private static void pick(MainActivity main, View filter, String item, String detail) {
        // Confirming with tvRightTitle applies the condition; settle lets the resulting search
        // finish before the next filter is set.
        filter.performClick();
        View picker = main.getPickerView();
        select((WheelView) picker.findViewById(R.id.wheelView), item);
        if (detail != null) {
            select((WheelView) picker.findViewById(R.id.wheelViewDetail), detail);
        }
        picker.findViewById(R.id.tvRightTitle).performClick();
        settle();
    }

    private static void select(WheelView wheel, String item) {
        // Steps the wheel from index 0 upward until its selected text equals item, so item must be
        // one of the wheel's entries.
        for (int i = 0; !item.equals(wheel.getSelectionItem()); i++) {
            wheel.setSelection(i);
        }
    }

    private static RecyclerView list(ViewPager pager, int tab) {
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // Reads the page's view directly, so the fragment for that tab must already have its view
        // created.
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static BaseRecyclerViewAdapter items(RecyclerView list) {
        return (BaseRecyclerViewAdapter) list.getAdapter();
    }

    private static String first(BaseRecyclerViewAdapter list) {
        return ((SearchModel.ListEntity) list.getItem(0)).getAge();
    }

    @Test
    public void searchFiltersByPickerPagesAndSortsByTabAndShowsNotices() {
        String tag = uniqueName("s");
        for (int i = 0; i < 12; i++) {
            // Ages cycle 46, 47, 48 through i % 3 (u4 gets 46 + 1 = 47) as the middle part of type
            // 1's value. All twelve fall inside the 46-48 and 182-184 ranges picked below.
            user(tag + "u" + i, "0", "1", "1", "1979-01-01," + (46 + i % 3) + ",x", "2", "183", "4", "博士", "6", "四川-绵阳");
        }
        // Same fields as the twelve but sex "0", so the sex filter must leave this user out of the
        // counts.
        user(tag + "m", "0", "0", "1", "1979-01-01,47,x", "2", "183", "4", "博士", "6", "四川-绵阳");
        post("notice/release", "auth_key", tag + "u0", "descr", "同游" + tag, "city", "绵阳", "day", "3",
                "goTime", "2030-01-01", "cost", "500", "peopleCount", "2");

        MainActivity main = open(MainActivity.class);
        View root = main.getSupportFragmentManager().findFragmentByTag("搜索").getView();
        assertTrue(text(main, R.id.tvNotice).contains(tag + "u0发布公告:同游" + tag));
        // Age and height are picked the wrong way round: the picker swaps them.
        View bar = root.findViewById(R.id.conditionView);
        pick(main, bar.findViewById(R.id.sexView), "女", null);
        pick(main, bar.findViewById(R.id.areaView), "四川", "绵阳");
        pick(main, bar.findViewById(R.id.ageView), "48", "46");
        pick(main, bar.findViewById(R.id.heightView), "184", "182");
        pick(main, bar.findViewById(R.id.userTypeView), "伴游", null);
        pick(main, bar.findViewById(R.id.educationView), "博士", null);
        assertEquals("46-48", ((TextView) bar.findViewById(R.id.tvAge)).getText().toString());
        assertEquals("182-184", ((TextView) bar.findViewById(R.id.tvHeight)).getText().toString());

        ViewPager pager = root.findViewById(R.id.viewPager);
        RecyclerView grid = list(pager, 0);
        BaseRecyclerViewAdapter popular = items(grid);
        // The first page holds 10 of the 12 matches; scrolling to the end loads the remaining 2.
        assertEquals(10, popular.getItemCount());
        grid.scrollBy(0, 100000);
        waitFor(() -> popular.getItemCount() == 12);
        grid.scrollBy(0, 100000);
        settle();
        assertEquals(12, popular.getItemCount()); // last page (fewer than 10): no more loading
        // names pads every username with spaces, so searching for " tagu1 " cannot match tagu10 or
        // tagu11.
        String names = names(popular);
        for (int i = 0; i < 12; i++) {
            assertTrue(names.contains(" " + tag + "u" + i + " "));
        }
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        tabs.getTabAt(0).select(); // tapping the current tab sorts the other way, from page 0
        // Reloading from page 0 drops the list back to one page of 10.
        waitFor(() -> popular.getItemCount() == 10);

        BaseRecyclerViewAdapter age = items(list(pager, 1));
        tabs.getTabAt(1).select();
        // Selecting the age tab shows the youngest (46) first; selecting it again flips the order
        // so 48 leads.
        assertEquals("46", first(age));
        tabs.getTabAt(1).select();
        waitFor(() -> "48".equals(first(age)));
    }

    /** AppAPI.search's tab + direction -> orderCondition, and its clamping to ages 16-60, heights 140-200. */
    @Test
    public void searchMapsTabAndDirectionToServerOrderAndClampsRanges() {
        String tag = uniqueName("o");
        String[] phones = new String[3];
        for (int i = 0; i < 3; i++) { // A, B, C: ages 42, 41, 43; 0.1, 0.2, 0.3 degrees from me
            String name = tag + "ABC".charAt(i);
            // The substring takes two characters per user from "424143": i = 1 reads characters
            // 2-3, giving 41. The tag is also each user's type-6 value, which search later
            // receives as its area.
            phones[i] = user(name, "0", "1", "6", tag, "1", "x," + "424143".substring(2 * i, 2 * i + 2) + ",x");
            post("customer/personalData", "auth_key", name, "lat", "30", "lng", "120." + (i + 1));
        }
        // Ages 15 and 61 and heights 139 and 201 each lie one step outside 16-60 and 140-200.
        // Because search asks for the wider 10-70 and 100-250, only clamping keeps them out; any
        // that slipped through would add a digit to the result string.
        String[][] outside = {{"1", "x,15,x"}, {"1", "x,61,x"}, {"2", "139"}, {"2", "201"}};
        for (int i = 0; i < 4; i++) {
            user(tag + i, "0", "1", "6", tag, outside[i][0], outside[i][1]);
        }
        for (int i : new int[]{1, 2, 0}) { // logins: B, C, then A
            post("customer/login", "username", phones[i], "password", "pw123456");
        }
        String me = registerUser(tag + "me", "1", "0");
        // Placing the searcher at lng 120 puts A, B and C 0.1, 0.2 and 0.3 degrees away, which
        // fixes the distance order.
        post("customer/personalData", "auth_key", tag + "me", "lat", "30", "lng", "120");
        post("customer/like", "auth_key", tag + "me", "likerID", tag + "A"); // likes: A 2, C 1, B 0
        post("customer/like", "auth_key", tag + "0", "likerID", tag + "A");
        post("customer/like", "auth_key", tag + "me", "likerID", tag + "C");
        loginAs(me);

        // Each letter is the last character of a returned username, so "BCA" means B, then C, then
        // A.
        assertEquals("BCA", search(0, true, tag)); // popularity
        assertEquals("ACB", search(0, false, tag));
        assertEquals("BAC", search(1, true, tag)); // age
        assertEquals("CAB", search(1, false, tag));
        assertEquals("ABC", search(2, false, tag)); // distance
        assertEquals("CBA", search(3, true, tag)); // latest registered
        assertEquals("ACB", search(4, true, tag)); // latest login
    }

    private static String search(int tab, boolean asc, String area) {
        // A one-element array lets the anonymous callback store its answer; null means no reply
        // yet, which the wait below polls for.
        String[] got = {null};
        new AppAPI(app()).search(0, tab, 0, "", 10, 70, 100, 250, area, asc, 0, SearchModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int code, Object data) {
                got[0] = "";
                // The parsed model is turned back into a JSON tree so its list can be read
                // generically by the username key.
                for (JsonElement e : new Gson().toJsonTree(data).getAsJsonObject().getAsJsonArray("list")) {
                    String name = e.getAsJsonObject().get("username").getAsString();
                    got[0] += name.substring(name.length() - 1);
                }
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    private static String names(BaseRecyclerViewAdapter list) {
        StringBuilder s = new StringBuilder(" ");
        for (int i = 0; i < list.getItemCount(); i++) {
            s.append(((SearchModel.ListEntity) list.getItem(i)).getUsername()).append(' ');
        }
        return s.toString();
    }
}
