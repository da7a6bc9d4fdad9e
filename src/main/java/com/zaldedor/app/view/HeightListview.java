/*
 * Caps a ListView's measured height at a settable pixel value, or measures normally while the
 * value is negative.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class HeightListview extends ListView
{

    private int listViewHeight = -1;

    public int getListViewHeight()
    {
        return listViewHeight;
    }

    public void setListViewHeight(int listViewHeight)
    {
        // No re-layout is requested here, so the new cap applies at the next measure pass.
        this.listViewHeight = listViewHeight;
    }

    public HeightListview(Context context)
    {
        super(context);
    }

    public HeightListview(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public HeightListview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int height;
        // Negative values, the initial -1 among them, pass the parent's spec through unchanged.
        // A value of 0 or more caps the height.
        if (listViewHeight > -1 )
        {
            // AT_MOST replaces the parent's height spec, so the list may be shorter than the cap
            // but no taller.
            height = View.MeasureSpec.makeMeasureSpec(listViewHeight, View.MeasureSpec.AT_MOST);
        }
        else
        {
            height = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, height);
    }
}
