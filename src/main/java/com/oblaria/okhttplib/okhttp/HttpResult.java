/*
 * Holds one call's outcome as independent flags and values that the caller sets. The error flags
 * describe a call that got no answer, while status, body, headers, handshake and response describe
 * one that did. Only getMessage and isConnectionFailed derive anything from the stored values.
 */
package com.oblaria.okhttplib.okhttp;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * Outcome of one http call as HttpTask sees it: either a network error (timeout, refused,
 * canceled) or a status with its body.
 */
public class HttpResult {

    private boolean networkError;
    private boolean timeout;
    private boolean canceled;
    private boolean successful;
    private int statusCode;
    private String body;
    private String errorMessage;
    private Headers headers;
    private Handshake handshake;
    /**
     * The OkHttp response itself, which getMessage falls back on for its status text.
     */
    private Response response;

    public boolean isNetworkError() {
        return networkError;
    }

    public void setNetworkError(boolean networkError) {
        this.networkError = networkError;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    /**
     * Neither a timeout nor a cancel: the server could not be reached.
     */
    public boolean isConnectionFailed() {
        // Derived from the two flags alone: with neither set, the answer is true.
        return !timeout && !canceled;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMessage() {
        // An explicit error message wins over the response's status text; for example, with
        // errorMessage "timeout" set, a reason such as "Not Found" is never returned. Null when
        // neither is present.
        if (errorMessage != null) {
            return errorMessage;
        }
        return response != null ? response.message() : null;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public Handshake getHandshake() {
        return handshake;
    }

    public void setHandshake(Handshake handshake) {
        this.handshake = handshake;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
