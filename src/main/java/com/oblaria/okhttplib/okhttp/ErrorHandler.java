package com.oblaria.okhttplib.okhttp;

/**
 * Turns local error codes (1001..1005) and server result codes into the texts handed to the
 * callbacks; set on HttpClientManager (the app's OnErrorManager).
 */
public interface ErrorHandler {

    /**
     * Text for a server result code such as INVALID_TOKEN.
     */
    String getMessage(String errorInfo);

    /**
     * Text for a local or http status code.
     */
    String getMessage(int errorCode);

    /**
     * Called before a request is re-sent with its cache cleared.
     */
    void clearCache(String url);

    /**
     * Called for requests that asked for their errors to be reported.
     */
    void logError(int errorCode, String errorInfo);
}
