package com.zaldedor.app.revision.ui.fragment.home.child;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zaldedor.app.R;

import unnamed.MustCallSuper;
import unnamed.UiThreadOnly;
import unnamed.ViewUtils;

/**
 * Binds SearchResultFragment's two views by id. Both lookups are required, so the layout must
 * contain both ids.
 */
public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThreadOnly
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.et_search = ViewUtils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_cancel = ViewUtils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  @MustCallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // Guards against a second unbind. The target is nulled first, so a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_cancel = null;
  }
}
