/*
 * A single-line TextView with the LTH typeface that scrolls its text once as a marquee. isFocused
 * always reports true, so the scroll runs without real focus.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaldedor.app.constant.AppInfo;

/**
 * 跑马灯控件
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(1);
        this.setTypeface(AppInfo.LTH);
    }

    @Override
    public boolean isFocused() {
        // The marquee scrolls only while the view reports focus.
        return true;
    }
}
