/*
 * Binds one loan-activity card to an ActivityDetailBean. The constructor takes six views from the
 * inflated layout. setLoan stores the bean, raises dirty bit 0x1 and requests a rebind.
 * invalidateAll raises bit 0x2 instead, and both bits fall inside the 0x3 mask, so either one
 * leads executeBindings down the same path. That path copies and clears the bits under the
 * instance lock, reads the bean, and writes the image URL, three texts and the people-count
 * visibility. The static inflate and bind methods are the only way in, and bind refuses any view
 * whose root tag names another layout.
 */
package com.zaldedor.app.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldedor.app.BR;
import com.zaldedor.app.R;
import com.zaldedor.app.adapter.base.AppAttributeBindingAdapter;
import com.zaldedor.app.revision.model.find.ActivityDetailBean;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class RevLoanActivitiesItemBinding extends ViewDataBinding {

    // views
    public final ImageView icon;
    private final CardView mboundView0;
    public final TextView tvAmount;
    public final TextView tvDesc;
    public final TextView tvPeopleCount;
    public final TextView tvTitle;
    // variables
    private ActivityDetailBean mLoan;

    public RevLoanActivitiesItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each slot's index comes from the view's binding tag in the layout: 0 is the card, 1 the
        // icon, 2 the title, 3 the description, 4 the amount and 5 the people count. The count 6
        // must cover index 0 through 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        // The binding tag has been used to find the view, so clearing it leaves setTag free for
        // other code.
        this.icon.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount = (TextView) bindings[4];
        this.tvAmount.setTag(null);
        this.tvDesc = (TextView) bindings[3];
        this.tvDesc.setTag(null);
        this.tvPeopleCount = (TextView) bindings[5];
        this.tvPeopleCount.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Runs a first pass even if setLoan is never called; with no bean, every text and the
        // image URL are written as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it also replaces the all-ones starting value.
                // Bit 0x2 is still inside the 0x3 mask, so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setLoan or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Any other id returns false so the caller can tell
            // this layout does not have it. A value of the wrong type throws ClassCastException on
            // the cast.
            case BR.loan :
                setLoan((ActivityDetailBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setLoan(ActivityDetailBean Loan) {
        // The bean is stored before the bit is raised, so the rebind that the bit triggers reads
        // the new value.
        this.mLoan = Loan;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loan);
        super.requestRebind();
    }
    public ActivityDetailBean getLoan() {
        return mLoan;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields inside the bean are observed. A bean that changes in place shows nothing new
        // until it is passed to setLoan again or invalidateAll is called.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A setLoan that lands after this
            // raises a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence loanJoinCount = null;
        int loanApplicantVisibility = 0;
        String loanImgUrl = null;
        CharSequence loanInvestCount = null;
        boolean loanShowApplicantTxt = false;
        String loanDesc = null;
        ActivityDetailBean loan = mLoan;
        String loanTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null loan keeps every local at its default. The texts and URL stay null, and
                // showApplicantTxt stays false, which hides the people count.
                if (loan != null) {
                    // read loan.joinCount
                    loanJoinCount = loan.getJoinCount();
                    // read loan.title
                    loanTitle = loan.getTitle();
                    // read loan.desc
                    loanDesc = loan.getDesc();
                    // read loan.imgUrl
                    loanImgUrl = loan.getImgUrl();
                    // read loan.investCount
                    loanInvestCount = loan.getInvestCount();
                    // read loan.showApplicantTxt
                    loanShowApplicantTxt = loan.showApplicantTxt();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(loanShowApplicantTxt) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read loan.showApplicantTxt ? View.VISIBLE : View.GONE
                loanApplicantVisibility = loanShowApplicantTxt ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The raw URL, possibly null, goes to the app's setGlideUrl adapter.
            AppAttributeBindingAdapter.setGlideUrl(this.icon, loanImgUrl);
            TextViewBindingAdapter.setText(this.tvAmount, loanInvestCount);
            TextViewBindingAdapter.setText(this.tvDesc, loanDesc);
            TextViewBindingAdapter.setText(this.tvPeopleCount, loanJoinCount);
            // Example: showApplicantTxt true gives View.VISIBLE. False, or a null loan, gives
            // View.GONE, so the count takes no space.
            this.tvPeopleCount.setVisibility(loanApplicantVisibility);
            TextViewBindingAdapter.setText(this.tvTitle, loanTitle);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static RevLoanActivitiesItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RevLoanActivitiesItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RevLoanActivitiesItemBinding)DataBindingUtil.inflate(inflater, R.layout.rev_loan_activities_item, root, attachToRoot, bindingComponent);
    }
    public static RevLoanActivitiesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RevLoanActivitiesItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes do not become LayoutParams. bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.rev_loan_activities_item, null, false), bindingComponent);
    }
    public static RevLoanActivitiesItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RevLoanActivitiesItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag fails the equals check and throws, so only a view inflated from
        // rev_loan_activities_item gets through.
        if (!"layout/rev_loan_activities_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RevLoanActivitiesItemBinding(bindingComponent, view);
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because no views are located by id or through includes. All six views are
        // found by binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

}
