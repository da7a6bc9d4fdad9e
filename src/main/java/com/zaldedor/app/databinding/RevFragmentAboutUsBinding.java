/*
 * Binds an about-us screen to an AppConstant, putting its logo URL into an image view and its text
 * into one TextView, plus a fixed label in another. setConstant raises bit 1 and invalidateAll
 * raises bit 2. executeBindings uses mask 3 for the constant's values and bit 2 alone for the
 * fixed label. The constant is not observed, so edits inside it show only after setConstant or
 * invalidateAll.
 */
package com.zaldedor.app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldedor.app.BR;
import com.zaldedor.app.R;
import com.zaldedor.app.adapter.base.AppAttributeBindingAdapter;
import com.zaldedor.app.revision.model.bean.AppConstant;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class RevFragmentAboutUsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because every view here is found through its binding tag; none is located by id alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private AppConstant mConstant;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;

    public RevFragmentAboutUsBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, so onFieldChange below has nothing to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Four slots, 0 to 3, and each view has its tag cleared below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit that writes the fixed label, so a full invalidation is what
            // sets it; this also replaces the -1 from the constructor.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.constant:
                setConstant((AppConstant) variable);
                return true;
            default:
                return false;
        }
    }

    public void setConstant(AppConstant Constant) {
        this.mConstant = Constant;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.constant);
        super.requestRebind();
    }

    public AppConstant getConstant() {
        return this.mConstant;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String aboutUsLogo = null;
        AppConstant constant = this.mConstant;
        String aboutUs = null;
        // Both getters run only for a non-null constant; otherwise the logo URL stays null.
        if ((dirtyFlags & 3) != 0) {
            if (constant != null) {
                aboutUsLogo = constant.getAboutUsLogo();
                aboutUs = constant.getAboutUs();
            }
            // Prepends four spaces to indent the first line; for example, "Hello" becomes "
            // Hello".
            aboutUs = "    " + aboutUs;
        }
        if ((dirtyFlags & 3) != 0) {
            AppAttributeBindingAdapter.setPlatformUrl(this.mboundView1, aboutUsLogo);
            TextViewBindingAdapter.setText(this.mboundView3, aboutUs);
        }
        // Bit 2 only: setConstant alone does not rewrite this label, which stays as set by the
        // first full pass.
        if ((2 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, "版本号：V1.0.2");
        }
    }

    /**
     * Inflation helpers: overloads without a component use the default DataBindingComponent, and
     * those without a parent inflate detached and then go through bind.
     */
    public static RevFragmentAboutUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RevFragmentAboutUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RevFragmentAboutUsBinding) DataBindingUtil.inflate(inflater, R.layout.rev_fragment_about_us, root, attachToRoot, bindingComponent);
    }

    public static RevFragmentAboutUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RevFragmentAboutUsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rev_fragment_about_us, null, false), bindingComponent);
    }

    public static RevFragmentAboutUsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RevFragmentAboutUsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's tag; any other view raises
        // RuntimeException.
        if ("layout/rev_fragment_about_us_0".equals(view.getTag())) {
            return new RevFragmentAboutUsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
