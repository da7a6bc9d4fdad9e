/*
 * Checks the profile and password screens reached from the Mine tab against the StubServer's
 * record for the seed phone number, which these tests change. mineTab() snapshots that record into
 * saved before logging in, and the @After restore() copies it back. Changes to name, gender,
 * birthday, region, avatar or password therefore do not leak into other tests. openProfile() and
 * openModifyPwd() build on mineTab(), and the assertions wait with idleUntil for the server record
 * or the screen to change.
 */
package com.zaldedor.app.ui.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.net.task.MD5;
import com.zaldedor.app.revision.ui.fragment.personal.child.settings.ModifyPwdFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.settings.SettingsFragment;
import com.zaldedor.app.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends BaseTest {

    private static final String MOBILE = "13800138000";
    /**
     * Stays empty, with a null password, until mineTab() runs; restore() relies on that to skip
     * tests that never took a snapshot.
     */
    private final StubServer.User saved = new StubServer.User();
    private MainActivity main;

    /**
     * Copies only the fields the tests change; writing into the object server.user returns puts
     * the values back in the server's own record.
     */
    private static void copy(StubServer.User from, StubServer.User to) {
        to.password = from.password;
        to.username = from.username;
        to.sex = from.sex;
        to.birthday = from.birthday;
        to.province = from.province;
        to.avatar = from.avatar;
        to.avatarData = from.avatarData;
    }

    /** Puts back the seed user's profile and password, which the server keeps for the other tests. */
    @After
    public void restore() {
        if (saved.password != null) {
            copy(saved, server.user(MOBILE));
        }
    }

    /** Logs the seed user in, starts the app's main screen and shows the Mine tab. */
    private Fragment mineTab() {
        // Taken before login, so restore() brings back the pre-test profile and password.
        copy(server.user(MOBILE), saved);
        login(MOBILE, "12345678");
        // Kept in a field because openProfile reads the intent this activity started.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchTabHost(4);
        idle(100);
        return main.getSupportFragmentManager().findFragmentByTag("tab_mine");
    }

    /** Opens Edit profile from the Mine header and waits for the user's data. */
    private ActivityController<CommonActivity> openProfile(Fragment mine) {
        mine.getView().findViewById(R.id.account_bg).performClick();
        ActivityController<CommonActivity> c = Robolectric.buildActivity(CommonActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        final CommonActivity act = c.get();
        // The profile counts as loaded once the seed user's name 理财达人 appears.
        idleUntil("profile", () -> texts(act.getTopFragment().getView()).contains("理财达人"));
        return c;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; it returns null if
     * there is none. It finds buttons such as 完成 by label, and it is package-private so
     * SystemSettingsTest can use it too.
     */
    static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void pickFromLatestDialog(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) d.findViewById(R.id.custom_array_lv);
        // The position picks a row of the dialog's list: 1 in the gender dialog gives 女, and 0 in
        // the avatar dialog starts the camera.
        shadowOf(lv).performItemClick(position);
        idle(50);
    }

    /** The profile shows name, gender, birthday, region; the edits are saved on leaving and the Mine header follows. */
    @Test
    public void editsProfile() {
        Fragment mine = mineTab();
        ActivityController<CommonActivity> c = openProfile(mine);
        CommonActivity act = c.get();
        View v = act.getTopFragment().getView();
        String shown = texts(v);
        // The seed user's values; shown is the message if the check fails.
        assertTrue(shown, shown.contains("男") && shown.contains("1990-05-01") && shown.contains("广东省深圳市"));

        v.findViewById(R.id.et_username).performClick();
        ((EditText) v.findViewById(R.id.et_username)).setText("理财新人");
        v.findViewById(R.id.item_gender).performClick();
        pickFromLatestDialog(1);
        v.findViewById(R.id.item_birthday).performClick();
        // Accepts the date picker as it opens; the checks below expect 2018-01-01.
        textView(act.getWindow().getDecorView(), "完成").performClick();
        // Regions come from the server, so each poll clicks the row again until a picker with 完成
        // is on screen.
        idleUntil("regions loaded", () -> {
            v.findViewById(R.id.item_location).performClick();
            return textView(act.getWindow().getDecorView(), "完成") != null;
        });
        textView(act.getWindow().getDecorView(), "完成").performClick();
        shown = texts(v);
        assertTrue(shown, shown.contains("女") && shown.contains("2018-01-01") && shown.contains("北京市"));

        // The server is checked only after back and the controller's pause, stop and destroy; sex
        // is polled because the save is asynchronous, and "2" stands for 女.
        act.onBackPressed();
        assertTrue(act.getTopFragment() instanceof SettingsFragment);
        c.pause().stop().destroy();
        StubServer.User u = server.user(MOBILE);
        idleUntil("saved", () -> "2".equals(u.sex));
        assertEquals("2018-01-01", u.birthday);
        assertEquals("北京市", u.province);
        assertEquals("理财新人", u.username);
        idleUntil("the Mine header", () -> texts(mine.getView()).contains("理财新人"));
    }

    /** A camera picture is uploaded as the avatar and shown on the profile and the Mine tab. */
    @Test
    public void changesAvatar() throws Exception {
        Fragment mine = mineTab();
        CommonActivity act = openProfile(mine).get();
        act.getTopFragment().getView().findViewById(R.id.avatar_bg).performClick();
        idle(100);
        pickFromLatestDialog(0);
        Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF2E7D32);
        // The bitmap goes in the "data" extra of the camera result; its solid colour lets the
        // later draw checks find it.
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        StubServer.User u = server.user(MOBILE);
        // The upload is complete once the server holds image bytes and the session's avatar URL
        // ends with the server's avatar path.
        idleUntil("upload", () -> u.avatarData != null && UserSession.getUserAvatar().endsWith(u.avatar));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        idleUntilDrawn(act.findViewById(R.id.iv_avatar_tiny), 0x2E7D32);
        idleUntilDrawn(mine.getView().findViewById(R.id.iv_avatar), 0x2E7D32);
    }

    private CommonActivity openModifyPwd() {
        CommonActivity profile = openProfile(mineTab()).get();
        profile.getTopFragment().getView().findViewById(R.id.item_pwd).performClick();
        idle(200);
        assertTrue(profile.getTopFragment() instanceof ModifyPwdFragment);
        return profile;
    }

    private static String submitPwd(CommonActivity act, String origin, String pwd, String again) {
        ((EditText) act.findViewById(R.id.et_origin_pwd)).setText(origin);
        ((EditText) act.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) act.findViewById(R.id.et_asure_pwd)).setText(again);
        // Resets toasts so the wait ends on this submission's answer, not on an earlier one.
        ShadowToast.reset();
        act.findViewById(R.id.tv_asure).performClick();
        idleUntil("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** After the checks the password is changed, and the new one logs in. */
    @Test
    public void changesPassword() {
        CommonActivity act = openModifyPwd();
        assertEquals("修改成功", submitPwd(act, "12345678", "87654321", "87654321"));
        assertTrue(act.getTopFragment() instanceof SettingsFragment);
        // The server stores the MD5 of the new password.
        assertEquals(MD5.md5("87654321"), server.user(MOBILE).password);
        login(MOBILE, "87654321");
    }

    /** Password rules: empty, short and unequal entries stay on the phone; a wrong old password comes back. */
    @Test
    public void checksPasswords() {
        CommonActivity act = openModifyPwd();
        // One submission per rule, in the order the checks are listed; only the last one reaches
        // the server.
        assertEquals("您还未输入当前密码", submitPwd(act, "", "87654321", "87654321"));
        assertEquals("您还未输入新密码", submitPwd(act, "12345678", "", ""));
        assertEquals("密码长度至少8位", submitPwd(act, "12345678", "8765432", "8765432"));
        assertEquals("您还未输入确认密码", submitPwd(act, "12345678", "87654321", ""));
        assertEquals("输入的密码不一致", submitPwd(act, "12345678", "87654321", "87654320"));
        assertEquals("原密码错误", submitPwd(act, "12345679", "87654321", "87654321"));
        // None of the rejected submissions changed the stored password.
        assertEquals(saved.password, server.user(MOBILE).password);
    }
}
