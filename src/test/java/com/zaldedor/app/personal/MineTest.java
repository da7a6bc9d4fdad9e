package com.zaldedor.app.personal;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.ui.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens reached from the Mine tab, logged in as the first seed user. */
abstract class MineTest extends BaseTest {

    static final String ME = "13800138000";

    /** Logs in, taps the Mine item and returns the CommonActivity it opened. */
    CommonActivity openFromMine(int item) {
        return openFromMine(ME, item);
    }

    CommonActivity openFromMine(String mobile, int item) {
        login(mobile, "12345678");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchTabHost(4);
        idle(200);
        main.findViewById(item).performClick();
        CommonActivity common = nextActivity(main);
        idle(300);
        return common;
    }

    /** The row of a list whose texts hold text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        assertTrue("no row with " + text, false);
        return null;
    }

    /** Presses v as a finger does, held past the long-press time, then lets go. */
    static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle(300);
    }
}
