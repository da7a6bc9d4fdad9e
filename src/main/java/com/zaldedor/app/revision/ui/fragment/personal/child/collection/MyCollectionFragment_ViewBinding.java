/*
 * Binds MyCollectionFragment's recyclerView to the view with id recycler_view in source, and fails
 * if that view is absent or of another type; unbind clears the field and may run only once.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.collection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.zaldedor.app.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.Utils;

public class MyCollectionFragment_ViewBinding implements Unbinder {
  private MyCollectionFragment target;

  @UiThread
  public MyCollectionFragment_ViewBinding(MyCollectionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
