/*
 * Supplies a primary and a secondary text string to its caller.
 */
package com.dallalix.teldatro.callback;

public interface TextProvider {
    public String getPrimaryText();
    public String getSecondaryText();
}
