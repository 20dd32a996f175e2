/*
 * Runs one asynchronous OkHttp call and turns its outcome into ResponseCallback events on the main
 * thread. The constructor registers the task in TaskRegistry under the params' task key and builds
 * the client; start then calls onStart, builds the request and enqueues it, storing the Call and
 * its sequence in CallRegistry under url. OkHttp's onFailure and onResponse reach handleResponse
 * on a background thread, which drops stale replies by sequence, fills an HttpResult and posts
 * onResult to the main looper. onResult skips unregistered tasks, otherwise reports failure or
 * calls parseResponse, and then calls onFinish.
 */
package com.oblaria.okhttplib.okhttp;

import com.teldatro.framework.utils.Logger;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.helper.JsonHelper;
import com.oblaria.okhttplib.okhttp.helper.UrlHelper;
import com.oblaria.okhttplib.okhttp.platform.Stat;
import com.oblaria.okhttplib.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Base http task
 */
public class HttpTask implements ProgressRequestBody.ProgressListener, Callback {

    /**
     * Used when the params have no task key, so all such tasks share this one registry entry.
     */
    public static final String defaultTaskKey = "default_http_task_key";

    /**
     * Bound to the main looper; progress and results are posted through it so callbacks run on the
     * main thread.
     */
    private Handler handler;
    private OkHttpClient client;
    private ResponseCallback callback;
    private RequestParams params;
    private Headers headers;
    /**
     * Compared in handleResponse with the sequence CallRegistry holds for the same url; a lower
     * value here means the reply is stale and is dropped.
     */
    private int sequence;
    /**
     * When true, the url is registered with HttpRequestHelper and the stale-sequence check in
     * handleResponse is applied.
     */
    private boolean cacheEnabled = true;
    private String taskKey;
    private HttpMethod method;
    private String baseUrl;
    /**
     * Key for CallRegistry and the request tag; set in executeRequest to startUrl, or to baseUrl
     * when startUrl is null.
     */
    private String url;
    /**
     * Key of the payload in the root JSON object, used for ObjectData, PageData and Stat
     * responses.
     */
    private String dataKey = "data";
    /**
     * For PageData, the key of the item list inside the object stored under dataKey.
     */
    private String nestedDataKey = "data";
    /**
     * Passed to JsonHelper.parseData as the target type of the parsed payload.
     */
    private Class responseClass;
    //whether should report error
    private boolean reportError = false;

    //construct method
    public HttpTask(boolean cacheEnabled, HttpMethod method, String baseUrl,
                    RequestParams params, OkHttpClient.Builder builder,
                    ResponseCallback callback) {

        // Using the main looper explicitly lets the constructor run on any thread.
        handler = new Handler(Looper.getMainLooper());

        this.cacheEnabled = cacheEnabled;
        this.method = method;
        this.baseUrl = baseUrl;
        this.callback = callback;

        if (params == null) {
            this.params = new RequestParams();
        } else {
            this.params = params;
        }

        // Read from the resolved params, so a null params argument also ends up with
        // defaultTaskKey.
        taskKey = this.params.getTaskKey();
        if (StringUtils.isEmpty(taskKey)) {
            taskKey = defaultTaskKey;
        }

        // The task is registered before the client is built; builder must not be null, because
        // build() is called on it directly.
        TaskRegistry.getInstance().register(taskKey, this);
        client = builder.build();
    }

    //set sequence
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    //set dataKey
    public void setDataKey(String dataKeyStr) {
        // Null or empty values are ignored and the previous key is kept.
        if (!TextUtils.isEmpty(dataKeyStr)) {
            dataKey = dataKeyStr;
        }
    }

    //set nestedDataKey nested data key
    public void setNestedDataKey(String nestedDataKeyStr) {
        // Null or empty values are ignored, leaving "data" or the last valid key.
        if (!TextUtils.isEmpty(nestedDataKeyStr)) {
            nestedDataKey = nestedDataKeyStr;
        }
    }

