/*
 * Receives a failure as a code with a message, or as a message alone.
 */
package com.dallalix.teldatro.networkApi.network;

public interface ErrorHandler {

    void onErrorCode(int code, String message);

    void onErrorMessage(String message);
}
