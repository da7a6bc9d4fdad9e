/*
 * Wraps the personal-page layout, which shows a username line and a set of clickable items that
 * all report to one shared click listener. A static inflate or bind call creates the binding. The
 * constructor looks up the views, clears their binding tags and schedules a first pass. setClicker
 * marks the clicker bit and asks for a rebind. executeBindings then sends any change to the views.
 * The username text is not held in a variable: it is read from UserSession each time a full rebind
 * runs.
 */
package com.zaldedor.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.zaldedor.app.BR;
import com.zaldedor.app.R;
import com.zaldedor.app.constant.UserSession;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class RevFragmentPersonalBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the avatar's view id to slot 10 of the bindings array, because that view has no binding
     * tag and can only be found by its id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_avatar, 10);
    }
    // views
    public final android.view.View accountBg;
    public final com.zaldedor.app.view.PersonalItemView itemActivityMine;
    public final com.zaldedor.app.view.PersonalItemView itemCollection;
    public final com.zaldedor.app.view.PersonalItemView itemInvitation;
    public final com.zaldedor.app.view.PersonalItemView itemNotification;
    public final com.zaldedor.app.view.PersonalItemView itemPlatform;
    public final com.zaldedor.app.view.PersonalItemView itemSetting;
    public final com.zaldedor.app.view.PersonalItemView itemUs;
    public final de.hdodenhof.circleimageview.CircleImageView ivAvatar;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.widget.TextView tvUsername;
    // variables
    private View.OnClickListener mClicker;
    // listeners
    private OnClickListenerImpl mClickerOnClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means the clicker changed and bit 0x2 means a full rebind. Starting at all ones
     * keeps hasPendingBindings true until the constructor's invalidateAll narrows the flags to
     * 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RevFragmentPersonalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated tree and fills an 11-slot array, slots 0 to 10. Slot 0 is the root,
        // tagged views go to the slot their tag names, and ivAvatar goes to slot 10 through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.accountBg = (android.view.View) bindings[1];
        this.accountBg.setTag(null);
        this.itemActivityMine = (com.zaldedor.app.view.PersonalItemView) bindings[6];
        this.itemActivityMine.setTag(null);
        this.itemCollection = (com.zaldedor.app.view.PersonalItemView) bindings[5];
        this.itemCollection.setTag(null);
        this.itemInvitation = (com.zaldedor.app.view.PersonalItemView) bindings[8];
        this.itemInvitation.setTag(null);
        this.itemNotification = (com.zaldedor.app.view.PersonalItemView) bindings[3];
        this.itemNotification.setTag(null);
        this.itemPlatform = (com.zaldedor.app.view.PersonalItemView) bindings[4];
        this.itemPlatform.setTag(null);
        this.itemSetting = (com.zaldedor.app.view.PersonalItemView) bindings[9];
        this.itemSetting.setTag(null);
        this.itemUs = (com.zaldedor.app.view.PersonalItemView) bindings[7];
        this.itemUs.setTag(null);
        // ivAvatar keeps its tag, since it was found by id rather than by a binding tag.
        this.ivAvatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[10];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvUsername = (android.widget.TextView) bindings[2];
        this.tvUsername.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the username and listeners are applied even if no variable
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, because 0x2 already makes every
                // expression in executeBindings run, so any pending 0x1 bit is covered.
                mDirtyFlags = 0x2L;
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
        switch(variableId) {
            // Any other id returns false, meaning this layout has no such
            // variable. A value of the wrong type throws ClassCastException.
            case BR.clicker :
                setClicker((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    /**
     * The views do not get the new listener right away. They get it on the next executeBindings
     * pass, which requestRebind schedules.
     */
    public void setClicker(View.OnClickListener Clicker) {
        this.mClicker = Clicker;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clicker);
        super.requestRebind();
    }
    public View.OnClickListener getClicker() {
        return mClicker;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declared zero observable local fields, so no field change can reach this
        // method, and it reports nothing handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking the flags and clearing them under the lock means a setter called during this pass
        // sets fresh bits and schedules another pass, and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicker = mClicker;
        OnClickListenerImpl clickerOnClickAndroidViewViewOnClickListener = null;

        // Only invalidateAll sets bit 0x2, so setClicker alone never refreshes the name. After the
        // session user changes, call invalidateAll to show it.
        if ((dirtyFlags & 0x2L) != 0) {
            // mark which branch of the username text applies
            if (TextUtils.isEmpty(UserSession.getUsername())) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }
        // Mask 0x3 matches either a new clicker (0x1) or a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            // When clicker is null, the local stays null and the loop below removes the listener
            // from every item.
            if(clicker != null) {
                // read (clicker) != null ? clicker::onClick : null
                clickerOnClickAndroidViewViewOnClickListener = ((mClickerOnClickAndroidViewViewOnClickListener == null) ? (mClickerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickerOnClickAndroidViewViewOnClickListener).setValue(clicker);
            }
        }
        // All eight views share one OnClickListenerImpl, so the delegate must tell the clicks
        // apart by the View it is passed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.accountBg.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.itemActivityMine.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.itemCollection.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.itemInvitation.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.itemNotification.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.itemPlatform.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.itemSetting.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.itemUs.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
        }
        // For example, if getUsername returns null or "", the fixed prompt string is shown;
        // otherwise the name is read a second time and shown.
        if ((dirtyFlags & 0x2L) != 0) {
            // read TextUtils.isEmpty(username) ? "登录/注册" : UserSession.getUsername()
            TextViewBindingAdapter.setText(this.tvUsername, TextUtils.isEmpty(UserSession.getUsername()) ? "登录/注册" : UserSession.getUsername());
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null value, so the caller hands null to setOnClickListener. A single
         * instance is reused and only retargeted on each pass.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This only forwards the click. It is reached only after setValue stored a non-null
            // delegate, because a null result is never installed on a view.
            this.value.onClick(arg0); 
        }
    }
    public static RevFragmentPersonalBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RevFragmentPersonalBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it if attachToRoot is true, and
        // returns this binding type.
        return DataBindingUtil.<RevFragmentPersonalBinding>inflate(inflater, R.layout.rev_fragment_personal, root, attachToRoot, bindingComponent);
    }
    public static RevFragmentPersonalBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RevFragmentPersonalBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params from a container are not applied, then goes
        // through the tag check in bind.
        return bind(inflater.inflate(R.layout.rev_fragment_personal, null, false), bindingComponent);
    }
    public static RevFragmentPersonalBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RevFragmentPersonalBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Binding any other view throws a RuntimeException
        // that shows the tag actually found.
        if (!"layout/rev_fragment_personal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RevFragmentPersonalBinding(bindingComponent, view);
    }
}
