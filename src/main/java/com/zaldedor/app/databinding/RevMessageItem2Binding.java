/*
 * Binds a MessageBean to a row that shows its content and datetime. setMessage stores the bean,
 * raises bit 0x1 and requests a rebind, while invalidateAll raises 0x2. Either bit leads
 * executeBindings to copy and clear the flags under the lock, read both strings, and write them to
 * their text views. tvType is located by id and never written by the binding. The row is created
 * through the static inflate or bind methods, and bind checks the root tag.
 */
package com.zaldedor.app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldedor.app.BR;
import com.zaldedor.app.R;
import com.zaldedor.app.revision.model.bean.personal.MessageBean;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class RevMessageItem2Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tv_type has no binding expression, so it is found by id and placed in slot 3. Slots 1
        // and 2 come from binding tags.
        sViewsWithIds.put(R.id.tv_type, 3);
    }
    // views
    private final RelativeLayout mboundView0;
    public final TextView tvContent;
    public final TextView tvDatetiem;
    public final TextView tvType;
    // variables
    private MessageBean mMessage;

    public RevMessageItem2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, content at 1, datetime at 2 and type at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent = (TextView) bindings[1];
        this.tvContent.setTag(null);
        this.tvDatetiem = (TextView) bindings[2];
        this.tvDatetiem.setTag(null);
        // tvType's tag is not cleared because it was found by id and had no binding tag.
        this.tvType = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits, including the initial all-ones value, with 0x2. That
                // bit lies inside the 0x3 mask, so both texts are rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setMessage or invalidateAll until the next executeBindings.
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
            // wrong type fails on the cast.
            case BR.message :
                setMessage((MessageBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMessage(MessageBean Message) {
        // The bean is stored before its bit is raised, so the scheduled pass sees it.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told about the new message, and requestRebind schedules executeBindings.
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    public MessageBean getMessage() {
        return mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked. Edits made inside the bean appear only after
        // setMessage or invalidateAll.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together under the lock means a later setMessage raises a new
            // bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String messageContent = null;
        String messageDatetime = null;
        MessageBean message = mMessage;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null message both strings stay null, and both text views are cleared.
                if (message != null) {
                    // read message.content
                    messageContent = message.getContent();
                    // read message.datetime
                    messageDatetime = message.getDatetime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setMessage the flags are 0x1, 0x1 & 0x3 is nonzero, and both texts
            // are set.
            TextViewBindingAdapter.setText(this.tvContent, messageContent);
            TextViewBindingAdapter.setText(this.tvDatetiem, messageDatetime);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static RevMessageItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RevMessageItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RevMessageItem2Binding)DataBindingUtil.inflate(inflater, R.layout.rev_message_item2, root, attachToRoot, bindingComponent);
    }
    public static RevMessageItem2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RevMessageItem2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so the root's layout params are not built, and bind still verifies
        // the tag.
        return bind(inflater.inflate(R.layout.rev_message_item2, null, false), bindingComponent);
    }
    public static RevMessageItem2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RevMessageItem2Binding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws, so only views from rev_message_item2 are accepted.
        if (!"layout/rev_message_item2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RevMessageItem2Binding(bindingComponent, view);
    }
}
