/*
 * Which fields are set depends on the constructor. The two-string form fixes kind at -1 and leaves
 * detail null. The int form leaves title and subtitle null. A receiver therefore branches on
 * getKind before reading the other fields.
 */
package com.dallalix.teldatro.event;

/**
 * Ticket list filter: kind -1 carries a ticket id (title) and query parameter (subtitle); other kinds
 * carry the tab index and its search text (detail).
 */
public class LabeledTextHolderBg {
    private final int kind;
    private String title;
    private String subtitle;
    private String detail;

    public LabeledTextHolderBg(String title, String subtitle) {
        this.kind = -1;
        this.title = title;
        this.subtitle = subtitle;
    }

    public LabeledTextHolderBg(int kind, String detail) {
        this.kind = kind;
        this.detail = detail;
    }

    public int getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetail() {
        return detail;
    }
}
