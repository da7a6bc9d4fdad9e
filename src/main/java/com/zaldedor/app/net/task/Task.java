/*
 * Builds the calls that the Async layer runs. Each method turns a path into a full url, supplies a
 * form map or null, and passes async.task the Gson type of the ExecResult envelope along with the
 * callback. The anonymous TypeToken subclasses keep the generic argument, which a plain class
 * literal would lose to erasure.
 */
package com.zaldedor.app.net.task;

import com.google.gson.reflect.TypeToken;
import com.zaldedor.app.bean.AccountInfoBean;
import com.zaldedor.app.bean.ActivityPopupDetail;
import com.zaldedor.app.bean.AdvBean;
import com.zaldedor.app.bean.AppConfigBean;
import com.zaldedor.app.bean.VersionBean;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The calls of the Async task layer: POST forms with the common parameters, replies in
 * ExecResult form.
 */
public class Task {

    private static final String HOST = "https://api.example/api/";

    /**
     * The host is resolved on every call, so an api.host value set after start still retargets the
     * next request.
     */
    private static String url(String path) {
        return MyRetrofitCreateHelper.withApiHost(HOST) + path;
    }

    public static void getLauncherPage(Async<AdvBean> async, Async.TaskBack<AdvBean> back) {
        // No request-specific fields are sent.
        async.task(url("app/launcherPage"), null, new TypeToken<ExecResult<AdvBean>>() {
        }.getType(), back);
    }

    public static void queryAppConfig(Async<AppConfigBean> async, Async.TaskBack<AppConfigBean> back) {
        async.task(url("app/config"), null, new TypeToken<ExecResult<AppConfigBean>>() {
        }.getType(), back);
    }

    public static void queryActivityPopupDetail(Async<ActivityPopupDetail> async, int id, Async.TaskBack<ActivityPopupDetail> back) {
        Map<String, String> map = new HashMap<String, String>();
        // Form values are strings, so the id is sent as its decimal text.
        map.put("id", String.valueOf(id));
        async.task(url("activity/popupDetail"), map, new TypeToken<ExecResult<ActivityPopupDetail>>() {
        }.getType(), back);
    }

    /**
     * HomePresenter passes an Async typed with the whole envelope; the task only needs the
     * callback's type.
     */
    @SuppressWarnings("unchecked")
    public static void checkVersion(Async<?> async, Async.TaskBack<VersionBean> back) {
        ((Async<VersionBean>) async).task(url("app/checkVersion"), null, new TypeToken<ExecResult<VersionBean>>() {
        }.getType(), back);
    }

    public static void userInfo(Async<AccountInfoBean> async, Async.TaskBack<AccountInfoBean> back) {
        async.task(url("user/accountInfo"), null, new TypeToken<ExecResult<AccountInfoBean>>() {
        }.getType(), back);
    }
}
