/*
 * Turns a touch gesture over a 3x3 grid of dots into an ordered digit string. onSizeChanged places
 * the nine centres in a centred square; touch events add each dot the finger enters, once, to the
 * selected list, and onDraw paints the rings, the lines between chosen dots and a trailing line to
 * the finger. On ACTION_UP the listener receives the digits; the caller may then call error to
 * show the pattern in red for one second before resetRunnable clears it through mInvalidate.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pad. The dots are numbered 1..9 row by row; when the finger lifts, the listener gets
 * the numbers of the dots passed, in order (e.g. "1235").
 */
public class SudokuView extends View {

    public interface OnLockFinishListener {
        void finish(StringBuilder pattern);
    }

    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFF3A8EE6;
    private static final int COLOR_ERROR = Color.RED;
    private static final long ERROR_SHOW_TIME = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] centerX = new float[9];
    private final float[] centerY = new float[9];
    /**
     * Dot indexes 0..8 in the order entered; a dot appears at most once.
     */
    private final List<Integer> selected = new ArrayList<>();
    private float dotRadius;
    private float touchX, touchY;
    private boolean drawing;
    private boolean isError;
    private OnLockFinishListener listener;

    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            mInvalidate();
        }
    };

    public SudokuView(Context context) {
        this(context, null);
    }

    public SudokuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SudokuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnLockFinishListener(OnLockFinishListener listener) {
        this.listener = listener;
    }

    /** Clears the drawn pattern. */
    public void mInvalidate() {
        // Cancels any pending reset, so a pattern started during the error display is not wiped a
        // second later.
        removeCallbacks(resetRunnable);
        selected.clear();
        isError = false;
        drawing = false;
        invalidate();
    }

    /** Shows the last pattern in the error colour, then clears it. */
    public void error() {
        isError = true;
        drawing = false;
        invalidate();
        removeCallbacks(resetRunnable);
        postDelayed(resetRunnable, ERROR_SHOW_TIME);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A square grid fitted in the shorter side and centred: 600 x 900 gives cell 200, left 0,
        // top 150, centre 4 at (300, 450) and a dot radius of 50.
        float cell = Math.min(w, h) / 3f;
        float left = (w - cell * 3) / 2;
        float top = (h - cell * 3) / 2;
        for (int i = 0; i < 9; i++) {
            centerX[i] = left + cell * (i % 3 + 0.5f);
            centerY[i] = top + cell * (i / 3 + 0.5f);
        }
        dotRadius = cell / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch first wipes the previous or error pattern.
                mInvalidate();
                drawing = true;
                hit();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    hit();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) {
                    break;
                }
                drawing = false;
                if (selected.isEmpty()) {
                    break;
                }
                // ACTION_CANCEL ends the drawing without reporting, and a gesture that touched no
                // dot has already stopped above without reporting.
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int index : selected) {
                        // Index plus one gives the digit, so dots 0, 1, 2 come out as 123.
                        sb.append(index + 1);
                    }
                    listener.finish(sb);
                }
                break;
        }
        invalidate();
        // Always returning true keeps the whole gesture coming to this view after ACTION_DOWN.
        return true;
    }

    private void hit() {
        for (int i = 0; i < 9; i++) {
            float dx = touchX - centerX[i];
            float dy = touchY - centerY[i];
            // The inside-circle test on squared distances needs no square root; contains keeps
            // revisited dots out.
            if (dx * dx + dy * dy <= dotRadius * dotRadius && !selected.contains(i)) {
                selected.add(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only selected dots and the connecting lines take the error colour; the others stay grey.
        int color = isError ? COLOR_ERROR : COLOR_SELECTED;
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            paint.setColor(on ? color : COLOR_NORMAL);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX[i], centerY[i], dotRadius, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX[i], centerY[i], dotRadius / 3, paint);
        }
        paint.setColor(color);
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1);
            int b = selected.get(i);
            canvas.drawLine(centerX[a], centerY[a], centerX[b], centerY[b], paint);
        }
        // The line to the finger is drawn only while the gesture is still going.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX[last], centerY[last], touchX, touchY, paint);
        }
    }
}
