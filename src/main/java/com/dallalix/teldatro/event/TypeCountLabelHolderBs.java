/*
 * Immutable int type plus either a count or a label, depending on which constructor built it.
 */
package com.dallalix.teldatro.event;

public class TypeCountLabelHolderBs {
    private final int type;
    /**
     * Stays 0 when built from type alone or from type and label.
     */
    private int count;
    /**
     * Stays null unless the (type, label) constructor was used.
     */
    private String label;

    public TypeCountLabelHolderBs(int type) {
        this.type = type;
    }

    public TypeCountLabelHolderBs(int type, int count) {
        this.type = type;
        this.count = count;
    }

    /**
     * Leaves count at 0, so a reader cannot tell a zero count from an absent one.
     */
    public TypeCountLabelHolderBs(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }
}
