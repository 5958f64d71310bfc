/*
 * Tests the notice board: the listing tabs with paging, answering a notice from its detail page
 * and from its row, publishing, editing and deleting one's own notice, and the publish form's
 * input checks. Notices and users are seeded through the server with release. page finds a
 * view-pager fragment by its pager tag, and rows and count read its RecyclerView. The static
 * helpers frame, texts, withText, tap, tapText and yes read and drive view trees. ContactChatTest
 * reuses texts, tapText and yes.
 */
package com.valsalio.eescort;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsalio.eescort.app.activity.AdviceOrNoticeActivity;
import com.valsalio.eescort.app.activity.NoticeAreaActivity;
import com.valsalio.eescort.app.activity.NoticeDetailActivity;
import com.valsalio.eescort.app.activity.NoticeReleaseActivity;
import com.valsalio.eescort.app.activity.SelectCityActivity;
import com.valsalio.eescort.model.request.NoticeModel;
import com.valsalio.mrmoandroidlib.adapter.base_recyclerview.BaseRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the notice board, a notice's detail and answer, publishing, editing and deleting my notice. */
public class NoticeTest extends AppTest {

    @Test
    public void boardListsNoticesByTabWithPaging() {
        String[] escorts = new String[11];
        for (int i = 0; i < 11; i++) {
            escorts[i] = uniqueName("ne");
            // Eleven notices from users of type 0, one more than the ten rows the first page is
            // expected to hold.
            release(escorts[i], "0", "escort notice " + i);
        }
        String visitor = uniqueName("nv");
        release(visitor, "1", "visitor notice");
        NoticeAreaActivity area = open(NoticeAreaActivity.class);
        RecyclerView rows = rows(page(area, 0));
        waitFor(() -> count(rows) == 10);
        // The first page is expected to list the newest notice.
        assertTrue(texts(rows).contains("escort notice 10"));
        rows.scrollBy(0, 100000);
        // Scrolling past the end must load the second page.
        waitFor(() -> count(rows) > 10);
        // The newest-first order puts the first notice, escort notice 0, at adapter index 10, the
        // first item of the second page.
        assertEquals("escort notice 0", ((NoticeModel.ListEntity) ((BaseRecyclerViewAdapter) rows.getAdapter()).getItem(10)).getDescr());
        ((ViewGroup) area.findViewById(R.id.segmentTabLayout)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) area.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView visitors = rows(page(area, 1));
        waitFor(() -> texts(visitors).contains("visitor notice"));
        // Tab 1 lists only notices from users of type 1, so no escort notice may appear there.
        assertFalse(texts(visitors).contains("escort notice"));
    }

    @Test
    public void answerNoticeMessagesItsOwner() {
        String owner = uniqueName("no");
        release(owner, "0", "owner notice");
        String me = uniqueName("na");
        loginAs(registerUser(me, "1", "1"));
        NoticeAreaActivity area = open(NoticeAreaActivity.class);
        RecyclerView rows = rows(page(area, 0));
        waitFor(() -> texts(rows).contains("owner notice"));
        rows.getChildAt(0).performClick();
        NoticeDetailActivity detail = open(NoticeDetailActivity.class, nextStarted(area));
        // The detail page loads asynchronously. The test waits for the description and then checks
        // that the owner's name is shown.
        waitFor(() -> text(detail, R.id.tvTourInfo).equals("owner notice"));
        assertEquals(owner, text(detail, R.id.tvName));
        click(detail, R.id.tvNotice);
        AdviceOrNoticeActivity answer = open(AdviceOrNoticeActivity.class, nextStarted(detail));
        type(answer, R.id.etContent, "count me in");
        click(answer, R.id.tvConfirm);
        waitFor(answer::isFinishing);
        String messages = post("message/systemMsg", "auth_key", owner);
        // An answer reaches the owner as a type 2 system message carrying the text and the
        // answerer's name.
        assertTrue(messages, messages.contains("\"type\":2") && messages.contains("count me in") && messages.contains(me));

        // The row's own tvNotice button is a second way to answer, launched from the board
        // activity.
        rows.getChildAt(0).findViewById(R.id.tvNotice).performClick();
        AdviceOrNoticeActivity fromRow = open(AdviceOrNoticeActivity.class, nextStarted(area));
        type(fromRow, R.id.etContent, "me as well");
        click(fromRow, R.id.tvConfirm);
        waitFor(fromRow::isFinishing);
        assertTrue(post("message/systemMsg", "auth_key", owner).contains("me as well"));
    }

