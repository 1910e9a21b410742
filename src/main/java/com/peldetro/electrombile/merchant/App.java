/*
 * Holds the process-wide Application object and a UserInfo shared through static accessors, and at
 * startup initializes LocalDisplay and installs a crash handler. The handler appends each uncaught
 * exception's stack trace to crash_log.txt in the external cache directory. It then passes the
 * exception to whatever default handler was installed before it, so the normal crash behaviour
 * still follows the logging.
 */
package com.peldetro.electrombile.merchant;

import android.app.Application;
import android.util.Log;

import com.peldetro.electrombile.merchant.bean.UserInfo;

import in.srain.cube.util.LocalDisplay;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class App extends Application {

    private static App instance = null;
    private static UserInfo userInfo;

    /**
     * Never returns null: the first call, or the first call after setUserInfo(null), creates an
     * empty UserInfo and keeps it.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null)
            userInfo = new UserInfo();
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        App.userInfo = userInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LocalDisplay.init(this);

        registerCrashHandler();
    }

    private void registerCrashHandler() {
        // Captured before being replaced so the new handler can delegate to it at the end;
        // swapping these two steps would make the handler call itself.
        final Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                PrintStream printStream = null;
                FileOutputStream outputStream = null;
                try {
                    // If no external cache directory is available, the resulting RuntimeException
                    // is swallowed by the catch below and the crash still reaches the previous
                    // handler.
                    File cacheDir = getApplicationContext().getExternalCacheDir();

                    if (!cacheDir.isDirectory()) {
                        cacheDir.mkdirs();
                    }

                    String file = cacheDir.getAbsolutePath() + File.separator + "crash_log.txt";
                    // Opened in append mode, so traces from successive crashes accumulate in the
                    // same file.
                    outputStream = new FileOutputStream(file, true);
                    printStream = new PrintStream(outputStream);

                    Log.e("Merchant", "程序崩溃 : " + ex);
                    ex.printStackTrace(printStream);
                } catch (FileNotFoundException | RuntimeException e) {
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (printStream != null) {
                        printStream.close();
                    }
                }
                // Runs after the finally block whether or not logging succeeded.
                exceptionHandler.uncaughtException(thread, ex);
            }
        });
    }
}
