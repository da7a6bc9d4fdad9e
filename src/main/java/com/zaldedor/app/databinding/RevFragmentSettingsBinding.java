/*
 * Binds a user-info object and a click listener to the profile settings layout. Text from the info
 * fills the username edit field and three settings items. The same listener goes to the avatar
 * area, the edit field and five items. The two variables have separate dirty bits, so
 * executeBindings runs only the part whose variable changed, or both on a full rebind. Callers
 * create the binding through inflate or bind, and then call setInfo and setClicker in either
 * order.
 */
package com.zaldedor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zaldedor.app.BR;
import com.zaldedor.app.R;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class RevFragmentSettingsBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the header text and the small avatar in slots 8 and 9, since they have ids but no
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_head, 8);
        sViewsWithIds.put(R.id.iv_avatar_tiny, 9);
    }
    // views
    public final android.widget.RelativeLayout avatarBg;
    public final android.widget.EditText etUsername;
    public final com.zaldedor.app.view.MySettingsItem itemBirthday;
    public final com.zaldedor.app.view.MySettingsItem itemGender;
    public final com.zaldedor.app.view.MySettingsItem itemLocation;
    public final com.zaldedor.app.view.MySettingsItem itemPwd;
    public final com.zaldedor.app.view.MySettingsItem itemUsername;
    public final de.hdodenhof.circleimageview.CircleImageView ivAvatarTiny;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tvHead;
    // variables
    private com.zaldedor.app.revision.model.bean.personal.UserInfoBean.UserInfo mInfo;
    private View.OnClickListener mClicker;
    // listeners
    private OnClickListenerImpl mClickerOnClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means the info changed, 0x2 means the clicker changed and 0x4 means a full rebind.
     * The all-ones start value is replaced by 0x4 in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RevFragmentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 10-slot array: slot 0 is the root, 1 to 7 come from binding tags and 8 to 9 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatarBg = (android.widget.RelativeLayout) bindings[1];
        this.avatarBg.setTag(null);
        this.etUsername = (android.widget.EditText) bindings[3];
        this.etUsername.setTag(null);
        this.itemBirthday = (com.zaldedor.app.view.MySettingsItem) bindings[5];
        this.itemBirthday.setTag(null);
        this.itemGender = (com.zaldedor.app.view.MySettingsItem) bindings[4];
        this.itemGender.setTag(null);
        this.itemLocation = (com.zaldedor.app.view.MySettingsItem) bindings[6];
        this.itemLocation.setTag(null);
        this.itemPwd = (com.zaldedor.app.view.MySettingsItem) bindings[7];
        this.itemPwd.setTag(null);
        this.itemUsername = (com.zaldedor.app.view.MySettingsItem) bindings[2];
        this.itemUsername.setTag(null);
        this.ivAvatarTiny = (de.hdodenhof.circleimageview.CircleImageView) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvHead and ivAvatarTiny keep their tags, because only tag-located views are cleared.
        this.tvHead = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Schedules the first pass, which sets every bound text to null and removes listeners
        // until setInfo and setClicker supply values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in both the 0x5 and 0x6 masks in executeBindings, so this one
                // bit reruns every expression.
                mDirtyFlags = 0x4L;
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
            // Unknown ids return false, and a value
            // of the wrong type throws ClassCastException.
            case BR.info :
                setInfo((com.zaldedor.app.revision.model.bean.personal.UserInfoBean.UserInfo) variable);
                return true;
            case BR.clicker :
                setClicker((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    /**
     * Marks only bit 0x1, so the next pass rewrites the four texts and leaves the click listeners
     * as they are.
     */
    public void setInfo(com.zaldedor.app.revision.model.bean.personal.UserInfoBean.UserInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    public com.zaldedor.app.revision.model.bean.personal.UserInfoBean.UserInfo getInfo() {
        return mInfo;
    }
    /**
     * Marks only bit 0x2, so the next pass resets listeners without reading the info getters.
     */
    public void setClicker(View.OnClickListener Clicker) {
        this.mClicker = Clicker;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clicker);
        super.requestRebind();
    }
    public View.OnClickListener getClicker() {
        return mClicker;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (count 0), so a change inside UserInfo does not reach the
        // views until setInfo or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together under the lock makes a setter called during
            // the pass schedule a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoUsername = null;
        java.lang.String infoProvince = null;
        java.lang.String infoGenderText = null;
        com.zaldedor.app.revision.model.bean.personal.UserInfoBean.UserInfo info = mInfo;
        java.lang.String infoBirthday = null;
        android.view.View.OnClickListener clicker = mClicker;
        OnClickListenerImpl clickerOnClickAndroidViewViewOnClickListener = null;

        // 0x5 is info (0x1) or a full rebind (0x4). For example, after only setInfo the flags are
        // 0x1, so 0x1 & 0x5 is nonzero and 0x1 & 0x6 is zero, and only the text path runs.
        if ((dirtyFlags & 0x5L) != 0) {


            // A null info leaves all four strings null, so the fields and items below are set to
            // null.
            if(info != null) {
                // read info.username
                infoUsername = info.getUsername();
                // read info.province
                infoProvince = info.getProvince();
                // read info.birthday
                infoBirthday = info.getBirthday();
                // read info.genderText
                infoGenderText = info.getGenderText();
            }
        }
        // 0x6 is clicker (0x2) or a full rebind (0x4). After only setClicker the flags are 0x2,
        // which passes this check but not the 0x5 text checks.
        if ((dirtyFlags & 0x6L) != 0) {
            if(clicker != null) {
                // read (clicker) != null ? clicker::onClick : null
                clickerOnClickAndroidViewViewOnClickListener = ((mClickerOnClickAndroidViewViewOnClickListener == null) ? (mClickerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickerOnClickAndroidViewViewOnClickListener).setValue(clicker);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All seven views share one wrapper, so a delegate has to tell them apart by the View
            // argument. etUsername gets both this listener and bound text.
            this.avatarBg.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.etUsername.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.itemBirthday.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.itemGender.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.itemLocation.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.itemPwd.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.itemUsername.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // etUsername shows info.username. The three items get their text through
            // setContentText; itemUsername and itemPwd get no text here.
            TextViewBindingAdapter.setText(this.etUsername, infoUsername);
            this.itemBirthday.setContentText(infoBirthday);
            this.itemGender.setContentText(infoGenderText);
            this.itemLocation.setContentText(infoProvince);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // A null value returns null, so the views are cleared instead of being handed a
            // wrapper that would forward to null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the listener from the latest setValue. The same wrapper is retargeted on
            // every pass.
            this.value.onClick(arg0); 
        }
    }
    public static RevFragmentSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RevFragmentSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the settings layout into the optional root and returns the
        // typed binding.
        return DataBindingUtil.<RevFragmentSettingsBinding>inflate(inflater, R.layout.rev_fragment_settings, root, attachToRoot, bindingComponent);
    }
    public static RevFragmentSettingsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RevFragmentSettingsBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.rev_fragment_settings, null, false), bindingComponent);
    }
    public static RevFragmentSettingsBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RevFragmentSettingsBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view throws a RuntimeException that
        // includes the tag it found.
        if (!"layout/rev_fragment_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RevFragmentSettingsBinding(bindingComponent, view);
    }
}
