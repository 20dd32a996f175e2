/*
 * Pairs a text label with a selected flag; the no-argument constructor leaves the flag false and
 * the text null.
 */
package com.dallalix.teldatro.model;

public class PeriodTimeModel {
    private boolean select;
    private String content;

    public PeriodTimeModel() {
    }

    /**
     * Takes the flag first and then the text.
     */
    public PeriodTimeModel(boolean select, String content) {
        this.select = select;
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
