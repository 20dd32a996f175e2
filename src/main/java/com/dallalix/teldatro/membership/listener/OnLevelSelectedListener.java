/*
 * Reports a chosen level, passed as a boxed Integer value.
 */
package com.dallalix.teldatro.membership.listener;

public interface OnLevelSelectedListener {

    void onLevelSelected(Integer level);

}
