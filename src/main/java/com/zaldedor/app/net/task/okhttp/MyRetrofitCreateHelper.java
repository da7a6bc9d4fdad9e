/*
 * Builds Retrofit proxies that share one OkHttp client, and lets a system property retarget their
 * urls at run time. The client's interceptor rewrites each form or multipart request: it merges
 * the common fields with the caller's fields, signs the values and sends the result. Requests of
 * any other kind pass through unchanged. DecodeConverterFactory turns replies into objects, and
 * calls run on the io scheduler.
 */
package com.zaldedor.app.net.task.okhttp;

import android.os.Build;

import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.constant.AppInfo;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.extra.SignatureUtil;
import com.zaldedor.app.net.task.okhttp.converter.DecodeConverterFactory;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Makes the Retrofit proxies of the revision/api interfaces. Every request carries the common
 * parameters (and the login token) the Async layer sends; replies are DES-decoded.
 */
public class MyRetrofitCreateHelper {

    /**
     * Every proxy uses this one client, so all of them share its connection pool, its 15 second
     * connect and read limits and the interceptor.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new BaseParamsInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Builds a new Retrofit on every call. baseUrl goes through withApiHost first, so the proxy is
     * bound to whatever host the property named at that moment.
     */
    public static <T> T createBaseParamsApi(Class<T> apiInterface, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(withApiHost(baseUrl))
                .client(CLIENT)
                .addConverterFactory(DecodeConverterFactory.create())
                // Calls run on the io scheduler; callers observe on the main thread.
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(apiInterface);
    }

    /**
     * The system property api.host (e.g. http://127.0.0.1:8080/) replaces the scheme, host and
     * port of url; unset, url stands.
     */
    public static String withApiHost(String url) {
        String apiHost = System.getProperty("api.host");
        if (apiHost == null || apiHost.isEmpty()) {
            return url;
        }
        // A host value written without a port takes its scheme's default, for example port 80 for
        // http. The path and query of url are kept.
        HttpUrl host = HttpUrl.get(apiHost);
        return HttpUrl.get(url).newBuilder()
                .scheme(host.scheme())
                .host(host.host())
                .port(host.port())
                .build()
                .toString();
    }

    /** The same set Async.putCommonParameter sends, signed over the given params. */
    private static void putCommonParameter(Map<String, String> map) {
        map.put("appType", String.valueOf(10001));
        map.put("versionCode", AppInfo.VERSION_CODE + "");
        map.put("version", AppInfo.VERSION_NAME);
        map.put("deviceType", "2");
        map.put("channel", AppInfo.CHANNEL);
        map.put("supperUserId", "");
        map.put("deviceSerialId", AppInfo.ANDROID_ID);
        map.put("phoneSystemVersion", Build.VERSION.RELEASE + "");
        map.put("registrationId", JPushInterface.getRegistrationID(MaomaoApplication.getApp()));
        // When no user is logged in, no token is put, so a token the caller placed in the form
        // survives.
        if (UserSession.isLogin()) {
            map.put("token", UserSession.getToken());
        }
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("strAndroidID", AppInfo.ANDROID_ID);
        map.put("strVersionName", AppInfo.VERSION_NAME);
        // The signed text is the values alone, joined in the map's iteration order. The
        // interceptor passes a TreeMap, so that order is by key. An existing sign entry is skipped
        // here and then replaced.
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (!"sign".equals(e.getKey())) {
                values.append(e.getValue());
            }
        }
        map.put("sign", SignatureUtil.sign(values.toString()));
    }

    /**
     * Adds the common parameters to form bodies (a caller's empty token gives way to the
     * session's) and as parts to multipart bodies.
     */
    static class BaseParamsInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            RequestBody body = request.body();
            // A TreeMap keeps the keys sorted, which fixes both the signing order and the order in
            // which fields are sent.
            Map<String, String> params = new TreeMap<String, String>();
            if (body instanceof MultipartBody) {
                MultipartBody multipart = (MultipartBody) body;
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(multipart.type());
                for (MultipartBody.Part part : multipart.parts()) {
                    builder.addPart(part);
                }
                // The caller's parts are copied unchanged and never enter params, so the sign
                // covers only the common fields.
                putCommonParameter(params);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.addFormDataPart(e.getKey(), value(e));
                }
                request = request.newBuilder().method(request.method(), builder.build()).build();
            } else if (body instanceof FormBody) {
                FormBody form = (FormBody) body;
                for (int i = 0; i < form.size(); i++) {
                    // The caller's fields go in first, so a common field put later wins when the
                    // names match. A name the caller repeats keeps only its last value.
                    params.put(form.name(i), form.value(i));
                }
                putCommonParameter(params);
                FormBody.Builder builder = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.add(e.getKey(), value(e));
                }
                request = request.newBuilder().method(request.method(), builder.build()).build();
            }
            // Bodies of any other kind, and requests without a body, go out untouched.
            return chain.proceed(request);
        }

        /**
         * A null value is sent as an empty string.
         */
        private static String value(Map.Entry<String, String> e) {
            return e.getValue() == null ? "" : e.getValue();
        }
    }
}
