/*
 * Immutable int type and title, with an optional subtitle and content depending on the constructor
 * used.
 */
package com.dallalix.teldatro.event;

public class TitledContentHolder {
    private final int type;
    private final String title;
    /**
     * Null unless the three- or four-argument constructor was used.
     */
    private String subtitle;
    /**
     * Null unless the four-argument constructor was used; the other constructors leave it unset.
     */
    private String content;

    /**
     * With only type and title, getSubtitle and getContent both return null.
     */
    public TitledContentHolder(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public TitledContentHolder(int type, String title, String subtitle) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * The full form; e.g. (1, "t", "s", "c") fills all four getters.
     */
    public TitledContentHolder(int type, String title, String subtitle, String content) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }
}
