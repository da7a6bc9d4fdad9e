package com.zaldedor.app.bean;

import com.zaldedor.app.net.task.Async;
import com.zaldedor.app.net.task.Task;

/**
 * The app configuration from the server; the last one fetched is kept for the process.
 */
public class ApplicationConfig {

    private static AppConfigBean sConfig;

    public static void queryAppConfig(Async<AppConfigBean> task, final IQueryAppConfigCallback callback) {
        Task.queryAppConfig(task, new Async.TaskBack<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean bean) {
                sConfig = bean;
                callback.finished(true, bean);
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                callback.finished(false, null);
            }
        });
    }

    /** The customer-service phone of the last config; null before one arrived. */
    public static String getPlatformContactPhone() {
        return sConfig == null ? null : sConfig.platformContactPhone;
    }

    public interface IQueryAppConfigCallback {
        void finished(boolean isSuccess, AppConfigBean bean);
    }
}
