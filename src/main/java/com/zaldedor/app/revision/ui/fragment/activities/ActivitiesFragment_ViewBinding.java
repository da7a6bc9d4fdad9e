/*
 * Connects ActivitiesFragment's annotated view fields to its layout: the constructor looks up each
 * view in source by id and assigns it to the matching target field, and unbind clears them again.
 * findRequiredViewAsType throws if a view is missing or of another type, naming the field in its
 * message.
 */
package com.zaldedor.app.revision.ui.fragment.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.zaldedor.app.R;
import com.zaldedor.app.view.BannerView;
import com.zaldedor.app.view.MyRadioGroup;
import com.zaldedor.app.view.ObservableScrollView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import butterknife.internal.Utils;

public class ActivitiesFragment_ViewBinding implements Unbinder {
  private ActivitiesFragment target;

  @UiThread
  public ActivitiesFragment_ViewBinding(ActivitiesFragment target, View source) {
    this.target = target;

    target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fl_sticky = Utils.findRequiredViewAsType(source, R.id.fl_sticky, "field 'fl_sticky'", FrameLayout.class);
    target.sticky_rg_top = Utils.findRequiredViewAsType(source, R.id.sticky_rg_top, "field 'sticky_rg_top'", MyRadioGroup.class);
    target.sticky_rg_mid = Utils.findRequiredViewAsType(source, R.id.sticky_rg_mid, "field 'sticky_rg_mid'", MyRadioGroup.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared first, so a second unbind finds null and throws instead of
    // clearing twice.
    ActivitiesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, each view field is null; the fragment's RxBus handlers check for that.
    target.easyRefreshLayout = null;
    target.scrollView = null;
    target.recyclerView = null;
    target.fl_sticky = null;
    target.sticky_rg_top = null;
    target.sticky_rg_mid = null;
    target.banner = null;
  }
}
