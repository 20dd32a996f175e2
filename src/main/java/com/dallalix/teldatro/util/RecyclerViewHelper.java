/*
 * Scrolls a linear RecyclerView back to the top with an animation that stays short.
 */
package com.dallalix.teldatro.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewHelper {

    public static void scrollToTop(final RecyclerView rv, final LinearLayoutManager llmgr){
        if(rv == null || llmgr == null){
            return;
        }
        rv.stopScroll();
        llmgr.setSmoothScrollbarEnabled(true);
        int firstVisibleItem = llmgr.findFirstVisibleItemPosition();
        // For example, with item 50 first visible, it jumps to item 10 and then animates only ten
        // items.
        if (firstVisibleItem > 10) {
            llmgr.scrollToPositionWithOffset(10, 0);
        }
        rv.smoothScrollToPosition(0);
    }

}
