package com.zaldedor.app.widget.keyboard;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldedor.app.R;

/**
 * Drives the calculator's own number keyboard (layout rev_keyboard_number, included in the
 * calculator's layout as keyboard_view) for the field it is attached to, in place of the system
 * input method.
 */
public class KeyboardUtil implements View.OnClickListener {

    private final Context mContext;
    private final View mKeyboardView;
    private EditText mEditText;
    private onCancelClick mOnCancelClick;

    public interface onCancelClick {
        void onCancellClick();
    }

    public KeyboardUtil(View rootView, Context context) {
        mContext = context;
        mKeyboardView = rootView.findViewById(R.id.keyboard_view);
        mKeyboardView.findViewById(R.id.keyboard_cancel).setOnClickListener(this);
        bindKeys((ViewGroup) mKeyboardView.findViewById(R.id.keyboard_keys));
    }

    private void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            } else {
                child.setOnClickListener(this);
            }
        }
    }

    /**
     * Makes the keys type into this field and keeps the system keyboard away from it.
     */
    public void attachTo(EditText editText) {
        mEditText = editText;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        showSoftKeyboard();
    }

    public void showSoftKeyboard() {
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
    }

    public void setOnCancelClick(onCancelClick onCancelClick) {
        mOnCancelClick = onCancelClick;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.keyboard_cancel) {
            mOnCancelClick.onCancellClick();
            return;
        }
        Editable text = mEditText.getText();
        int start = Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd());
        int end = Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd());
        if (start < 0) {
            start = end = text.length();
        }
        // The calculator parses each field as it changes, and a lone dot is no number: none is
        // left in a field.
        if (v.getId() == R.id.keyboard_delete) {
            if (start == end && start > 0) {
                start--;
            }
            if (".".equals(text.toString().substring(0, start) + text.toString().substring(end))) {
                start = 0;
                end = text.length();
            }
            text.delete(start, end);
        } else {
            CharSequence key = ((TextView) v).getText();
            // Typed into an empty field (or over all of it), a dot reads "0.".
            text.replace(start, end, end - start == text.length() && ".".contentEquals(key) ? "0." : key);
        }
    }
}
