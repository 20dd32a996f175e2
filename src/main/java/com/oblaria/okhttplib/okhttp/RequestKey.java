/*
 * Holds a key together with a message or a PartBody, with a null key or message stored as "".
 * equals compares only the key and the message, so the PartBody plays no part; with the PartBody
 * constructor the message stays null, and two such keys match on the key alone.
 */
package com.oblaria.okhttplib.okhttp;

import android.text.TextUtils;

/**
 * RequestKey model
 */
public final class RequestKey {

    private String key;
    private String message;
    private PartBody call;

    public RequestKey(String key, String message) {
        setKey(key);
        setMessage(message);
    }

    public RequestKey(String key, PartBody call) {
        setKey(key);
        this.call = call;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public PartBody getCall() {
        return call;
    }

    protected void setKey(String key) {
        // A null key is stored as "", so a null key and an empty key are equal.
        if (key == null) {
            this.key = "";
        } else {
            this.key = key;
        }
    }

    protected void setMessage(String message) {
        if (message == null) {
            this.message = "";
        } else {
            this.message = message;
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o == null || !(o instanceof RequestKey)) {
            result = false;
        } else {
            RequestKey tmp = (RequestKey) o;
            // TextUtils.equals treats two null messages as equal, which covers keys built with a
            // PartBody.
            result = TextUtils.equals(tmp.getKey(), getKey()) && TextUtils.equals(tmp.getMessage(), getMessage());
        }
        return result;
    }

}
