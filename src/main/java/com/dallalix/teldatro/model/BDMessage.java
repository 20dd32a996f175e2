/*
 * Pairs a PushCallBackData object with a description string; the content reference is stored as
 * given, with no copy or check.
 */
package com.dallalix.teldatro.model;

public class BDMessage {
    private PushCallBackData content;
    private String description;

    public PushCallBackData getContent() {
        return content;
    }

    public void setContent(PushCallBackData content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
