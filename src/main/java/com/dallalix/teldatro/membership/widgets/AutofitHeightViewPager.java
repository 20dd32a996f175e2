/*
 * ViewPager whose height follows a height recorded per page, and whose swiping can be switched
 * off. Pages report their height through setPageHeight; a changed value is stored and
 * setCurrentPosition is called with the current item, which writes measuredHeight into the layout
 * params. Because setLayoutParams requests a new layout, onMeasure then picks up the stored height
 * for the current position and forces it as an EXACTLY spec. Callers should call
 * setCurrentPosition when the page changes so that the height follows the visible page.
 */
package com.dallalix.teldatro.membership.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 让view pager 自适应高度
 *
 */
public class AutofitHeightViewPager extends ViewPager
{

    public static final String KEY_POSITION = "position";

    private int measuredHeight = 0;

    // 记录每个view 的高度
    private HashMap<Integer, Integer> pageHeights = new LinkedHashMap<Integer, Integer>();

    private int currentPosition;

    private boolean scrollable = true;

    public AutofitHeightViewPager(Context context)
    {
        super(context);
    }

    public AutofitHeightViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The stored height is used only when one is recorded for the current page.
        if (pageHeights.containsKey(this.currentPosition))
        {
            // With no entry for this position, measuredHeight keeps its last value, so an
            // unmeasured page takes the previous page's height; only while it is still 0 is the
            // parent's height spec used.
            measuredHeight = pageHeights.get(this.currentPosition);
        }
        super.onMeasure(widthMeasureSpec,
                measuredHeight != 0 ? View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    public void setCurrentPosition(int position)
    {
        this.currentPosition = position;
        // Treats the map size as the number of pages reported: with heights stored for pages 0 and
        // 1, position 2 is skipped and the layout params keep their current height.
        if (pageHeights.size() > position)
        {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null)
            {
                // The params get measuredHeight as last measured, which may belong to the previous
                // page; the onMeasure pass that follows applies the stored height for the new
                // position.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight);
            } else
            {
                params.height = measuredHeight;
            }
            setLayoutParams(params);
        }
    }

    public void setPageHeight(int position, int height)
    {
        // The pages post their height after each layout: an unchanged one is not laid out again.
        if (Integer.valueOf(height).equals(pageHeights.get(position)))
        {
            return;
        }
        if (null != pageHeights.get(position))
        {
            pageHeights.remove(position);
            pageHeights.put(position, height);
        } else
        {
            pageHeights.put(position, height);
        }
        setCurrentPosition(getCurrentItem());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!scrollable)
        {
            // While scrolling is disabled, touch events are consumed here without reaching the
            // ViewPager's paging logic.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Disabling interception lets child views keep receiving touches while paging is off.
        return scrollable && super.onInterceptTouchEvent(event);
    }

    public boolean isScrollable()
    {
        return scrollable;
    }

    public void setScrollble(boolean pageScrollable)
    {
        this.scrollable = pageScrollable;
    }
}
