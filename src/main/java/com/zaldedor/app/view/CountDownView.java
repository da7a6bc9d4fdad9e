/*
 * Shows a live countdown of start time minus server time taken from an ICountDown. startCountDown
 * only registers a callback on a CountDownTimeTask and shows the view; running the task is left to
 * the caller. Once the task runs, a daemon Timer ticks every 1000 ms and posts messages to one
 * static Handler shared by all tasks, which advances the server time and then calls each
 * registered callback. The callback redraws the text through the current TextFormatter, and at
 * zero or below it cancels the task, hides the view and notifies the OnCountDownListener.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.luki.x.task.base.AsyncTask;
import com.zaldedor.app.constant.AppInfo;
import com.zaldedor.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时View
 * <p/>
 * <p/>
 */
public class CountDownView extends TextView {
    /**
     * Task driving this view; null before start and after the countdown finishes, which makes
     * setTextFormat do nothing.
     */
    private CountDownTimeTask countDownTimeTask;
    /**
     * When false, clear leaves the text and visibility as they are.
     */
    private boolean onFinishDismiss = true;
    private OnCountDownListener mOnCountDownListener;
    private TextFormatter mTextFormatter = new TextFormatter() {
        @Override
        public CharSequence textFormat(long countDownTimes) {
            return DateUtils.getShortTime(countDownTimes);
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.setTypeface(AppInfo.LTXH);
    }

    /**
     * 开始计时
     *
     * @param countDownTimeTask
     */
    public void startCountDown(CountDownTimeTask countDownTimeTask) {
        startCountDown(countDownTimeTask, true);
    }

    /**
     * 开始计时
     *
     * @param countDownTimeTask
     * @param onFinishDismiss   是否自动隐藏
     */
    public void startCountDown(CountDownTimeTask countDownTimeTask, boolean onFinishDismiss) {
        // A null task clears, and the view hides only if the last onFinishDismiss was true,
        // because the flag is not reset here.
        if (countDownTimeTask == null) {
            clear();
        } else {
            this.countDownTimeTask = countDownTimeTask;
            this.onFinishDismiss = onFinishDismiss;
            // Each call adds one more callback to the task's list, so starting the same task twice
            // redraws this view twice per tick.
            countDownTimeTask.addCallBackListener(new CountDownCallBack() {

                @Override
                public void onBack(boolean isFinish) {
                    setTextFormat();
                }
            });
            setVisibility(VISIBLE);
        }
    }

    public void clear() {
        if (onFinishDismiss) {
            this.setText("");
            setVisibility(GONE);
        }
    }

    private void setTextFormat() {
        if (countDownTimeTask != null && countDownTimeTask.countDown != null) {
            // Example: start 65000 and server 60000 give 5000, which is passed to the formatter.
            long countDownTime = countDownTimeTask.countDown.getStartTime() - countDownTimeTask.countDown.getServerTime();
            // At zero or below: stop the task, post a finish message so every callback gets
            // isFinish, drop the task so that message finds this view done, hide the view, then
            // notify the listener.
            if (countDownTime <= 0) {
                countDownTimeTask.cancel(true);
                CountDownTimeTask.handler.obtainMessage(2, countDownTimeTask).sendToTarget();
                countDownTimeTask = null;
                clear();
                countDownFinish();
            } else {
                setText(mTextFormatter.textFormat(countDownTime));
            }
        }
    }

    /**
     * Must not be null, because it is called on every tick without a check; a new formatter shows
     * from the next tick.
     */
    public void setTextFormatter(TextFormatter textFormatter) {
        mTextFormatter = textFormatter;
    }

    private void countDownFinish() {
        if (mOnCountDownListener != null)
            mOnCountDownListener.onCountDownFinish(this);
    }

    // --------------------------------------------------------内部类--------------------------------------------------------//
    public interface ICountDown {
        /**
         * Start and server time are subtracted, and server time moves by 1000 per 1000 ms tick, so
         * both are in milliseconds.
         */
        public long getStartTime();

        public long getServerTime();

        void setServerTime(long serverTime);
    }

    public interface TextFormatter {
        public CharSequence textFormat(long countDown);
    }

    public static class CountDownTimeTask extends AsyncTask<ICountDown, Void, Void> {
        private ICountDown countDown;
        private Timer timer = new Timer(true);
        /**
         * Parallel to mHasCallBack: index i there is true once callback i has received
         * onBack(true).
         */
        private List<CountDownCallBack> mCallBacks = new ArrayList<CountDownCallBack>();
        private List<Boolean> mHasCallBack = new ArrayList<Boolean>();

        /**
         * Message 0 advances server time (obj is an ICountDown), 1 is a tick and 2 is the finish
         * (obj is the task); synchronized on the handler.
         */
        private static final Handler handler = new Handler() {

            @Override
            public synchronized void handleMessage(Message msg) {

                switch (msg.what) {
                    case 0:
                        // 服务器时间每秒加一秒
                        try {
                            ICountDown countDown = (ICountDown) msg.obj;
                            countDown.setServerTime(countDown.getServerTime() + 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                    // Null callbacks and those already marked finished are skipped, and what 2
                    // marks them, so each gets onBack(true) at most once however many 2 messages
                    // arrive, while what 1 leaves the mark false.
                    case 2:
                        List<CountDownCallBack> mCallBacks = ((CountDownTimeTask) msg.obj).mCallBacks;
                        List<Boolean> mHasCallBack = ((CountDownTimeTask) msg.obj).mHasCallBack;
                        for (int i = 0; i < mCallBacks.size(); i++) {
                            if (mCallBacks.get(i) != null && !mHasCallBack.get(i)) {
                                mHasCallBack.set(i, msg.what == 2);
                                mCallBacks.get(i).onBack(msg.what == 2);
                            }

                        }

                        break;
                }
            }
        };

        public void addCallBackListener(CountDownCallBack callBackListener) {
            mCallBacks.add(callBackListener);
            mHasCallBack.add(false);
        }

        @Override
        public CountDownTimeTask execute(ICountDown... params) {
            // Runs on the thread-pool executor and casts the result back to this task type.
            return (CountDownTimeTask) executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }

        @Override
        protected Void doInBackground(ICountDown... params) {
            // Only schedules the timer and returns at once; ticks run on the Timer's thread and
            // reach the UI only through handler.
            countDown = params[0];
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // A cancel is noticed on the next tick, which then stops the timer.
                    if (isCancelled()) {
                        timer.cancel();
                    } else if (countDown.getStartTime() >= countDown.getServerTime()) {
                        handler.obtainMessage(0, countDown).sendToTarget();
                        handler.obtainMessage(1, CountDownTimeTask.this).sendToTarget();
                    } else {
                        handler.obtainMessage(2, CountDownTimeTask.this).sendToTarget();
                        CountDownTimeTask.this.cancel(true);
                    }

                }
            }, 10, 1000);
            return null;
        }
    }

    public interface CountDownCallBack {
        public void onBack(boolean isFinish);
    }

    public interface OnCountDownListener {
        void onCountDownFinish(CountDownView view);
    }

    // --------------------------------------------------------Getter/Setter--------------------------------------------------------//
    public void setOnCountDownListener(OnCountDownListener listener) {
        mOnCountDownListener = listener;
    }
}
