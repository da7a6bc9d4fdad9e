/*
 * Sends HTTP requests through the XParser task engine and routes the replies to typed callbacks.
 * The request helpers fill a parameter map with shared device and session fields plus a signature
 * over all values. They then build TaskParams through Builder and pass them to task, which starts
 * an XTask. Each instance runs one task at a time: isTasking is set when a task starts and cleared
 * in onEnd, and a loading cover may show in between. TaskBack unwraps ExecResult and calls
 * onSuccess for code 0 with data. Other replies lead to logout, toasts, onFailed or the retry
 * counter.
 */
package com.zaldedor.app.net.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.luki.x.XParser;
import com.luki.x.task.AsyncResult;
import com.luki.x.task.TaskParams;
import com.luki.x.task.base.AsyncTask;
import com.luki.x.util.NetStatusUtils;
import com.zaldedor.app.BaseActivity;
import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.R;
import com.zaldedor.app.constant.AppInfo;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.extra.SignatureUtil;
import com.zaldedor.app.utils.UIUtils;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ContextHolder;
import unnamed.XTask;
import unnamed.ResultListener;
import unnamed.TaskLifecycle;
import cn.jpush.android.api.JPushInterface;

/**
 * T is the payload type inside ExecResult; mCurrentTask holds the one task this instance runs.
 */
public class Async<T> implements TaskLifecycle {

    private static final String LOG_TAG = "Async";
    /**
     * When set, task shows a loading dialog, and onEnd or onCancel dismisses it.
     */
    private boolean isShowCover;
    private boolean cancelable;
    /**
     * Loading-dialog text; it stays null unless a dialogText constructor was used.
     */
    private String coverString;

    public Async(Context context, String dialogText) {
        this(context, dialogText, false);
    }

    /**
     * Passing dialog text always turns the cover on.
     */
    public Async(Context context, String dialogText, boolean cancelable) {
        this(context, true, cancelable);
        coverString = dialogText;
    }

    /**
     * Every other constructor chains here; TAG takes the runtime subclass's simple name, so log
     * lines name the concrete caller.
     */
    public Async(Context context) {
        mContext = context;
        TAG = getClass().getSimpleName();
    }

    public Async(Context context, boolean isShowCover) {
        this(context, isShowCover, false);
    }

    public Async(Context context, boolean isShowCover, boolean cancelable) {
        this(context);
        this.isShowCover = isShowCover;
        this.cancelable = cancelable;
    }

    /**
     * Interrupts only a task that is running and not yet cancelled; at any other time the call
     * does nothing.
     */
    public void cancel() {
        if (null != mCurrentTask && !mCurrentTask.isCancelled()
                && mCurrentTask.getStatus() == AsyncTask.Status.RUNNING) {
            mCurrentTask.cancel(true);
        }
    }

