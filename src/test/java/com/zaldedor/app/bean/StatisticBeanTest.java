/*
 * Replaces MobclickAgent with a Robolectric shadow that records each onEvent as its id followed by
 * its attribute map. The test then logs in and out from the Mine tab, as a user would, and checks
 * the recorded events and their order.
 */
package com.zaldedor.app.bean;

import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zaldedor.app.CommonActivity;
import com.zaldedor.app.BaseTest;
import com.zaldedor.app.R;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@Config(shadows = StatisticBeanTest.ShadowMobclickAgent.class)
public class StatisticBeanTest extends BaseTest {

    /** Watches what reaches the UMeng stand-in. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * The list is static and shared by every use of the shadow, so the test clears it first to
         * drop events from earlier tests in the same JVM.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
            events.add(eventId + attributes);
        }
    }

    /** The app's event records of login (62, 63) and logout (57) reach the analytics agent. */
    @Test
    public void recordsLoginAndLogout() {
        ShadowMobclickAgent.events.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 4 is the one whose fragment is found by the tag tab_mine below.
        main.switchTabHost(4);
        idle(100);
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
        mine.findViewById(R.id.account_bg).performClick();
        // The login screen opens in a CommonActivity that main started, and it is built here so
        // its fields can be filled in.
        CommonActivity login = nextActivity(main);
        idle(300);
        ((android.widget.TextView) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((android.widget.TextView) login.findViewById(R.id.et_code)).setText("12345678");
        login.findViewById(R.id.login).performClick();
        idleUntil("login", () -> UserSession.isLogin());

        mine.findViewById(R.id.item_setting).performClick();
        CommonActivity settings = nextActivity(main);
        idle(300);
        settings.findViewById(R.id.tv_logout).performClick();
        idle(100);
        // The logout asks for confirmation in a dialog, and the events are checked only after its
        // confirm button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button2).performClick();
        idle(100);
        // Order matters here: the two login events come before the logout event, and each is
        // printed as its id followed by its map.
        assertEquals("[62{sub=1}, 63{sub=9}, 57{sub=1}]", ShadowMobclickAgent.events.toString());
    }
}
