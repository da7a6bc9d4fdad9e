/*
 * Extends ListView with pull-to-refresh, load-more paging and a left swipe on rows, all driven
 * from onTouchEvent and the scroll listener. A built-in header TextView grows with the pull and,
 * released at refreshHeight or more, calls iAdapter.getData(1); when the list comes to rest at its
 * end, onScrollStateChanged asks for iAdapter.getPageIndex(). The refreshing, loading and
 * loadFinished flags keep those requests from overlapping, and the adapter ends each with
 * stopRefresh, stopLoadMore or finishLoadMore. Swipes only start on rows the ISwipe adapter allows
 * that hold a front view and a back view of nonzero width.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldedor.app.R;
import com.zaldedor.app.adapter.IAdapter;

import java.util.List;

/**
 * ListView driven by an {@link IAdapter}: pulling down past the header asks for page 1, scrolling
 * to the footer asks for the adapter's next page. Rows whose adapter allows it ({@link ISwipe})
 * slide left to show their back view (xlistview_package_row).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface ISwipe<T> {
        void setEnableSwipe(boolean enableSlide);

        boolean isItemEnableSlide(int position);
    }

    private final TextView vHeader;
    private final TextView vFooter;
    private final int refreshHeight;
    private IAdapter iAdapter;
    private ListAdapter rawAdapter;
    /**
     * Request state: refreshing blocks loading and another refresh, loading blocks a second page
     * request, and loadFinished blocks paging until stopRefresh clears it.
     */
    private boolean refreshing, loading, loadFinished;
    private float lastY, downX, downY;
    private View swipeFront;
    private int swipeWidth;
    private float swipeStartX;
    private boolean swiping;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The pull distance that arms a refresh, also the pinned header height and the footer
        // height: 50 dp, 100 px at density 2.
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        vHeader = newLabel(context, 0);
        // Added in the constructor, so this header and footer come before any the adapter adds.
        addHeaderView(vHeader, null, false);
        vFooter = newLabel(context, refreshHeight);
        vFooter.setText("加载更多");
        addFooterView(vFooter, null, false);
        setOnScrollListener(this);
    }

    private static TextView newLabel(Context context, int height) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF999999);
        tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        return tv;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        rawAdapter = adapter;
        if (adapter instanceof IAdapter) {
            iAdapter = (IAdapter) adapter;
            iAdapter.setXListView(this);
            // Added before super.setAdapter so they are part of the list's wrapped adapter.
            addAll(iAdapter.getHeader(this), true);
            addAll(iAdapter.getFooter(this), false);
            vFooter.setVisibility(iAdapter.pullLoadEnable() ? VISIBLE : GONE);
        }
        super.setAdapter(adapter);
    }

    private void addAll(List<View> views, boolean header) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (header) {
                addHeaderView(v);
            } else {
                addFooterView(v);
            }
        }
    }

    public void stopRefresh() {
        refreshing = false;
        loadFinished = false;
        setHeaderHeight(0);
        vFooter.setText("加载更多");
    }

    public void stopLoadMore() {
        loading = false;
        if (!loadFinished) {
            vFooter.setText("加载更多");
        }
    }

    /** No more pages: load-more stops until the next refresh. */
    public void finishLoadMore() {
        loading = false;
        loadFinished = true;
        vFooter.setText("没有更多了");
    }

    /** Puts a reused row back in its unslid state. */
    public void recycle(View convertView, int position) {
        // Without this, a reused row could keep another row's slid-open offset.
        View front = convertView.findViewById(R.id.swipelist_frontview);
        if (front != null) {
            front.setTranslationX(0);
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) vHeader.getLayoutParams();
        // Negative heights clamp to 0, which hides the header.
        lp.height = Math.max(0, height);
        vHeader.setLayoutParams(lp);
        if (!refreshing) {
            // The text changes only while not refreshing, so the refreshing text set on release
            // stays while the header is pinned.
            vHeader.setText(lp.height >= refreshHeight ? "松开刷新" : "下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = ev.getRawY();
                downX = ev.getRawX();
                findSwipeRow(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                float dx = ev.getRawX() - downX;
                // A swipe starts once the sideways move beats the vertical one by more than 10 px,
                // and then owns the rest of the gesture.
                if (swipeFront != null && (swiping || Math.abs(dx) > Math.abs(ev.getRawY() - downY) + 10)) {
                    swiping = true;
                    // Clamped between fully open (-swipeWidth) and closed (0), measured from where
                    // the row stood at ACTION_DOWN.
                    swipeFront.setTranslationX(Math.max(-swipeWidth, Math.min(0, swipeStartX + dx)));
                    return true;
                }
                if (iAdapter != null && iAdapter.pullRefreshEnable() && !refreshing && getFirstVisiblePosition() == 0
                        && (vHeader.getLayoutParams().height > 0 || dy > 0)) {
                    // Half the finger's movement: dragging 200 px down raises the header by 100,
                    // which with a refreshHeight of 100 arms the refresh.
                    setHeaderHeight((int) (vHeader.getLayoutParams().height + dy / 2));
                    if (vHeader.getLayoutParams().height > 0) {
                        // Returning without super keeps the list from scrolling while the header
                        // is showing.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // Snaps open past half the back view: with width 200, a row at -130 goes to
                    // -200 and one at -80 back to 0.
                    swipeFront.setTranslationX(swipeFront.getTranslationX() < -swipeWidth / 2f ? -swipeWidth : 0);
                    swiping = false;
                    swipeFront = null;
                    return true;
                }
                swipeFront = null;
                if (!refreshing && iAdapter != null && vHeader.getLayoutParams().height >= refreshHeight) {
                    refreshing = true;
                    // The header stays pinned at refreshHeight until stopRefresh sets it to 0.
                    setHeaderHeight(refreshHeight);
                    vHeader.setText("正在刷新...");
                    iAdapter.getData(1);
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void findSwipeRow(MotionEvent ev) {
        swipeFront = null;
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (position == INVALID_POSITION || !(rawAdapter instanceof ISwipe)
                || !((ISwipe) rawAdapter).isItemEnableSlide(position - getHeaderViewsCount())) {
            return;
        }
        // getChildAt counts from the first visible row, hence the offset.
        View row = getChildAt(position - getFirstVisiblePosition());
        View back = row.findViewById(R.id.swipelist_backview);
        swipeFront = row.findViewById(R.id.swipelist_frontview);
        swipeWidth = back == null ? 0 : back.getWidth();
        // Rows without a front view, or with a back view of zero width, are not swiped.
        if (swipeFront == null || swipeWidth == 0) {
            swipeFront = null;
        } else {
            swipeStartX = swipeFront.getTranslationX();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && iAdapter != null && iAdapter.pullLoadEnable()
                && !loading && !loadFinished && !refreshing && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            vFooter.setText("正在加载...");
            iAdapter.getData(iAdapter.getPageIndex());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
