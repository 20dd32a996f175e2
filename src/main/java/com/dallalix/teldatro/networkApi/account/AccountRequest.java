package com.dallalix.teldatro.networkApi.account;

import com.oblaria.okhttplib.okhttp.f_2;
import com.oblaria.okhttplib.okhttp.q;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

/**
 * Request builders all write to the shared static request from BaseParamsBuilder, so building two
 * requests from different threads at once can mix their fields.
 */
public class AccountRequest extends BaseParamsBuilder {

    public static q buildPhoneParams(f_2 requestContext, String phone) {
        request = createRequest(requestContext);
        request.a("phone", phone);
        return request;
    }


    /**
     * Null values are passed through unchanged; how the client handles them is up to q.
     */
    public static q buildAccountParams(f_2 requestContext, String showName, String tel, String mail, String activateCode) {
        request = createRequest(requestContext);
        request.a("showName", showName);
        request.a("tel", tel);
        request.a("mail", mail);
        request.a("activateCode", activateCode);
        return request;
    }


}
