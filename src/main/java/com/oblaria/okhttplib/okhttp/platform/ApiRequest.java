/*
 * Describes one API call and hands it to RequestExecutor. Callers fill a Builder, whose build()
 * decides whether RequestSigner must add the shared fields (method, app id, timestamp, access key
 * and so on) and a "_sig" signature before the values are frozen into an ApiRequest. execute()
 * then passes every field unchanged to RequestExecutor.execute. The params object is the one piece
 * of shared state: the Builder keeps the caller's reference, and the signer writes into that same
 * object.
 */
package com.oblaria.okhttplib.okhttp.platform;

import com.oblaria.okhttplib.okhttp.RequestExecutor;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.ResponseCallback;

public class ApiRequest {

    private String url;
    private boolean async;
    private long timeout;
    private String apiMethod;
    private RequestParams params;
    private Class responseClass;
    private boolean retryEnabled = false;
    private boolean cacheEnabled = false;
    private ResponseCallback callback;

    public ApiRequest(String apiMethod, RequestParams params, long timeout, String url, boolean async, Class responseClass, boolean retryEnabled, boolean cacheEnabled, ResponseCallback callback) {
        this.url = url;
        this.async = async;
        this.apiMethod = apiMethod;
        this.params = params;
        this.timeout = timeout;
        this.responseClass = responseClass;
        this.retryEnabled = retryEnabled;
        this.cacheEnabled = cacheEnabled;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAsync() {
        return async;
    }

    public String getApiMethod() {
        return apiMethod;
    }

    public RequestParams getParams() {
        return params;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public Class getResponseClass() {
        return responseClass;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Sends every stored setting, timeout included, to RequestExecutor in one call; nothing is
     * checked here, so a null url or null params pass through as given.
     */
    public void execute() {
        RequestExecutor.execute(url, async, retryEnabled, cacheEnabled, responseClass, apiMethod, params, timeout, callback);
    }

    public static class Builder {
        private String url;
        /**
         * Requests built by the Builder are asynchronous unless setAsync(false) is called.
         */
        private boolean async = true;
        private long timeout;
        private String apiMethod;
        private RequestParams params;
        private Class responseClass;
        private boolean retryEnabled = false;
        private boolean cacheEnabled = false;
        private ResponseCallback callback;
        /**
         * Set by setParams and cleared by setSortedParams, so whichever of the two is called last
         * decides whether build() adds the common fields and signs.
         */
        private boolean needsCommonParams = false;

        public Builder() {

        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setApiMethod(String apiMethod) {
            this.apiMethod = apiMethod;
            return this;
        }

        /**
         * Only stores the reference; the common fields and signature are added later in build(),
         * so they use the apiMethod set by then, whatever the call order.
         */
        public Builder setParams(RequestParams params) {
            this.params = params;
            this.needsCommonParams = true;
            return this;
        }

        /**
         * Signs at once over the caller's fields alone; no common fields such as the timestamp or
         * access key are added on this path.
         */
        public Builder setSortedParams(RequestParams params) {
            this.params = RequestSigner.signSortedParams(params);
            this.needsCommonParams = false;
            return this;
        }

        public Builder setResponseClass(Class clazz) {
            this.responseClass = clazz;
            return this;
        }

        public Builder enableRetry() {
            this.retryEnabled = true;
            return this;
        }

        public Builder enableCache() {
            this.cacheEnabled = true;
            return this;
        }

        public Builder setCallback(ResponseCallback callback) {
            this.callback = callback;
            return this;
        }

        public ApiRequest build() {
            // Common fields go in before signing so the signature covers them too; the flag is
            // then cleared so a second build() call does not add and sign again.
            if (needsCommonParams) {
                RequestSigner.addCommonParams(params, apiMethod);
                params = RequestSigner.signSortedParams(params);
                needsCommonParams = false;
            }
            return new ApiRequest(apiMethod, params, timeout, url, async, responseClass, retryEnabled, cacheEnabled, callback);
        }
    }
}
