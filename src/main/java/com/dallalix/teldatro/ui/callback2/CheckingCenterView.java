/*
 * Single-callback contract between the checking centre pager and its pages.
 */
package com.dallalix.teldatro.ui.callback2;

/**
 * A page of the checking centre pager; told when the pager moves to another page.
 */
public interface CheckingCenterView {

    /**
     * position is the index of the page the pager now shows.
     */
    void onPositionChanged(int position);
}
