/*
 * Wheel items held in the adapter's own list, filled by addAll, so later changes to the caller's
 * list show only after setData is called again.
 */
package com.teldatro.framework.widgets.wheelview;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items from a list; each item shows as its toString().
 */
public class WheelAdapter<T> implements WheelViewAdapter {

    private final List<T> items = new ArrayList<T>();

    public WheelAdapter(List<T> items) {
        setData(items);
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < items.size() ? String.valueOf(items.get(index)) : null;
    }

    @Override
    public int getMaximumLength() {
        // Starts at -1 so an empty list reports the length as unknown, as the interface allows.
        int max = -1;
        for (T item : items) {
            max = Math.max(max, String.valueOf(item).length());
        }
        return max;
    }
}
