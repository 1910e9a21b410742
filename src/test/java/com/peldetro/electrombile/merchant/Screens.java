package com.peldetro.electrombile.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.bean.UserInfo;
import com.peldetro.electrombile.merchant.utils.ImageUtils;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sellerstub.SellerServer;

import static org.junit.Assert.assertEquals;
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // delayed posts too (Volley's images: 100 ms)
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

    /** The text of the screen's TextView. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with the text. */
    public static void waitForToast(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Starts the stand-in server and points the app's address settings at it. The app's SellerApi is made
     * anew, as at an app start: the one of an earlier test keeps Volley's image loader waiting for a batch
     * that test's main looper dropped, and would hand over no more images.
     */
    public static SellerServer startServer() throws IOException {
        try {
            Field instance = SellerApi.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** Opens the main window's user tab, taps the view and answers the intent of the screen that opens. */
    public static Intent fromUserTab(MainActivity main, int viewId) {
        main.findViewById(R.id.tv_home_user).performClick();
        waitFor("the user tab", () -> main.findViewById(viewId) != null);
        main.findViewById(viewId).performClick();
        return nextStarted(main);
    }

    /** Sets the open DatePickerDialog to the date ("yyyy-MM" or "yyyy-MM-dd") and confirms it. */
    public static void pickDate(String date) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a date picker is open", dialog.isShowing());
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        String[] parts = date.split("-");
        for (int i = 0; i < parts.length; i++) {
            ((NumberPicker) views.get(i)).setValue(Integer.parseInt(parts[i]));
        }
        views.get(views.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number pickers and buttons under the view, in order. */
    private static void collect(View view, List<View> views) {
        if (view instanceof NumberPicker || view instanceof Button) {
            views.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * Stands in for the device's media provider: for an app of targetSdkVersion 23 the platform has it scan
     * the file a camera intent names, and a gallery pick's "_data" column holds the path given as the
     * Uri's "path" parameter (content://media/...?path=...).
     */
    /** Taps the image and takes a photo through the camera (the picture written where ImageUtils asked, no intent back), which starts its upload. */
    public static void shoot(Activity screen, int id, byte[] picture) throws IOException {
        installMediaProvider();
        screen.findViewById(id).performClick();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        Intent camera = nextStarted(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = new FileOutputStream(ImageUtils.imagePath)) {
            out.write(picture);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    public static void installMediaProvider() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{uri.getQueryParameter("path")});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Taps a view and lets the main looper run, as the user's next tap finds it (Butter Knife's click
     * listeners drop another click until the looper has run).
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
