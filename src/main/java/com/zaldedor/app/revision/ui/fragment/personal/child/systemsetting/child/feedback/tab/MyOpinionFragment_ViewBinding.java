/*
 * Binds MyOpinionFragment's et_opinion and tv_commit fields to views in its layout and routes
 * tv_commit clicks to commit(View). unbind reverses this by nulling the fields and removing the
 * click listener.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.systemsetting.child.feedback.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldedor.app.R;

public class MyOpinionFragment_ViewBinding implements Unbinder {
  private MyOpinionFragment target;

  private View commitView;

  @UiThread
  public MyOpinionFragment_ViewBinding(final MyOpinionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type; the
    // description string appears in that error.
    target.et_opinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'et_opinion'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'commit'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    commitView = view;
    // DebouncingOnClickListener ignores extra clicks that follow at once, so a quick double tap
    // calls commit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOpinionFragment target = this.target;
    // target is nulled on the first unbind, so a second unbind throws instead of running the
    // cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_opinion = null;
    target.tv_commit = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
