/*
 * Immutable pair of a title string and a cover URL string, both fixed at construction and passed
 * through without checks.
 */
package com.dallalix.teldatro.event;

public class CourseInfoEvent {
    private final String title;
    private final String coverUrl;

    public CourseInfoEvent(String title, String coverUrl) {
        this.title = title;
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
