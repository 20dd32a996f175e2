/*
 * Consumer for bus subscriptions that casts each event to T and routes any failure, a wrong type
 * included, to onError.
 */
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
        try {
            // The cast is unchecked, so a wrong type surfaces as a ClassCastException once
            // onResult runs, and this catch routes it to onError.
            onResult((T) event);
        } catch (Exception e) {
            onError(e);
        }
    }

    protected abstract void onResult(T result) throws Exception;

    /** A failure while handling an event; the subscription stays alive. */
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
