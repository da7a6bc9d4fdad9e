/*
 * Gives every XTextView one of two AppInfo typefaces, whichever constructor creates it. Each
 * constructor calls setSelfTypeface after super, so the tag is already read from the layout's
 * android:tag. A view built from a Context alone has no tag and gets LTXH. Setting a tag later in
 * code does not change the typeface.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaldedor.app.constant.AppInfo;

public class XTextView extends TextView {

    public XTextView(Context context) {
        super(context);
        setSelfTypeface();
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelfTypeface();
    }

    public XTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSelfTypeface();
    }

    private void setSelfTypeface() {
        // Same rule as XEditText: tag "LTH" selects AppInfo.LTH, anything else LTXH.
        if (getTag() != null && "LTH".equals(getTag().toString())) {
            setTypeface(AppInfo.LTH);
        } else {
            setTypeface(AppInfo.LTXH);
        }
    }
}
