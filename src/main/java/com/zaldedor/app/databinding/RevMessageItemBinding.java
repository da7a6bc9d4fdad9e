/*
 * Fills a message row's content and datetime text views from a MessageBean. setMessage and
 * invalidateAll each set one dirty bit (0x1 and 0x2) and request a rebind. executeBindings copies
 * and clears the bits under the instance lock, reads the bean when either bit is set, and writes
 * both texts. tvType is exposed but found only by id and never bound. Instances come from the
 * static inflate or bind methods for rev_message_item.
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

public class RevMessageItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The type view is reached by id at slot 3. The content and datetime views are reached by
        // binding tags at 1 and 2.
        sViewsWithIds.put(R.id.tv_type, 3);
    }
    // views
    private final RelativeLayout mboundView0;
    public final TextView tvContent;
    public final TextView tvDatetiem;
    public final TextView tvType;
    // variables
    private MessageBean mMessage;

    public RevMessageItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 4 must equal the highest slot plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent = (TextView) bindings[1];
        this.tvContent.setTag(null);
        this.tvDatetiem = (TextView) bindings[2];
        this.tvDatetiem.setTag(null);
        // This view was found by id and had no binding tag, so its tag is not cleared.
        this.tvType = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any pending bits are overwritten with 0x2, which the 0x3 test in executeBindings
                // still matches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. executeBindings is the only place the flags go back
            // to zero.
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
            // Any other id yields false, and a value that is not a MessageBean fails on the cast.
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
        // The field is written first, then the bit that makes the next pass read it.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers see the change now; requestRebind defers the view writes to executeBindings.
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    public MessageBean getMessage() {
        return mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean is not observed. Changing its fields alone never marks this row dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A setMessage that arrives after the copy raises a new bit and gets a pass of its
            // own.
            mDirtyFlags = 0;
        }
        String messageContent = null;
        String messageDatetime = null;
        MessageBean message = mMessage;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null message leaves content and datetime null, so both views end up with no
                // text.
                if (message != null) {
                    // read message.content
                    messageContent = message.getContent();
                    // read message.datetime
                    messageDatetime = message.getDatetime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are always written together, because one test covers the whole message.
            TextViewBindingAdapter.setText(this.tvContent, messageContent);
            TextViewBindingAdapter.setText(this.tvDatetiem, messageDatetime);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static RevMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RevMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RevMessageItemBinding)DataBindingUtil.inflate(inflater, R.layout.rev_message_item, root, attachToRoot, bindingComponent);
    }
    public static RevMessageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RevMessageItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked by bind.
        return bind(inflater.inflate(R.layout.rev_message_item, null, false), bindingComponent);
    }
    public static RevMessageItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RevMessageItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than rev_message_item's root tag, including null, throws.
        if (!"layout/rev_message_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RevMessageItemBinding(bindingComponent, view);
    }
}
