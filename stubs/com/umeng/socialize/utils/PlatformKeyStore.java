// Stand-in for the Umeng share SDK (not served; remote share/sign-in service): the keys written for the
// share platforms, in memory.
package com.umeng.socialize.utils;

import java.util.HashMap;
import java.util.Map;

public class PlatformKeyStore {
    private static final Map<String, String> VALUES = new HashMap<>();

    public static synchronized void put(String key, String value) {
        VALUES.put(key, value);
    }

}
