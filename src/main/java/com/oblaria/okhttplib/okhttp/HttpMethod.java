/*
 * HttpRequest.execute always sends POST, whatever else is listed here.
 */
package com.oblaria.okhttplib.okhttp;

/**
 * Http methods a task can send.
 */
public enum HttpMethod {
    GET, POST, PUT, PATCH, DELETE, HEAD
}
