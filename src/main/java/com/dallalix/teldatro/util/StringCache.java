/*
 * Process-wide string map: get returns "" for absent keys, put keeps the first value, and release
 * empties it so the next getInstance starts fresh.
 */
package com.dallalix.teldatro.util;

import java.util.HashMap;

public class StringCache {

    private static volatile StringCache instance;
    private HashMap<String, String> map;

    private StringCache() {
        map = new HashMap<>();
    }

    public static StringCache getInstance() {
        synchronized (StringCache.class) {
            if (instance == null) {
                instance = new StringCache();
            }
        }
        return instance;
    }

    //结束掉后，资源回收
    public static void release(){
        instance.map.clear();
        instance = null;
    }

    public String get(String key) {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return "";
    }

    public void remove(String key) {
        map.remove(key);
    }

    /**
     * The first write wins: put("a","x") and then put("a","y") leaves "x", so call remove first to
     * replace a value.
     */
    public void put(String key, String value) {
        if (!map.containsKey(key)) {
            map.put(key, value);
        }
    }
}
