/*
 * Mutable pair with public fields: text null and flag false until assigned.
 */
package com.dallalix.teldatro.event;

public class TextFlagHolder {
    public String text;
    public boolean flag;
}
