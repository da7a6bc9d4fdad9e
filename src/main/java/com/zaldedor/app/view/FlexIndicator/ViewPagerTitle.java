/*
 * Builds one equal-width TextView per title in a horizontal row and ties them to a ViewPager: a
 * tap turns the pager to that index, and the pager's callbacks feed back into the strip.
 * onPageScrolled stores the page index and fraction, which dispatchDraw turns into an underline
 * one tab wide, while onPageSelected recolours the titles. initData must run before anything
 * shows, as the row has no children until then.
 */
package com.zaldedor.app.view.FlexIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab title strip for a ViewPager: one title per page, a tap turns to that page, and an underline
 * follows the pager while it scrolls.
 */
public class ViewPagerTitle extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF3A8EE6;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private int position;
    private float offset;

    public ViewPagerTitle(Context context) {
        this(context, null);
    }

    public ViewPagerTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicatorPaint.setColor(COLOR_SELECTED);
        // Two dp, truncated to whole pixels: density 2.75 gives 5.5, drawn as 5.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void initData(String[] titles, final ViewPager viewPager, int defaultIndex) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 splits the strip equally among all titles.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                position = pos;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int pos) {
                select(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(defaultIndex);
        // Set by hand so the underline is placed before any scroll callback arrives.
        position = defaultIndex;
        offset = 0;
        select(defaultIndex);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the underline sits on top of the titles.
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / getChildCount();
        // Slides between tabs as the pager scrolls: with 900 px and 3 tabs, tabWidth is 300, and
        // page 1 half-way to page 2 gives left = 300 × 1.5 = 450.
        float left = tabWidth * (position + offset);
        canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth, getHeight(), indicatorPaint);
    }
}
