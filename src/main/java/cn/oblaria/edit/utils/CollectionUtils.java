/*
 * Treats null like an empty collection, so callers need no separate null check.
 */
package cn.oblaria.edit.utils;

import java.util.Collection;

/**
 * Collection checks of the image picker.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
