/*
 * Two callbacks: a toggled index and an on or off edit-state flag.
 */
package com.dallalix.teldatro.callback;

public interface ToggleListener{
    public void onToggleIndex(int position);
    public void onToggleState(boolean isEnterTaskEdit);
}
