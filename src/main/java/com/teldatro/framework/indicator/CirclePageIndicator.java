/*
 * Draws one grey dot per ViewPager page and a filled dot over the current one, centred in the
 * view. It registers itself as the pager's page-change listener, stores the page and scroll offset
 * from each callback and redraws, and forwards every callback to an optional listener of its own.
 * Measurement and drawing both take the dot count from the pager's adapter, so with no pager or
 * adapter nothing is drawn.
 */
package com.teldatro.framework.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot filled. With snap the dot
 * jumps on page change; otherwise it follows the scroll.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Three density-independent pixels; dots are 4 radii apart from centre to centre.
     */
    private final float radius;
    private ViewPager viewPager;
    /**
     * Receives every page callback after this view has used it, since this view occupies the
     * pager's listener slot for it.
     */
    private ViewPager.OnPageChangeListener listener;
    private boolean snap;
    private int currentPage;
    /**
     * Fraction (0 to 1) of the way from currentPage toward the next page, used to slide the filled
     * dot when snap is off.
     */
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(Color.parseColor("#CCCCCC"));
        fillPaint.setColor(Color.parseColor("#3399FF"));
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so it stops sending callbacks here.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        // Starts on the pager's current page so the filled dot is right before any scroll.
        currentPage = pager.getCurrentItem();
        // The dot count may differ from the last pager, which changes the wrapped width.
        requestLayout();
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int pageCount() {
        // Zero when no pager or no adapter is set.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    /** Wraps the dots: a dot's height, and the dots' span unless the parent sets the width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Span of count * 4 radii plus padding, with 1 added to cover truncation; e.g. 5 pages at
        // radius 6 px give 120 + 1 + padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + pageCount() * radius * 4 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float spacing = radius * 4;
        // First dot's centre, chosen so the row is centred; e.g. width 200, 3 pages, spacing 24
        // gives 100 - 24 = 76, so dots at 76, 100 and 124.
        float left = getWidth() / 2f - (count - 1) * spacing / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, pagePaint);
        }
        // With snap the filled dot sits on a whole page; otherwise it moves partway, e.g. page 1
        // at offset 0.5 puts it halfway between dots 1 and 2.
        float position = snap ? currentPage : currentPage + pageOffset;
        canvas.drawCircle(left + position * spacing, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // A settled page has no offset, so the dot lands exactly on it.
        pageOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
