/*
 * Wires the views of a MyActivitiesFragment to its annotated fields and clears them again: the
 * constructor looks each id up in the given root view, and unbind nulls the same fields.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.myactivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.zaldedor.app.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.Utils;

public class MyActivitiesFragment_ViewBinding implements Unbinder {
  private MyActivitiesFragment target;

  @UiThread
  public MyActivitiesFragment_ViewBinding(MyActivitiesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so the layout must
    // contain all five views.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rb_financial = Utils.findRequiredViewAsType(source, R.id.rb_financial, "field 'rb_financial'", RadioButton.class);
    target.rb_loan = Utils.findRequiredViewAsType(source, R.id.rb_loan, "field 'rb_loan'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fl_overlay = Utils.findRequiredView(source, R.id.fl_overlay, "field 'fl_overlay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivitiesFragment target = this.target;
    // unbind may run once; the target is dropped first so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.rb_financial = null;
    target.rb_loan = null;
    target.recyclerView = null;
    target.fl_overlay = null;
  }
}
