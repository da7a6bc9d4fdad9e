/*
 * Static helpers that print throwables only in debuggable builds and sleep without a checked
 * exception.
 */
package com.zaldedor.app.utils;

import android.content.pm.ApplicationInfo;

import com.zaldedor.app.MaomaoApplication;

public class BasicUtil {

    /**
     * Prints the stack trace only when the app is built debuggable.
     */
    public static void printStackTraceInDebug(Throwable e) {
        // The flag is read from the running application's info, so it follows how the package was
        // built.
        if ((MaomaoApplication.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            e.printStackTrace();
        }
    }

    public static void silentSleep(long millis) {
        try {
            // An interrupt ends the sleep early and is swallowed, and the thread's interrupt flag
            // is left cleared.
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }
}
