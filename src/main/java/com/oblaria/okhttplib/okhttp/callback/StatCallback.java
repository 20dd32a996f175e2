/*
 * Passes Stat as the unwrapping marker, while T comes from the subclass's type argument.
 */
package com.oblaria.okhttplib.okhttp.callback;

import com.oblaria.okhttplib.okhttp.ResponseCallback;
import com.oblaria.okhttplib.okhttp.platform.Stat;

/**
 * Callback of gateway answers: onSuccess gets the data with the total, onSuccessError the Stat of a
 * failed call.
 */
public class StatCallback<T> extends ResponseCallback<T> {

    public StatCallback() {
        super(Stat.class);
    }
}
