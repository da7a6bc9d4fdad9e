/*
 * HorizontalScrollView with its horizontal scroll bar hidden; scrolling itself is left to the
 * parent class.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SmoothScrollView extends HorizontalScrollView {

    public SmoothScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SmoothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmoothScrollView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Called from every constructor, so the bar stays hidden whether the view is created in
        // code or from XML.
        setHorizontalScrollBarEnabled(false);
    }

}
