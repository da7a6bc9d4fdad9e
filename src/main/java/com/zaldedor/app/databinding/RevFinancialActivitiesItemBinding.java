/*
 * Binds an activity card layout to an ActivityDetailBean, showing its image, title and view count.
 * setActive stores the bean and raises bit 1, invalidateAll raises bit 2, and executeBindings
 * refreshes all three views when either bit is set. The bean is not registered for property
 * callbacks, so changes made inside it appear only after setActive or invalidateAll is called
 * again.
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

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class RevFinancialActivitiesItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds the eye icon, which has an id but no binding; mapBindings places it at slot 4 and its
     * tag is left untouched.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private ActivityDetailBean mActive;
    private long mDirtyFlags;
    public final ImageView ivActivities;
    public final ImageView ivEye;
    private final CardView mboundView0;
    public final TextView tvPageView;
    public final TextView tvTitle;

    static {
        sViewsWithIds.put(R.id.iv_eye, 4);
    }

    public RevFinancialActivitiesItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields: the bean is never registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivActivities = (ImageView) bindings[1];
        this.ivActivities.setTag(null);
        this.ivEye = (ImageView) bindings[4];
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPageView = (TextView) bindings[3];
        this.tvPageView.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Replaces the -1 with bit 2, which the mask 3 in executeBindings includes, so the first
        // pass binds every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
            case BR.active:
                setActive((ActivityDetailBean) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * No updateRegistration call is made here; only the reference, bit 1 and a rebind request are
     * set.
     */
    public void setActive(ActivityDetailBean Active) {
        this.mActive = Active;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.active);
        super.requestRebind();
    }

    public ActivityDetailBean getActive() {
        return this.mActive;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        int views = 0;
        String pageView = null;
        String url = null;
        String title = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ActivityDetailBean active = this.mActive;
        // Mask 3 covers both bits, so a new bean and a full invalidation take the same path.
        if ((3 & dirtyFlags) != 0) {
            if (active != null) {
                title = active.getTitle();
                views = active.getViews();
                url = active.getImgUrl();
            }
            // A null bean leaves views at 0, so the count reads "0"; a bean with 1500 views reads
            // "1500".
            pageView = "" + views;
        }
        if ((3 & dirtyFlags) != 0) {
            // With a null bean, the url and title passed here stay null.
            AppAttributeBindingAdapter.setGlideUrl(this.ivActivities, url);
            TextViewBindingAdapter.setText(this.tvPageView, pageView);
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }

    /**
     * Inflation helpers: overloads without a component use the default DataBindingComponent, and
     * those without a parent inflate detached and then go through bind.
     */
    public static RevFinancialActivitiesItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RevFinancialActivitiesItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RevFinancialActivitiesItemBinding) DataBindingUtil.inflate(inflater, R.layout.rev_financial_activities_item, root, attachToRoot, bindingComponent);
    }

    public static RevFinancialActivitiesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RevFinancialActivitiesItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rev_financial_activities_item, null, false), bindingComponent);
    }

    public static RevFinancialActivitiesItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RevFinancialActivitiesItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's tag; any other view raises
        // RuntimeException.
        if ("layout/rev_financial_activities_item_0".equals(view.getTag())) {
            return new RevFinancialActivitiesItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
