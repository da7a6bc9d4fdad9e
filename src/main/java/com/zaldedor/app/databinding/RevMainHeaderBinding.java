/*
 * Holds references to the header's root and five child views: a banner, a quick-report view, a
 * close icon, a divider and a sticky title. The layout declares no variables, so setVariable
 * refuses every id and executeBindings writes nothing; it only clears the dirty flags. The
 * children are located by resource id through sViewsWithIds. Callers obtain an instance from the
 * static inflate or bind methods.
 */
package com.zaldedor.app.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldedor.app.R;
import com.zaldedor.app.view.BannerView;
import com.zaldedor.app.view.QuickReportView;
import com.zaldedor.app.view.StickyTitle;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class RevMainHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put maps a resource id to the array slot that the constructor casts. For example,
        // iv_close goes to slot 3 and becomes an ImageView. A slot changed here must be changed at
        // its cast too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.quickReportView, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.sticky_title_mid, 5);
    }
    // views
    public final BannerView banner;
    public final android.view.View divider;
    public final ImageView ivClose;
    private final ConstraintLayout mboundView0;
    public final QuickReportView quickReportView;
    public final StickyTitle stickyTitleMid;

    public RevMainHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five ids mapped above at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.banner = (BannerView) bindings[1];
        this.divider = (android.view.View) bindings[4];
        this.ivClose = (ImageView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Only the root carried a binding tag. The children were found by id, so their tags are
        // left as they are.
        this.mboundView0.setTag(null);
        this.quickReportView = (QuickReportView) bindings[2];
        this.stickyTitleMid = (StickyTitle) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit changes no view. It only keeps hasPendingBindings true until the
                // next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variable exists for this layout, so every id is refused, including ids that other
            // bindings accept.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags is all this pass does, and it is what turns hasPendingBindings
            // back to false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static RevMainHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RevMainHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RevMainHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.rev_main_header, root, attachToRoot, bindingComponent);
    }
    public static RevMainHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RevMainHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then passed through the tag check in bind.
        return bind(inflater.inflate(R.layout.rev_main_header, null, false), bindingComponent);
    }
    public static RevMainHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RevMainHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for rev_main_header passes. Any other tag, or none, throws.
        if (!"layout/rev_main_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RevMainHeaderBinding(bindingComponent, view);
    }
}
