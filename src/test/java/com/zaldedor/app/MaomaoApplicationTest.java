/*
 * Checks what the manifest's MaomaoApplication has already set up when the test starts: the
 * version constant, the first-start preference and the started InitializeService. It then makes
 * one Task call against the stub server and compares the parsed reply with the server's seed
 * config.
 */
package com.zaldedor.app;

import android.app.Activity;
import android.content.Intent;

import com.zaldedor.app.bean.AppConfigBean;
import com.zaldedor.app.constant.AppInfo;
import com.zaldedor.app.net.task.Async;
import com.zaldedor.app.net.task.Task;
import com.zaldedor.app.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaomaoApplicationTest extends BaseTest {

    /**
     * The manifest's application starts the app's singletons, its background service, and
     * the task layer whose replies go through the app's Deserializer.
     */
    @Test
    public void initialisesTheApp() {
        MaomaoApplication app = (MaomaoApplication) RuntimeEnvironment.getApplication();
        assertEquals(3, AppInfo.VERSION_CODE);
        assertTrue(SharedPreferencesUtil.getInstance().get("IS_FIRST_START", false));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(InitializeService.class.getName(), service.getComponent().getClassName());

        // A plain activity is built only to give the Async something to run with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AppConfigBean[] got = new AppConfigBean[1];
        Task.queryAppConfig(new Async<AppConfigBean>(activity), new Async.TaskBack<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean bean) {
                got[0] = bean;
            }
        });
        // The reply is delivered on the main looper, so the looper must run until the callback
        // fills got.
        idleUntil("the app config", () -> got[0] != null);
        // The expected phone number is read from the server's own seed, so the check holds
        // whatever value the config carries.
        assertEquals(server.config().getAsJsonObject("appConfig").get("platformContactPhone").getAsString(), got[0].platformContactPhone);
    }
}
