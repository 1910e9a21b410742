/*
 * Runs the password reset that starts from the login screen. open opens ForgetPwdActivity through
 * the forget link, enters PHONE, asks for the SMS code and returns the code the test server
 * issued. submit fills in the code and both passwords, then presses submit. logIn tries a sign-in
 * with PHONE on a fresh LoginActivity. The tests check that the new password signs in and the old
 * one fails, and that a mismatched pair or a wrong code leaves the stored password unchanged.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.widget.EditText;

import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.Screens;
import com.peldetro.electrombile.merchant.ServerTest;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest extends ServerTest {
    private static final String PHONE = "13800000001";

    /** Opens the screen as the login screen does and has the SMS code sent. */
    private String open(ForgetPwdActivity[] screen) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_forget_pwd).performClick();
        // Building from the intent the login screen started opens the screen the same way the app
        // does.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, Screens.nextStarted(login)).setup().get();
        ((EditText) forget.findViewById(R.id.edt_forget_pwd_mobile)).setText(PHONE);
        forget.findViewById(R.id.btn_forget_pwd_captcha).performClick();
        Screens.waitForToast("短信已发送至手机");
        screen[0] = forget;
        return server.smsCode(PHONE);
    }

    private static void submit(ForgetPwdActivity forget, String code, String password, String again) {
        ((EditText) forget.findViewById(R.id.edt_forget_pwd_captcha)).setText(code);
        ((EditText) forget.findViewById(R.id.edt_forget_new_pwd)).setText(password);
        ((EditText) forget.findViewById(R.id.edt_forget_new_pwd_again)).setText(again);
        forget.findViewById(R.id.btn_forget_pwd_submit).performClick();
    }

    private static LoginActivity logIn(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_account)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login_ok).performClick();
        return login;
    }

    @Test
    public void theSmsCodeSetsANewPasswordThatLogsInWhileTheOldOneFails() {
        ForgetPwdActivity[] forget = new ForgetPwdActivity[1];
        String code = open(forget);
        submit(forget[0], code, "abcdef", "abcdef");
        Screens.waitForToast("密码已找回，请登录");
        assertTrue(forget[0].isFinishing());
        // After a reset, no password is expected to be kept in the preferences.
        assertEquals("", SharedPrefs.get(forget[0], "password", ""));

        // The old password 123456 must now be rejected, and no screen is started.
        LoginActivity old = logIn("123456");
        Screens.waitForToast("用户名或密码错误");
        assertNull(shadowOf(old).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(logIn("abcdef")).getComponent().getClassName());
    }

    @Test
    public void differentPasswordsOrAWrongCodeChangeNothing() {
        ForgetPwdActivity[] forget = new ForgetPwdActivity[1];
        String code = open(forget);
        // The mismatch is caught before any request: the toast is read at once instead of being
        // awaited, and the screen stays open.
        submit(forget[0], code, "abcdef", "abcdeg");
        assertEquals("两次密码不一样,请重新输入", ShadowToast.getTextOfLatestToast());

        // This always picks a code that differs from the real one; when the real code is 000000,
        // 111111 is sent instead.
        submit(forget[0], "000000".equals(code) ? "111111" : "000000", "abcdef", "abcdef");
        Screens.waitForToast("验证码错误或已过期");
        assertFalse(forget[0].isFinishing());
        // The first seller's regPasswd is expected to still hold this fixed value, so neither
        // refused submit changed it on the server.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", server.state().getAsJsonArray("sellers").get(0)
                .getAsJsonObject().get("regPasswd").getAsString());
    }
}
