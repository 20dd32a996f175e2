/*
 * Bean with a string id and an int errorCode, which is 0 until set.
 */
package com.dallalix.teldatro.result;

public class CommonObj {
    private String id;
    private int errorCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
