/*
 * Reports a chosen item as its message text and list position.
 */
package com.dallalix.teldatro.membership.listener;

public interface OnItemSelectedListener {

    void onItemSelected(String message, int position);
}
