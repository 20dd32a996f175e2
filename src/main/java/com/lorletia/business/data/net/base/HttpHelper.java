/*
 * Base for request builders: createClient wraps a context in new RequestParams, keeps it in the
 * static client field that subclasses share, and returns it.
 */
package com.lorletia.business.data.net.base;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;

/**
 * 帮手
 */

public class HttpHelper {

    protected static RequestParams client;

    public static RequestParams createClient(final RequestContext context) {
        client = new RequestParams(context);
        return client;
    }

}
