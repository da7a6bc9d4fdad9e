/*
 * Wires click handling for a login layout through a single View.OnClickListener variable.
 * setClicker stores the listener and raises bit 1, and invalidateAll raises bit 2. executeBindings
 * then attaches one shared OnClickListenerImpl wrapper, holding the current listener, to both
 * login and tvForget. A null listener leaves both views with a null listener. The remaining views
 * are exposed only as fields for callers to use directly.
 */
package com.zaldedor.app.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldedor.app.BR;
import com.zaldedor.app.R;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class RevFragmentLoginBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Seven views with ids but no binding take slots 3 to 9 from mapBindings; only slots 0 to 2
     * carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox cbEye;
    public final View divider;
    public final EditText etCode;
    public final EditText etPhone;
    public final ImageView icPhone;
    public final ImageView icPwd;
    public final TextView login;
    /**
     * Wrapper created on the first non-null bind and reused afterwards, so a later listener only
     * replaces its target.
     */
    private OnClickListenerImpl mClickerOnClickAndroidViewViewOnClickListener;
    /**
     * Listener last passed to setClicker; it is not observed, so only setClicker or invalidateAll
     * leads to a rebind.
     */
    private View.OnClickListener mClicker;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;
    public final TextView tvForget;
    public final View underLine;

    static {
        sViewsWithIds.put(R.id.ic_phone, 3);
        sViewsWithIds.put(R.id.et_phone, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.ic_pwd, 6);
        sViewsWithIds.put(R.id.et_code, 7);
        sViewsWithIds.put(R.id.under_line, 8);
        sViewsWithIds.put(R.id.cb_eye, 9);
    }

    public RevFragmentLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Ten slots: 0 to 2 by tag, with their tags cleared below, and 3 to 9 by id, with tags
        // left as they are.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.cbEye = (CheckBox) bindings[9];
        this.divider = (View) bindings[5];
        this.etCode = (EditText) bindings[7];
        this.etPhone = (EditText) bindings[4];
        this.icPhone = (ImageView) bindings[3];
        this.icPwd = (ImageView) bindings[6];
        this.login = (TextView) bindings[2];
        this.login.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvForget = (TextView) bindings[1];
        this.tvForget.setTag(null);
        this.underLine = (View) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 falls inside mask 3, so a full invalidation re-attaches the listeners just as
            // setClicker does.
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
            case BR.clicker:
                setClicker((View.OnClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * The listener is stored and a rebind requested; the views change only when executeBindings
     * runs.
     */
    public void setClicker(View.OnClickListener Clicker) {
        this.mClicker = Clicker;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.clicker);
        super.requestRebind();
    }

    public View.OnClickListener getClicker() {
        return this.mClicker;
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
        View.OnClickListener clicker = this.mClicker;
        OnClickListenerImpl clickerOnClickAndroidViewViewOnClickListener = null;
        // Skips wrapper work when neither bit is set or the listener is null; in the null case the
        // local stays null.
        if (!((3 & dirtyFlags) == 0 || clicker == null)) {
            if (this.mClickerOnClickAndroidViewViewOnClickListener == null) {
                clickerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                this.mClickerOnClickAndroidViewViewOnClickListener = clickerOnClickAndroidViewViewOnClickListener;
            } else {
                clickerOnClickAndroidViewViewOnClickListener = this.mClickerOnClickAndroidViewViewOnClickListener;
            }
            // clicker is non-null here, so setValue returns the wrapper itself.
            clickerOnClickAndroidViewViewOnClickListener = clickerOnClickAndroidViewViewOnClickListener.setValue(clicker);
        }
        // Runs for either bit even when clicker is null, so passing null gives both views a null
        // listener.
        if ((3 & dirtyFlags) != 0) {
            this.login.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
            this.tvForget.setOnClickListener(clickerOnClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Inflation helpers: overloads without a component use the default DataBindingComponent, and
     * those without a parent inflate detached and then go through bind.
     */
    public static RevFragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RevFragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RevFragmentLoginBinding) DataBindingUtil.inflate(inflater, R.layout.rev_fragment_login, root, attachToRoot, bindingComponent);
    }

    public static RevFragmentLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RevFragmentLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rev_fragment_login, null, false), bindingComponent);
    }

    public static RevFragmentLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RevFragmentLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's tag; any other view raises
        // RuntimeException.
        if ("layout/rev_fragment_login_0".equals(view.getTag())) {
            return new RevFragmentLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Forwarding listener whose target can be swapped; both bound views share one instance.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener value;

        /**
         * Returns null for a null target so the caller can pass the result straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        /**
         * Forwards to the current target; the wrapper is attached to views only after a non-null
         * target was set.
         */
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
}
