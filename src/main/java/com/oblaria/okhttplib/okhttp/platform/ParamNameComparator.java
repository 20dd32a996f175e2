/*
 * Orders RequestKey entries by key with String.compareTo, that is by UTF-16 code units, so "_aid"
 * sorts before "_akey" and uppercase letters sort before lowercase.
 */
package com.oblaria.okhttplib.okhttp.platform;

import com.oblaria.okhttplib.okhttp.RequestKey;

import java.util.Comparator;

public class ParamNameComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByName((RequestKey) arg0, (RequestKey) arg1);
    }

    public int compareByName(RequestKey rp1, RequestKey rp2) {
        String leftKey = rp1.getKey();
        String rightKey = rp2.getKey();
        return leftKey.compareTo(rightKey);
    }
}
