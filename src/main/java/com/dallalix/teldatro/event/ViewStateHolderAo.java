/*
 * Mutable selection result with public fields; the buffers and map start empty, never null, while
 * the string fields start null.
 */
package com.dallalix.teldatro.event;

import java.util.HashMap;
import java.util.Map;

public class ViewStateHolderAo {
    public String text;
    public boolean enabled;
    /** Names picked, joined by commas. */
    public StringBuilder extraBuffer = new StringBuilder();
    /** Ids picked, joined by commas. */
    public StringBuilder buffer = new StringBuilder();
    /**
     * Null until a sender sets it; nothing here derives it from the other fields.
     */
    public String tag;
    /**
     * Starts false; nothing here keeps it in step with items.
     */
    public boolean allSelected;
    /** Names / ids picked, joined by commas (as extraBuffer / buffer). */
    public String names;
    public String ids;
    /** Picked id -> name. */
    public Map<Integer, String> items = new HashMap<>();
}
