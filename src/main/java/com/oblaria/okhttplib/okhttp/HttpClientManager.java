/*
 * A lazily created singleton whose constructor builds a default client, with 30 s timeouts and
 * retry on, which init replaces. Clients or builders obtained earlier keep the old settings. The
 * url strings, error handler and report flag are plain fields with no locking. The common-header
 * map is guarded by the instance lock and handed out only as copies.
 */
package com.oblaria.okhttplib.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient of the app, the base url that relative request urls are resolved
 * against, the signed-gateway url, the headers every request carries (auth) and the error handler.
 */
public class HttpClientManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile HttpClientManager instance;

    private OkHttpClient client;
    private String baseUrl = "";
    private String apiUrl = "";
    private ErrorHandler errorHandler;
    private boolean reportAllErrors;
    private final Map<String, String> commonHeaders = new LinkedHashMap<>();

    private HttpClientManager() {
        init(new HttpConfig.Builder().build());
    }

    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    public void init(HttpConfig config) {
        // Every init overwrites the flag, undoing an earlier setDebug.
        DebugConfig.debug = config.isDebug();
        // A timeout of 0 from the config means no timeout in OkHttp.
        client = new OkHttpClient.Builder()
                .connectTimeout(config.getTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getTimeout(), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(config.isRetryOnFailure())
                .build();
    }

    /**
     * A builder sharing the client's pool and dispatcher; changing its timeouts leaves the shared
     * client as it is.
     */
    public OkHttpClient.Builder getClientBuilder() {
        return client.newBuilder();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        // null becomes "", so getBaseUrl never returns null; setApiUrl keeps null as given.
        this.baseUrl = baseUrl == null ? "" : baseUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setDebug(boolean debug) {
        DebugConfig.debug = debug;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public void setOnErrorManager(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public boolean isReportAllErrors() {
        return reportAllErrors;
    }

    public void setReportAllErrors(boolean reportAllErrors) {
        this.reportAllErrors = reportAllErrors;
    }

    /**
     * Header sent with every request made from now on (e.g. the authenticator after login).
     */
    public synchronized void addHeader(String name, String value) {
        // LinkedHashMap keeps first-insertion order; re-adding a name replaces its value in the
        // same position.
        commonHeaders.put(name, value);
    }

    /**
     * Drops the common headers (logout / new login).
     */
    public synchronized void resetHeaders() {
        commonHeaders.clear();
    }

    public synchronized Map<String, String> getCommonHeaders() {
        // Returns a copy, so callers can iterate it while other threads add or reset headers.
        return new LinkedHashMap<>(commonHeaders);
    }
}
