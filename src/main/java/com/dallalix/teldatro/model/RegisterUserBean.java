/*
 * Holds a registration reply: result text and an error flag, which is true in the sample.
 */
package com.dallalix.teldatro.model;

public class RegisterUserBean {

    /**
     * result : 该手机号已被注册
     * isError : true
     */

    private String result;
    private boolean isError;

    public void setResult(String result) {
        this.result = result;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public String getResult() {
        return result;
    }

    /**
     * The getter is named isIsError after the field isError.
     */
    public boolean isIsError() {
        return isError;
    }
}
