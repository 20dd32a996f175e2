/*
 * Mutable base class with five fields that stay at 0, null or false until set. Subclasses such as
 * DownloadProgressEvent fill them in their constructors. The boolean getter is named getEnabled,
 * not isEnabled.
 */
package com.dallalix.teldatro.event;

public class ItemInfoHolderEvent {
    private int priority;
    private String title;
    private int id;
    private boolean enabled;
    private String subtitle;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
