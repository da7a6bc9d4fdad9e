// Stand-in for luki X's AsyncTask: shaped like android.os.AsyncTask (Params, Progress, Result; PENDING, RUNNING,
// FINISHED), except that execute may be overridden. doInBackground runs on an executor (one at a time by default,
// THREAD_POOL_EXECUTOR for parallel work); onPostExecute, or onCancelled after cancel, runs on the main looper.
package com.luki.x.task.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Params, Progress, Result> {
    private static final ThreadFactory DAEMON_FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "luki-x-task");
            thread.setDaemon(true);
            return thread;
        }
    };
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(DAEMON_FACTORY);
    protected static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(DAEMON_FACTORY);
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private volatile Status mStatus = Status.PENDING;
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private final AtomicBoolean mResultPosted = new AtomicBoolean();
    private FutureTask<Result> mFuture;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    public AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        mStatus = Status.RUNNING;
        onPreExecute();
        mFuture = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                Result result = doInBackground(params);
                postResult(result);
                return result;
            }
        }) {
            @Override
            protected void done() {
                // Cancelled before or while running, or doInBackground threw.
                postResult(null);
            }
        };
        executor.execute(mFuture);
        return this;
    }

    private void postResult(final Result result) {
        if (mResultPosted.compareAndSet(false, true)) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mStatus = Status.FINISHED;
                    if (isCancelled()) {
                        onCancelled();
                    } else {
                        onPostExecute(result);
                    }
                }
            });
        }
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture != null && mFuture.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    public final Status getStatus() {
        return mStatus;
    }
}
