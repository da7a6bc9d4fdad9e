/*
 * Hosts four tab fragments in one container and keeps the shown one in current. Tab clicks, new
 * intents and pop-open broadcasts are all routed through that field. onCreate either reuses the
 * fragments the manager restored under TAGS or adds new ones, shows only current and colours the
 * tab labels. switchTabHost then swaps visibility in a single transaction. The indexes of TAGS,
 * tabs, tabViews and the ids array line up, so HomeFragment is tab 0 and PersonalFragment is tab
 * 3.
 */
package com.zaldedor.app.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldedor.app.BaseActivity;
import com.zaldedor.app.BaseFragment;
import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.R;
import com.zaldedor.app.receiver.PopOpenReceiver;
import com.zaldedor.app.revision.ui.fragment.activities.ActivitiesFragment;
import com.zaldedor.app.revision.ui.fragment.find.FindFragment;
import com.zaldedor.app.revision.ui.fragment.home.HomeFragment;
import com.zaldedor.app.revision.ui.fragment.personal.PersonalFragment;

/**
 * The tab host: 1 Home, 2 Activities, 3 Find, 4 Mine. All four are created at start and switched
 * by show/hide. The String extra "index" picks the tab; back twice exits. A pop-open broadcast
 * (PopOpenReceiver) asks the shown tab for its popup.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, PopOpenReceiver.PopOpenListener {

    /**
     * Fixed tags let findFragmentByTag find the same fragments after a re-creation. Their order
     * must match newTab and the ids array in onCreate.
     */
    private static final String[] TAGS = {"tab_home", "tab_activities", "tab_find", "tab_mine"};

    private final BaseFragment[] tabs = new BaseFragment[4];
    private final TextView[] tabViews = new TextView[4];
    /**
     * Zero-based position of the shown tab, while switchTabHost and the "index" extra are
     * one-based.
     */
    private int current;
    private final PopOpenReceiver popOpenReceiver = new PopOpenReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int[] ids = {R.id.tab_home, R.id.tab_activities, R.id.tab_find, R.id.tab_mine};
        for (int i = 0; i < ids.length; i++) {
            tabViews[i] = (TextView) findViewById(ids[i]);
            tabViews[i].setOnClickListener(this);
        }
        // An index of 0, meaning absent or out of range, becomes tab 0. For example, "3" gives
        // current 2, the Find tab.
        current = Math.max(0, getIndex(getIntent()) - 1);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // After a re-creation the manager has the tabs back already.
            tabs[i] = (BaseFragment) mFragmentManager.findFragmentByTag(TAGS[i]);
            if (tabs[i] == null) {
                tabs[i] = newTab(i);
                ft.add(R.id.main_content, tabs[i], TAGS[i]);
            }
            if (i == current) {
                ft.show(tabs[i]);
            } else {
                ft.hide(tabs[i]);
            }
        }
        ft.commit();
        // The labels are coloured only after current is final, so the highlighted label matches
        // the shown fragment.
        selectTabView();
        setLock(true);
        MaomaoApplication.register(this);
        IntentFilter filter = new IntentFilter(PopOpenReceiver.POP_HONME);
        filter.addAction(PopOpenReceiver.POP_MINE);
        // One local receiver carries both pop actions to popOpen, so only broadcasts sent inside
        // this app arrive.
        LocalBroadcastManager.getInstance(this).registerReceiver(popOpenReceiver, filter);
    }

    @Override
    public void popOpen(int id) {
        // The request goes to whichever tab is shown when the broadcast arrives, whatever action
        // carried it.
        tabs[current].getPop(id);
    }

    private BaseFragment newTab(int i) {
        switch (i) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ActivitiesFragment();
            case 2:
                return new FindFragment();
            default:
                // Any i other than 0 to 2 falls through to PersonalFragment, so callers keep i in
                // 0..3.
                return new PersonalFragment();
        }
    }

    /** The tab of the "index" extra, 1..4; 0 when absent or out of range (keep the current). */
    private int getIndex(Intent intent) {
        String index = intent.getStringExtra("index");
        if (TextUtils.isEmpty(index)) {
            return 0;
        }
        int i = Integer.parseInt(index);
        // For example, "5" or "0" yields 0, the same as an absent extra.
        return i >= 1 && i <= tabs.length ? i : 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // BaseActivity re-reads the extras and clears the lock, so it is set again.
        setLock(true);
        int index = getIndex(intent);
        // A result of 0 leaves the shown tab as it is.
        if (index > 0) {
            switchTabHost(index);
        }
    }

    /** Shows tab 1..4 (Home, Activities, Find, Mine) and hides the others. */
    public void switchTabHost(int index) {
        int target = index - 1;
        // A click on the tab already shown, or an index outside 1..4, changes nothing.
        if (target < 0 || target >= tabs.length || target == current) {
            return;
        }
        // commitAllowingStateLoss lets a switch from onNewIntent go through even after state has
        // been saved. The hidden fragment keeps its views and state.
        mFragmentManager.beginTransaction().hide(tabs[current]).show(tabs[target]).commitAllowingStateLoss();
        current = target;
        selectTabView();
    }

    private void selectTabView() {
        for (int i = 0; i < tabViews.length; i++) {
            // Only the current label gets the main colour; every other label gets the normal tab
            // text colour.
            tabViews[i].setTextColor(getResources().getColor(i == current ? R.color.wdzl_main_color : R.color.main_tab_text));
        }
    }

    @Override
    public void onClick(View v) {
        // Compares view identity, and position i becomes the one-based index that switchTabHost
        // expects.
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                switchTabHost(i + 1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(popOpenReceiver);
        MaomaoApplication.unRegister(this);
    }
}
