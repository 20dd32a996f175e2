/*
 * Fills a RequestParams from createRequest(rc) with a phone number plus either an int type or a
 * check code, keeping it in the static params field shared with BaseParamsBuilder.
 */
package com.dallalix.teldatro.networkApi.login;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

public class SmsParamsBuilder extends BaseParamsBuilder {


    // Builds into the shared static params field inherited from BaseParamsBuilder
    public static RequestParams buildPhoneTypeParams(RequestContext rc, String userAccount, int type) {
        params = createRequest(rc);
        params.put("phone", userAccount);
        params.put("type", type);
        return params;
    }

    /**
     * Reassigns the same static field as buildPhoneTypeParams, so callers should keep the returned
     * object; reading params after another build call gives that later call's result.
     */
    public static RequestParams buildPhoneCheckParams(RequestContext rc, String userPhone, String checkNumber) {
        params = createRequest(rc);
        params.put("phone", userPhone);
        params.put("msgCheckCode", checkNumber);
        return params;
    }
}
