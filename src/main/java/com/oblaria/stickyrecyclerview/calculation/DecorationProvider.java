/*
 * Reads a view's layout margins into a Rect the caller owns. getHeaderBounds does the same read
 * under the name the header code uses, so both methods fill the Rect in place and return nothing.
 */
package com.oblaria.stickyrecyclerview.calculation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reads the margins around a header or item view, which the sticky header layout and clipping
 * leave free.
 */
public class DecorationProvider {

    /** Fills margins with the view's layout margins (zero without margin layout params). */
    public void initMargins(Rect margins, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Any params class that extends MarginLayoutParams passes this check, including
        // RecyclerView.LayoutParams, so item views give their real margins.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) layoutParams;
            margins.set(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin);
        } else {
            // The Rect is zeroed, not left alone, because it may still hold values from the
            // previous view measured with it.
            margins.set(0, 0, 0, 0);
        }
    }

    /** The space a header keeps around itself: its margins. */
    public void getHeaderBounds(Rect bounds, View header) {
        initMargins(bounds, header);
    }
}
