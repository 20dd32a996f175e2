/*
 * Passes PageData as the unwrapping marker, while T is still taken from the subclass's type
 * argument.
 */
package com.oblaria.okhttplib.okhttp.callback;

import com.oblaria.okhttplib.okhttp.ResponseCallback;
import com.oblaria.okhttplib.okhttp.model.PageData;

/**
 * Callback of {"result":"ok","data":{"total":n,"data":...}} answers: onSuccess gets the nested data
 * (and the total), onSuccessError the result code of a failed call and its text.
 */
public class PageCallback<T> extends ResponseCallback<T> {

    public PageCallback() {
        super(PageData.class);
    }
}
