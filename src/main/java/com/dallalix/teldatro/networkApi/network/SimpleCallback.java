/*
 * Callback base with empty hooks for start, failure, result, result with code and message, so
 * subclasses override only the hooks they need.
 */
package com.dallalix.teldatro.networkApi.network;

public class SimpleCallback<T> {

    public void onStart() {

    }

    public void onFail(int errorCode, String message) {

    }

    public void onSuccess(T result) {

    }

    public void onSuccessWithCode(T result,Integer code){

    }

    public void onSuccessMessage(String msg){

    }

}
