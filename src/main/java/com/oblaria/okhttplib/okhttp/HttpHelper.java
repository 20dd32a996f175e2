/*
 * Sends one HTTP request on the calling thread and returns the response body as a string, or ""
 * when the url is empty, the status is not 2xx or an IOException occurs. Each post overload ends
 * in executeRequest with POST; the timeout overload first sets read, connect and write timeouts on
 * the builder from HttpClientManager. executeRequest resolves a relative url against the manager's
 * base url, builds a fresh client, applies the params headers and then the headerSource headers,
 * and executes the call.
 */
package com.oblaria.okhttplib.okhttp;

import com.teldatro.framework.utils.Logger;
import android.text.TextUtils;

import com.oblaria.okhttplib.okhttp.helper.UrlHelper;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpHelper {

    //post request
    public static String post(String url) {
        // Null params are replaced with an empty RequestParams inside executeRequest, so this
        // sends a POST with whatever body an empty RequestParams yields.
        return post(url, null);
    }

    //post request
    public static String post(String url, RequestParams params) {
        // The default of 30000 ms is applied separately to each of the read, connect and write
        // phases, so each phase may take up to 30 seconds.
        return post(url, params, 30000L);
    }

    //post request
    public static String post(String url, RequestParams params, long timeout) {
        // The same timeout value goes to all three phases of the builder returned by the manager.
        OkHttpClient.Builder builder = HttpClientManager.getInstance().getClientBuilder();
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        return executeRequest(HttpMethod.POST, url, params, builder);
    }

    //post request
    public static String post(String url, RequestParams params, OkHttpClient.Builder builder) {
        // A null builder falls back to the manager's builder inside executeRequest, and no
        // timeouts are set here.
        return executeRequest(HttpMethod.POST, url, params, builder);
    }

    //execute request
    private static String executeRequest(HttpMethod method, String baseUrl, RequestParams params, OkHttpClient.Builder builder) {
        // A null or empty url returns "" before any client is built or any request is sent.
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }

        // Containing neither scheme anywhere means the url is relative; for example "user/info"
        // becomes the base url followed directly by "user/info", with no slash added between them.
        if (!baseUrl.contains("http://") && !baseUrl.contains("https://")) {
            baseUrl = HttpClientManager.getInstance().getBaseUrl() + baseUrl;
        }

        if (builder == null) {
            builder = HttpClientManager.getInstance().getClientBuilder();
        }

        if (params == null) {
            params = new RequestParams();
        }

        // A new client is built from the builder on every call, so timeout changes made on the
        // builder take effect here.
        OkHttpClient client = builder.build();

        //header
        Headers headers = params.headerSource == null ? null : params.headerSource.build();

        String url = baseUrl;
        //add request to builder
        Request.Builder requestBuilder = new Request.Builder();
        switch (method) {
            case GET:
                // GET, DELETE and HEAD encode the url params into the query string with the params
                // charset, and that encoded url is the one sent; POST, PUT and PATCH send
                // getRequestBody and keep baseUrl.
                url = UrlHelper.buildUrl(baseUrl, params.getUrlParams(), params.getCharset());
                requestBuilder.get();
                break;
            case POST:
                RequestBody requestBody = params.getRequestBody();
                requestBuilder.post(requestBody);
                break;
            case PUT:
                RequestBody putRequestBody = params.getRequestBody();
                requestBuilder.put(putRequestBody);
                break;
            case PATCH:
                RequestBody patchRequestBody = params.getRequestBody();
                requestBuilder.patch(patchRequestBody);
                break;
            case DELETE:
                url = UrlHelper.buildUrl(baseUrl, params.getUrlParams(), params.getCharset());
                requestBuilder.delete();
                break;
            case HEAD:
                url = UrlHelper.buildUrl(baseUrl, params.getUrlParams(), params.getCharset());
                requestBuilder.head();
                break;
        }
        // headers() replaces every header set so far; entries from headerSource added below with
        // header() replace any same-named values from this set.
        if (params.headers != null) {
            requestBuilder.headers(params.headers);
        }
        // The tag is the final url, including any query string built above.
        requestBuilder.url(url).tag((Object) url);
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                requestBuilder.header(headers.name(i), headers.value(i));
            }
        }
        Request request = requestBuilder.build();

        // params.toString() is appended after "?" even when url already has a query, so this log
        // line is for reading only.
        if (DebugConfig.debug) {
            Logger.d("okhttp", new Object[]{"url=" + url + "?" + params.toString()});
        }

        try {
            Response response = client.newCall(request).execute();
            // Only 2xx responses return their body, read fully into a string; the status code is
            // not returned, so callers cannot tell a failure from an empty body.
            if (response.isSuccessful()) {
                return response.body().string();
            } else {
                // A failed response is closed so that its connection is released before "" is
                // returned.
                response.close();
                return "";
            }
        } catch (IOException e) {
            // The exception is printed and control falls through to return "".
            e.printStackTrace();
        }
        return "";
    }
}