    @Test
    public void publishEditAndDeleteMyNotice() {
        String me = uniqueName("np");
        loginAs(registerUser(me, "0", "0"));
        NoticeAreaActivity area = open(NoticeAreaActivity.class);
        tapText(area.getWindow().getDecorView(), "发公告");
        NoticeReleaseActivity release = open(NoticeReleaseActivity.class, nextStarted(area));
        click(release, R.id.tvLabelStartTime);
        View date = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((com.wx.wheelview.widget.WheelView) date.findViewById(R.id.wheelViewYear)).setSelection(6);
        ((com.wx.wheelview.widget.WheelView) date.findViewById(R.id.wheelViewMonth)).setSelection(0);
        tap(date.findViewById(R.id.tvRightTitle));
        click(release, R.id.tvLabelDay);
        View day = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((com.wx.wheelview.widget.WheelView) day.findViewById(R.id.wheelView)).setSelection(2);
        tap(day.findViewById(R.id.tvRightTitle));
        click(release, R.id.tvLabelAddress);
        Intent city = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), city.getComponent().getClassName());
        // Plays the city picker's reply, returning its value under callback_data.
        shadowOf(release).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("callback_data", "北京-北京"));
        type(release, R.id.etContent, "first plan");
        click(release, R.id.tvConfirm);
        waitFor(release::isFinishing);
        String mine = post("notice/myNotice", "auth_key", me);
        assertTrue(mine, mine.contains("\"day\":\"3\"") && mine.contains("北京-北京") && mine.contains("first plan")
                && mine.contains("\"goTime\":\"" + (java.time.LocalDate.now().getYear() + 1) + "-1-1\""));

        area = open(NoticeAreaActivity.class);
        ((ViewGroup) area.findViewById(R.id.segmentTabLayout)).getChildAt(2).performClick();
        View my = page(area, 2).getView();
        waitFor(() -> ((TextView) my.findViewById(R.id.tvTourInfo)).getText().toString().equals("first plan"));
        tap(my.findViewById(R.id.tvEdit));
        // The edit screen is started for a result. Its intent is kept so the result can be
        // delivered back to the board.
        Intent edit = shadowOf(area).getNextStartedActivityForResult().intent;
        NoticeReleaseActivity editor = open(NoticeReleaseActivity.class, edit);
        // The editor loads the saved notice asynchronously, so the test waits until both content
        // and day are filled.
        waitFor(() -> text(editor, R.id.etContent).equals("first plan") && text(editor, R.id.tvDay).equals("3"));
        type(editor, R.id.etContent, "second plan");
        click(editor, R.id.tvConfirm);
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Delivering RESULT_OK to the board must make it reload and show the edited text.
        shadowOf(area).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> ((TextView) my.findViewById(R.id.tvTourInfo)).getText().toString().equals("second plan"));

        tap(my.findViewById(R.id.tvDel));
        yes();
        // Deleting is confirmed through the dialog. The server's reply for the user then carries
        // the text 暂无公告 instead of a notice.
        waitFor(() -> post("notice/myNotice", "auth_key", me).contains("暂无公告"));
    }

    @Test
    public void releaseChecksEachInput() {
        // Each confirm must fail on the first empty field, in order: start time, days, place,
        // description. Each failure shows its own toast.
        loginAs(registerUser(uniqueName("nc"), "0", "0"));
        NoticeReleaseActivity release = open(NoticeReleaseActivity.class);
        click(release, R.id.tvConfirm);
        assertEquals("请选择出发时间", toast());
        // Fields are filled by typing directly into them, bypassing the pickers, to reach the next
        // check.
        type(release, R.id.tvStartTime, "2030-1-1");
        click(release, R.id.tvConfirm);
        assertEquals("请选择天数", toast());
        type(release, R.id.tvDay, "2");
        click(release, R.id.tvConfirm);
        assertEquals("请选择伴游地点", toast());
        type(release, R.id.tvAddress, "上海");
        click(release, R.id.tvConfirm);
        assertEquals("请输入详细描述", toast());
        assertFalse(release.isFinishing());
    }

    /** Registers a user of that type whose notice holds the text (setup through the server). */
    private static void release(String name, String type, String descr) {
        // The type argument decides which board tab lists the notice; the last registerUser
        // argument is fixed at "0".
        registerUser(name, type, "0");
        post("notice/release", "auth_key", name, "goTime", "2030-5-1", "day", "2", "city", "上海", "cost", "面议",
                "descr", descr, "peopleCount", "1");
    }

    private static Fragment page(NoticeAreaActivity area, int position) {
        // The tag follows the "android:switcher:<pager id>:<position>" pattern that
        // FragmentPagerAdapter gives its pages. The page may not exist until the pager creates it,
        // hence the wait.
        String tag = "android:switcher:" + R.id.viewPager + ":" + position;
        waitFor(() -> area.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return area.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView rows(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
    }

    private static int count(RecyclerView rows) {
        return rows.getAdapter().getItemCount();
    }

    /** Runs pending layout frames. */
    static void frame() {
        // Advances the main looper by 100 ms of virtual time, so queued posts and layout passes
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Every text shown under the view, joined. */
    static String texts(View view) {
        // Runs frame at every view visited, not just once per call.
        frame();
        if (view instanceof TextView) {
            // Each TextView's text is followed by a newline and visited depth first. A group
            // holding TextViews "a" and "b" gives "a\nb\n". Non-text leaves add nothing.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Depth-first search, including the root, for the first TextView whose text equals the given
     * text exactly. It returns null when none matches.
     */
    static TextView withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest enclosing view that listens for clicks. */
    static void tap(View view) {
        // If no ancestor listens for clicks, the loop stops at the root view and clicks that.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void tapText(View root, String text) {
        // A missing text makes withText return null, and tap then fails on it.
        tap(withText(root, text));
    }

    /** Confirms the latest dialog. */
    static void yes() {
        // Taps the 确定 button text in the latest dialog shown.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }
}
