/*
 * Each getRawCall builds a fresh GET on OkGo's shared client; extra headers are set last, so they
 * replace the request's own headers of the same name.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/** Stand-in for lzy OkGo's GetRequest (not served): a GET of one URL, with optional headers. */
public class GetRequest<T> {

    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public GetRequest<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** A new call of this request; extra headers (such as Range) may be added for it. */
    public Call getRawCall(Map<String, String> extraHeaders) {
        Request.Builder builder = new Request.Builder().url(url).get();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (extraHeaders != null) {
            for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }
}