    /**
     * A call made while a task is running is logged and dropped rather than queued.
     */
    public void task(final TaskParams<ExecResult<T>> params) {
        if (!isTasking()) {
            if (isShowCover) {
                // Cancelling the cover dialog, where cancelable allows it, cancels the request
                // too.
                DialogUtils.showLoadingDialog(mContext, coverString, cancelable)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Async.this.cancel();
                            }
                        });
            }
            // Set before execute so that any overlapping call is rejected until onEnd clears it.
            isTasking = true;
            mCurrentTask = XParser.INSTANCE.getXTask(this);
            mCurrentTask.execute(params);
        } else {
            Log.d(TAG, "tasking " + params.getUrl());
        }
    }

    private XTask<ExecResult<T>> mCurrentTask;
    private boolean isTasking;
    protected String TAG;
    private Context mContext;

    /**
     * Callers get the unwrapped payload in onSuccess, or a code and message in onFailed; TaskBack
     * adapts the raw onResult to these two.
     */
    public static interface ITaskBack<T> extends ResultListener<AsyncResult<ExecResult<T>>> {
        void onSuccess(T result);

        void onFailed(int code, String message);
    }

    /**
     * Used when a caller passes no listener: success is ignored and onShowError is silenced, so a
     * failure shows no message through this callback.
     */
    private TaskBack<T> defaultCallBack = new TaskBack<T>() {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        protected void onShowError(String msg) {
        }
    };

    /**
     * The short forms pass cacheTime 0 and disAllowCache true, so cached replies are not loaded.
     */
    public void task(String url, Map<String, String> map, Type type, TaskBack<T> listener) {
        httpPostTask(url, map, type, 0, true, listener);
    }

    public void httpGetTask(String url, Map<String, String> map, Type type, TaskBack<T> listener) {
        httpGetTask(url, map, type, 0, true, listener);
    }

    public void httpPostTask(String url, Map<String, String> map, Type type, TaskBack<T> listener) {
        httpPostTask(url, map, type, 0, true, listener);
    }

    public void httpGetTask(String url, Map<String, String> map, Type type, long cacheTime,
                            boolean disAllowCache, TaskBack<T> listener) {
        task(url, TaskParams.Method.GET, map, type, cacheTime, disAllowCache, listener);
    }

    public void httpPostTask(final String url, final Map<String, String> map, Type type,
                             long cacheTime, boolean disAllowCache, TaskBack<T> listener) {
        task(url, TaskParams.Method.POST, map, type, cacheTime, disAllowCache, listener);
    }

    /**
     * A null listener or map is replaced with a default. The map is then changed in place, so a
     * caller's map comes back holding the common fields and sign.
     */
    public void task(String url, TaskParams.Method method, Map<String, String> map, Type type,
                     long cacheTime, boolean disAllowCache, TaskBack<T> listener) {
        if (null == listener) {
            listener = defaultCallBack;
        }
        if (null == map) {
            map = new HashMap<String, String>();
        }
        putCommonParameter(map);
        // timestamp and sign change on every call; leaving them out of the cache key lets
        // identical requests share a key. The chain ends on a call declared to return
        // TaskParams.Builder, hence the cast back.
        Builder<T> taskBuilder = (Builder<T>) new Builder<T>(url).parallel(true).listener(listener).params(map)
                .type(type).cacheTime(cacheTime).method(method)
                .exceptKeysForGenerateKey("timestamp", "sign");
        if (disAllowCache) {
            taskBuilder.disAllowLoadCache();
        }
        task(taskBuilder.build());
    }

    /**
     * Works like the map-based task, but always uses POST and attaches data through setDataList.
     */
    public void postObjectsTask(String url, boolean showCover, Map<String, String> map, List<Object> data, Type type,
                                long cacheTime, boolean disAllowCache, TaskBack<T> listener) {
        if (null == listener) {
            listener = defaultCallBack;
        }
        if (null == map) {
            map = new HashMap<String, String>();
        }
        putCommonParameter(map);
        Builder<T> taskBuilder = (Builder<T>) new Builder<T>(url).parallel(true).listener(listener).params(map)
                .setDataList(data).type(type).cacheTime(cacheTime).method(TaskParams.Method.POST)
                .exceptKeysForGenerateKey("timestamp", "sign");
        if (disAllowCache) {
            taskBuilder.disAllowLoadCache();
        }
        task(taskBuilder.build());
    }

    /**
     * Existing entries are first serialised into one JSON field named data. So {a=1} sends
     * data={"a":"1"} alongside a, and an empty map adds no data field. The common parameters are
     * added afterwards and stay out of the JSON. No method or cache-key exclusions are set here,
     * so the Builder defaults apply.
     */
    public void tempTask(String url, Map<String, String> map, Type type, long cacheTime,
                         boolean disAllowCache, TaskBack<T> listener) {
        if (null == listener) {
            listener = defaultCallBack;
        }
        if (null == map) {
            map = new HashMap<String, String>();
        }
        if (map.size() > 0) {

            String json = new Gson().toJson(map);
            Log.d(LOG_TAG, "data json:" + json);
            map.put("data", json);
        }
        putCommonParameter(map);

        Builder<T> taskBuilder = (Builder<T>) new Builder<T>(url).parallel(true).listener(listener).params(map)
                .type(type).cacheTime(cacheTime);
        if (disAllowCache) {
            taskBuilder.disAllowLoadCache();
        }
        task(taskBuilder.build());
    }

    /**
     * sign has to be computed last because it covers every other entry, the caller's fields
     * included; a field added after it would not be covered.
     */
    private void putCommonParameter(Map<String, String> map) {
        map.put("appType", String.valueOf(10001));
        map.put("versionCode", AppInfo.VERSION_CODE + "");
        String version = AppInfo.VERSION_NAME;
        map.put("version", version);
        map.put("deviceType", "2");
        map.put("channel", AppInfo.CHANNEL);
        map.put("supperUserId", "");
        String androidID = AppInfo.ANDROID_ID;
        map.put("deviceSerialId", androidID);
        map.put("phoneSystemVersion", Build.VERSION.RELEASE + "");
        map.put("registrationId", JPushInterface.getRegistrationID(MaomaoApplication.getApp()));
        // token is sent only while a user is logged in.
        if (UserSession.isLogin()) {
            map.put("token", UserSession.getToken());
        }
        // A fresh timestamp on each call makes every sign value different.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("strAndroidID", androidID);
        map.put("strVersionName", version);
        //排序
        map.put("sign", sortAndconcatParameter(map));
    }

    /**
     * Sorts keys in natural String order and joins their values with no separator, skipping empty
     * keys and sign itself. For example, {b=2, a=1, sign=x} gives "12". A null value appends the
     * text "null". The joined text is then passed to SignatureUtil.sign.
     */
    private String sortAndconcatParameter(Map<String, String> params) {
        Object array[] = params.keySet().toArray();
        StringBuffer val = new StringBuffer();
        Arrays.sort(array);
        String key;
        for (int i = 0; i < array.length; i++) {
            key = (String) array[i];
            if (!TextUtils.isEmpty(key) && !"sign".equals(key)) {
                val.append(params.get(key));
            }
        }
        return SignatureUtil.sign(val.toString());
    }

    public synchronized boolean isTasking() {
        return isTasking;
    }

    public abstract static class TaskBack<T> implements ITaskBack<T> {

        /**
         * Read once when the class loads, so ContextHolder.context must already be set when
         * TaskBack is first used.
         */
        private static final Resources RESOURCES = ContextHolder.context.getResources();
        /**
         * 通知重新登录的情况下，只有第一个会通知，其它的会忽略掉
         * (until the user logs in again: a reply while logged in notifies anew)
         */
        private static AtomicBoolean hasNotifiedRelogin = new AtomicBoolean(false);

        /**
         * A missing ExecResult, a non-zero code or null data goes to failed. An exception thrown
         * by onSuccess becomes onFailed(-100), which shows no toast. Any other exception is
         * printed and also goes to failed.
         */
        @Override
        public void onResult(AsyncResult<ExecResult<T>> result) {
            try {
                ExecResult<T> execResult = result.t;
                if (null == execResult) {
                    failed(result);
                    return;
                }

                final T data = execResult.result;
                if (execResult.code != 0 || null == data) {
                    Log.w(
                            LOG_TAG,
                            String.format("result code %d,final result is null(%s)",
                                    execResult.code, null == data ? "true" : "false"));
                    failed(result);
                    return;
                }
                try {
                    Log.d(LOG_TAG, "result:" + data.hashCode());
                    onSuccess(data);
                } catch (Exception e) {
                    onFailed(-100, e.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                failed(result);
            }
        }

        /**
         * Chooses the feedback for an unsuccessful reply. Some codes log out or show a toast
         * without calling onFailed, so not every failure reaches onFailed.
         */
        private void failed(AsyncResult<ExecResult<T>> result) {
            ExecResult<T> execResult = result.t;
            // With no network, the offline message is shown and onFailed gets -10, which shows
            // nothing further.
            if (result.netType == NetStatusUtils.NetType.NONE) {
                // 提醒网络异常
                UIUtils.show(RESOURCES.getString(R.string.network_error));

                onFailed(-10, "");
            } else {

                if (null == execResult) {
                    // 提醒服务器繁忙 (with no exception either, the check at the end does)
                    if (result.e != null) {
                        UIUtils.show("服务器繁忙");
                    }
                    onFailed(-10, "");
                } else if (execResult.code == 21014) {
                    // Code 21014 logs the user out and skips onFailed and its retry counting.
                    UserSession.doLogout();
                } else if (execResult.code == 21013) {
                    // hasNotifiedRelogin is static and shared by all callbacks. The first 21013
                    // reply logs out and calls onFailed. Later ones are ignored while logged out,
                    // and one arriving while logged in is handled again.
                    if (!hasNotifiedRelogin.get() || UserSession.isLogin()) {
                        UserSession.doLogout();
                        onFailed(-10, "");
                        hasNotifiedRelogin.set(true);
                    }
                } else if (execResult.code == 21063) {
                    // Shows the server's message directly; onFailed is not called.
                    UIUtils.show(execResult.errorMsg);
                } else if (execResult.code != 0) {
                    onFailed(execResult.code, execResult.errorMsg);
                } else if (execResult.code == 0) {
                    // Reached when code is 0 but data was null, so onFailed receives 0.
                    onFailed(execResult.code, execResult.errorMsg);
                }

                // Together with the branch above, a reply with no ExecResult shows the busy toast
                // exactly once, whether or not an exception was recorded.
                if(result.t == null && result.e == null) {
                    UIUtils.show("服务器繁忙");
                }

            }
        }

        /**
         * 当没能返回服务器请求数据时调用
         */
        @Override
        public void onFailed(int code, String message) {
            // -10 and -100 show nothing here. A positive code passes message to onShowError, and
            // zero or other negative codes show nothing.
            switch (code) {
                case -10:
                    break;
                case -100:
                    break;
                default:
                    if (code > 0) {
                        onShowError(message);
                    } else if (!"正常".equals(message)) {
                    }
            }
            // Each callback keeps its own count. Starting from 0, the first three failures call
            // onRetry as mTimes rises to 3. The fourth resets it to 0 without calling onRetry, and
            // the cycle starts over.
            if (mTimes < RETRY_TIMES) {
                mTimes++;
                onRetry();
            } else {
                mTimes = 0;
            }
        }

        /**
         * Does nothing in the base class, so a retry happens only if a subclass issues the request
         * again here.
         */
        protected void onRetry() {

        }

        /**
         * A cancelled request restarts the retry count.
         */
        @Override
        public void onCancel() {
            mTimes = 0;
        }

        protected void onShowError(String msg) {
            UIUtils.show(msg);
        }

        private int mTimes;
        private int RETRY_TIMES = 3;
    }

    /**
     * Most overrides only narrow the return type to Builder<T> so a chain keeps the subclass type.
     * cacheTime, params and exceptKeysForGenerateKey keep the base type, which is why callers cast
     * the result.
     */
    public static class Builder<T> extends TaskParams.Builder<ExecResult<T>> {

        TaskParams.Builder<ExecResult<T>> builder;

        public Builder(String url) {
            super(url);
            builder = new TaskParams.Builder<ExecResult<T>>(url);
        }

        @Override
        public TaskParams<ExecResult<T>> build() {
            return super.build();
        }

        @Override
        public TaskParams.Builder<ExecResult<T>> cacheTime(long cacheTime) {
            return super.cacheTime(cacheTime);
        }

        @Override
        public Builder<T> listener(ResultListener<AsyncResult<ExecResult<T>>> listener) {
            super.listener(listener);
            return this;
        }

        @Override
        public Builder<T> type(Type type) {
            super.type(type);
            return this;
        }

        @Override
        public Builder<T> parse(boolean isParse) {
            super.parse(isParse);
            return this;
        }

        @Override
        public TaskParams.Builder<ExecResult<T>> params(Map<String, String> params) {
            return super.params(params);
        }

        @Override
        public Builder<T> method(TaskParams.Method method) {
            super.method(method);
            return this;
        }

        @Override
        public Builder<T> parallel(boolean parallel) {
            super.parallel(parallel);
            return this;
        }

        @Override
        public Builder<T> disAllowLoadCache() {
            super.disAllowLoadCache();
            return this;
        }

        @Override
        public TaskParams.Builder<ExecResult<T>> exceptKeysForGenerateKey(String... exceptKeysForGenerateKey) {
            return super.exceptKeysForGenerateKey(exceptKeysForGenerateKey);
        }
    }


    public Context getContext() {
        return mContext;
    }

    /**
     * Clearing isTasking lets task start the next request. The cover is dismissed through
     * DialogUtils and, for a BaseActivity context, through that activity's own dialog.
     */
    @Override
    public void onEnd() {
        isTasking = false;
        if (isShowCover) {
            DialogUtils.dismiss();
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).dismissDialog();
            }
        }
    }

    @Override
    public void onStart() {
    }

    /**
     * Only dismisses the cover; isTasking is cleared in onEnd, not here.
     */
    @Override
    public void onCancel() {
        if (isShowCover) {
            DialogUtils.dismiss();
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).dismissDialog();
            }

        }
    }
}
