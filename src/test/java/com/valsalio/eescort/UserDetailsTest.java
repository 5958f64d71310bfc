/*
 * Drives the user-details screen, and the request, report, chat and VIP-prompt screens it opens,
 * under Robolectric against the ApiServer instance the tests share, then checks both the views and
 * the server's stored state. Each test first builds the profile owner through server calls, then
 * switches to a second user and opens the page through details(), which waits until the profile
 * has loaded. The helpers all and find walk view trees to reach the header menu and the latest
 * dialog. reports() reads the server's private report list by reflection, so its field name must
 * match ApiServer.
 */
package com.valsalio.eescort;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsalio.eescort.app.activity.AccountActivity;
import com.valsalio.eescort.app.activity.AdviceOrNoticeActivity;
import com.valsalio.eescort.app.activity.ChatActivity;
import com.valsalio.eescort.app.activity.ReportActivity;
import com.valsalio.eescort.app.activity.UserDetailsActivity;
import com.valsalio.eescort.model.request.UploadPicturesModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.mrmoandroidlib.app.MImageViewActivity;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.widget.headerview.MHeaderView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserDetailsTest extends AppTest {

    /** Real small PNG files, as the image selector returns them. */
    private static ArrayList<String> pngs(int count) throws Exception {
        // Each call makes its own temp directory, so the names 0.png, 1.png and so on only have to
        // be unique within one call.
        File dir = Files.createTempDirectory("pics").toFile();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A 4x4 bitmap compressed as PNG gives a real, decodable image file, and ApiServer
                // keeps the .png extension when it stores an upload, which the files= pattern in
                // the report test relies on.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    private static UserDetailsActivity details(String user) {
        Intent intent = new Intent().putExtra("user_id", user);
        UserDetailsActivity activity = open(UserDetailsActivity.class, intent);
        // ApiServer sets a new user's nickname equal to the registered name, so a nickname equal
        // to the id shows that the profile reply has been bound to the views.
        waitFor(() -> user.equals(text(activity, R.id.tvNickname)));
        return activity;
    }

    /** The view and all views inside it. */
    static List<View> all(View view) {
        // Depth-first, each parent before its children; for a plain View the loop condition fails
        // at once, which ends the recursion.
        List<View> list = new ArrayList<>(Collections.singletonList(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            list.addAll(all(((ViewGroup) view).getChildAt(i)));
        }
        return list;
    }

    static <T extends View> T find(View root, Class<T> type) {
        // The first match in that depth-first order wins; with no match the result is null, since
        // casting null is allowed.
        return type.cast(all(root).stream().filter(type::isInstance).findFirst().orElse(null));
    }

    /** Opens the header's menu and taps one entry. */
    private static void menu(Activity activity, int entry) {
        MHeaderView header = find(activity.getWindow().getDecorView(), MHeaderView.class);
        ((View) header.getRightViewImageView().getParent()).performClick();
        // The menu opens as a popup window, so the entry is looked up in the application's latest
        // popup content, not in the activity's own views.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    /** The latest dialog's visible texts. */
    private static List<TextView> dialog() {
        // Only TextViews currently shown count, and their order follows all();
        // contactDetailsNeedVip relies on that order when it joins the texts and clicks index 2.
        return all(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .filter(v -> v instanceof TextView && v.isShown()).map(v -> (TextView) v).collect(Collectors.toList());
    }

    @Test
    public void detailsShowProfilePhotosLikeFriendChatAndDefriend() throws Exception {
        // Unique names avoid the server's rejection of a username that is already registered.
        String other = uniqueName("d"), me = uniqueName("v");
        loginAs(registerUser(other, "0", "1"));
        // On ApiServer, update type 2 stores the height string, which the page is expected to show
        // with a cm suffix.
        post("customer/update", "auth_key", other, "type", "2", "value", "168");
        // A one-element array lets the anonymous callback set a flag that the lambda given to
        // waitFor can read.
        boolean[] done = {false};
        // This upload happens while the owner is the current user, before the viewer is set up, so
        // both photos go to the owner's profile.
        new UserAPI(app()).addUserPictures(pngs(2), UploadPicturesModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int code, Object data) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        loginAs(registerUser(me, "1", "0"));

        UserDetailsActivity page = details(other);
        assertEquals("168cm", text(page, R.id.tvHeight));
        assertEquals("未知", text(page, R.id.tvDistance)); // no location known for me
        GridView photos = page.findViewById(R.id.gvPicture);
        // Position 1 is the second photo: the viewer must get both paths and start at index 1.
        photos.performItemClick(null, 1, 1);
        Intent full = nextStarted(page);
        assertEquals(MImageViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(2, full.getStringArrayListExtra("param_image_list").size());
        assertEquals(1, full.getIntExtra("param_image_position", 0));

        click(page, R.id.ivLike);
        // The like count is drawn as a progress bar, so polling its progress waits until the like
        // reply has been applied.
        waitFor(() -> ((ProgressBar) page.findViewById(R.id.pbLikeCount)).getProgress() == 1);
        // customer/like adds the viewer to the owner's likes set, so likeCount is 1; because it is
        // a set, a second like from the same user would not raise it.
        assertTrue(post("customer/details", "Searchuuid", other).contains("\"likeCount\":1"));

        assertEquals("加为好友", text(page, R.id.tvAddFriendOrChat));
        click(page, R.id.tvAddFriendOrChat);
        AdviceOrNoticeActivity request = open(AdviceOrNoticeActivity.class, nextStarted(page));
        type(request, R.id.etContent, "hello");
        click(request, R.id.tvConfirm);
        waitFor(request::isFinishing);
        String messages = post("message/systemMsg", "auth_key", other);
        // A type-3 message whose propID is the viewer is what sendApply records for a new request,
        // since the owner had no pending request from the viewer.
        assertTrue(messages, messages.contains("\"type\":3") && messages.contains("\"propID\":\"" + me + "\""));

        // The owner's type-1 reply finds the viewer in the owner's applies set, so the server
        // makes the two friends both ways instead of queuing another request.
        post("friend/sendApply", "auth_key", other, "type", "1", "friendID", me, "message", "ok");
        // A fresh page is opened because the first one read isfriend before the friendship
        // existed.
        UserDetailsActivity friend = details(other);
        assertEquals("聊天", text(friend, R.id.tvAddFriendOrChat));
        click(friend, R.id.tvAddFriendOrChat);
        Intent chat = nextStarted(friend);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other, chat.getStringExtra("userId"));

        // Defriending puts the owner on the viewer's blacklist and removes the friendship on both
        // sides; the page then finishes.
        menu(friend, R.id.tvDefriend);
        waitFor(friend::isFinishing);
        assertEquals("拉黑成功", toast());
        assertTrue(post("customer/blackList", "auth_key", me).contains("\"uuid\":\"" + other + "\""));
    }

    @Test
    public void reportSendsTextAndPicturesAndDefriends() throws Exception {
        String other = uniqueName("r"), me = uniqueName("v");
        registerUser(other, "0", "1");
        loginAs(registerUser(me, "1", "0"));
        UserDetailsActivity page = details(other);
        // The blacklist check at the end holds because the server's report handler calls defriend
        // after it stores the report.
        menu(page, R.id.tvDefriendAndReport);
        ReportActivity report = open(ReportActivity.class, nextStarted(page));
        type(report, R.id.etContent, "spam " + other);
        click(report, R.id.tvAddPicture);
        Intent selector = nextStarted(report);
        // The picture selector never runs; its result is delivered directly, with two real PNG
        // paths under select_result.
        shadowOf(report).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", pngs(2)));
        assertEquals(2, ((GridView) report.findViewById(R.id.gvPicture)).getAdapter().getCount());
        click(report, R.id.tvReport);
        waitFor(report::isFinishing);
        assertEquals("您的举报内容已提交,我们会尽快处理", toast());
        String held = reports().toString();
        // The report map keeps insertion order, so beInformant is printed just before content;
        // each stored name is upload/, then a UUID with its dashes removed, then the .png taken
        // from the file name.
        assertTrue(held, held.contains("beInformant=" + other + ", content=spam " + other) && held.matches(".*files=\\[upload/\\w+\\.png, upload/\\w+\\.png].*"));
        assertTrue(post("customer/blackList", "auth_key", me).contains("\"uuid\":\"" + other + "\""));
    }

    /** The VIP gate: a user without VIP gets the VIP prompt instead of the phone, WeChat or QQ. */
    @Test
    public void contactDetailsNeedVip() {
        String other = uniqueName("q");
        registerUser(other, "0", "1");
        // Types 13 and 14 fill the owner's qq and wechat fields on the server, so the contact
        // icons have data behind them.
        post("customer/update", "auth_key", other, "type", "13", "value", "12345");
        post("customer/update", "auth_key", other, "type", "14", "value", "wx" + other);
        // The viewer has no VIP, and no code in ApiServer ever sets isVIP above its default of 0.
        loginAs(registerUser(uniqueName("v"), "1", "0"));
        UserDetailsActivity page = details(other);
        for (int id : new int[]{R.id.ivMobile, R.id.ivWechat, R.id.ivQQ}) {
            click(page, id);
            String shown = dialog().stream().map(TextView::getText).collect(Collectors.joining("|"));
            // Each of the three icons must raise the same dialog: the message, then its two
            // buttons.
            assertEquals("您不是VIP客户,不能够获取信息|取消|申请VIP会员", shown);
        }
        // Index 2 is the third shown text, the VIP button, which must open the account screen.
        dialog().get(2).performClick();
        assertEquals(AccountActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    static List<Object> reports() throws Exception {
        // The field is private, so renaming it in ApiServer makes this helper fail with
        // NoSuchFieldException; the list returned is the server's own list, read without a copy.
        java.lang.reflect.Field field = ApiServer.class.getDeclaredField("reports");
        field.setAccessible(true);
        return (List<Object>) field.get(server);
    }
}
