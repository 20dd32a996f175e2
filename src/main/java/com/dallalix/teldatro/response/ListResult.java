/*
 * Holds the payload of a server reply: a status, a message, a single item, a total count and a
 * list of items. Many accessors are aliases over the same few fields, so that ResponseParser and
 * the screens can each use their own names. For example, setEntity, getData, getObject, getValue,
 * getResult and getPayload all touch the one data field.
 */
package com.dallalix.teldatro.response;

import java.util.List;

public class ListResult<T> {

    private String status;

    private String message;

    private T data;

    private int total;

    private List<T> items;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    /*
     * ResponseParser fills the result with setEntity/setErrorMessage/setList/setTotalCount/setType;
     * the screens read the same fields under the names below.
     */
    private String type;

    public void setEntity(T data) {
        this.data = data;
    }

    public T getEntity() {
        return data;
    }

    public T getObject() {
        return data;
    }

    public T getValue() {
        return data;
    }

    public T getResult() {
        return data;
    }

    /**
     * The error text, or the result code the parser keeps as is (ResponseParser.INVALID_TOKEN_RESULT).
     */
    public void setErrorMessage(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    /**
     * Reads the message field, not status, so it returns whatever setErrorMessage or setMessage
     * stored last. The status field is reached only through getStatus and setStatus.
     */
    public String getStatusCode() {
        return message;
    }

    public void setList(List<T> items) {
        this.items = items;
    }

    public List<T> getList() {
        return items;
    }

    public List<T> getDataList() {
        return items;
    }

    public List<T> getCourseList() {
        return items;
    }

    /**
     * Sets the same int as setTotal. The field is 0 when never set, so 0 alone does not show that
     * the server sent a total.
     */
    public void setTotalCount(int total) {
        this.total = total;
    }

    public int getTotalCount() {
        return total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getPayload() {
        return data;
    }
}
