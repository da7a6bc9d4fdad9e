package com.zaldedor.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.Request;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.net.task.MD5;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.revision.api.personal.RegisterAndLoginApi;
import com.zaldedor.app.revision.model.bean.personal.LoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the server stand-in runs once per JVM on a free loopback port and
 * api.host points the app at it; helpers let the main looper run while the app's background
 * calls come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseTest {

    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("api.host", "http://127.0.0.1:" + server.port() + "/");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A fresh Glide a test, as a fresh process has: Robolectric drops what reaches the main
        // looper between tests, so a load still running when a test ends would never finish, and
        // an equal load in a later test would wait on it for ever.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        manager.set(RequestManagerRetriever.get(), null);
    }

    /** Lets what the test's last clicks posted run (ButterKnife's click debounce re-enables there). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its delayed tasks) for about ms milliseconds of real time. */
    protected static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void idleUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until Glide has set the picture of its address on v, then checks that
     * picture's middle (as the server sends it) has the colour rgb.
     */
    protected static void idleUntilDrawn(final View v, int rgb) {
        idleUntil("a picture on " + v, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return v.getTag() instanceof Request && ((Request) v.getTag()).isComplete();
            }
        });
        try {
            Field model = v.getTag().getClass().getDeclaredField("model");
            model.setAccessible(true);
            InputStream in = new URL((String) model.get(v.getTag())).openStream();
            Bitmap picture = BitmapFactory.decodeStream(in);
            in.close();
            assertEquals(Integer.toHexString(rgb),
                    Integer.toHexString(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2) & 0xFFFFFF));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Builds the activity that `from` started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T nextActivity(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from, intent != null);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a seed user in through the app's own login call. */
    protected static void login(String mobile, String password) {
        LoginBean bean = MyRetrofitCreateHelper.createBaseParamsApi(RegisterAndLoginApi.class, "https://api.example/api/")
                .login(mobile, MD5.md5(password)).blockingFirst();
        UserSession.setUser(bean.getResult());
    }

    /** The texts of the visible TextViews under v, in order, one a line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
