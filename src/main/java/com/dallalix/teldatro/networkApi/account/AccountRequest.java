/*
 * Builds request params for account calls: one with a phone number, and one with display name,
 * phone, mail and activation code. Each starts from createRequest(requestContext) and stores the
 * result in the inherited static request field before filling it.
 */
package com.dallalix.teldatro.networkApi.account;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

public class AccountRequest extends BaseParamsBuilder {

    public static RequestParams buildPhoneParams(RequestContext requestContext, String phone) {
        request = createRequest(requestContext);
        request.put("phone", phone);
        return request;
    }


    public static RequestParams buildAccountParams(RequestContext requestContext, String showName, String tel, String mail, String activateCode) {
        request = createRequest(requestContext);
        request.put("showName", showName);
        request.put("tel", tel);
        request.put("mail", mail);
        request.put("activateCode", activateCode);
        return request;
    }


}
