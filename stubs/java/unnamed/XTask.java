// Stand-in for luki X's task class, whose real name is unknown (kept as the app names it): runs one TaskParams
// request through OkHttp (GET with query parameters or POST form), parses the reply text with the configured
// Deserializer into the requested type, and reports an AsyncResult to the request's listener on the main thread.
// Replies may be kept in memory for the request's cacheTime. Without a network no request is made.
package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.luki.x.task.AsyncResult;
import com.luki.x.task.TaskParams;
import com.luki.x.task.base.AsyncTask;
import com.luki.x.util.NetStatusUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XTask<T> extends AsyncTask<TaskParams<T>, Void, AsyncResult<T>> {
    private static final String TAG = "XTask";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    /** Cache key -> {time kept (Long), reply text (String)}. */
    private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<>();

    private final ParserConfig mConfig;
    private final TaskLifecycle mLifecycle;
    private TaskParams<T> mParams;

    public XTask(ParserConfig config, TaskLifecycle lifecycle) {
        mConfig = config;
        mLifecycle = lifecycle;
    }

    @SafeVarargs
    @Override
    public final XTask<T> execute(TaskParams<T>... params) {
        mParams = params[0];
        executeOnExecutor(mParams.parallel ? THREAD_POOL_EXECUTOR : SERIAL_EXECUTOR, params);
        return this;
    }

    @Override
    protected void onPreExecute() {
        mLifecycle.onStart();
    }

    @SafeVarargs
    @SuppressWarnings("unchecked")
    @Override
    protected final AsyncResult<T> doInBackground(TaskParams<T>... params) {
        TaskParams<T> p = params[0];
        AsyncResult<T> result = new AsyncResult<>();
        result.netType = NetStatusUtils.getNetType(mConfig.context);
        if (result.netType == NetStatusUtils.NetType.NONE) {
            return result;
        }
        try {
            String key = cacheKey(p);
            Object[] kept = CACHE.get(key);
            String body;
            if (!p.disAllowLoadCache && kept != null && System.currentTimeMillis() - (Long) kept[0] < p.cacheTime) {
                body = (String) kept[1];
            } else {
                body = fetch(p);
                if (p.cacheTime > 0) {
                    CACHE.put(key, new Object[]{System.currentTimeMillis(), body});
                }
            }
            result.t = (T) (p.parse ? mConfig.deserializer.from(body, p.type) : body);
        } catch (Exception e) {
            if (mConfig.logEnabled) {
                Log.w(TAG, p.url, e);
            }
            result.e = e;
        }
        return result;
    }

    private String fetch(TaskParams<T> p) throws IOException {
        Request.Builder request = new Request.Builder();
        if (p.method == TaskParams.Method.GET) {
            HttpUrl.Builder url = HttpUrl.get(p.url).newBuilder();
            for (Map.Entry<String, String> param : p.params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            request.url(url.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : p.params.entrySet()) {
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            if (p.dataList != null) {
                form.add("data", new Gson().toJson(p.dataList));
            }
            request.url(p.url).post(form.build());
        }
        if (mConfig.logEnabled) {
            Log.d(TAG, p.method + " " + p.url + " " + p.params);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + p.url);
            }
            String body = response.body().string();
            if (mConfig.logEnabled) {
                Log.d(TAG, "reply of " + p.url + ": " + body);
            }
            return body;
        }
    }

    private static String cacheKey(TaskParams<?> p) {
        Map<String, String> params = new TreeMap<>(p.params);
        params.keySet().removeAll(p.exceptKeys);
        return p.method + " " + p.url + " " + params;
    }

    @Override
    protected void onPostExecute(AsyncResult<T> result) {
        // The owner is told first, so a listener may start its next request on it.
        mLifecycle.onEnd();
        mParams.listener.onResult(result);
    }

    @Override
    protected void onCancelled() {
        mLifecycle.onCancel();
        mLifecycle.onEnd();
        mParams.listener.onCancel();
    }
}
