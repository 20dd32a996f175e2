/*
 * Slides the top child left over a menu child pinned to the right, using ViewDragHelper, between 0
 * and minus the menu's width. Touches are intercepted and fed to the helper only while swiping is
 * enabled. On release, settle() animates to fully open or fully closed, and computeScroll keeps
 * that animation running frame by frame. opened holds the logical state: it changes as soon as
 * settle starts, and the delegate hears of the change at that moment, not when the slide ends.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that slides left to uncover its actions. The first child is the action view
 * (right-aligned underneath), the last child the row's content on top. The delegate hears when
 * the row starts opening, is open and is closed again.
 */
public class SwipeItemLayout extends FrameLayout {

    public interface SwipeItemLayoutDelegate {
        void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout);

        void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout);

        void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout);
    }

    private final ViewDragHelper dragHelper;
    private SwipeItemLayoutDelegate delegate;
    private boolean swipeAble = true;
    private boolean opened = false;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the topmost child can be dragged. Capture is tried at every new drag, so
                // the start-open callback can fire several times while the row stays closed.
                if (swipeAble && child == topView()) {
                    if (!opened && delegate != null) {
                        delegate.onSwipeItemLayoutStartOpen(SwipeItemLayout.this);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper treat horizontal moves as drags; with no menu
                // the range is 0.
                return menuWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the content between fully open and closed: with a 200px menu, a left of
                // -250 becomes -200 and a left of 30 becomes 0.
                return Math.max(-menuWidth(), Math.min(0, left));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any leftward fling opens the row and any rightward fling closes it. With no
                // speed, position decides: with a 200px menu, a left of -120 uncovers 120 > 100,
                // so the row opens.
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > menuWidth() / 2);
                settle(open);
            }
        });
    }

    private View topView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View menuView() {
        // A single child counts only as content, which gives a menu width of 0 and no swipe
        // distance.
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int menuWidth() {
        View menu = menuView();
        return menu != null ? menu.getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = menuView();
        if (menu != null) {
            int width = getWidth();
            // Pins the menu to the right edge, whatever the FrameLayout gravity placed it at just
            // before.
            menu.layout(width - menu.getMeasuredWidth(), menu.getTop(), width, menu.getBottom());
        }
        View topView = topView();
        if (topView != null && opened) {
            // A layout pass resets the content to 0. Shifting by the difference to -menuWidth, for
            // example from 0 to -200, keeps an open row open after relayout.
            topView.offsetLeftAndRight(-menuWidth() - topView.getLeft());
        }
    }

    public void setDelegate(SwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSwipeAble(boolean swipeAble) {
        this.swipeAble = swipeAble;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openWithAnim() {
        settle(true);
    }

    public void closeWithAnim() {
        settle(false);
    }

    /**
     * Closes at once, without sliding.
     */
    public void close() {
        View topView = topView();
        if (topView != null) {
            // Shifts by minus the current left, for example from -200 back to 0, without the
            // helper, so there is no animation.
            topView.offsetLeftAndRight(-topView.getLeft());
        }
        boolean changed = opened;
        opened = false;
        if (changed && delegate != null) {
            delegate.onSwipeItemLayoutClosed(this);
        }
    }

    private void settle(boolean open) {
        View topView = topView();
        if (topView == null) {
            return;
        }
        // smoothSlideViewTo returns true while movement remains; the invalidation then drives
        // computeScroll.
        if (dragHelper.smoothSlideViewTo(topView, open ? -menuWidth() : 0, topView.getTop())) {
            postInvalidateOnAnimation();
        }
        boolean changed = opened != open;
        opened = open;
        if (changed && delegate != null) {
            if (open) {
                delegate.onSwipeItemLayoutOpened(this);
            } else {
                delegate.onSwipeItemLayoutClosed(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeAble && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeAble) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returns true so the helper receives the rest of the gesture.
        return true;
    }

    public boolean isClosed() {
        return !opened;
    }
}
