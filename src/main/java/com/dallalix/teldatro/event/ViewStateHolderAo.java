package com.dallalix.teldatro.event;

import java.util.HashMap;
import java.util.Map;

import java.util.List;

public class ViewStateHolderAo {
    public String text;
    public boolean enabled;
    /** Names picked, joined by commas. */
    public StringBuilder extraBuffer = new StringBuilder();
    /** Ids picked, joined by commas. */
    public StringBuilder buffer = new StringBuilder();
    public String tag;
    public boolean allSelected;
    public List names;
    public List ids;
    /** Picked id -> name. */
    public Map<Integer, String> items = new HashMap<>();
}
