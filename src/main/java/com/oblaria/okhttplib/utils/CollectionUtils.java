/*
 * Treats a null collection the same as one with no elements.
 */
package com.oblaria.okhttplib.utils;

import java.util.Collection;

/**
 * Collection checks of the http layer.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
