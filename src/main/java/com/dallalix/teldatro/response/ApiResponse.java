package com.dallalix.teldatro.response;

public class ApiResponse<T> {

    public static final int CODE_1 = 24576;

    public static final int CODE_2 = 24577;

    public static final int CODE_3 = 24578;

    public static final int CODE_4 = 24579;

    public static final int CODE_5 = 24580;

    public static final int CODE_6 = 24581;

    public static final int CODE_7 = 24581;

    public static final int CODE_8 = 24582;

    public static final int CODE_9 = 24583;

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
