/*
 * Supplies the item count, each item's text and the longest text length to a WheelView.
 */
package com.teldatro.framework.widgets.wheelview;

/**
 * Items of a {@link WheelView}.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /** The text of item index, or null outside the items. */
    String getItem(int index);

    /** Length of the longest item text, or -1 when unknown. */
    int getMaximumLength();
}
