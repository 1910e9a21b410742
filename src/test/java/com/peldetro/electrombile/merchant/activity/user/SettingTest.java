/*
 * Robolectric tests of a signed-in seller's settings screen, driven against the stub server
 * through SignedInTest. One test walks about, the version check, a password change followed by a
 * login with the new password, and logout. The other shows that mismatched new passwords or a
 * wrong old password change nothing on the server and open no screen.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.SignedInTest;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends SignedInTest {

    /**
     * The intent may be null to launch the screen directly. The filled screen is submitted and
     * returned so callers can check its toast and the next started screen.
     */
    private static ModifyPwdActivity changePassword(Intent intent, String old, String password, String again) {
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
        ((EditText) modify.findViewById(R.id.edt_modify_old_pwd)).setText(old);
        ((EditText) modify.findViewById(R.id.edt_modify_new_pwd)).setText(password);
        ((EditText) modify.findViewById(R.id.edt_modify_new_pwd_again)).setText(again);
        modify.findViewById(R.id.btn_modify_submit).performClick();
        return modify;
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void settingsShowAboutCheckTheVersionChangeThePasswordAndLogOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // fromUserTab follows the user tab's settings entry and returns the intent it started.
        Intent intent = Screens.fromUserTab(main, R.id.tv_user_setting);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        settings.findViewById(R.id.view_about_version).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, Screens.nextStarted(settings)).setup().get();
        assertEquals("电动车商户版：车辆备案、电子车牌申领、预约备案与销售统计。",
                ((TextView) about.findViewById(R.id.tv_about_content)).getText().toString().trim());

        settings.findViewById(R.id.rl_check_verson).performClick();
        Screens.waitForToast("已是最新版本");

        settings.findViewById(R.id.view_modify_pwd).performClick();
        Intent modifyIntent = Screens.nextStarted(settings);
        assertEquals(ModifyPwdActivity.class.getName(), started(modifyIntent));
        // 123456 is the signed-in seller's current password; after the change only 654321 should
        // work.
        ModifyPwdActivity modify = changePassword(modifyIntent, "123456", "654321", "654321");
        Screens.waitForToast("密码已修改，请登录");
        Intent login = Screens.nextStarted(modify);
        assertEquals(LoginActivity.class.getName(), started(login));
        // Both flags are required, so the login screen starts a fresh task and the old screens do
        // not remain beneath it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(modify.isFinishing());
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The login screen does not fill in the new password.
        assertEquals("", ((EditText) loginScreen.findViewById(R.id.edt_login_pwd)).getText().toString());
        ((EditText) loginScreen.findViewById(R.id.edt_login_pwd)).setText("654321");
        ((EditText) loginScreen.findViewById(R.id.edt_login_account)).setText("13800000001");
        // Logging in with the new password succeeding shows that the change reached the server.
        loginScreen.findViewById(R.id.btn_login_ok).performClick();
        assertEquals(MainActivity.class.getName(), started(Screens.nextStarted(loginScreen)));

        settings.findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class.getName(), started(Screens.nextStarted(settings)));
        assertTrue(settings.isFinishing());
        // Logout clears the saved session code, leaving the default empty string.
        assertEquals("", SharedPrefs.get(settings, "sessionCode", ""));
        // The main window closes some time after logout rather than within the click, so this
        // waits for it.
        Screens.waitFor("the main window to close", main::isFinishing);
    }

    @Test
    public void differingNewPasswordsOrAWrongOldOneLeaveThePasswordAsItWas() {
        ModifyPwdActivity differing = changePassword(null, "123456", "654321", "654320");
        // Mismatched new passwords are caught locally, so the toast is already there without
        // waiting.
        assertEquals("两次密码不一样,请重新输入", ShadowToast.getTextOfLatestToast());

        ModifyPwdActivity wrong = changePassword(null, "123457", "654321", "654321");
        // A wrong old password is only found by the server, so this waits for the toast.
        Screens.waitForToast("原密码错误");
        // The first seller's stored regPasswd still holds its starting value after both attempts.
        assertEquals("e10adc3949ba59abbe56e057f20f883e",
                server.state().getAsJsonArray("sellers").get(0).getAsJsonObject().get("regPasswd").getAsString());
        // Neither refused attempt opens another screen.
        assertNull(shadowOf(differing).getNextStartedActivity());
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }
}
