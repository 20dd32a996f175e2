/*
 * Callback reporting the int position passed to onSearchKeyWordClick.
 */
package com.dallalix.teldatro.callback;

public interface SearchKeyWordListener {
    public void onSearchKeyWordClick(int position);
}
