package com.dallalix.teldatro.membership.widgets.pop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Pager whose height is taken from a stored per-page height instead of its children.
 */
public class CustomViewPager extends ViewPager {

    private Map<Integer, Integer> pageHeights = new HashMap<>(2);
    private int currentPosition;


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        this(context, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager is measured at an exact height. The stored height is used only when a height
        // is stored for currentPosition; otherwise the height is 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(pageHeights.containsKey(currentPosition) ? pageHeights.get(currentPosition) : 0, MeasureSpec.EXACTLY));
    }

    /**
     * Applies the stored height of the given page to the layout params.
     *
     * @param position
     */
    public void setCurrentPosition(int position) {
        // The layout height is updated only when a height is stored for the page, so unstored
        // pages leave the params unchanged.
        this.currentPosition = position;
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();

        if (pageHeights.containsKey(currentPosition)) {
            if (params == null) {
                params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, pageHeights.get(position));
            } else {
                params.height = pageHeights.get(position);
            }
            setLayoutParams(params);
        }

    }

    /**
     * Heights are keyed by position; storing the same position again replaces the earlier height.
     */
    public void setPageHeight(int position, int height) {
        pageHeights.put(position, height);
    }
}
