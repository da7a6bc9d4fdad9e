/*
 * Wraps the registration layout, whose only bound data is one click listener given to three text
 * views. The inputs, icons and dividers are exposed as fields, so callers can read and change them
 * directly. A static inflate or bind call builds the binding. setClicker then marks its dirty bit
 * and schedules a pass, and executeBindings sets or clears the three listeners in one step.
 */
package com.zaldedor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zaldedor.app.BR;
import com.zaldedor.app.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class RevFragmentRegisterBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have only an id and no binding tag, each with its slot in the bindings
     * array. Slots 4 to 15 are filled this way, while slots 1 to 3 come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ic_phone, 4);
        sViewsWithIds.put(R.id.tv_86, 5);
        sViewsWithIds.put(R.id.et_phone, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.ic_sms_code, 8);
        sViewsWithIds.put(R.id.et_code, 9);
        sViewsWithIds.put(R.id.divider2, 10);
        sViewsWithIds.put(R.id.ic_pwd, 11);
        sViewsWithIds.put(R.id.et_pwd, 12);
        sViewsWithIds.put(R.id.cb_eye, 13);
        sViewsWithIds.put(R.id.divider3, 14);
        sViewsWithIds.put(R.id.tv_agree, 15);
    }
    // views
    public final android.widget.CheckBox cbEye;
    public final android.view.View divider;
    public final android.view.View divider2;
    public final android.view.View divider3;
    public final android.widget.EditText etCode;
    public final android.widget.EditText etPhone;
    public final android.widget.EditText etPwd;
    public final android.widget.ImageView icPhone;
    public final android.widget.ImageView icPwd;
    public final android.widget.ImageView icSmsCode;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.widget.TextView tv86;
    public final android.widget.TextView tvAgree;
    public final android.widget.TextView tvGetCode;
    public final android.widget.TextView tvRegister;
    public final android.widget.TextView tvUserAgreement;
    // variables
    private View.OnClickListener mClicker;
    // listeners
    private OnClickListenerImpl mClickerOnClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means the clicker changed and bit 0x2 means a full rebind. The all-ones start value
     * is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RevFragmentRegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the root and the tagged and id-mapped views into a 16-slot array.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        // The id-mapped views from here on keep their tags, because clearing tags is only done for
        // views located by binding tag.
        this.cbEye = (android.widget.CheckBox) bindings[13];
        this.divider = (android.view.View) bindings[7];
        this.divider2 = (android.view.View) bindings[10];
        this.divider3 = (android.view.View) bindings[14];
        this.etCode = (android.widget.EditText) bindings[9];
        this.etPhone = (android.widget.EditText) bindings[6];
        this.etPwd = (android.widget.EditText) bindings[12];
        this.icPhone = (android.widget.ImageView) bindings[4];
        this.icPwd = (android.widget.ImageView) bindings[11];
        this.icSmsCode = (android.widget.ImageView) bindings[8];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tv86 = (android.widget.TextView) bindings[5];
        this.tvAgree = (android.widget.TextView) bindings[15];
        this.tvGetCode = (android.widget.TextView) bindings[1];
        // The views found by binding tag have their tag cleared, so it does not show up later as a
        // user tag.
        this.tvGetCode.setTag(null);
        this.tvRegister = (android.widget.TextView) bindings[2];
        this.tvRegister.setTag(null);
        this.tvUserAgreement = (android.widget.TextView) bindings[3];
        this.tvUserAgreement.setTag(null);
        setRootTag(root);
        // Without this first pass, the three text views would stay without listeners until
        // setClicker is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 already covers the clicker expression, so it replaces the flags instead of
                // being ORed in.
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
            // Unknown ids return false, and a value that is not a
            // View.OnClickListener throws ClassCastException.
            case BR.clicker :
                setClicker((View.OnClickListener) variable);
                return true;
        }
        return false;
    }

    /**
     * If the same listener is passed again, the bit is still set and a rebind still happens. The
     * cost is only re-setting three listeners.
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
        // No observable fields were declared (count 0 in the constructor), so field changes never
        // need handling here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock, so a setClicker made during
            // the pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clicker = mClicker;
        OnClickListenerImpl clickerOnClickAndroidViewViewOnClickListener = null;

        // Runs when the clicker changed (0x1) or on a full rebind (0x2). For example, setClicker
        // on a fresh binding makes the flags 0x2 | 0x1 = 0x3, and one pass handles both.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null clicker leaves the local null, so the three views below lose their listeners.
            if(clicker != null) {
                // read (clicker) != null ? clicker::onClick : null
                clickerOnClickAndroidViewViewOnClickListener = ((mClickerOnClickAndroidViewViewOnClickListener == null) ? (mClickerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickerOnClickAndroidViewViewOnClickListener).setValue(clicker);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The three views share one wrapper, so the delegate can only tell which one was
            // tapped from the View argument.
            this.tvGetCode.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.tvRegister.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.tvUserAgreement.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // A null value gives back null instead of a wrapper around nothing, so views never
            // hold a listener that would forward to null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the listener stored by the latest setValue. The same instance is
            // retargeted rather than replaced.
            this.value.onClick(arg0); 
        }
    }
    public static RevFragmentRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RevFragmentRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the registration layout into the optional root and returns the
        // typed binding.
        return DataBindingUtil.<RevFragmentRegisterBinding>inflate(inflater, R.layout.rev_fragment_register, root, attachToRoot, bindingComponent);
    }
    public static RevFragmentRegisterBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RevFragmentRegisterBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.rev_fragment_register, null, false), bindingComponent);
    }
    public static RevFragmentRegisterBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RevFragmentRegisterBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view throws a RuntimeException that
        // includes the tag it found.
        if (!"layout/rev_fragment_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RevFragmentRegisterBinding(bindingComponent, view);
    }
}
