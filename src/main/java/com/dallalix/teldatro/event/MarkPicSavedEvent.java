/*
 * Immutable event with two ints set once by the constructor, a preset id and a fromWhere value,
 * each read back through its getter.
 */
package com.dallalix.teldatro.event;

public class MarkPicSavedEvent {
    private final int presetId;
    private final int fromWhere;

    public MarkPicSavedEvent(int presetId, int fromWhere) {
        this.presetId = presetId;
        this.fromWhere = fromWhere;
    }

    public int getPresetId() {
        return presetId;
    }

    public int getFromWhere() {
        return fromWhere;
    }
}
