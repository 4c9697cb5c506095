package com.ralvotia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvotia.base.BaseApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import org.xutils.common.util.MD5;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Base of the app's tests: the stand-in server runs, with fresh records for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() {
        server.Server.start();
        server.Server.reset();
        BaseApplication.instance.logout(); // the session is static: no test starts signed in
    }

    /** Posts form fields (name, value, name, value ...) to a path of the server, as the app does; returns its answer. */
    public static JSONObject post(String path, String... fields) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://app.freight.example" + path).openConnection();
            c.setDoOutput(true);
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return JSON.parseObject(in.hasNext() ? in.next() : "{}");
            }
        } catch (Exception e) {
            throw new AssertionError(path + ": " + e, e);
        }
    }

    /** The server's answer's data as a list of records. */
    public static JSONArray rows(JSONObject answer) {
        return JSON.parseArray(answer.getString("data"));
    }

    /** Logs in as the app does (SMS code, then login) and keeps the user as the app's session. */
    public static void signIn(String name, String mobile) {
        post("/TrackBrokerApp/SendCode", "mobile", mobile, "resourcePlatform", "086");
        JSONObject answer = post("/TrackBrokerApp/Login", "name", name, "pwd", MD5.md5("123456"), "mobile", mobile,
                "code", server.Sms.last(mobile), "nodeType", "1", "resourcePlatform", "086");
        assertEquals(answer.getString("message"), 1, answer.getIntValue("IsSucess"));
        BaseApplication.instance.setUserinfo(answer.getString("data"));
    }

    /** The shipper (CooperationType 1) that the server holds from its start. */
    public static void signInShipper() {
        signIn("huozhu", "13800000001");
    }

    /** The carrier (CooperationType 2) that the server holds from its start. */
    public static void signInCarrier() {
        signIn("chengyun", "13800000002");
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets delayed work of the main looper (postDelayed) run. */
    public static void idle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until a toast with this text was shown. */
    public static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** The next activity that the given one started (as Android would), set up and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
