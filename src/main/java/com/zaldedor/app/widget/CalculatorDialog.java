/*
 * Runs a two-tab calculator dialog: one tab gives the interest on an investment, the other gives
 * repayments on a loan. Six input fields share a KeyboardUtil keyboard, which each field takes
 * over when touched. Text watchers copy the trimmed text into shared string fields and recalculate
 * once all three inputs of a tab are present. Loan results come from one of two formulas, chosen
 * by onlyPrincipal, which the loan radio group sets. onCreate must bind the views, create the
 * keyboard and then add the listeners, in that order.
 */
package com.zaldedor.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldedor.app.R;
import com.zaldedor.app.extra.SimpleTextWatcher;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.widget.keyboard.KeyboardUtil;

import java.util.Locale;

public class CalculatorDialog extends DialogUtils.XDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.et_invest_count)
    EditText et_invest_count;
    @BindView(R.id.et_invest_limit)
    EditText et_invest_limit;
    @BindView(R.id.et_rate)
    EditText et_rate;
    @BindView(R.id.rb_financial)
    RadioButton rb_financial;
    @BindView(R.id.rb_loan)
    RadioButton rb_loan;
    @BindView(R.id.rg_title)
    RadioGroup rg_title;
    @BindView(R.id.calculate_financial)
    LinearLayout calculate_financial;
    @BindView(R.id.calculate_loan)
    LinearLayout calculate_loan;
    @BindView(R.id.et_loan_count)
    EditText et_loan_count;
    @BindView(R.id.et_loan_limit)
    EditText et_loan_limit;
    @BindView(R.id.et_loan_rate)
    EditText et_loan_rate;
    @BindView(R.id.rg_loan)
    RadioGroup rg_loan;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_repay_average)
    TextView tv_repay_average;
    @BindView(R.id.tv_decrease)
    TextView tv_decrease;
    @BindView(R.id.tv_pay_interest)
    TextView tv_pay_interest;
    @BindView(R.id.tv_paycount)
    TextView tv_paycount;


    private View rootView;


    private Context context;
    private LayoutInflater mInflater;
    private KeyboardUtil keyboardUtil;


    public CalculatorDialog(Context context) {
        super(context);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The window fills the screen with its content pinned to the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        rootView = mInflater.inflate(R.layout.rev_dialog_calculate, null, false);
        // Binding must come first, because initKeyboardView and initlistener both use the bound
        // views.
        ButterKnife.bind(this, rootView);

        window.setContentView(rootView);

        initView();
        initKeyboardView(rootView);
        initlistener();
    }

    private void initView() {
        et_invest_count = (EditText) rootView.findViewById(R.id.et_invest_count);
    }

    /**
     * keyboardUtil stays null until onCreate has run, so earlier calls to this or
     * resumeKeyboardView do nothing.
     */
    public void hideKeyboardView() {
        if (keyboardUtil != null)
            keyboardUtil.hideKeyboard();
    }

    public void resumeKeyboardView() {
        if (keyboardUtil != null)
            keyboardUtil.showSoftKeyboard();
    }

    private void initKeyboardView(View rootView) {
        // Cancel on the keyboard closes the whole dialog. The first investment field starts with
        // the keyboard and the focus.
        keyboardUtil = new KeyboardUtil(rootView, context);
        keyboardUtil.setOnCancelClick(new KeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                dismiss();
            }
        });
        keyboardUtil.attachTo(et_invest_count);
        et_invest_count.setFocusable(true);
        et_invest_count.setFocusableInTouchMode(true);
        et_invest_count.requestFocus();

    }


    private void initlistener() {
        rg_loan.setOnCheckedChangeListener(this);
        rg_title.setOnCheckedChangeListener(this);
        // Each touch listener re-attaches the keyboard to the touched field. Returning false lets
        // the EditText still handle the touch, so it takes focus and places the cursor.
        et_invest_count.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                keyboardUtil.attachTo(et_invest_count);
                return false;
            }
        });

        et_invest_limit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                keyboardUtil.attachTo(et_invest_limit);
                return false;
            }
        });

        et_rate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                keyboardUtil.attachTo(et_rate);
                return false;
            }
        });

        et_loan_count.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                keyboardUtil.attachTo(et_loan_count);
                return false;
            }
        });

        et_loan_limit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                keyboardUtil.attachTo(et_loan_limit);
                return false;
            }
        });

        et_loan_rate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                keyboardUtil.attachTo(et_loan_rate);
                return false;
            }
        });

        // Each watcher stores its text, then recalculates only when the other two fields of its
        // tab are non-empty. Emptying the field zeroes the output, and if another field is still
        // blank the old result stays.
        et_invest_count.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void laterTextChanged(Editable s) {
                investCount = s.toString().trim();
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tv_income.setText("0.00");
                } else if (!TextUtils.isEmpty(investLimit) && !TextUtils.isEmpty(investRate)) {
                    double income = calculateIncome();
                    tv_income.setText(String.format(Locale.getDefault(), "%.2f", income));
                }
            }
        });
        et_invest_limit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void laterTextChanged(Editable s) {
                investLimit = s.toString().trim();
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tv_income.setText("0.00");
                } else if (!TextUtils.isEmpty(investCount) && !TextUtils.isEmpty(investRate)) {
                    double income = calculateIncome();
                    tv_income.setText(String.format(Locale.getDefault(), "%.2f", income));
                }
            }
        });
        et_rate.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void laterTextChanged(Editable s) {
                investRate = s.toString().trim();
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tv_income.setText("0.00");
                } else if (!TextUtils.isEmpty(investCount) && !TextUtils.isEmpty(investLimit)) {
                    double income = calculateIncome();
                    tv_income.setText(String.format(Locale.getDefault(), "%.2f", income));
                }
            }
        });
        et_loan_count.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void laterTextChanged(Editable s) {
                loanCount = s.toString().trim();
                if (TextUtils.isEmpty(s.toString().trim())) {
                    clearResult();
                } else if (!TextUtils.isEmpty(loanLImit) && !TextUtils.isEmpty(loanRate)) {
                    // onlyPrincipal picks equal principal, otherwise equal instalments.
                    if (!onlyPrincipal) {
                        calculateEqualInstalments();
                    } else {
                        calculateEqualPrincipal();
                    }
                }
            }
        });
        et_loan_limit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void laterTextChanged(Editable s) {
                loanLImit = s.toString().trim();
                if (TextUtils.isEmpty(s.toString().trim())) {
                    clearResult();
                } else if (!TextUtils.isEmpty(loanCount) && !TextUtils.isEmpty(loanRate)) {
                    if (!onlyPrincipal) {
                        calculateEqualInstalments();
                    } else {
                        calculateEqualPrincipal();
                    }
                }
            }
        });
        et_loan_rate.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void laterTextChanged(Editable s) {
                loanRate = s.toString().trim();
                if (TextUtils.isEmpty(s.toString().trim())) {
                    clearResult();
                } else if (!TextUtils.isEmpty(loanCount) && !TextUtils.isEmpty(loanLImit)) {
                    if (!onlyPrincipal) {
                        calculateEqualInstalments();
                    } else {
                        calculateEqualPrincipal();
                    }
                }
            }
        });
    }

    /**
     * Set from the loan radio group, this picks the formula used by the loan watchers.
     */
    private boolean onlyPrincipal;
    /**
     * These hold the trimmed text of the six inputs; they stay null until their field is first
     * edited, and TextUtils.isEmpty treats null as empty.
     */
    private String investCount, investLimit, investRate, loanCount, loanLImit, loanRate;


    /**
     * income = amount × days × (annual % / 365) / 100. Example: 10000, 30, 3.65 gives
     * 10000 × 30 × 0.01 / 100 = 30.00.
     */
    private double calculateIncome() {
        return number(investCount) * (number(investLimit) * (number(investRate) / 365)) / 100;
    }

    /** A lone dot reads as 0, as the keyboard's dot in an empty field types "0.". */
    private static double number(String text) {
        return Double.parseDouble(".".equals(text) ? "0" : text);
    }

    private void clearResult() {
        showResult("0.00", "0.00", "0.00", "0.00");
    }

    //等额本息
    private void calculateEqualInstalments() {
        double contract = number(loanCount);
        // Years become whole months by truncation, so 1.5 years gives 18 months and 0.1 gives 1.
        int month = (int) (number(loanLImit) * 12);
        double rate = number(loanRate) / 100 / 12;
        // A zero rate would make the formula 0/0, so the payment becomes principal divided by
        // months.
        double payMonth = rate == 0 ? contract / month : Math.pow(1 + rate, month) * rate * contract / (Math.pow(rate + 1, month) - 1);
        double interest = month * payMonth - contract;
        // The monthly decrease is 0, because every payment is the same.
        showResult(format(payMonth), format(0), format(interest), format(contract + interest));
    }

    //等额本金
    private void calculateEqualPrincipal() {
        double contract = number(loanCount);
        int month = (int) (number(loanLImit) * 12);
        double rate = number(loanRate) / 100 / 12;
        double interest = (contract * rate - (contract / month) * rate * (month - 1) / 2 + contract / month) * month - contract;
        showResult(format(contract / month + contract * rate), format(contract / month * rate), format(interest), format(contract + interest));
    }

    /**
     * Two decimals in the default locale, the same style as the income output.
     */
    private String format(double d) {
        return String.format(Locale.getDefault(), "%.2f", d);
    }

    /**
     * Fills the four loan result views in order: repayment, monthly decrease, total interest,
     * total paid.
     */
    private void showResult(String repay, String decrease, String pay_interest, String paycount) {
        tv_repay_average.setText(repay);
        tv_decrease.setText(decrease);
        tv_pay_interest.setText(pay_interest);
        tv_paycount.setText(paycount);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Setting a panel's height to 0 hides it, and WRAP_CONTENT shows it, so only the selected
        // tab's panel is visible.
        if (group.getId() == R.id.rg_title) {
            if (checkedId == R.id.rb_loan) {
                ViewGroup.LayoutParams lp = calculate_financial.getLayoutParams();
                lp.height = 0;
                calculate_financial.setLayoutParams(lp);
                ViewGroup.LayoutParams lp1 = calculate_loan.getLayoutParams();
                lp1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                calculate_loan.setLayoutParams(lp1);
            } else {
                ViewGroup.LayoutParams lp = calculate_financial.getLayoutParams();
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                calculate_financial.setLayoutParams(lp);
                ViewGroup.LayoutParams lp1 = calculate_loan.getLayoutParams();
                lp1.height = 0;
                calculate_loan.setLayoutParams(lp1);
            }

        } else if (group.getId() == R.id.rg_loan) {
            // Switching method recalculates only if a total is already shown, i.e. not empty or
            // "0.00". Otherwise the next edit will calculate.
            onlyPrincipal = (checkedId == R.id.rb_benjin);
            String count = tv_paycount.getText().toString().trim();
            if (onlyPrincipal && !TextUtils.isEmpty(count) && !"0.00".equals(count)) {
                calculateEqualPrincipal();
            } else if (!onlyPrincipal && !TextUtils.isEmpty(count) && !"0.00".equals(count)) {
                calculateEqualInstalments();
            }
        }

    }


}
