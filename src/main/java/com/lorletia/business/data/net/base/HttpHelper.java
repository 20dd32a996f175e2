package com.lorletia.business.data.net.base;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;

/**
 * 帮手
 */

public class HttpHelper {

    /**
     * Shared static slot: each createClient call replaces it, so callers must not hold an older
     * client across calls.
     */
    protected static q client;

    /**
     * Builds a fresh client for the given tag and stores it as the current shared one.
     */
    public static q createClient(final f_2 context) {
        client = new q(context);
        return client;
    }

}
