/*
 * Robolectric tests that drive the merchant registration screen against the stub seller server
 * that ServerTest provides as server. setUp grants permissions and plants a GPS last-known fix,
 * which the stub location client hands to the screen as its shop position. The helpers walk the
 * screen's steps in order: open it from the login screen, pick an organisation, get an SMS code,
 * fill the form and take the licence photo. Each test then checks toasts, the server's sellers
 * array, saved prefs or the next started screen, and the first test ends by logging in with the
 * new account.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.ServerTest;
import com.peldetro.electrombile.merchant.dialog.OrgSelectDialog;
import com.peldetro.electrombile.merchant.utils.ImageUtils;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerTest {
    /**
     * The server starts with two sellers, as the refusal test checks, so a seller registered with
     * this number lands at index 2 of sellers.
     */
    private static final String PHONE = "13900000009";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Without the location permissions, the stub location client's lookup would fall into its
        // SecurityException path and report no fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // The stub client asks for the GPS provider before network, so this fix is the one the
        // screen gets. Its latitude and longitude come back as "30.25,120.17" in shopLonlat.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Screens.installMediaProvider();
    }

    /** Opens the register screen as the login screen does. */
    private static RegisterActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, Screens.nextStarted(login)).setup().get();
        // The stub posts the fix to the main looper rather than delivering it during setup, so the
        // position field is still empty when setup returns; waiting here keeps every test from
        // starting before it fills.
        Screens.waitFor("the position", () -> field(register, R.id.edt_register_store_position).length() > 0);
        return register;
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void pickOrg(RegisterActivity register, int position) {
        register.findViewById(R.id.tv_address).performClick();
        // The click alone does not put the dialog up, so this waits until the latest dialog is an
        // OrgSelectDialog before clicking a row.
        Screens.waitFor("the organisations", () -> ShadowDialog.getLatestDialog() instanceof OrgSelectDialog);
        // position is the list row index; row 2 shows 滨江区 and carries orgId 3, as the first test
        // asserts.
        shadowOf((ListView) content(ShadowDialog.getLatestDialog())).performItemClick(position);
    }

    /** The view a dialog set as its content. */
    private static View content(Dialog dialog) {
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // dialog's own root view.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private String sendCode(RegisterActivity register, String phone) {
        field(register, R.id.edt_register_mobile).setText(phone);
        register.findViewById(R.id.btn_register_captcha).performClick();
        // Waiting for the sent toast means the server has already stored the code before smsCode
        // reads it back; each request makes a new random six-digit code that is good once.
        Screens.waitForToast("短信已发送至手机");
        return server.smsCode(phone);
    }

    private static void fill(RegisterActivity register, String captcha, String password, String again) {
        field(register, R.id.edt_register_captcha).setText(captcha);
        field(register, R.id.edt_register_pwd).setText(password);
        field(register, R.id.edt_register_pwd_again).setText(again);
        field(register, R.id.edt_register_store_name).setText("新开电动车行");
        field(register, R.id.edt_register_store_address).setText("滨江区江南大道1号");
        // The licence number is fixed so the first test can find it again as yyzzId on the server.
        field(register, R.id.edt_register_business_license).setText("91330108MA2B000009");
    }

    /** Takes the licence photo: the camera writes a small JPEG where ImageUtils asked and answers OK. */
    private static byte[] takePhoto(RegisterActivity register) throws IOException {
        register.findViewById(R.id.iv_business_license).performClick();
        ((ViewGroup) content(ShadowDialog.getLatestDialog())).getChildAt(0).performClick();
        Intent camera = shadowOf(register).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The 40 by 30 JPEG goes to the path the screen reads after the camera returns. That is
        // why the result intent below carries no data.
        try (FileOutputStream out = new FileOutputStream(ImageUtils.imagePath)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(register).receiveResult(camera, Activity.RESULT_OK, null);
        // FIT_XY shows that the screen loaded the photo into the licence view.
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) register.findViewById(R.id.iv_business_license)).getScaleType());
        // The bytes are returned so a test can compare them with what the server later serves.
        return Files.readAllBytes(new File(ImageUtils.imagePath).toPath());
    }

    @Test
    public void aShopRegistersWithItsOrgCodePhotoAndPositionAndThenLogsIn() throws IOException {
        RegisterActivity register = open();
        pickOrg(register, 2);
        assertEquals("滨江区", ((TextView) register.findViewById(R.id.tv_address)).getText().toString());
        fill(register, sendCode(register, PHONE), "654321", "654321");
        byte[] photo = takePhoto(register);
        register.findViewById(R.id.btn_register_submit).performClick();

        // A successful submit goes straight to MainActivity, with no separate login step.
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(register).getComponent().getClassName());
        JsonObject seller = server.state().getAsJsonArray("sellers").get(2).getAsJsonObject();
        assertEquals(PHONE, seller.get("regName").getAsString());
        assertEquals(3, seller.get("orgId").getAsInt());
        assertEquals("30.25,120.17", seller.get("shopLonlat").getAsString());
        assertEquals("91330108MA2B000009", seller.get("yyzzId").getAsString());
        // yyzzUrl is a path on the stub server, so fetching it and comparing bytes proves that the
        // photo taken above is the one uploaded.
        try (InputStream served = new URL(server.url() + seller.get("yyzzUrl").getAsString()).openStream()) {
            assertArrayEquals(photo, served.readAllBytes());
        }
        assertEquals(seller.get("userId").getAsString(), SharedPrefs.get(register, "userId", ""));
        // After registering, prefs hold the new userId but an empty password.
        assertEquals("", SharedPrefs.get(register, "password", ""));
        // Waiting for every thread whose stack names FileUploader to end keeps an upload still in
        // flight from overlapping the login below or the next test.
        Screens.waitFor("the upload thread to end", () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> Arrays.toString(stack).contains("FileUploader")));

        // Logging in afresh with the phone and password proves the server stored the credentials
        // in a form sellerLogin accepts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        field(login, R.id.edt_login_account).setText(PHONE);
        field(login, R.id.edt_login_pwd).setText("654321");
        login.findViewById(R.id.btn_login_ok).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void noOrgDifferentPasswordsOrAWrongCodeAreRefused() throws IOException {
        RegisterActivity register = open();
        // With no organisation picked, the submit is refused locally before any other field
        // counts.
        register.findViewById(R.id.btn_register_submit).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

        pickOrg(register, 0);
        String code = sendCode(register, PHONE);
        fill(register, code, "654321", "123456");
        register.findViewById(R.id.btn_register_submit).performClick();
        assertEquals("两次密码不一样,请重新输入", ShadowToast.getTextOfLatestToast());

        // A wrong code is chosen so that it can never equal the real one: 000000, or 111111 when
        // the real code happens to be 000000.
        fill(register, "000000".equals(code) ? "111111" : "000000", "654321", "654321");
        // Taking the photo leaves the code as the only fault, so the refusal must come from the
        // server.
        takePhoto(register);
        register.findViewById(R.id.btn_register_submit).performClick();
        Screens.waitForToast("验证码错误或已过期");
        assertNull(shadowOf(register).getNextStartedActivity());
        // The refused registration added no seller, so the count stays at the starting 2.
        assertEquals(2, server.state().getAsJsonArray("sellers").size());

        // a register screen opened again asks for its own photo
        RegisterActivity again = open();
        pickOrg(again, 0);
        field(again, R.id.edt_register_mobile).setText(PHONE);
        fill(again, code, "654321", "654321");
        again.findViewById(R.id.btn_register_submit).performClick();
        // The new screen has no photo, so it refuses on that, before the reused code is ever
        // checked.
        assertEquals("请拍照", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeAFixStopsTheSearchAndNoFixLeavesThePositionEmpty() {
        // The screen is destroyed before the looper runs the fix delivery the stub posted. Idling
        // then runs that delivery, which returns at once if the screen stopped the client.
        Robolectric.buildActivity(RegisterActivity.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // With no GPS fix and none planted for network, the stub reports no location: failure
        // type, zero coordinates. The screen must then leave the position empty rather than
        // writing zeros.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", field(register, R.id.edt_register_store_position).getText().toString());
    }
}
