/*
 * Supplies the key that RequestParams copies when built for this owner.
 */
package com.oblaria.okhttplib.okhttp;

/**
 * Owner of requests (a screen or service). Its task key tags every request made with its params, so
 * the requests can be dropped together when the owner goes away.
 */
public interface RequestContext {

    String getHttpTaskKey();
}
