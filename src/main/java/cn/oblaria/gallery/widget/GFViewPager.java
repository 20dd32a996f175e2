/*
 * Adds no behavior to HackyViewPager: it only passes the code and layout-inflation constructors
 * through to it.
 */
package cn.oblaria.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dallalix.teldatro.widgets.HackyViewPager;

/**
 * The preview pager, under the name the gallery's screens use: the app's HackyViewPager, which drops
 * the touch events a zoomed picture inside a page makes the pager throw on.
 */
public class GFViewPager extends HackyViewPager {

    public GFViewPager(Context context) {
        super(context);
    }

    public GFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
