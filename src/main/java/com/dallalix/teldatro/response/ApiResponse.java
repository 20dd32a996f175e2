/*
 * Wraps a parsed server reply as an integer result code plus a ListResult payload. The code
 * constants run from 24576 to 24583, with 24581 used twice. Several accessor names read or write
 * the same two fields, so setResponseCode and setCode are interchangeable, as are getBody,
 * getResponseEntity, getResult and getData.
 */
package com.dallalix.teldatro.response;

public class ApiResponse<T> {

    public static final int CODE_1 = 24576;

    /** ResponseParser's code for an "ok" result. */
    public static final int CODE_SUCCESS = 24577;

    /** ResponseParser's code for any other result; the list result carries the message. */
    public static final int CODE_FAILURE = 24578;

    /** The server answered "eversended": it was sent before. */
    public static final int CODE_ALREADY_SENT = 24579;

    /** Login with a wrong password ("PASSWD_ERROR"). */
    public static final int CODE_PASSWORD_ERROR = 24580;

    /** "TOKEN_EXPIRED"; the same value as CODE_INVALID_DEVICE_LOGIN, so callers cannot tell them apart. */
    public static final int CODE_TOKEN_EXPIRED = 24581;

    /** "INVALID_DEVICE_LOGIN"; the same value as CODE_TOKEN_EXPIRED. */
    public static final int CODE_INVALID_DEVICE_LOGIN = 24581;

    /** The registration still waits for its audit ("USER_UNCHECK"). */
    public static final int CODE_AUDIT_PENDING = 24582;

    /** The registration's audit failed; the user may apply again ("USER_UNPASS"). */
    public static final int CODE_AUDIT_FAILED = 24583;

    private int code;

    private ListResult<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ListResult<T> getData() {
        return data;
    }

    public void setData(ListResult<T> data) {
        this.data = data;
    }

    /**
     * The parser's names for the code and the result: the same fields as getCode/getData.
     */
    public void setResponseCode(int code) {
        this.code = code;
    }

    /**
     * Writes the same field as setData, so whichever of the two is called last wins.
     */
    public void setListResult(ListResult<T> data) {
        this.data = data;
    }

    public ListResult<T> getBody() {
        return data;
    }

    public ListResult<T> getResponseEntity() {
        return data;
    }

    public ListResult<T> getResult() {
        return data;
    }
}
