/*
 * Holds one row for a user list dialog: avatar URL, shown name and id, and for readers or
 * performers also a state, user name and time. It has no no-argument constructor and is not
 * Serializable, so it is built only through one of its two constructors.
 */
package com.dallalix.teldatro.model.handover;

public class HandoverBookDialogModel {
    /**
     * With the three-argument constructor, state stays 0 and name and time stay null, so a state
     * of 0 cannot be told apart from an unset one.
     */
    private int state;
    private String url;
    private String shownName;
    private int id;
    private String name;
    /**
     * time is a String as given and is not parsed.
     */
    private String time;

    /** A user without a read state (e.g. the people a book was sent to). */
    public HandoverBookDialogModel(String url, String shownName, int id) {
        this.url = url;
        this.shownName = shownName;
        this.id = id;
    }

    /** A reader or performer: state, avatar, short name, id, user name and the time of reading/passing. */
    public HandoverBookDialogModel(int state, String url, String shownName, int id, String name, String time) {
        this.state = state;
        this.url = url;
        this.shownName = shownName;
        this.id = id;
        this.name = name;
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShownName() {
        return shownName;
    }

    public void setShownName(String shownName) {
        this.shownName = shownName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
