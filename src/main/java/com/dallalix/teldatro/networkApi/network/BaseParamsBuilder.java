package com.dallalix.teldatro.networkApi.network;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.session.SessionHelper;

public class BaseParamsBuilder {
    /**
     * Shared static field, overwritten by every createRequest call, so builders running on
     * different threads can interleave.
     */
    protected static q request;

    public BaseParamsBuilder() {

    }

    public static q createRequest( f_2 requestContext) {
        // Each call starts a fresh request carrying the current session token.
        request = new q(requestContext);
        request.a("token", SessionHelper.getToken());
        return request;
    }
}
