package com.dallalix.teldatro.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shops picked in a store chooser (ShopSelectHelper.confirmSelection): ids and names joined
 * with commas, and id -> name.
 */
public class ViewStateHolder {
    public String text;
    public StringBuilder buffer = new StringBuilder();
    public StringBuilder extraBuffer = new StringBuilder();
    public Map<Integer, String> items = new LinkedHashMap<>();
}
