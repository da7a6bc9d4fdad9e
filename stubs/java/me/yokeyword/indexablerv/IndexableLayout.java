// Stand-in for IndexableRecyclerView's IndexableLayout: a FrameLayout (inflated from XML) holding the RecyclerView of
// an IndexableAdapter and, on the right, a bar of the section letters; touching a letter scrolls its section to the
// top and, with the centre overlay on, shows the letter large in the middle.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A touch on the letter bar picks a letter by y / bar height × letter count, clamped to the last,
 * so with 4 letters on a 200-pixel bar y 120 picks the third. setAdapter links the adapter back
 * and builds one letter per title row via onIndexChanged; a letter scrolls its first title row to
 * the top, which needs a LinearLayoutManager (or subclass), and lifting the touch hides the
 * overlay.
 */
public class IndexableLayout extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private final LinearLayout mIndexBar;
    private TextView mOverlay;
    private IndexableAdapter<?> mAdapter;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        addView(mIndexBar, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        mIndexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int count = mIndexBar.getChildCount();
                if (count == 0) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mOverlay != null) {
                        mOverlay.setVisibility(GONE);
                    }
                } else {
                    int index = (int) (event.getY() / mIndexBar.getHeight() * count);
                    selectIndex(((TextView) mIndexBar.getChildAt(Math.max(0, Math.min(count - 1, index)))).getText().toString());
                }
                return true;
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        mRecyclerView.setAdapter(adapter.mRealAdapter);
        onIndexChanged();
    }

    public void setOverlayStyle_Center() {
        if (mOverlay == null) {
            mOverlay = new TextView(getContext());
            mOverlay.setGravity(Gravity.CENTER);
            mOverlay.setTextColor(Color.WHITE);
            mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            mOverlay.setBackgroundColor(0x99000000);
            mOverlay.setVisibility(GONE);
            addView(mOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
        }
    }

    /** Rebuilds the letter bar from the section titles of the adapter. */
    void onIndexChanged() {
        mIndexBar.removeAllViews();
        for (EntityWrapper<?> wrapper : mAdapter.mItems) {
            if (wrapper.isTitle()) {
                TextView letter = new TextView(getContext());
                letter.setText(wrapper.indexTitle);
                letter.setGravity(Gravity.CENTER);
                letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                letter.setTextColor(Color.GRAY);
                mIndexBar.addView(letter);
            }
        }
    }

    private void selectIndex(String title) {
        for (int i = 0; i < mAdapter.mItems.size(); i++) {
            EntityWrapper<?> wrapper = mAdapter.mItems.get(i);
            if (wrapper.isTitle() && wrapper.indexTitle.equals(title)) {
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                break;
            }
        }
        if (mOverlay != null) {
            mOverlay.setText(title);
            mOverlay.setVisibility(VISIBLE);
        }
    }
}
