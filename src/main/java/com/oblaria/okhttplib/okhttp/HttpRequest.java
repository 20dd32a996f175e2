/*
 * The built request keeps its Builder rather than copying it. Each execute reads the builder's
 * fields at call time, hands them to HttpRequestHelper.createTask and starts the task. A builder
 * changed after build therefore changes later executions, and each execute call sends a new
 * request.
 */
package com.oblaria.okhttplib.okhttp;

/**
 * A request put together with its Builder: url (relative to the base url or absolute), params,
 * callback, the class the data is parsed into, the data key of the answer and a timeout.
 */
public class HttpRequest {

    private final Builder builder;

    private HttpRequest(Builder builder) {
        this.builder = builder;
    }

    /**
     * Sends the request; the answer reaches the callback on the main thread.
     */
    public void execute() {
        // Always POST, with the url, params, timeout and callback exactly as set, null where never
        // set.
        HttpTask task = HttpRequestHelper.createTask(HttpMethod.POST, builder.cache, builder.url,
                builder.params, builder.timeout, builder.callback);
        task.setDataKey(builder.dataKey);
        // An unset class or data key goes through as null.
        task.setResponseType(builder.clazz, false);
        task.start();
    }

    public static class Builder {
        private String url;
        private RequestParams params;
        private ResponseCallback callback;
        private Class clazz;
        private String dataKey;
        /**
         * Requests use the cache unless setCache(false) is called.
         */
        private boolean cache = true;
        private boolean showDialog = true;
        /**
         * 0 unless setTimeout is called; it is passed through to createTask as is.
         */
        private long timeout;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * url, params, callback and responseClass are shorter names for the matching setters and
         * return the same builder.
         */
        public Builder url(String url) {
            return setUrl(url);
        }

        public Builder setParams(RequestParams params) {
            this.params = params;
            return this;
        }

        public Builder params(RequestParams params) {
            return setParams(params);
        }

        public Builder setCallback(ResponseCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder callback(ResponseCallback callback) {
            return setCallback(callback);
        }

        /**
         * Class of the data (of each item when the data is a list).
         */
        public Builder setClazz(Class clazz) {
            this.clazz = clazz;
            return this;
        }

        /**
         * Key of the data in the answer, "data" by default.
         */
        public Builder setDataKey(String dataKey) {
            this.dataKey = dataKey;
            return this;
        }

        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        /**
         * Whether the request belongs to a screen that shows a wait dialog; the dialog itself is
         * the callback's (a dialog callback built without an Activity shows none).
         */
        public Builder setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        /**
         * In milliseconds.
         */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder responseClass(Class clazz) {
            return setClazz(clazz);
        }

        public HttpRequest build() {
            // Holds this builder itself, so building twice gives two requests sharing one set of
            // fields.
            return new HttpRequest(this);
        }
    }
}
