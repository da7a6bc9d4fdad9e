package com.zaldedor.app.personal;

import android.view.View;
import android.view.ViewGroup;

import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.JobTest;
import com.zaldedor.app.ui.MainActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** Screens reached from the Mine tab, logged in as the first seed user. */
abstract class MineTest extends JobTest {

    static final String ME = "13800138000";

    /** Logs in, taps the Mine item and returns the CommonActivity it opened. */
    CommonActivity openFromMine(int item) {
        login(ME, "12345678");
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
}
