/*
 * Base for the API singletons, giving each one a request sender taken from
 * RequestManager.getInstance().
 */
package com.dallalix.teldatro.networkApi;

import com.dallalix.teldatro.networkApi.network.RequestManager;
import com.dallalix.teldatro.networkApi.network.RequestSender;

public class BaseApi {

    protected RequestSender client = RequestManager.getInstance();

}
