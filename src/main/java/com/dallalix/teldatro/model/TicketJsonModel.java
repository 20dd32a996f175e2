package com.dallalix.teldatro.model;

public class TicketJsonModel {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
