/*
 * Builds a circular TextView button and adds it to the bottom-right corner of a given
 * RelativeLayout. A touch listener owns the whole gesture. Movement within the system touch slop
 * counts as a tap, and lifting the finger then calls performClick, which runs the supplied
 * listener. Any larger movement switches to dragging, which moves the button by translation so its
 * layout position never changes. The drag is clamped to the parent's bounds.
 */
package com.zaldedor.app.view.floatview;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A round floating calculator button put on a screen's root layout. It can be dragged anywhere
 * inside the root; a tap without dragging runs the click listener.
 */
public class FloatDragView {

    /**
     * The root must be a RelativeLayout because the button is placed with ALIGN_PARENT rules.
     */
    public static void addFloatDragView(Activity activity, RelativeLayout root, View.OnClickListener listener) {
        float density = activity.getResources().getDisplayMetrics().density;
        TextView button = new TextView(activity);
        button.setText("计算器");
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        button.setTextColor(0xFFFFFFFF);
        button.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xCC3A8EE6);
        button.setBackground(background);
        button.setOnClickListener(listener);
        // The listener consumes every event, so the click listener fires only through performClick
        // on ACTION_UP.
        button.setOnTouchListener(new DragListener(ViewConfiguration.get(activity).getScaledTouchSlop()));

        // Sizes are in dp scaled by density. At density 2.0 the button is 112 px square, with
        // right and bottom margins of 32 px and 160 px.
        int size = (int) (56 * density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.rightMargin = (int) (16 * density);
        params.bottomMargin = (int) (80 * density);
        root.addView(button, params);
    }

    private static class DragListener implements View.OnTouchListener {
        private final int touchSlop;
        /**
         * State for one gesture. It is overwritten on each ACTION_DOWN.
         */
        private float downX, downY, startTx, startTy;
        private boolean dragging;

        DragListener(int touchSlop) {
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // Starting from the current translation lets a second drag continue from where
                    // the first one left off.
                    startTx = v.getTranslationX();
                    startTy = v.getTranslationY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // With a touchSlop of 16, a move of 10 px in both axes is still a tap. Once
                    // dragging is set, small moves are no longer filtered out.
                    if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        break;
                    }
                    dragging = true;
                    View parent = (View) v.getParent();
                    // Keep the button inside the parent.
                    v.setTranslationX(clamp(startTx + dx, -v.getLeft(), parent.getWidth() - v.getRight()));
                    v.setTranslationY(clamp(startTy + dy, -v.getTop(), parent.getHeight() - v.getBottom()));
                    break;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        v.performClick();
                    }
                    break;
            }
            // Returning true consumes every event, including ones no case handles.
            return true;
        }

        private static float clamp(float value, float min, float max) {
            // If min exceeds max, as when the parent is smaller than the button, the result is
            // min.
            return Math.max(min, Math.min(max, value));
        }
    }
}
