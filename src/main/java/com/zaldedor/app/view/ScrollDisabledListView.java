/*
 * ListView that measures its height against a very large AT_MOST limit, so it takes the full
 * height of its rows.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollDisabledListView extends ListView {

    public ScrollDisabledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        // Shifted right by two because MeasureSpec keeps its mode in the top two bits.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }


}
