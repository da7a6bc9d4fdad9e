/*
 * Binds one String to the single text view of a small hot-word layout. setWord stores the word,
 * marks bit 0x1 and schedules a rebind. executeBindings then copies the word into the text view
 * whenever that bit or the full-rebind bit is set.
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

public class RevHotWordsBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left null because both views in this layout are found by binding tag, so no view has to be
     * found by id alone.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView1;
    // variables
    private String mWord;
    /**
     * Bit 0x1 means the word changed and bit 0x2 means a full rebind. The constructor replaces the
     * all-ones start value with 0x2 through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RevHotWordsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 2-slot array: slot 0 is the root layout and slot 1 is the text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs the first pass, which sets the text to null unless setWord was called before the
        // pass ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Other ids return false, and a non-String value throws
            // ClassCastException.
            case BR.word :
                setWord((String) variable);
                return true;
        }
        return false;
    }

    /**
     * A null word is accepted and clears the text on the next pass. The view changes when the pass
     * runs, not during this call.
     */
    public void setWord(String Word) {
        this.mWord = Word;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.word);
        super.requestRebind();
    }
    public String getWord() {
        return mWord;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (count 0), so nothing arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setWord during the pass schedules another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String word = mWord;

        // Mask 0x3 covers a new word (0x1) and a full rebind (0x2). For example, after
        // construction and then setWord("a"), the flags are 0x3 and one pass sets the text to "a".
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, word);
        }
    }
    public static RevHotWordsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RevHotWordsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the optional root and returns this binding
        // type.
        return DataBindingUtil.<RevHotWordsBinding>inflate(inflater, R.layout.rev_hot_words, root, attachToRoot, bindingComponent);
    }
    public static RevHotWordsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RevHotWordsBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.rev_hot_words, null, false), bindingComponent);
    }
    public static RevHotWordsBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RevHotWordsBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view throws a RuntimeException that
        // includes the tag it found.
        if (!"layout/rev_hot_words_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RevHotWordsBinding(bindingComponent, view);
    }
}
