/*
 * Adds a strip the height of the status bar at the top of an activity's decor view, and lets
 * callers show it and set its background. The constructor adds the strip hidden, so
 * setStatusBarTintEnabled(true) is needed before it appears.
 */
package com.zaldedor.app.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a tint view of the status bar's height at the top of the decor view, behind a translucent
 * status bar.
 */
public class SystemBarTintManager {

    private final View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        Resources res = activity.getResources();
        int heightId = res.getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform's status_bar_height dimension. Where that dimension
        // is absent, the id is 0 and the strip gets height 0.
        int height = heightId > 0 ? res.getDimensionPixelSize(heightId) : 0;
        mStatusBarTintView = new View(activity);
        // FrameLayout params are used because the decor view lays out its children as a frame, and
        // Gravity.TOP pins the strip to the top.
        mStatusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        mStatusBarTintView.setVisibility(View.GONE);
        // Being added last, the strip draws over the decor view's earlier children.
        decorView.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
