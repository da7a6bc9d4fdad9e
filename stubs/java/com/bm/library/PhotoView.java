// Stand-in for PhotoView (com.bm.library)'s PhotoView: an ImageView that, once enable()d, zooms by pinching
// (between 1x and 3x) and by double tap (1x <-> 2x); taps still reach its click listener.
package com.bm.library;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private boolean mEnabled;
    private float mScale = 1f;

    public PhotoView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(mScale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void enable() {
        mEnabled = true;
    }

    /**
     * Zoom here scales the whole view about the touch point, with no drag or fling afterwards,
     * unlike the library's PhotoView, which lets a zoomed image be panned.
     */
    private void zoomTo(float scale, float focusX, float focusY) {
        mScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(mScale);
        setScaleY(mScale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnabled) {
            mScaleDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event) || mEnabled;
    }
}
