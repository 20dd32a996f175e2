/*
 * Collects a request's text params, file parts, JSON body and headers, then turns them into one
 * OkHttp body in getRequestBody, which picks a single format by precedence. The constructor seeds
 * the common headers from HttpClientManager and the params from RequestConfig, so puts made
 * afterwards replace those values. Text params keep insertion order and unique keys, while files
 * may repeat a key.
 */
package com.oblaria.okhttplib.okhttp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Parameters of one request: text params (form or url query), file parts (multipart), an optional
 * JSON body, headers (the manager's common headers plus the request's own) and the task key of the
 * RequestContext that made it. It starts with the RequestConfig values.
 */
public class RequestParams {

    /**
     * Used only for the JSON body; form and multipart bodies carry their own types.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Headers of this request; starts with the manager's common headers.
     */
    public Headers.Builder headerSource = new Headers.Builder();
    /**
     * Fixed headers set on the request before headerSource's.
     */
    public Headers headers;

    /**
     * Unique keys in put order; a replaced entry keeps its slot.
     */
    private final List<RequestKey> params = new ArrayList<>();
    /**
     * File parts, one entry per file; the same key may occur many times.
     */
    private final List<RequestKey> files = new ArrayList<>();
    private JSONObject json;
    /**
     * Null when no context was given.
     */
    private String taskKey;
    /**
     * Stays UTF-8, since nothing here changes it.
     */
    private String charset = "UTF-8";

    public RequestParams() {
        this(null);
    }

    public RequestParams(RequestContext context) {
        if (context != null) {
            taskKey = context.getHttpTaskKey();
        }
        // Common headers go in first, so addHeader, which uses set, replaces a common header of
        // the same name instead of adding a second one.
        for (Map.Entry<String, String> header : HttpClientManager.getInstance().getCommonHeaders().entrySet()) {
            headerSource.set(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> value : RequestConfig.getInstance().getValues().entrySet()) {
            // Config values enter through put, so a later put of the same key replaces them in
            // place.
            put(value.getKey(), value.getValue());
        }
    }

    public void put(String key, String value) {
        // A null key is ignored, which keeps every stored key non-null for get and the body
        // builders.
        if (key == null) {
            return;
        }
        // Linear scan; replacing keeps the first position, so put a=1, b=2, a=3 leaves the order
        // a=3, b=2.
        for (int i = 0; i < params.size(); i++) {
            if (key.equals(params.get(i).getKey())) {
                params.set(i, new RequestKey(key, value));
                return;
            }
        }
        params.add(new RequestKey(key, value));
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, float value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        // Missing files are skipped silently, so a wrong path sends the request without that part.
        if (key == null || file == null || !file.exists()) {
            return;
        }
        // The type comes from the file name's extension, so "photo.png" gives image/png; an
        // unknown extension falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        files.add(new RequestKey(key, new PartBody(file,
                MediaType.parse(type == null ? "application/octet-stream" : type))));
    }

    public void put(String key, List<File> files) {
        if (files != null) {
            for (File file : files) {
                put(key, file);
            }
        }
    }

    public void addParam(String key, String value) {
        put(key, value);
    }

    public void addParam(String key, int value) {
        put(key, value);
    }

    public void putFile(String key, File file) {
        put(key, file);
    }

    public void addFile(String key, File file) {
        put(key, file);
    }

    /**
     * Sends the object as the JSON body instead of a form.
     */
    public void putJson(JSONObject json) {
        this.json = json;
    }

    public void addHeader(String name, String value) {
        headerSource.set(name, value);
    }

    public String get(String key) {
        // Returns the first matching value, or null for an absent or null key; a stored null value
        // also gives null.
        for (RequestKey param : params) {
            if (param.getKey().equals(key)) {
                return param.getMessage();
            }
        }
        return null;
    }

    /**
     * The text params, in the order put (the list itself: signing sorts it in place).
     */
    public List<RequestKey> getParamList() {
        return params;
    }

    public List<RequestKey> getUrlParams() {
        return params;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getCharset() {
        return charset;
    }

    /**
     * JSON body when one was put, multipart when there are files, else a form of the text params.
     */
    public RequestBody getRequestBody() {
        // JSON wins: when it is set, text params and files are left out of the body.
        if (json != null) {
            return RequestBody.create(JSON_TYPE, json.toJSONString());
        }
        if (!files.isEmpty()) {
            // Text params go in before the files, each as a plain form-data field.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (RequestKey param : params) {
                builder.addFormDataPart(param.getKey(), param.getMessage());
            }
            for (RequestKey file : files) {
                builder.addFormDataPart(file.getKey(), file.getCall().getFile().getName(),
                        file.getCall().toRequestBody());
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (RequestKey param : params) {
            builder.add(param.getKey(), param.getMessage());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        // Example: a=1, a file f named x.png and the JSON {"k":1} give a=1&f=x.png&{"k":1}; values
        // are written raw, not url-encoded.
        StringBuilder sb = new StringBuilder();
        for (RequestKey param : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(param.getKey()).append('=').append(param.getMessage());
        }
        for (RequestKey file : files) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(file.getKey()).append('=').append(file.getCall().getFile().getName());
        }
        if (json != null) {
            sb.append(TextUtils.isEmpty(sb) ? "" : "&").append(json.toJSONString());
        }
        return sb.toString();
    }
}
