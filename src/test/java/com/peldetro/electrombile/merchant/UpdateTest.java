/*
 * Checks the version check that the main window makes when it starts. start waits until the app
 * logs a debug line under tag "Merchant" containing "SallerVersion", which shows the answer has
 * arrived. updateDialog then looks for the upgrade dialog by its title. One test raises the
 * server's version so the dialog appears, and checks that accepting it downloads the APK byte for
 * byte and hands it to the installer. The other test expects no dialog for the seeded version.
 */
package com.peldetro.electrombile.merchant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends SignedInTest {

    @Before
    public void setUp() throws IOException {
        // The state is reported as mounted before any screen starts, so code that checks the
        // storage state finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts the main window as the login screen does and waits for the answer of its version check. */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting on the log line rather than on the dialog lets the no-update test be sure the
        // answer has arrived before it asserts that no dialog exists.
        Screens.waitFor("the version answer", () -> ShadowLog.getLogsForTag("Merchant").stream()
                .anyMatch(log -> log.type == Log.DEBUG && log.msg.contains("SallerVersion")));
        return main;
    }

    /** The shown dialog titled "版本升级", or null. */
    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a null title into "null", so an untitled dialog fails the match
            // instead of throwing.
            if (dialog instanceof AlertDialog && "版本升级".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewVersionIsDownloadedFromTheServerAndHandedToTheInstaller() throws IOException {
        // The server's state is changed before start, so the first version answer already reports
        // 1.1, which differs from the app's "1.0".
        server.state().getAsJsonObject("version").addProperty("SallerVersion", "1.1");
        MainActivity main = start();
        AlertDialog dialog = updateDialog();
        assertEquals("版本不一样，请更新", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent install = Screens.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream apk = new URL(server.url() + "apk/merchant.apk").openStream()) {
            // The installer intent carries a file URI; the file at its path must equal the APK
            // fetched directly from the server.
            assertArrayEquals(apk.readAllBytes(), Files.readAllBytes(new File(Uri.parse(install.getDataString()).getPath()).toPath()));
        }
    }

    @Test
    public void theSameVersionAsksNothing() {
        start();
        assertNull(updateDialog());
    }
}
