/*
 * Assigns PlatformPKFragment's annotated view fields from views found under a given root, wires
 * the commit button to the fragment's commit method, and clears those references again in unbind.
 * The constructor must run on the UI thread before the fragment uses these views. unbind may run
 * only once; a second call throws.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.platform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldedor.app.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class PlatformPKFragment_ViewBinding implements Unbinder {
  private PlatformPKFragment target;

  private View viewCommit;

  @UiThread
  public PlatformPKFragment_ViewBinding(final PlatformPKFragment target, View source) {
    this.target = target;

    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    target.platform_0 = Utils.findRequiredViewAsType(source, R.id.platform_0, "field 'platform_0'", ImageView.class);
    target.platform_1 = Utils.findRequiredViewAsType(source, R.id.platform_1, "field 'platform_1'", ImageView.class);
    target.platform_2 = Utils.findRequiredViewAsType(source, R.id.platform_2, "field 'platform_2'", ImageView.class);
    // The commit view is looked up once and kept in viewCommit for unbind. Its debouncing listener
    // keeps rapid repeated taps from each calling commit.
    View view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'commit'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformPKFragment target = this.target;
    // A cleared target marks the bindings as released, so a second unbind fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexableLayout = null;
    target.platform_0 = null;
    target.platform_1 = null;
    target.platform_2 = null;
    target.tv_commit = null;
    target.et_keyword = null;

    // Detaching the listener removes the view's reference to the fragment, which the listener
    // holds through target.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
