/*
 * Answers whether the adapter item at a position is a header.
 */
package com.oblaria.stickyrecyclerview;

public interface StickyHeaderChecker {
    public boolean isHeader(int itemPosition);
}
