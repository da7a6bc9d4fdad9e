/*
 * A TextView that reports itself as focused at all times.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class QuickReportView extends TextView {
    public QuickReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QuickReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickReportView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
