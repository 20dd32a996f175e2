/*
 * Resolves a request's address against the manager's base url, builds an HttpTask on a client
 * builder tuned to the timeout, and starts it. The many public overloads all end in send and
 * differ only in method, cache flag, timeout and callback. With the cache flag, the task also gets
 * a sequence number for its resolved url from CallRegistry. Cancelling goes the other way: one
 * string is handed both to CallRegistry as a url and to TaskRegistry as an owner key, while
 * cancelAll empties the recorded urls and stops every call in CallRegistry.
 */
package com.oblaria.okhttplib.okhttp;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Static entry of the http layer: sends a request (relative urls are resolved against
 * HttpClientManager's base url) on an HttpTask, and cancels requests by url or task key. The
 * boolean "cache" flag of the variants keeps only the latest answer per url (older requests to the
 * same url are dropped when they come back late).
 */
public class HttpRequestHelper {

    /**
     * Urls recorded by registerUrl; every access locks on the set itself, and only cancelAll
     * empties it.
     */
    private static final Set<String> requestedUrls = new HashSet<>();

    /**
     * A task for the request, not started yet; timeout in ms, 0 for the client's.
     */
    static HttpTask createTask(HttpMethod method, boolean cache, String url, RequestParams params,
                               long timeout, ResponseCallback callback) {
        // A null url is read as empty, so the request goes to the base url itself.
        String fullUrl = url == null ? "" : url;
        if (!fullUrl.startsWith("http://") && !fullUrl.startsWith("https://")) {
            // a path that starts with "/" follows the base url's own slash, not a second one
            String base = HttpClientManager.getInstance().getBaseUrl();
            fullUrl = base.endsWith("/") && fullUrl.startsWith("/") ? base + fullUrl.substring(1) : base + fullUrl;
        }
        // A positive timeout is set on this builder for connect, read and write alike; zero or a
        // negative value leaves the builder's own timeouts.
        OkHttpClient.Builder builder = HttpClientManager.getInstance().getClientBuilder();
        if (timeout > 0) {
            builder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        HttpTask task = new HttpTask(cache, method, fullUrl, params, builder, callback);
        // Only cached tasks take a sequence, keyed on the resolved url, so a relative and an
        // absolute spelling of one address count as the same url.
        if (cache) {
            task.setSequence(CallRegistry.getInstance().nextSequence(fullUrl));
        }
        return task;
    }

    private static void send(HttpMethod method, boolean cache, String url, RequestParams params,
                             long timeout, ResponseCallback callback) {
        // The task is started at once and never returned to callers, so stopping it goes through
        // cancel with the url or the task key.
        createTask(method, cache, url, params, timeout, callback).start();
    }

    public static void post(String url, RequestParams params, ResponseCallback callback) {
        // The forms without a cache flag turn it on and use the client's timeout; every overload
        // down to sendRequest ends in one of the three post methods.
        send(HttpMethod.POST, true, url, params, 0, callback);
    }

    public static void post(String url, RequestParams params, long timeout, ResponseCallback callback) {
        send(HttpMethod.POST, true, url, params, timeout, callback);
    }

    public static void post(boolean cache, String url, RequestParams params, ResponseCallback callback) {
        send(HttpMethod.POST, cache, url, params, 0, callback);
    }

    public static void postRequest(boolean cache, String url, RequestParams params, ResponseCallback callback) {
        post(cache, url, params, callback);
    }

    public static void postWithTimeout(String url, RequestParams params, long timeout, ResponseCallback callback) {
        post(url, params, timeout, callback);
    }

    public static void request(String url, RequestParams params, ResponseCallback callback) {
        post(url, params, callback);
    }

    public static void request(String url, RequestParams params, long timeout, ResponseCallback callback) {
        post(url, params, timeout, callback);
    }

    public static void request(boolean cache, String url, RequestParams params, ResponseCallback callback) {
        post(cache, url, params, callback);
    }

    public static void request(boolean cache, String url, RequestParams params) {
        // Sent without a callback, so the answer reaches no listener from here.
        post(cache, url, params, null);
    }

    public static void requestNoCache(String url, RequestParams params, ResponseCallback callback) {
        post(false, url, params, callback);
    }

    public static void requestWithFlag(boolean cache, String url, RequestParams params, ResponseCallback callback) {
        post(cache, url, params, callback);
    }

    public static void send(String url, RequestParams params, ResponseCallback callback) {
        post(url, params, callback);
    }

    public static void sendRequest(String url, RequestParams params, ResponseCallback callback) {
        post(url, params, callback);
    }

    public static void sendRequest(String url, RequestParams params, long timeout, ResponseCallback callback) {
        post(url, params, timeout, callback);
    }

    public static void sendRequest(boolean cache, String url, RequestParams params, ResponseCallback callback) {
        post(cache, url, params, callback);
    }

    /**
     * Multipart upload of the params' files (no time limit per request beyond the client's).
     */
    public static void upload(String url, RequestParams params, ResponseCallback callback) {
        // The body is multipart only when params hold files; without them, getRequestBody makes
        // this an ordinary uncached form post.
        send(HttpMethod.POST, false, url, params, 0, callback);
    }

    public static void get(boolean cache, String url, RequestParams params, ResponseCallback callback) {
        // The only entry that sends GET; every other public method posts.
        send(HttpMethod.GET, cache, url, params, 0, callback);
    }

    public static void getRequest(String url, RequestParams params, ResponseCallback callback) {
        get(true, url, params, callback);
    }

    /**
     * Records a url sent with the cache flag, so cancelAll can stop it.
     */
    public static void registerUrl(String url) {
        synchronized (requestedUrls) {
            requestedUrls.add(url);
        }
    }

    /**
     * Cancels the call in flight for the full url, and drops the answers of the owner with that
     * task key.
     */
    public static void cancel(String urlOrTaskKey) {
        // The same string is tried in both registries: as a url it stops the call in CallRegistry,
        // and as a task key it unregisters the owner. Removing a key that is not registered
        // changes nothing.
        CallRegistry.getInstance().cancel(urlOrTaskKey);
        TaskRegistry.getInstance().removeTask(urlOrTaskKey);
    }

    public static void cancelRequest(String url) {
        cancel(url);
    }

    public static void cancelAll() {
        synchronized (requestedUrls) {
            requestedUrls.clear();
        }
        // Owner keys in TaskRegistry are left as they are; only calls are stopped.
        CallRegistry.getInstance().cancelAll();
    }

    public static void cancelRequests() {
        cancelAll();
    }
}
