/*
 * Appends params to a url as an encoded query string.
 */
package com.oblaria.okhttplib.okhttp.helper;

import com.oblaria.okhttplib.okhttp.RequestKey;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Builds GET/DELETE/HEAD addresses.
 */
public class UrlHelper {

    /**
     * url with the params appended as an encoded query (after '?' or '&').
     */
    public static String buildUrl(String url, List<RequestKey> params, String charset) {
        // With no params the url is returned untouched, without a trailing '?'.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (RequestKey param : params) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            try {
                sb.append(URLEncoder.encode(param.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(param.getMessage(), charset));
            } catch (UnsupportedEncodingException e) {
                // An unknown charset name becomes an unchecked error that names it.
                throw new IllegalArgumentException(charset, e);
            }
        }
        return sb.toString();
    }
}
