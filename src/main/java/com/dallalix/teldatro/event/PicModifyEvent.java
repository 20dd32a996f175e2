/*
 * Immutable path and position, plus an int type whose value depends on which constructor built the
 * event.
 */
package com.dallalix.teldatro.event;

public class PicModifyEvent {
    private final String path;
    private final int position;
    /**
     * Not final, so the two-argument constructor leaves it 0 and getType returns 0 unless the
     * three-argument form was used.
     */
    private int type;

    public PicModifyEvent(String path, int position) {
        this.path = path;
        this.position = position;
    }

    public PicModifyEvent(String path, int position, int type) {
        this.path = path;
        this.position = position;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
