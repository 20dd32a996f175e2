/*
 * Adds the shared request fields to a RequestParams and computes its "_sig" value. The access key
 * and sign secret are static and shared by every request, so setAccessKey and setSignSecret must
 * be called before requests are built. The signature is the hash of the secret, then each key
 * followed by its value, then the secret again.
 */
package com.oblaria.okhttplib.okhttp.platform;

import android.annotation.SuppressLint;

import com.oblaria.okhttplib.utils.CollectionUtils;
import com.oblaria.okhttplib.okhttp.RequestKey;
import com.oblaria.okhttplib.okhttp.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RequestSigner {

    private static String accessKey = "YOUR_ACCESS_KEY";
    private static String signSecret = "YOUR_SIGN_SECRET";

    @SuppressLint("SimpleDateFormat")
    private static String formatTimestamp(Date timestamp) {
        String pattern = "yyyyMMddHHmmss";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(timestamp);
    }

    public static void setAccessKey(String key) {
        accessKey = key;
    }

    public static void setSignSecret(String secret) {
        signSecret = secret;
    }

    protected static RequestParams createParams(String apiMethod) {
        RequestParams params = new RequestParams();
        params.put("_aid", "YOUR_APP_ID");
        params.put("_sm", "md5");
        params.put("_requestMode", "post");
        params.put("_version", "v1");
        params.put("_timestamp", formatTimestamp(new Date()));
        params.put("_mt", apiMethod);
        params.put("_akey", accessKey);
        return params;
    }

    /**
     * Builds the same input string as signSortedParams but without sorting, so keys are hashed in
     * whatever order getParamList returns them.
     */
    protected static RequestParams signParams(RequestParams params) {
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(signSecret);
            List<RequestKey> signParams = params.getParamList();
            if (!CollectionUtils.isEmpty(signParams)) {
                for (RequestKey p : signParams) {
                    sb.append(p.getKey());
                    sb.append(p.getMessage());
                }
            }
            sb.append(signSecret);
            params.put("_sig", HashUtils.hash("md5", sb.toString()));
        }
        return params;
    }

    /**
     * Writes the same fields as createParams into an existing object instead of a new one; a null
     * params is returned as null with nothing added.
     */
    protected static RequestParams addCommonParams(RequestParams params, String apiMethod) {
        if (params != null) {
            params.put("_aid", "YOUR_APP_ID");
            params.put("_sm", "md5");
            params.put("_requestMode", "post");
            params.put("_version", "v1");
            params.put("_timestamp", formatTimestamp(new Date()));
            params.put("_mt", apiMethod);
            params.put("_akey", accessKey);
        }
        return params;
    }

    protected static RequestParams signSortedParams(RequestParams params) {
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(signSecret);
            List<RequestKey> signParams = params.getParamList();
            if (!CollectionUtils.isEmpty(signParams)) {
                // Sorting by key gives a fixed order, so the same fields produce the same
                // signature however they were inserted; for example "_aid" is hashed before
                // "_akey".
                Collections.sort(signParams, new ParamNameComparator());
                for (RequestKey p : signParams) {
                    sb.append(p.getKey());
                    sb.append(p.getMessage());
                }
            }
            sb.append(signSecret);
            // Added after the string is built, so this call's "_sig" is not part of its own input.
            params.put("_sig", HashUtils.hash("md5", sb.toString()));
        }
        return params;
    }
}
