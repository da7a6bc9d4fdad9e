/*
 * Scroll container that treats its content as two parts and snaps to the top (0) or to one screen
 * height down when the finger lifts. Touches go to children until a vertical drag passes the touch
 * slop and the GiveUpTouchEventListener reports that the child gives them up; from then on
 * onTouchEvent moves the content with the finger and decides the snap. isOpen remembers which part
 * is showing and changes only at ACTION_UP, where OnSwitchPartListener hears toTop or toBottom.
 * Scroll changes are passed on to OnScrollChangedListeneer.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.zaldedor.app.utils.UIUtils;

/**
 * Describe: 自定义ScrollView
 */
public class MyScrollView extends ScrollView {

    private int mLastX = 0;
    private int mLastY = 0;
    private int mLastXIntercept = 0;
    private int mLastYIntercept = 0;
    /**
     * True after snapping to the bottom part, false after snapping to the top.
     */
    private boolean isOpen = false;
    private int mTouchSlop;

    private OnSwitchPartListener mOnSwitchPartListener;

    private OnScrollChangedListeneer onScrollChangedListeneer;
    private Context context;
    private GiveUpTouchEventListener mGiveUpTouchEventListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum drag in pixels before a move counts as a scroll.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 不拦截DOWN事件因为如果DOWN事件也拦截的话会导致后续的MOVE事件全部交由我们自己处理
                // 如果ListView的ITEM存在CLICK事件的话，那么点击事件就无法正常传递下去了
                mLastXIntercept = x;
                mLastYIntercept = y;
                mLastX = x;
                mLastY = y;
                // Starts the per-gesture sum that onTouchEvent adds to.
                deltaYSum = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Measured from the DOWN point, not from the previous move.
                int deltaX = x - mLastXIntercept;
                int deltaY = y - mLastYIntercept;
                // 判断如果是纵向滑动的话那么进行
                if (Math.abs(deltaY) >= Math.abs(deltaX)) {
                    // With no listener set, the view never intercepts.
                    if (mGiveUpTouchEventListener == null) {
                        break;
                    }
                    // 通过回调判断子View是否放弃触摸事件
                    if (mGiveUpTouchEventListener.giveUpTouchEvent(ev)) {

                        // Even when the child gives up, wait until the vertical drag from DOWN
                        // reaches the slop.
                        if (Math.abs(deltaY) < mTouchSlop) {
                            break;
                        }
                        intercept = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // 松手之后一定不能拦截UP事件，因为我们改变了ScrollView的位置，这会影响到
                // 子View对于UP事件的判定，比如ListView的ITEM可能会因为收不到UP数据而没有办法触发CLICK事件
                mLastXIntercept = mLastYIntercept = 0;
                break;
            default:
                break;
        }
        return intercept;
    }

    /**
     * Sum of vertical finger movement for the current gesture; negative means the finger moved up.
     */
    int deltaYSum;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                // Offset from the previous event, since mLastY is updated after every action.
                int deltaY = y - mLastY;

                deltaYSum += deltaY;
                // Content follows the finger only while the summed drag stays within 200 px either
                // way; past that a move scrolls nothing. Example: moves of -150 then -60 give a
                // sum of -210, so the second move is ignored.
                if (Math.abs(deltaYSum) > 200) {
                    scrollBy(0, 0);
                } else {
                    // Negated so the content tracks the finger: a deltaY of -30 scrolls 30 px
                    // further down.
                    scrollBy(0, -deltaY);
                }
                break;

            case MotionEvent.ACTION_UP:

                // 判断从获得焦点到失去焦点手指滚动的偏移量，来确定继续往下走还是往上走
                if (deltaYSum < 0) {// 向上滚动

                    // 如果监测到滚动的偏移量，ScrollView没有处于滚到下面的状态时
                    if (!isOpen) {
                        // Example: a sum of -250 snaps to the bottom part, while a sum of -120
                        // springs back to the top.
                        if (Math.abs(deltaYSum) >= 200) {
                            //向上滚动距离过大，滚到底部
                            this.smoothScrollTo(0, UIUtils.screenHeight(context));
                            isOpen = true;
                            if(mOnSwitchPartListener != null) mOnSwitchPartListener.toBottom();

                        } else {
                            //向上滚动距离很小，滚到顶部
                            this.smoothScrollTo(0, 0);
                            isOpen = false;
                            if(mOnSwitchPartListener != null) mOnSwitchPartListener.toTop();
                        }
                    }

                } else {
                    // 如果监测到滚动的偏移量，ScrollView处于滚到下面的状态时
                    if (isOpen) {
                        // Example: a sum of 230 returns to the top, while a sum of 80 springs back
                        // to the bottom.
                        if (Math.abs(deltaYSum) >= 200) {
                            //向下滚动距离很大，滚到顶部
                            this.smoothScrollTo(0, 0);
                            isOpen = false;
                            if(mOnSwitchPartListener != null) mOnSwitchPartListener.toTop();
                        } else {
                            //向下滚动距离很小，滚到底部
                            this.smoothScrollTo(0, UIUtils.screenHeight(context));
                            isOpen = true;
                            if(mOnSwitchPartListener != null) mOnSwitchPartListener.toBottom();

                        }
                    }
                }
                break;
        }
        mLastY = y;
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }


    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (onScrollChangedListeneer != null) {
            onScrollChangedListeneer.onScrollChanged(x, y, oldX, oldY);
        }
    }


    public void setOnScrollChangedListeneer(OnScrollChangedListeneer onScrollChangedListeneer) {
        this.onScrollChangedListeneer = onScrollChangedListeneer;
    }

    public interface OnScrollChangedListeneer {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void addGiveUpTouchEventListener(GiveUpTouchEventListener mGiveUpTouchEventListener) {
        this.mGiveUpTouchEventListener = mGiveUpTouchEventListener;
    }

    public interface GiveUpTouchEventListener {
        boolean giveUpTouchEvent(MotionEvent event);
    }

    public void addSwitchPartListener(OnSwitchPartListener mOnSwitchPartListener){
        this.mOnSwitchPartListener = mOnSwitchPartListener;
    }

    public interface OnSwitchPartListener{
        void toTop();
        void toBottom();
    }

}
