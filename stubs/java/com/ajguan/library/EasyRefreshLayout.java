// Stand-in for EasyRefreshLayout 1.3's EasyRefreshLayout: a ViewGroup holding its content child (from XML) and a
// refresh header above it. Pulling the content down from its top drags both; letting go past the header's height
// (or calling autoRefresh) starts a refresh, which tells each EasyEvent onRefreshing(); refreshComplete() shows the
// header's completed state briefly and slides it away.
package com.ajguan.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 300;
    private static final int SHOW_COMPLETE_TIME = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<EasyEvent> mEvents = new ArrayList<>();
    private final int mTouchSlop;
    private View mContentView;
    private View mHeaderView;
    private State mState = State.RESET;
    private int mOffset;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
    }

    public void setRefreshHeadView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header().reset();
    }

    /** LoadModel.NONE is the only model: the layout has no load-more of its own. */
    public void setLoadMoreModel(LoadModel loadModel) {
    }

    public void addEasyEvent(EasyEvent event) {
        mEvents.add(event);
    }

    /** Shows the header refreshing and, posted so that a listener added right after is told too, starts the refresh. */
    public void autoRefresh() {
        changeState(State.REFRESHING);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                animateTo(refreshHeight(), null);
                notifyRefreshing();
            }
        });
    }

    public void refreshComplete() {
        if (mState != State.REFRESHING) {
            return;
        }
        changeState(State.COMPLETE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        changeState(State.RESET);
                    }
                });
            }
        }, SHOW_COMPLETE_TIME);
    }

    private IRefreshHeader header() {
        return (IRefreshHeader) mHeaderView;
    }

    private int refreshHeight() {
        return mHeaderView.getMeasuredHeight();
    }

    private void changeState(State state) {
        mState = state;
        switch (state) {
            case RESET:
                header().reset();
                break;
            case PULL:
                header().pull();
                break;
            case REFRESHING:
                header().refreshing();
                break;
            case COMPLETE:
                header().complete();
                break;
        }
    }

    private void notifyRefreshing() {
        for (EasyEvent event : new ArrayList<>(mEvents)) {
            event.onRefreshing();
        }
    }

    private void setOffset(int offset, boolean isTouch) {
        int last = mOffset;
        mOffset = offset;
        mContentView.setTranslationY(offset);
        mHeaderView.setTranslationY(offset);
        header().onPositionChange(offset, last, refreshHeight(), isTouch, mState);
    }

    private void animateTo(int target, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target).setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        if (mHeaderView != null) {
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        mContentView.layout(left, top, left + mContentView.getMeasuredWidth(), top + mContentView.getMeasuredHeight());
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(), left + mHeaderView.getMeasuredWidth(), top);
            // A refresh started before the first layout gets its header shown once the header has a height.
            if (mState == State.REFRESHING && mOffset == 0 && !mDragging) {
                setOffset(refreshHeight(), false);
            }
        }
    }

    private boolean startDrag(float y) {
        if (!mDragging && mHeaderView != null && mState == State.RESET && y - mDownY > mTouchSlop
                && !mContentView.canScrollVertically(-1)) {
            mDragging = true;
            mLastY = y;
            changeState(State.PULL);
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY());
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY())) {
                    int offset = Math.max(0, (int) (mOffset + (ev.getY() - mLastY) * DRAG_RATE));
                    mLastY = ev.getY();
                    setOffset(offset, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= refreshHeight()) {
                        changeState(State.REFRESHING);
                        animateTo(refreshHeight(), null);
                        notifyRefreshing();
                    } else {
                        animateTo(0, new Runnable() {
                            @Override
                            public void run() {
                                changeState(State.RESET);
                            }
                        });
                    }
                }
                return true;
            default:
                return true;
        }
    }

    public interface EasyEvent {
        void onRefreshing();

        /**
         * This stub never calls onLoadMore, since it has no load-more footer, whereas the library
         * calls it when a load-more model is set and the list reaches its end.
         */
        void onLoadMore();
    }
}
