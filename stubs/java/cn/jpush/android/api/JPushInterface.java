// Stand-in for JPush's JPushInterface: plain, with no push service behind it. The activity hooks do nothing and the
// device has no registration id (an empty one is sent).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
