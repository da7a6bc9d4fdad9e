/*
 * Binds the calculator dialog's input fields, radio buttons, panels and result labels to fields of
 * a CalculatorDialog, and clears them again on unbind. The one-argument constructor searches the
 * dialog window's decor view, and the two-argument constructor searches any given root view and
 * assigns each found view to its target field. The binding keeps the target until unbind, which
 * can run only once per binding object.
 */
package com.zaldedor.app.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldedor.app.R;

public class CalculatorDialog_ViewBinding implements Unbinder {
  private CalculatorDialog target;

  @UiThread
  public CalculatorDialog_ViewBinding(CalculatorDialog target) {
    // The decor view is the root of the dialog's whole window, so the dialog's content view must
    // already be set when this runs, or the required lookups below cannot find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculatorDialog_ViewBinding(CalculatorDialog target, View source) {
    // The target is stored before any lookup, so unbind works on the same dialog that these fields
    // were written to.
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name appears in that error message.
    target.et_invest_count = Utils.findRequiredViewAsType(source, R.id.et_invest_count, "field 'et_invest_count'", EditText.class);
    target.rg_title = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rg_title'", RadioGroup.class);
    target.rb_financial = Utils.findRequiredViewAsType(source, R.id.rb_financial, "field 'rb_financial'", RadioButton.class);
    target.rb_loan = Utils.findRequiredViewAsType(source, R.id.rb_loan, "field 'rb_loan'", RadioButton.class);
    target.calculate_financial = Utils.findRequiredViewAsType(source, R.id.calculate_financial, "field 'calculate_financial'", LinearLayout.class);
    target.calculate_loan = Utils.findRequiredViewAsType(source, R.id.calculate_loan, "field 'calculate_loan'", LinearLayout.class);
    target.et_invest_limit = Utils.findRequiredViewAsType(source, R.id.et_invest_limit, "field 'et_invest_limit'", EditText.class);
    target.et_rate = Utils.findRequiredViewAsType(source, R.id.et_rate, "field 'et_rate'", EditText.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.et_loan_count = Utils.findRequiredViewAsType(source, R.id.et_loan_count, "field 'et_loan_count'", EditText.class);
    target.et_loan_limit = Utils.findRequiredViewAsType(source, R.id.et_loan_limit, "field 'et_loan_limit'", EditText.class);
    target.et_loan_rate = Utils.findRequiredViewAsType(source, R.id.et_loan_rate, "field 'et_loan_rate'", EditText.class);
    target.tv_repay_average = Utils.findRequiredViewAsType(source, R.id.tv_repay_average, "field 'tv_repay_average'", TextView.class);
    target.tv_decrease = Utils.findRequiredViewAsType(source, R.id.tv_decrease, "field 'tv_decrease'", TextView.class);
    target.tv_pay_interest = Utils.findRequiredViewAsType(source, R.id.tv_pay_interest, "field 'tv_pay_interest'", TextView.class);
    target.tv_paycount = Utils.findRequiredViewAsType(source, R.id.tv_paycount, "field 'tv_paycount'", TextView.class);
    target.rg_loan = Utils.findRequiredViewAsType(source, R.id.rg_loan, "field 'rg_loan'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is used so the target reference can be cleared before its fields are nulled.
    CalculatorDialog target = this.target;
    // A second unbind call finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the dialog's references to the views, so these fields must be
    // bound again before any code reads them.
    target.et_invest_count = null;
    target.rg_title = null;
    target.rb_financial = null;
    target.rb_loan = null;
    target.calculate_financial = null;
    target.calculate_loan = null;
    target.et_invest_limit = null;
    target.et_rate = null;
    target.tv_income = null;
    target.et_loan_count = null;
    target.et_loan_limit = null;
    target.et_loan_rate = null;
    target.tv_repay_average = null;
    target.tv_decrease = null;
    target.tv_pay_interest = null;
    target.tv_paycount = null;
    target.rg_loan = null;
  }
}
