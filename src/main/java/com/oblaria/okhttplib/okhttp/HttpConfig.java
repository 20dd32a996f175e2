/*
 * Immutable once built: the builder's values are copied at build, so later builder changes affect
 * only configs built afterwards. The defaults are debug off, retry on and 30000 ms.
 */
package com.oblaria.okhttplib.okhttp;

/**
 * Settings of the shared OkHttpClient, handed to HttpClientManager.init.
 */
public class HttpConfig {

    private final boolean debug;
    private final boolean retryOnFailure;
    private final long timeout;

    private HttpConfig(Builder builder) {
        debug = builder.debug;
        retryOnFailure = builder.retryOnFailure;
        timeout = builder.timeout;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    /**
     * Connect, read and write timeout in milliseconds.
     */
    public long getTimeout() {
        return timeout;
    }

    public static class Builder {
        private boolean debug;
        /**
         * Passed to OkHttp's retryOnConnectionFailure by HttpClientManager.init.
         */
        private boolean retryOnFailure = true;
        /**
         * 0 would turn the timeouts off in OkHttp.
         */
        private long timeout = 30000;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }
}
