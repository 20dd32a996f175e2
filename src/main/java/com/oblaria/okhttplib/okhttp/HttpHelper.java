package com.oblaria.okhttplib.okhttp;

import com.teldatro.framework.utils.Logger;
import android.text.TextUtils;

import com.oblaria.okhttplib.okhttp.helper.UrlHelper;

import g.ac;
import g.ad;
import g.ae;
import g.z;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Synchronous helper that returns the response body as text. It returns "" for an empty url, a
 * non-success response or an IOException, so callers cannot tell a failure from an empty body.
 */
public class HttpHelper {

    //post request
    public static String post(String url) {
        return post(url, null);
    }

    //post request
    public static String post(String url, RequestParams params) {
        // Default timeout is 30000 ms (30 s).
        return post(url, params, 30000L);
    }

    //post request
    public static String post(String url, RequestParams params, long timeout) {
        // The one timeout value is passed to all three builder calls, in milliseconds.
        z.a_2 builder = HttpManager.getInstance().getClientBuilder();
        builder.b(timeout, TimeUnit.MILLISECONDS);
        builder.a(timeout, TimeUnit.MILLISECONDS);
        builder.c(timeout, TimeUnit.MILLISECONDS);
        return executeRequest(HttpMethod.POST, url, params, builder);
    }

    //post request
    public static String post(String url, RequestParams params, z.a_2 builder) {
        return executeRequest(HttpMethod.POST, url, params, builder);
    }

    //execute request
    private static String executeRequest(HttpMethod method, String baseUrl, RequestParams params, z.a_2 builder) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }

        if (!baseUrl.contains("http://") && !baseUrl.contains("https://")) {
            baseUrl = HttpManager.getInstance().getBaseUrl() + baseUrl;
        }

        if (builder == null) {
            builder = HttpManager.getInstance().getClientBuilder();
        }

        if (params == null) {
            params = new RequestParams();
        }

        // Built only after the null builder has been replaced by the manager's builder.
        z client = builder.c();

        //header
        g.u headers = params.headerSource.a();

        String url = baseUrl;
        //add request to builder
        ac.a_2 requestBuilder = new ac.a_2();
        // GET, DELETE and HEAD encode the url params into the address. POST, PUT and PATCH send
        // getRequestBody() to the unchanged url.
        switch (method) {
            case GET:
                url = UrlHelper.buildUrl(baseUrl, params.getUrlParams(), params.getCharset());
                requestBuilder.a();
                break;
            case POST:
                ad requestBody = params.getRequestBody();
                requestBuilder.a(requestBody);
                break;
            case PUT:
                ad putRequestBody = params.getRequestBody();
                requestBuilder.c(putRequestBody);
                break;
            case PATCH:
                ad patchRequestBody = params.getRequestBody();
                requestBuilder.d(patchRequestBody);
                break;
            case DELETE:
                url = UrlHelper.buildUrl(baseUrl, params.getUrlParams(), params.getCharset());
                requestBuilder.c();
                break;
            case HEAD:
                url = UrlHelper.buildUrl(baseUrl, params.getUrlParams(), params.getCharset());
                requestBuilder.b();
                break;
        }
        if (params.headers != null) {
            requestBuilder.a(params.headers);
        }
        // The url is passed twice: once as a String and once cast to Object, which selects a
        // different overload.
        requestBuilder.a(url).a((Object) url).a(headers);
        ac request = requestBuilder.d();

        if (DebugConfig.debug) {
            Logger.d("okhttp", new Object[]{"url=" + url + "?" + params.toString()});
        }

        // Every failure path ends in "".
        try {
            ae response = client.a(request).b();
            if (response.d()) {
                return response.h().g();
            } else {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
