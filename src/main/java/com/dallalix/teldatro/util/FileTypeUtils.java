package com.dallalix.teldatro.util;

import java.util.Locale;

/**
 * The type of a file as its extension, lower case and without the dot ("pdf", "jpg"); "" when
 * the name has none. Query strings of URLs are ignored.
 */
public class FileTypeUtils {

    private FileTypeUtils() {
    }

    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "dir.v2/readme" gives "". A trailing
        // dot, as in "a.", also gives "".
        if (dot < 0 || dot < slash) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
