/*
 * Swaps the list's selector on each touch-down so that the pressed highlight's rounded corners
 * match the touched row's position.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zaldedor.app.R;

public class CornerListView extends ListView {
    public CornerListView(Context context) {
        super(context);
    }

    public CornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is handled. Every event is still passed to ListView afterwards, so
        // interception behaviour is unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int itemnum = pointToPosition(x, y);
                // With no row under the touch the selector is left unchanged.
                if (itemnum == INVALID_POSITION)
                    break;

                // The only row of a one-item list gets all corners rounded, the first of several
                // rows gets top corners, the last gets bottom corners, and middle rows get a plain
                // shape. For example, with 4 items, touching position 3 picks the bottom drawable.
                if (itemnum == 0) {
                    if (itemnum == (getAdapter().getCount() - 1))
                        setSelector(R.drawable.app_list_corner_round);
                    else
                        setSelector(R.drawable.app_list_corner_round_top);

                } else if (itemnum == (getAdapter().getCount() - 1)) {
                    setSelector(R.drawable.app_list_corner_round_bottom);

                } else {
                    setSelector(R.drawable.app_list_corner_shape);
                }

                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
