// Stand-in for luki X's TaskParams: one request of an XTask (URL, GET/POST, form parameters, the type the reply
// parses to, the listener, caching and executor choices), made through its Builder. getUrl() is the request's URL.
package com.luki.x.task;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ResultListener;

public class TaskParams<T> {

    public enum Method {
        GET, POST
    }

    public final String url;
    public final Method method;
    public final Map<String, String> params;
    public final List<Object> dataList;
    public final Type type;
    public final boolean parse;
    public final boolean parallel;
    public final long cacheTime;
    public final boolean disAllowLoadCache;
    public final List<String> exceptKeys;
    public final ResultListener<AsyncResult<T>> listener;

    private TaskParams(Builder<T> builder) {
        url = builder.url;
        method = builder.method;
        params = builder.params;
        dataList = builder.dataList;
        type = builder.type;
        parse = builder.parse;
        parallel = builder.parallel;
        cacheTime = builder.cacheTime;
        disAllowLoadCache = builder.disAllowLoadCache;
        exceptKeys = builder.exceptKeys;
        listener = builder.listener;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder<T> {
        private final String url;
        private Method method = Method.POST;
        private Map<String, String> params = Collections.emptyMap();
        private List<Object> dataList;
        private Type type;
        private boolean parse = true;
        private boolean parallel;
        private long cacheTime;
        private boolean disAllowLoadCache;
        private List<String> exceptKeys = Collections.emptyList();
        private ResultListener<AsyncResult<T>> listener;

        public Builder(String url) {
            this.url = url;
        }

        public TaskParams<T> build() {
            return new TaskParams<T>(this);
        }

        /** Milliseconds a reply is reused for the same request; 0 keeps no copy. */
        public Builder<T> cacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public Builder<T> listener(ResultListener<AsyncResult<T>> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> type(Type type) {
            this.type = type;
            return this;
        }

        /** false hands the reply text itself to the listener instead of parsing it. */
        public Builder<T> parse(boolean parse) {
            this.parse = parse;
            return this;
        }

        public Builder<T> params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder<T> method(Method method) {
            this.method = method;
            return this;
        }

        public Builder<T> parallel(boolean parallel) {
            this.parallel = parallel;
            return this;
        }

        /** Always asks the server, even when a kept reply is still fresh. */
        public Builder<T> disAllowLoadCache() {
            this.disAllowLoadCache = true;
            return this;
        }

        /** Parameters left out of the key a reply is kept under (ones that change on every call). */
        public Builder<T> exceptKeysForGenerateKey(String... exceptKeys) {
            this.exceptKeys = Arrays.asList(exceptKeys);
            return this;
        }

        /** Objects sent with a POST, as a JSON array in the form field "data". */
        public Builder<T> setDataList(List<Object> dataList) {
            this.dataList = dataList;
            return this;
        }
    }
}
