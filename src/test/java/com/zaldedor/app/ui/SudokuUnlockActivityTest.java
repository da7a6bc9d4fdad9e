/*
 * Robolectric tests of SudokuUnlockActivity in the types it is opened with: 1 sets a gesture, 3
 * checks it, and 4 is the lock with its manager and account switch. Type 5, opened after
 * re-creation, clears the stored gesture on a correct draw. draw turns a string of dot numbers
 * into touch events on the pad. Results are read from the hint text, the MD5 stored under
 * SUDOKO_PWD and the next started activity. Tests that need a gesture store it first.
 */
package com.zaldedor.app.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.net.task.MD5;
import com.zaldedor.app.ui.fragment.ManagerGesturePassword;
import com.zaldedor.app.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SudokuUnlockActivityTest extends BaseTest {

    /**
     * Returns "" when no gesture is stored, and the tests read "" as no gesture.
     */
    private static String pwd() {
        return SharedPreferencesUtil.getInstance().get("SUDOKO_PWD", "");
    }

    /** Opens the lock screen the way Skip.toSudoku(from, type) does. */
    private static SudokuUnlockActivity sudoku(android.app.Activity from, int type) {
        // The lock is started from the given activity and fetched with nextActivity, and the short
        // idle lets its start-up work run before drawing.
        Skip.toSudoku(from, type);
        SudokuUnlockActivity act = nextActivity(from);
        idle(100);
        return act;
    }

    /** Draws the pattern of the dots 1..9 (row by row) on the pad. */
    private static void draw(SudokuUnlockActivity act, String dots) {
        View pad = act.findViewById(R.id.sudoku_unlock);
        // The grid is a centred square of three cells per side, sized by the pad's shorter edge.
        // For example, a 900x1200 pad gives a cell of 300, left 0 and top 150.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2, top = (pad.getHeight() - cell * 3) / 2;
        float x = 0, y = 0;
        for (int k = 0; k < dots.length(); k++) {
            // Characters '1' to '9' map to indices 0 to 8. For '5' the index is 4, so the column
            // is 4%3=1 and the row is 4/3=1: the centre cell at (left+450, top+450) when the cell
            // is 300.
            int i = dots.charAt(k) - '1';
            x = left + cell * (i % 3 + 0.5f);
            y = top + cell * (i / 3 + 0.5f);
            // The first dot sends ACTION_DOWN and each later dot ACTION_MOVE at that dot's centre;
            // no points are sent between dots.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // ACTION_UP reuses the last dot's x and y, or (0,0) for an empty string.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }

    private static String hint(SudokuUnlockActivity act) {
        return ((TextView) act.findViewById(R.id.sudoku_hint)).getText().toString();
    }

    /**
     * Consumes the next started intent and returns its class name, or null when nothing was
     * started.
     */
    private static String nextClass(android.app.Activity act) {
        Intent next = shadowOf(act).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The first gesture is drawn twice and stored; then it is checked before Main. */
    @Test
    public void setsAndChecksGesture() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Type 1 refuses a three-dot pattern, then takes a four-dot one drawn twice.
        SudokuUnlockActivity set = sudoku(main, 1);
        draw(set, "123");
        assertEquals("至少连接4个点，请重新绘制", hint(set));
        draw(set, "1235");
        assertEquals("请再次绘制手势密码", hint(set));
        draw(set, "1235");
        // Only the MD5 of the dot string is stored.
        assertEquals(MD5.md5("1235"), pwd());
        assertTrue(set.isFinishing());
        assertEquals(MainActivity.class.getName(), nextClass(set));

        // Type 3 checks the stored gesture, and a wrong draw keeps the screen open.
        SudokuUnlockActivity check = sudoku(main, 3);
        draw(check, "9875");
        assertEquals("手势密码错误，请重试", hint(check));
        assertFalse(check.isFinishing());
        draw(check, "1235");
        assertTrue(check.isFinishing());
        assertEquals(MainActivity.class.getName(), nextClass(check));
    }

    /** From the lock screen, the manager changes the gesture, then clears it. */
    @Test
    public void managesGesture() {
        SharedPreferencesUtil.getInstance().put("SUDOKO_PWD", MD5.md5("1235"));
        // A gesture is stored before the lock opens, so the manager shows the box checked and the
        // modify row visible.
        SudokuUnlockActivity lock = sudoku(Robolectric.buildActivity(MainActivity.class).setup().get(), 4);
        lock.findViewById(R.id.sudoku_manager).performClick();
        CommonActivity manager = nextActivity(lock);
        idle(300);
        assertTrue(manager.getTopFragment() instanceof ManagerGesturePassword);
        CheckBox box = (CheckBox) manager.findViewById(R.id.manager_gesture_pwd_checked);
        View modify = manager.findViewById(R.id.manager_gesture_pwd_modify);
        assertTrue(box.isChecked() && modify.getVisibility() == View.VISIBLE);

        // Modify opens a lock that first asks for the old gesture, then the new one twice: the
        // wrong old one, the right one, then 14789 twice.
        modify.performClick();
        SudokuUnlockActivity reset = nextActivity(manager);
        draw(reset, "9875");
        assertEquals("原手势密码错误", hint(reset));
        draw(reset, "1235");
        draw(reset, "14789");
        draw(reset, "14789");
        assertEquals(MD5.md5("14789"), pwd());
        assertTrue(reset.isFinishing());

        // Unchecking the box opens a lock that asks for the current gesture and clears it on a
        // correct draw.
        box.performClick();
        SudokuUnlockActivity toggle = nextActivity(manager);
        draw(toggle, "14789");
        assertEquals("", pwd());
        assertTrue(toggle.isFinishing());
        // onResume is called by hand so the fragment reads the cleared gesture again and updates
        // the box and the row.
        manager.getTopFragment().onResume();
        assertFalse(box.isChecked());
        assertEquals(View.GONE, modify.getVisibility());
    }

    /** With a gesture set, switching the screen on brings the lock (type 4) up. */
    @Test
    public void asksOnScreenOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no gesture stored, the screen-on broadcast starts nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(100);
        assertNull(shadowOf(main).getNextStartedActivity());
        SharedPreferencesUtil.getInstance().put("SUDOKO_PWD", MD5.md5("1235"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SudokuUnlockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("_TYPE", 0));
    }

    /** Logging in from the lock's "切换账号" clears the gesture and opens Main; another app's login broadcast does not. */
    @Test
    public void loginFromLockClearsGesture() {
        SharedPreferencesUtil.getInstance().put("SUDOKO_PWD", MD5.md5("1235"));
        SudokuUnlockActivity lock = sudoku(Robolectric.buildActivity(MainActivity.class).setup().get(), 4);
        // A broadcast with this action alone does not finish the lock; the finish only follows a
        // login started from its logout button.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.ydjr.app.login.success"));
        idle(100);
        assertFalse(lock.isFinishing());
        lock.findViewById(R.id.sudoku_logout).performClick();
        CommonActivity login = nextActivity(lock);
        idle(300);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) login.findViewById(R.id.et_code)).setText("12345678");
        login.findViewById(R.id.login).performClick();
        // Polls for both the session and the lock finishing, since both follow the asynchronous
        // login reply.
        idleUntil("login", () -> UserSession.isLogin() && lock.isFinishing());
        assertEquals("", pwd());
        assertEquals(MainActivity.class.getName(), nextClass(lock));
    }

    /** The lock keeps its type when it is re-created (saved and read under _TYPE). */
    @Test
    public void keepsTypeOnRecreate() {
        SharedPreferencesUtil.getInstance().put("SUDOKO_PWD", MD5.md5("1235"));
        // Type 5 is passed as the _TYPE extra. After recreate, the hidden logout button and the
        // gesture cleared by a correct draw show that the type survived.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SudokuUnlockActivity.class).putExtra("_TYPE", 5);
        ActivityController<SudokuUnlockActivity> c = Robolectric.buildActivity(SudokuUnlockActivity.class, intent).setup();
        c.recreate();
        SudokuUnlockActivity act = c.get();
        assertEquals(View.GONE, act.findViewById(R.id.sudoku_logout).getVisibility());
        draw(act, "1235");
        assertEquals("", pwd());
    }
}
