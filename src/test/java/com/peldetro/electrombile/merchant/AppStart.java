/*
 * Walks the app's startup chain under Robolectric. First it points the app at a freshly started
 * server, then it resolves the manifest's launcher activity and builds it. For each screen it
 * idles the main looper, prints the visible texts of the window and saves a 720×1280 PNG of it. It
 * then follows whichever activity that screen started, and stops when no screen is started within
 * five seconds. Pictures are named by step and class, so the third screen is saved as
 * 03-<SimpleName>.png.
 */
package com.peldetro.electrombile.merchant;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: starts the stand-in seller server (stubs/server) on a free port and points the app at it,
 * launches the manifest's launcher activity and follows the screens the app opens by
 * itself, printing each one's visible texts and saving a picture of it under target/screens/.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Screens.startServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first matching activity is used; get(0) throws if the package declares no
        // launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Intent intent = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // intent becomes null when a screen starts nothing within the wait, and that ends the
        // walk.
        for (int i = 1; intent != null; i++) {
            // Only the class name is used to choose the next activity, but the whole started
            // intent is passed in so that its extras reach the new screen.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The condition is already true, so waitFor only idles the main looper once, letting
            // posted work run before the window is read.
            Screens.waitFor("the screen to settle", () -> true);
            System.out.println("== " + type.getName());
            printTexts(activity.getWindow().getDecorView());
            File png = new File(dir, String.format("%02d-%s.png", i, type.getSimpleName()));
            savePicture(activity.getWindow().getDecorView(), png);
            System.out.println("   picture: " + png.getPath());
            intent = nextStarted(activity);
        }
    }

    private static Intent nextStarted(Activity activity) {
        // Polls for up to 5 s, idling the looper and sleeping 100 ms between tries, because a
        // screen may start the next one only after background or delayed work has finished.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Screens.waitFor("a moment", () -> true);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the walk as if no screen had been started.
                return null;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead, so input boxes still appear in the listing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void savePicture(View root, File file) throws IOException {
        // The root is measured and laid out at exactly 720×1280 before drawing, so every picture
        // has the same size whatever the window's own layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
