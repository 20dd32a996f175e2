/*
 * Callback reporting progress as a current value against a maximum.
 */
package com.dallalix.teldatro.helper;

public interface ProgressCallback {

    void onProgress(int progress, int max);
}
