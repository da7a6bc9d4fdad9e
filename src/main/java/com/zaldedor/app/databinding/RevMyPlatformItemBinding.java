/*
 * Shows one platform entry: its name as text and its logo as an image. setPlatform stores a
 * PlatformDetail, sets bit 0x1 and requests a rebind. invalidateAll sets 0x2. executeBindings
 * copies and clears the bits under the lock and, when either is set, reads name and logo and hands
 * them to the text and image adapters. The three views are located by binding tag, and instances
 * come from the static inflate or bind methods, which check the layout's root tag.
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
import com.zaldedor.app.revision.model.bean.personal.PlatformDetail;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class RevMyPlatformItemBinding extends ViewDataBinding {

    // views
    public final TextView itemRecyclerTxt;
    private final LinearLayout mboundView0;
    public final ImageView tvIcon;
    // variables
    private PlatformDetail mPlatform;

    public RevMyPlatformItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, from binding tags: the root at 0, the text at 1 and the icon at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemRecyclerTxt = (TextView) bindings[1];
        // The tag is cleared once the view is found, which leaves setTag free for other code.
        this.itemRecyclerTxt.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIcon = (ImageView) bindings[2];
        this.tvIcon.setTag(null);
        setRootTag(root);
        // The first pass runs even with no platform set, writing null for the name and logo.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the initial all-ones value becomes just 0x2, inside
                // the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags.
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
            // Other ids return false, and a value of the
            // wrong type throws on the cast.
            case BR.platform :
                setPlatform((PlatformDetail) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPlatform(PlatformDetail Platform) {
        // The field is set before the bit, so the pass that the bit schedules reads this platform.
        this.mPlatform = Platform;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the new platform, and the views are updated later in executeBindings.
        notifyPropertyChanged(BR.platform);
        super.requestRebind();
    }
    public PlatformDetail getPlatform() {
        return mPlatform;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field of the platform is observed. A changed platform must be set again, or
        // invalidateAll called, to refresh.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing in the same locked step as the copy means a concurrent setPlatform is not
            // lost.
            mDirtyFlags = 0;
        }
        String platformName = null;
        String platformLogo = null;
        PlatformDetail platform = mPlatform;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null platform both locals stay null, so the text is cleared and the
                // adapter receives a null logo.
                if (platform != null) {
                    // read platform.name
                    platformName = platform.getName();
                    // read platform.logo
                    platformLogo = platform.getLogo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.itemRecyclerTxt, platformName);
            // The logo goes through the app's setPlatformUrl adapter, not the setGlideUrl adapter
            // used for the loan card.
            AppAttributeBindingAdapter.setPlatformUrl(this.tvIcon, platformLogo);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static RevMyPlatformItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RevMyPlatformItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RevMyPlatformItemBinding)DataBindingUtil.inflate(inflater, R.layout.rev_my_platform_item, root, attachToRoot, bindingComponent);
    }
    public static RevMyPlatformItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RevMyPlatformItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent means the root's layout params are not built. bind then verifies the tag.
        return bind(inflater.inflate(R.layout.rev_my_platform_item, null, false), bindingComponent);
    }
    public static RevMyPlatformItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RevMyPlatformItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root tag of rev_my_platform_item passes. Anything else, or no tag, throws.
        if (!"layout/rev_my_platform_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RevMyPlatformItemBinding(bindingComponent, view);
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id or include, so every slot comes from a binding tag.
        sViewsWithIds = null;
    }

}
