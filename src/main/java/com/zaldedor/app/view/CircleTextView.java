/*
 * Draws a TextView on top of a filled circle, forcing its measured size to a square so the circle
 * fits.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆形背景控件
 */
public class CircleTextView extends TextView {
    private Paint mBgPaint = new Paint();
    private PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);// 抗锯齿

    public CircleTextView(Context context) {
        super(context);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only changes the paint, and nothing here invalidates, so the new colour appears on the next
     * redraw. Until this is called, the Paint's default black is used.
     */
    public void setBackGroundColor(int color) {
        mBgPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The larger side wins, so a measured 60x40 becomes 60x60.
        int side = Math.max(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(pfd);
        // The circle is drawn before super.draw, so the text, and any background set on the view,
        // paint over it.
        int r = Math.max(getWidth(), getHeight()) / 2;
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, r, mBgPaint);
        super.draw(canvas);
    }
}
