/*
 * Shared base for Robolectric tests of the app. It starts the API server once per JVM and points
 * the app at it through the eescort.api.host property. Helpers open activities, type into, click
 * and read views, read toasts, and wait on the main looper. Test setup reaches the server through
 * post() over plain HTTP, while screens make their own calls. Replies arrive on other threads, so
 * every helper that expects a result repeatedly idles the main looper through waitFor.
 */
package com.valsalio.eescort;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.valsalio.eescort.model.request.LoginModel;
import com.valsalio.eescort.util.GUserMsgUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the API stand-in runs in-process on 127.0.0.1 and the server setting
 * points the app at it; helpers drive screens as a user does and wait for the server's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so every test in the JVM shares one server, which server() starts lazily.
     */
    protected static ApiServer server;
    /**
     * One counter serves both phones and usernames. It is seeded from the clock so separate runs
     * start at different values.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    @Before
    public void startServer() {
        server();
    }

    public static ApiServer server() {
        if (server == null) {
            // The property is set right after start, so app code that reads it afterwards gets
            // this server's base URL.
            server = ApiServer.start(0);
            System.setProperty("eescort.api.host", server.getBaseUrl());
        }
        return server;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets the device's last known location, as a run of the app on a phone would have. */
    protected static void setDeviceLocation(double lat, double lng) {
        // Location permissions are granted first, so code that checks them can read the location.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs everything posted to the main thread, including reply callbacks, before
            // the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is 10 s, and the failure message carries the latest toast to show what
            // the app last reported.
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending requests finish. */
    protected static void settle() {
        // Waits about 300 ms while the looper keeps idling, since the condition checks only the
        // clock.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T open(Class<T> clazz) {
        return open(clazz, new Intent(app(), clazz));
    }

    protected static <T extends Activity> T open(Class<T> clazz, Intent intent) {
        // setClass overrides any component already in the intent, so an intent captured from
        // another screen can be reused.
        intent.setClass(app(), clazz);
        // setup() takes the activity through create, start, post-create, resume and visible;
        // settle then lets its startup requests answer.
        T activity = Robolectric.buildActivity(clazz, intent).setup().get();
        settle();
        return activity;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // once.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String newPhone() {
        // Eight zero-padded digits after 139 give 11 digits; for example, counter 4218 gives
        // 13900004218.
        return "139" + String.format("%08d", SEQ.incrementAndGet());
    }

    /** Posts a form to the API stand-in, as setup for a test (the app's own calls go through its API classes). */
    protected static String post(String path, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                // Builds a form body from key/value pairs, encoding only the values; for example,
                // ("phone", "13900004218") gives phone=13900004218.
                body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server().getBaseUrl() + path).openConnection();
            // Writing a body makes HttpURLConnection send a POST.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The start-of-input delimiter makes next() return the whole response body at
                // once.
                return s.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a user (type "0" escort, "1" visitor) on the server; returns its phone. */
    protected static String registerUser(String username, String type, String sex) {
        String phone = newPhone();
        post("customer/sendphonesms", "phone", phone);
        // The code the server just issued is read back with smsCode, so registration passes its
        // check. Every such user gets password pw123456, which the tests log in with.
        post("customer/regist3", "phone", phone, "code", server.smsCode(phone), "username", username,
                "password", "pw123456", "type", type);
        // The username doubles as auth_key and customerID, and the profile gets a fixed birthday,
        // an age of 31 and an astro value.
        post("customer/registOtherInfo2", "auth_key", username, "customerID", username,
                "birthday", "1995-06-01", "age", "31", "astro", "双子座", "sex", sex);
        return phone;
    }

    /** Logs the app in as that user, as LoginActivity does on success. */
    protected static void loginAs(String phone) {
        LoginModel model = new Gson().fromJson(post("customer/login", "username", phone, "password", "pw123456"), LoginModel.class);
        GUserMsgUtil.setLoginModel(app(), model, phone, "pw123456");
        // Also logs in to EMClient with the uuid and password from the login reply; the callback
        // ignores the outcome.
        EMClient.getInstance().login(model.getCustomer().getUuid(), model.getCustomer().getPassword(), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    protected static String uniqueName(String prefix) {
        // Shares SEQ with newPhone, so names and phones never repeat within a run.
        return prefix + SEQ.incrementAndGet();
    }
}
