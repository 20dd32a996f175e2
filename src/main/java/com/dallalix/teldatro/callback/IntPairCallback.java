/*
 * Callback passing a selected position together with the total size.
 */
package com.dallalix.teldatro.callback;

public interface IntPairCallback {
    public void onIntPair(int selectedPos,int totalSize);
}
