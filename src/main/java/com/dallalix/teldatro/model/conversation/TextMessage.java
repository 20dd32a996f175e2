package com.dallalix.teldatro.model.conversation;

public class TextMessage {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
