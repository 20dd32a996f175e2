/*
 * Builds the request parameters for one picture: its name, path and size go under keys prefixed
 * with simplePicture. The request comes from createRequest and is also kept in the inherited
 * static field.
 */
package com.dallalix.teldatro.networkApi.patting;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;

public class SimplePictureParams extends BaseParamsBuilder {

    public static RequestParams buildPictureParams(RequestContext context,
                                                   String name, String path, int size) {
        request = createRequest(context);
        request.put("simplePicture.name", name);
        request.put("simplePicture.path", path);
        request.put("simplePicture.size", size);
        return request;

    }

}
