/*
 * Passes ObjectData as the unwrapping marker, while T still comes from the subclass's type
 * argument.
 */
package com.oblaria.okhttplib.okhttp.callback;

import com.oblaria.okhttplib.okhttp.ResponseCallback;
import com.oblaria.okhttplib.okhttp.model.ObjectData;

/**
 * Callback of {"result":"ok","data":{...}} answers: onSuccess gets the data, onSuccessError the
 * result code of a failed call and its text.
 */
public class ObjectCallback<T> extends ResponseCallback<T> {

    public ObjectCallback() {
        super(ObjectData.class);
    }
}
