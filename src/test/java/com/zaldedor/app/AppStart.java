package com.zaldedor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldedor.app.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README "Start the program"): the manifest's launcher activity under
 * Robolectric, used as a user would, against the server at -Dapi.host (or one started here).
 * Each screen reached is printed with its texts, and a PNG of it goes to target/start/.
 * Run by name only: mvn -o -q test -Dtest=AppStart [-Dapi.host=http://127.0.0.1:8080/]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final File dir = new File("target/start");
    private int shots;

    @Test
    public void start() throws Exception {
        String host = System.getProperty("api.host", "");
        if (host.isEmpty()) {
            host = "http://127.0.0.1:" + StubServer.start(0).port() + "/";
            System.setProperty("api.host", host);
            System.out.println("server stand-in started in-process at " + host);
        } else {
            System.out.println("server at " + host);
        }
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();

        // The launcher activity, as the manifest names it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        assertTrue("no launcher activity in the manifest", !found.isEmpty());
        launch.setClassName(app, found.get(0).activityInfo.name);
        Activity screen = build(launch);
        answerPermissions(screen);
        BaseTest.idle(500);
        show(screen);

        // On to the next screens, acting on each as a user would, until the main screen is up.
        while (!(screen instanceof MainActivity)) {
            Activity from = screen;
            if (from.getClass().getSimpleName().equals("ScreenSlideActivity")) {
                guide(from);
            } else if (from.getClass().getSimpleName().equals("SudokuUnlockActivity")) {
                // The gesture set-up offers "跳过" (skip).
                View skip = from.findViewById(R.id.sudoku_logout);
                System.out.println("tap \"" + ((TextView) skip).getText() + "\"");
                skip.performClick();
            }
            until("the screen after " + from.getClass().getSimpleName(),
                    () -> shadowOf(from).peekNextStartedActivity() != null);
            screen = build(shadowOf(from).getNextStartedActivity());
            BaseTest.idle(500);
            if (!(screen instanceof MainActivity)) {
                show(screen);
            }
        }

        // The main screen: each tab once the server's data is in, switched through the tab bar.
        MainActivity main = (MainActivity) screen;
        int[] tabs = {R.id.tab_home, R.id.tab_activities, R.id.tab_find, R.id.tab_mine};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            BaseTest.idle(1500);
            if (i == 0) {
                View list = main.getSupportFragmentManager().findFragmentByTag("tab_home").getView().findViewById(R.id.recycler_view);
                until("the home feed", () -> list instanceof RecyclerView
                        && ((RecyclerView) list).getAdapter() != null && ((RecyclerView) list).getAdapter().getItemCount() > 1);
                BaseTest.idle(500);
            }
            show(main, "tab " + (i + 1) + " " + ((TextView) main.findViewById(tabs[i])).getText());
        }
        System.out.println("== the start reached MainActivity with its four tabs");
    }

    /** Lets the main looper and its clock run until the condition holds (20 s at most). */
    private static void until(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            BaseTest.idle(50);
        }
    }

    private static Activity build(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Answers the platform's permission dialog with "allow" for everything asked. */
    private static void answerPermissions(Activity activity) {
        BaseTest.idle(200);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult asked = shadow.peekNextStartedActivityForResult();
        if (asked == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
            return;
        }
        shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        System.out.println("permission dialog: allow " + String.join(", ", names));
        shadowOf(activity.getApplication()).grantPermissions(names);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, answer);
    }

    /** Pages through the guide with swipes, then taps the last page's picture. */
    private void guide(Activity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        int pages = pager.getAdapter().getCount();
        while (pager.getCurrentItem() < pages - 1) {
            int before = pager.getCurrentItem();
            swipeLeft(pager);
            BaseTest.idle(600);
            assertTrue("the guide did not page", pager.getCurrentItem() == before + 1);
            show(guide, "page " + (pager.getCurrentItem() + 1) + "/" + pages);
        }
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        System.out.println("tap the picture of the last page");
        page.findViewById(R.id.image).performClick();
    }

    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        float x = v.getWidth() * 0.8f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * v.getWidth() * 0.1f, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x - v.getWidth() * 0.6f, y, 0));
    }

    /**
     * The texts of the shown TextViews that lie on screen, one a line. No web page renders under
     * Robolectric: the URL a shown web view loaded is printed instead.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof WebView) {
            System.out.println("[web page " + shadowOf((WebView) v).getLastLoadedUrl() + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private void show(Activity activity) {
        show(activity, null);
    }

    /** Prints the screen's name and texts and saves a PNG of its decor view. */
    private void show(Activity activity, String part) {
        String name = activity.getClass().getSimpleName() + (part == null ? "" : " (" + part + ")");
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(dir, String.format("%02d-%s.png", ++shots, name.replaceAll("[^A-Za-z0-9]+", "-").replaceAll("-$", "")));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        System.out.println("== " + name);
        printTexts(decor);
        System.out.println("-> " + png.getAbsolutePath());
    }
}
