/*
 * Adapts TextWatcher to a single callback: the before and during hooks do nothing, and each
 * afterTextChanged call is passed straight to the abstract laterTextChanged.
 */
package com.zaldedor.app.extra;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that only reports the text after a change, through laterTextChanged.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s is editable here, and a change made to it in laterTextChanged fires this watcher
        // again.
        laterTextChanged(s);
    }

    public abstract void laterTextChanged(Editable s);
}
