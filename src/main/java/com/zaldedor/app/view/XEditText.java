/*
 * EditText that picks its typeface when built from the view's tag: the tag text "LTH" selects
 * AppInfo.LTH, and any other tag or no tag selects AppInfo.LTXH.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zaldedor.app.constant.AppInfo;

public class XEditText extends EditText {

    public XEditText(Context context) {
        super(context);
        setSelfTypeface();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelfTypeface();
    }

    public XEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSelfTypeface();
    }

    private void setSelfTypeface() {
        // Runs only in the constructors, so only a tag present at creation counts; a later setTag
        // leaves the typeface unchanged.
        if (getTag() != null && "LTH".equals(getTag().toString())) {
            setTypeface(AppInfo.LTH);
        } else {
            setTypeface(AppInfo.LTXH);
        }
    }
}
