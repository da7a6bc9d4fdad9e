/*
 * Tests the update flow that Home runs against the stub server's version entry. newVersion raises
 * versionCode to 4 and version to 1.1 before each test so that Home sees an update. sameVersion
 * restores 3 and 1.0 afterwards, because the config object is shared with later tests. offer
 * builds a MainActivity, waits until exactly one UpdateMessageDialog has been recorded and returns
 * it. offers collects every such dialog ShadowDialog has recorded, whether still shown or already
 * dismissed.
 */
package com.zaldedor.app.home;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.ui.MainActivity;
import com.zaldedor.app.widget.UpdateDialog;
import com.zaldedor.app.widget.UpdateMessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home checks the version; the update is offered, downloaded, checked against its MD5 and installed. */
public class VersionTest extends BaseTest {

    /**
     * The live version object inside the server config; editing it changes what the server answers
     * from then on.
     */
    private JsonObject version;

    @Before
    public void newVersion() {
        version = server.config().getAsJsonObject("version");
        version.addProperty("versionCode", 4);
        version.addProperty("version", "1.1");
    }

    @After
    public void sameVersion() {
        version.addProperty("versionCode", 3);
        version.addProperty("version", "1.0");
    }

    private static List<UpdateMessageDialog> offers() {
        List<UpdateMessageDialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // There is no isShowing check, so dismissed offers are counted too;
            // cancelledVersionIsNotOfferedAgain relies on this.
            if (d instanceof UpdateMessageDialog) {
                shown.add((UpdateMessageDialog) d);
            }
        }
        return shown;
    }

    private static UpdateMessageDialog offer() {
        // The activity is not kept; only the dialog it raises is used.
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil("the update offer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return offers().size() == 1;
            }
        });
        return offers().get(0);
    }

    @Test
    public void updateIsDownloadedCheckedAndInstalled() throws Exception {
        UpdateMessageDialog offer = offer();
        String text = texts(offer.getWindow().getDecorView());
        assertTrue(text, text.contains("有新版本可以升级!") && text.contains("优化资讯阅读体验"));
        offer.findViewById(R.id.confirm_button2).performClick();
        // Confirming replaces the offer with an UpdateDialog, which stays up during the download.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog && !offer.isShowing());
        final Application app = RuntimeEnvironment.getApplication();
        idleUntil("the installer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The installer is started on the application rather than on an activity, so the
                // check reads the application's shadow.
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's FileProvider, under its cache path, not as a
        // file URI.
        assertEquals("content://com.zaldedor.app.fileprovider/cache/update.apk", install.getData().toString());
        // The served body names the version and the version code, which shows the file saved as
        // update.apk is the 1.1 download.
        assertEquals("zaldedor 1.1 (4)", new String(Files.readAllBytes(new File(app.getCacheDir(), "update.apk").toPath()), "UTF-8"));
    }

    /** A file that does not match the MD5 of the check is refused. */
    @Test
    public void fileWithAnotherMd5IsRefused() {
        UpdateMessageDialog offer = offer();
        // Changed after the offer was made, so the file the server now gives no longer matches the
        // MD5 that came with the offer.
        version.addProperty("version", "1.2");
        offer.findViewById(R.id.confirm_button2).performClick();
        final Dialog update = ShadowDialog.getLatestDialog();
        idleUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !update.isShowing();
            }
        });
        // A refused file gives this toast, and no installer is started.
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Cancel ignores this version: the next start does not offer it again. */
    @Test
    public void cancelledVersionIsNotOfferedAgain() {
        UpdateMessageDialog offer = offer();
        // confirm_button1 is the cancel choice of the offer.
        offer.findViewById(R.id.confirm_button1).performClick();
        assertFalse(offer.isShowing());
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1500);
        // The count is still 1, and it includes the cancelled offer, so the second Home raised no
        // offer for the ignored version.
        assertEquals(1, offers().size());
    }
}
