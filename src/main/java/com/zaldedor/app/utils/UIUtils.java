/*
 * Static helpers shared across the app: toasts built on the application context, dp-to-pixel and
 * screen-size reads from display metrics, foreground and network checks, soft-keyboard hiding, and
 * a resend countdown for an SMS code button. The countdown keeps one static CountDownTimer, so a
 * new validateRegTime call cancels any earlier one before it works out the time left from the send
 * time saved in SharedPreferencesUtil.
 */
package com.zaldedor.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldedor.app.MaomaoApplication;

import java.util.List;

/**
 * Toasts, sizes, network and process state.
 */
public class UIUtils {

    /** Seconds before another SMS code may be requested. */
    private static final int REG_WAIT_SECONDS = 60;

    /**
     * The only timer for validateRegTime; it is static, so one countdown runs at a time across all
     * screens.
     */
    private static CountDownTimer sRegTimer;

    public static void show(String msg) {
        // Uses the application context, so it can be called without an Activity.
        Toast.makeText(MaomaoApplication.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    /** The app's own toast: centred on the screen. */
    public static void showCustom(String msg) {
        Toast toast = Toast.makeText(MaomaoApplication.getApp(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCollect(boolean collected) {
        showCustom(collected ? "收藏成功" : "已取消收藏");
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dip) {
        return dp2px(context, dip);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The first process whose name equals the package name decides the answer; if none
                // matches, or the list is null, the method returns false.
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /** true when a network is connected. */
    public static boolean netWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, hence the null
        // check.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideInputMethodManager(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * SMS-code countdown on the "get code" button. The send time is the long stored under spKey;
     * while the wait runs the button shows the seconds left and callBack.onBack(false), then text
     * comes back with onBack(true) and finish(true).
     */
    public static void validateRegTime(final TextView view, String spKey, final String text, final CallBack callBack) {
        if (sRegTimer != null) {
            sRegTimer.cancel();
        }
        long sent = SharedPreferencesUtil.getInstance().get(spKey, 0L);
        // Milliseconds still to wait. With nothing stored the send time is 0, so this is far below
        // zero and the button is enabled at once; a code sent 20 s ago gives 60000 - 20000 =
        // 40000.
        long left = REG_WAIT_SECONDS * 1000L - (System.currentTimeMillis() - sent);
        if (left <= 0) {
            view.setText(text);
            callBack.onBack(true);
            callBack.finish(true);
            return;
        }
        callBack.onBack(false);
        sRegTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 39990 ms left shows (39990 + 999) / 1000 = 40s.
                view.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                callBack.onBack(true);
                callBack.finish(true);
            }
        }.start();
    }

    public interface CallBack {
        void onBack(boolean enabled);

        void finish(boolean enabled);
    }
}
