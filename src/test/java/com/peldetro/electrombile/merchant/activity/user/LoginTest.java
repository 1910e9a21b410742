/*
 * Signs in through LoginActivity against the test server. enter builds a fresh screen, fills in
 * the account and password and clicks OK. Success must start MainActivity and save the seller's
 * userId and sessionCode. An empty phone or a wrong password must start nothing.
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    /**
     * The screen is returned so that callers can read the intent it started and the preferences it
     * wrote.
     */
    private static LoginActivity enter(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.edt_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login_ok).performClick();
        return login;
    }

    @Test
    public void theAccountAndPasswordSignInAndOpenTheMainWindow() {
        LoginActivity login = enter("13800000001", "123456");

        assertEquals(MainActivity.class.getName(), Screens.nextStarted(login).getComponent().getClassName());
        assertEquals("1001", SharedPrefs.get(login, "userId", ""));
        // The saved sessionCode must match the one the server recorded for the first seller, so it
        // comes from the login reply.
        assertEquals(server.state().getAsJsonArray("sellers").get(0).getAsJsonObject().get("sessionCode").getAsString(),
                SharedPrefs.get(login, "sessionCode", ""));
        // The password itself is not expected to be kept in the preferences.
        assertEquals("", SharedPrefs.get(login, "password", ""));
    }

    @Test
    public void anEmptyPhoneOrAWrongPasswordIsRefused() {
        LoginActivity empty = enter("", "123456");
        // An empty phone is refused before any request, so the toast is read immediately.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        LoginActivity wrong = enter("13800000001", "654321");
        Screens.waitForToast("用户名或密码错误");
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // This is checked only after the wrong-password wait, so the empty attempt has had the
        // same time to start a screen.
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
