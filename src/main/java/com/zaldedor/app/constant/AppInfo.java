package com.zaldedor.app.constant;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.provider.Settings;

/**
 * Device and package facts, filled once by init(Context) when the application starts.
 */
public class AppInfo {

    public static int VERSION_CODE;
    public static String VERSION_NAME;
    public static String CHANNEL = "official";
    public static String ANDROID_ID;
    // No font files ship with the app, so both faces are the system default.
    public static Typeface LTH = Typeface.DEFAULT;
    public static Typeface LTXH = Typeface.DEFAULT;

    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            VERSION_CODE = info.versionCode;
            VERSION_NAME = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
