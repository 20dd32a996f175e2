package com.oblaria.cameraview.callback;

import io.reactivex.functions.Consumer;

/**
 * Result callback of the capture and upload flows: subscribed to the bus, it hands each event to
 * onResult as the type the caller declared.
 */
public abstract class ResultCallback<T> implements Consumer<Object> {

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object event) throws Exception {
        onResult((T) event);
    }

    protected abstract void onResult(T result) throws Exception;
}
