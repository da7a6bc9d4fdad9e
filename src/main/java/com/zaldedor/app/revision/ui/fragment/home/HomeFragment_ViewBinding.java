/*
 * Connects HomeFragment's view fields to the views in its layout, and clears them again. The
 * constructor looks up each view by id and fails with a message naming the field if a required
 * view is missing or of the wrong type. It also sends clicks on the search field to goSearch
 * through a debouncing listener. unbind nulls the fields and detaches that listener; it may run
 * only once, since a second call finds target cleared and throws.
 */
package com.zaldedor.app.revision.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.zaldedor.app.R;
import com.zaldedor.app.view.StickyTitle;

import butterknife.internal.DebouncingOnClickListener;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's fields are cleared.
   */
  private View viewSearch;

  @UiThread public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'tv_search' and method 'goSearch'");
    target.tv_search = Utils.castView(view, R.id.et_search, "field 'tv_search'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goSearch(clickedView);
      }
    });
    target.fl_sticky = Utils.findRequiredView(source, R.id.fl_sticky, "field 'fl_sticky'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easylayout, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
    target.sticky_top = Utils.findRequiredViewAsType(source, R.id.sticky_top, "field 'sticky_top'", StickyTitle.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
  }

  @Override @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search = null;
    target.fl_sticky = null;
    target.recyclerView = null;
    target.easyRefreshLayout = null;
    target.sticky_top = null;
    target.iv_logo = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
