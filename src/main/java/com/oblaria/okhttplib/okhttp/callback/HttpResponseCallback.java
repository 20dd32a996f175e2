package com.oblaria.okhttplib.okhttp.callback;

import com.oblaria.okhttplib.okhttp.ResponseCallback;

/**
 * Callback that receives the whole answer body: as text when raw or typed String, else parsed into
 * its type argument.
 */
public class HttpResponseCallback<T> extends ResponseCallback<T> {
}
