/*
 * Mutable paging request whose offset and length are both Strings, null until set.
 */
package com.dallalix.teldatro.event;

public class TagShopsPageEvent {
    /**
     * Strings, not ints, so a reader converts them before doing any arithmetic.
     */
    private String offset;
    private String length;

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }
}
