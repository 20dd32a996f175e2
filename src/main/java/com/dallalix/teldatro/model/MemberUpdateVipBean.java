/*
 * Holds a server reply: result text and an error flag, Success and false in the sample.
 */
package com.dallalix.teldatro.model;

public class MemberUpdateVipBean {

    /**
     * result : Success
     * isError : false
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
     * The boolean getter is named isIsError after the field isError.
     */
    public boolean isIsError() {
        return isError;
    }
}
