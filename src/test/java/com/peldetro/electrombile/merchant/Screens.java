package com.peldetro.electrombile.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldetro.electrombile.merchant.bean.UserInfo;
import com.peldetro.electrombile.merchant.utils.PrefsContainer.SharedPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import sellerstub.SellerServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers. The stand-in seller server runs in-process on a free port, and the app's address
 * settings point at it. The app answers on background threads (the splash, Volley, uploads), whose
 * results reach the main looper, so the tests idle it until what they wait for has happened.
 */
public final class Screens {

    private Screens() {
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("a screen started by " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a toast with the text. */
    public static void waitForToast(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the stand-in server and points the app's address settings at it. */
    public static SellerServer startServer() throws IOException {
        SellerServer server = SellerServer.start(0);
        for (String setting : new String[]{"seller.server", "seller.images", "seller.apk", "seller.news"}) {
            System.setProperty(setting, server.url());
        }
        return server;
    }

    /** Posts to one of the server's endpoints as the app does and answers the reply. */
    public static JsonObject post(SellerServer server, String endpoint, JsonObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "webservice/bicycle/" + endpoint).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Signs the seeded seller in as the login screen leaves it: the session in the prefs, the profile in App. */
    public static void signIn(SellerServer server) throws IOException {
        JsonObject login = new JsonObject();
        login.addProperty("regName", "13800000001");
        login.addProperty("regPasswd", "e10adc3949ba59abbe56e057f20f883e");
        JsonObject session = post(server, "sellerLogin", login).getAsJsonObject("data");
        android.content.Context app = RuntimeEnvironment.getApplication();
        SharedPrefs.put(app, "userId", session.get("userId").getAsString());
        SharedPrefs.put(app, "sessionCode", session.get("sessionCode").getAsString());
        JsonElement info = post(server, "getSellerInfo", session).get("data");
        App.setUserInfo(new Gson().fromJson(info, UserInfo.class));
    }

    /**
     * Taps a view and lets the main looper run, as the user's next tap finds it (Butter Knife's click
     * listeners drop another click until the looper has run).
     */
    public static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