    //set response type
    public void setResponseType(Class cls, boolean reportError) {
        // reportError decides whether notifyFailure also logs the error through the ErrorHandler.
        responseClass = cls;
        this.reportError = reportError;
    }

    protected void start() {
        start(false, null);
    }

    protected void startWithUrl(String url) {
        start(false, url);
    }

    protected void start(boolean shouldClearCache, String startUrl) {
        // headerSource is rebuilt on every start, so each start picks up its current values.
        if (params.headerSource != null) {
            headers = params.headerSource.build();
        }

        if (shouldClearCache && HttpClientManager.getInstance() != null) {
            // Cache clearing is keyed by baseUrl, not by the url used for this call.
            HttpClientManager.getInstance().getErrorHandler().clearCache(baseUrl);
        }

        if (callback != null) {
            // onStart fires before the request is built, so it runs even if building throws.
            callback.onStart();
        }

        // An exception here is logged and reported like a network error, so onFinish still runs
        // for this start.
        try {
            executeRequest(startUrl);
        } catch (Exception e) {
            Logger.e("okhttp", e.getMessage());
            // An empty result with a null response takes the network-error branch of
            // handleResponse, and its code depends on HttpResult's default flags.
            handleResponse(new HttpResult(), null);
        }
    }

    /**
     * The request is always sent to baseUrl. For GET, DELETE and HEAD the url params are encoded
     * into a local copy of it. url (startUrl, or the original baseUrl) is only passed
     * as an Object and used as the registry key.
     */
    protected void executeRequest(String startUrl) throws Exception {
        // startUrl changes only the key and tag; the address sent is always built from baseUrl.
        if (startUrl == null) {
            url = baseUrl;
        } else {
            url = startUrl;
        }
        Request.Builder requestBuilder = new Request.Builder();
        String requestUrl = baseUrl;
        switch (method) {
            case GET:
                requestUrl = UrlHelper.buildUrl(baseUrl, params.getUrlParams(), params.getCharset());
                requestBuilder.get();
                break;
            case POST:
                RequestBody postRequestBody = params.getRequestBody();
                if (postRequestBody != null) {
                    // The body is wrapped so that upload progress reaches onProgress on this task;
                    // with a null body no body is attached.
                    requestBuilder.post(new ProgressRequestBody(postRequestBody, this));
                }
                break;
            case PUT:
                RequestBody putRequestBody = params.getRequestBody();
                if (putRequestBody != null) {
                    requestBuilder.put(new ProgressRequestBody(putRequestBody, this));
                }
                break;
            case PATCH:
                RequestBody patchRequestBody = params.getRequestBody();
                if (patchRequestBody != null) {
                    requestBuilder.patch(new ProgressRequestBody(patchRequestBody, this));
                }
                break;
            case DELETE:
                requestUrl = UrlHelper.buildUrl(baseUrl, params.getUrlParams(), params.getCharset());
                requestBuilder.delete();
                break;
            case HEAD:
                requestUrl = UrlHelper.buildUrl(baseUrl, params.getUrlParams(), params.getCharset());
                requestBuilder.head();
                break;
        }
        if (params.headers != null) {
            // headers() replaces all headers set so far; headerSource entries added below override
            // same-named ones.
            requestBuilder.headers(params.headers);
        }
        requestBuilder.url(requestUrl).tag((Object) url);
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                requestBuilder.header(headers.name(i), headers.value(i));
            }
        }
        Request request = requestBuilder.build();

        if (DebugConfig.debug) {
            // Both branches log an unencoded url followed by params.toString(), not the address
            // actually requested.
            Logger.d("okhttp", new Object[]{"url=" + ((startUrl == null) ? url : baseUrl) + "?" + params.toString()});
        }

        if (cacheEnabled) {
            // Registration happens only when cacheEnabled, the same condition as the stale check
            // in handleResponse.
            HttpRequestHelper.registerUrl(url);
        }
        // The Call and its sequence are stored under url before enqueue, so the stale check can
        // read them when the reply arrives; enqueue returns at once and the callbacks run on
        // OkHttp's threads.
        Call call = client.newCall(request);
        CallRegistry.getInstance().put(url, call);
        CallRegistry.getInstance().putSequence(url, sequence);
        call.enqueue(this);
    }

    @Override
    public void onProgress(final int progress, final long speed, final boolean done) {
        // Called on the thread that writes the body; the values are reposted so the callback sees
        // them on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgress(progress, speed, done);
                }
            }
        });
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // SocketTimeoutException, or an InterruptedIOException whose message is exactly "timeout",
        // marks a timeout; ConnectException clears both flags; a SocketException whose text
        // contains "closed" marks a cancel; any other IOException leaves HttpResult's defaults.
        HttpResult httpResult = new HttpResult();
        if (e instanceof SocketTimeoutException) {
            httpResult.setTimeout(true);
            httpResult.setCanceled(false);
        } else if (e instanceof InterruptedIOException && TextUtils.equals(e.getMessage(), "timeout")) {
            httpResult.setTimeout(true);
            httpResult.setCanceled(false);
        } else if (e instanceof ConnectException) {
            httpResult.setCanceled(false);
            httpResult.setTimeout(false);
        } else if (e instanceof SocketException && e.toString().contains("closed")) {
            httpResult.setCanceled(true);
            httpResult.setTimeout(false);
        }
        handleResponse(httpResult, null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Non-2xx replies also arrive here; the body is read later in handleResponse.
        HttpResult httpResult = new HttpResult();
        handleResponse(httpResult, response);
    }

    private void handleResponse(final HttpResult result, Response response) {
        // Example: if this task has sequence 3 and CallRegistry holds 5 for the same url, the
        // reply is dropped, and for this task neither CallRegistry.remove nor onFinish runs.
        if (cacheEnabled && sequence < CallRegistry.getInstance().getSequence(url)) {
            Logger.d("okhttp", new Object[]{"request canceled"});
            return;
        }
        if (response != null) {
            result.setNetworkError(false);
            result.setStatusCode(response.code());
            result.setHeaders(response.headers());
            result.setSuccessful(response.isSuccessful());
            try {
                // The body is read here, off the main thread, because string() does network I/O;
                // the handshake is stored only if the read succeeds.
                result.setBody(response.body().string());
                result.setHandshake(response.handshake());
            } catch (IOException e) {
                // A failed body read is reported as a network error with code 1005, even though a
                // status line was received.
                Logger.e("okhttp", e.getMessage());
                result.setNetworkError(true);
                result.setTimeout(false);
                result.setStatusCode(1005);
                result.setErrorMessage("连接失败，请检查您的网络设置");
            }
        } else {
            //network error and request timeout
            result.setNetworkError(true);
            // A null response maps to 1005 for a connection failure, 1004 for a timeout and 1003
            // for anything else.
            if (result.isConnectionFailed()) {
                result.setTimeout(false);
                result.setStatusCode(1005);
                result.setErrorMessage("连接失败，请检查您的网络设置");
            } else if (result.isTimeout()) {
                result.setStatusCode(1004);
                result.setErrorMessage("连接超时，请检查您的网络设置");
            } else {
                result.setStatusCode(1003);
                result.setErrorMessage("连接失败，请检查您的网络设置");
            }
        }
        // The response is stored even when null; its body has already been consumed above.
        result.setResponse(response);
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }

    protected void onResult(HttpResult result) {
        // Removal comes first, so the CallRegistry entry is cleared even when the task is no
        // longer registered.
        CallRegistry.getInstance().remove(url);
        // An unregistered task gets no callbacks at all, not even onFinish.
        if (!TaskRegistry.getInstance().isRegistered(taskKey)) {
            return;
        }
        int code = result.getStatusCode();
        // This message is used only in the debug log; notifyFailure swaps it for the
        // ErrorHandler's text when a handler exists.
        String message = result.getMessage();
        if (result.isNetworkError()) {
            if (DebugConfig.debug) {
                Logger.d("okhttp", new Object[]{"url=" + baseUrl + "\n response failure" + " code=" + code + " msg=" + message});
            }
            if (callback != null) {
                // With isReportAllErrors false, connection failures reach no onFailure call,
                // though onFinish below still runs.
                if (HttpClientManager.getInstance().isReportAllErrors()) {
                    notifyFailure(code, result.getMessage());
                } else if (!result.isConnectionFailed()) {
                    //not report connectionFailed error
                    notifyFailure(code, result.getMessage());
                }
            }
        } else {
            // Non-network results with a 2xx status are parsed; any other status goes to onFailure
            // with the HTTP status code.
            if (result.isSuccessful()) {
                String data = result.getBody();
                if (DebugConfig.debug) {
                    if (DebugConfig.debug) {
                        Logger.d("okhttp", new Object[]{"url=" + baseUrl + "?" + params.toString()});
                    }
                    try {
                        Logger.d("okhttp", data);
                    } catch (Exception e) {
                        Logger.d("okhttp", new Object[]{"s json parse error b"});
                    }
                }

                parseResponse(result, callback);
            } else {
                if (DebugConfig.debug) {
                    Logger.d("okhttp", new Object[]{"url=" + baseUrl + "\n response failure" + " code=" + code + " msg=" + message});
                }
                if (callback != null) {
                    notifyFailure(code, result.getMessage());
                }
            }
        }

        if (callback != null) {
            // onFinish runs after either outcome, once for each result that passes the registry
            // check.
            callback.onFinish();
        }
    }

    /**
     * Every successful branch returns; a parse failure, a null result, or a PageData body without
     * dataKey falls through to the 1002 failure at the end.
     */
    private void parseResponse(HttpResult result, ResponseCallback requestCallback) {
        if (requestCallback == null) {
            return;
        }
        String body = result.getBody();
        // An empty body reports 1001 and ends dispatch.
        if (StringUtils.isEmpty(body)) {
            notifyFailure(1001, "服务异常");
            return;
        }
        // The raw body is passed on without any parsing.
        if (requestCallback.baseRequestType == String.class) {
            //data with string
            requestCallback.onSuccess(body);
            return;
        } else if (requestCallback.baseRequestType == JSONObject.class) {
            //data response JSONObject
            JSONObject jsonObject = null;
            try {
                // A parse failure or a null result falls through to the 1002 failure.
                jsonObject = JSON.parseObject(body);
            } catch (Exception e) {
                Logger.e("okhttp", e.getMessage());
            }
            if (jsonObject != null) {
                requestCallback.onSuccess(jsonObject);
                return;
            }
        } else if (requestCallback.baseRequestType == JSONArray.class) {
            //data response JSONArray
            JSONArray jsonArray = null;
            try {
                jsonArray = JSON.parseArray(body);
            } catch (Exception e) {
                Logger.e("okhttp", e.getMessage());
            }
            if (jsonArray != null) {
                requestCallback.onSuccess(jsonArray);
                return;
            }
        } else if (requestCallback.baseDataType == com.oblaria.okhttplib.okhttp.model.ObjectData.class
                || requestCallback.baseDataType == com.oblaria.okhttplib.okhttp.model.PageData.class) {
            //data with root object
            try {
                // The root object must carry a "result" value that StringUtils.isValidString
                // accepts; otherwise onSuccessError gets that status and a message from the
                // ErrorHandler, or a fixed fallback.
                JSONObject jsonObject = JSON.parseObject(body);
                if (jsonObject != null) {
                    String resultStatus = JsonHelper.getString(jsonObject, "result");
                    if (StringUtils.isValidString(resultStatus)) {
                        //response with data key
                        if (requestCallback.baseDataType == com.oblaria.okhttplib.okhttp.model.PageData.class) {
                            // Example with the default keys: a root whose "data" object holds
                            // "total": 42 and a nested "data" list gives onSuccess(list) and then
                            // onSuccess(list, 42).
                            if (jsonObject.containsKey(dataKey)) {
                                JSONObject pageItemObject = jsonObject.getJSONObject(dataKey);
                                Integer total = JsonHelper.getInteger(pageItemObject, "total");
                                Object pageObject = JsonHelper.parseData(pageItemObject,
                                        nestedDataKey, requestCallback.baseRequestType, responseClass);

                                requestCallback.onSuccess(pageObject);
                                requestCallback.onSuccess(pageObject, total);
                                return;
                            }
                        } else if (requestCallback.baseDataType == com.oblaria.okhttplib.okhttp.model.ObjectData.class) {
                            // The payload under dataKey is parsed into responseClass and passed to
                            // onSuccess on its own.
                            Object responseObject = JsonHelper.parseData(jsonObject,
                                    dataKey, requestCallback.baseRequestType, responseClass);
                            requestCallback.onSuccess(responseObject);
                            return;
                        }
                    } else {
                        if (HttpClientManager.getInstance().getErrorHandler() != null) {
                            requestCallback.onSuccessError(resultStatus, HttpClientManager.getInstance().getErrorHandler().getMessage(resultStatus));
                        } else {
                            requestCallback.onSuccessError(resultStatus, "服务异常");
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing is logged, and the method then ends with the 1002
                // failure.
                Logger.e("okhttp", e.getMessage());
            }
        } else if (requestCallback.baseDataType == Stat.class) {
            //backend status
            try {
                JSONObject jsonObject = JSON.parseObject(body);
                if (jsonObject != null) {
                    // When StringUtils.isEmpty reports the parsed stat as non-empty, it is
                    // reported through onSuccessError; otherwise the payload, the stat and "total"
                    // go to both onSuccess overloads, in that order.
                    Stat stat = JsonHelper.parseStat(jsonObject);
                    if (!StringUtils.isEmpty(stat)) {
                        requestCallback.onSuccessError(stat);
                        return;
                    } else {
                        Integer total = JsonHelper.getInteger(jsonObject, "total");
                        Object statObject = JsonHelper.parseData(jsonObject,
                                dataKey, requestCallback.baseRequestType, responseClass);

                        requestCallback.onSuccess(statObject, stat);
                        requestCallback.onSuccess(statObject, stat, total);
                        return;
                    }
                }
            } catch (Exception e) {
                Logger.e("okhttp", e.getMessage());
            }
        } else {
            //data without root object
            //parse to object
            try {
                // Any other type is parsed straight from the whole body into baseRequestType.
                Object object = JSON.parseObject(body, requestCallback.baseRequestType);
                if (object != null) {
                    requestCallback.onSuccess(object);
                    return;
                }
            } catch (Exception e) {
                Logger.e("okhttp", e.getMessage());
            }
        }
        // Reached only when no branch above delivered a result.
        notifyFailure(1002, "服务异常");
    }

    /**
     * callback is used without a null check; onResult checks it before each call, and
     * parseResponse's caller passes the same non-null callback.
     */
    private void notifyFailure(int errorCode, String errorMsg) {
        ErrorHandler errorHandler = HttpClientManager.getInstance().getErrorHandler();
        if (HttpClientManager.getInstance() == null || errorHandler == null) {
            callback.onFailure(errorCode, errorMsg);
            return;
        }

        // When a handler exists, its message for the code replaces errorMsg, so errorMsg is used
        // only without a handler.
        String msg = errorHandler.getMessage(errorCode);
        if (reportError) {
            errorHandler.logError(errorCode, msg);
        }
        callback.onFailure(errorCode, msg);
    }

}
