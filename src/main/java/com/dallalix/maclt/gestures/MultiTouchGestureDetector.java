/*
 * Tracks the average position of all touching pointers and reports how far it moved to a listener.
 * ACTION_DOWN resets state and stores a copy of the event as the baseline, and the first
 * ACTION_MOVE asks onMoveBegin whether to start. Each later move recomputes the shift from the
 * baseline and calls onMove when pressure did not drop too sharply. Only a true result from onMove
 * moves the baseline to the current event. ACTION_UP or ACTION_CANCEL calls onMoveEnd and then
 * resets.
 */
package com.dallalix.maclt.gestures;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MultiTouchGestureDetector extends BaseGestureDetector
{
    /**
     * Default listener: it starts every gesture but returns false from onMove, so the baseline
     * event is never advanced.
     */
    public static class MultiTouchGestureListener implements OnMoveGestureListener
    {
        @Override
        public boolean onMoveBegin(MultiTouchGestureDetector detector)
        {
            return true;
        }

        @Override
        public boolean onMove(MultiTouchGestureDetector detector)
        {
            return false;
        }

        @Override
        public void onMoveEnd(MultiTouchGestureDetector detector)
        {
            // Do nothing, overridden implementation may be used
        }
    }

    public interface OnMoveGestureListener
    {
        public boolean onMoveBegin(MultiTouchGestureDetector detector);

        public boolean onMove(MultiTouchGestureDetector detector);

        public void onMoveEnd(MultiTouchGestureDetector detector);
    }

    private final OnMoveGestureListener listener;
    private PointF currFocus;
    private PointF prevFocus;
    private static final PointF ZERO = new PointF();
    /**
     * Running sum of every computed delta. reset does not clear it, so it carries across gestures.
     */
    private PointF totalMove = new PointF();
    private PointF lastMove = new PointF();

    public MultiTouchGestureDetector(Context context, OnMoveGestureListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void handleStartEvent(int action, MotionEvent event)
    {
        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
            // The baseline and the current copy are the same event here, so the first time delta
            // and focus delta are both zero.
            reset();
            prevEvent = MotionEvent.obtain(event);
            timeDelta = 0;
            updateStateByEvent(event);
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            // This move only decides whether tracking starts; it is not measured.
            inProgress = listener.onMoveBegin(this);
        }
    }

    @Override
    protected void handleInProgressEvent(int action, MotionEvent event)
    {
        switch (action)
        {
        case MotionEvent.ACTION_POINTER_DOWN:
            break;
        case MotionEvent.ACTION_POINTER_UP:
            break;

        case MotionEvent.ACTION_MOVE:
            updateStateByEvent(event);

            // Only accept the event if our relative pressure is within
            // a certain limit. This can help filter shaky data as a
            // finger is lifted. since multi touch start only when moving
            if (currPressure / prevPressure > RATIO_THRESHOLD)
            {
            	if (listener.onMove(this))
            	{
            		prevEvent.recycle();
            		prevEvent = MotionEvent.obtain(event);
            	}
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            listener.onMoveEnd(this);
            reset();
            break;
        }
    }

    @Override
    protected void updateStateByEvent(MotionEvent curr)
    {
        super.updateStateByEvent(curr);

        final MotionEvent prev = prevEvent;

        // Focus intenal
        currFocus = getFocusPoint(curr);
        prevFocus = getFocusPoint(prev);

        // When a finger is added or lifted the average position jumps, so such updates count as no
        // movement.
        boolean mSkipNextMoveEvent = prev.getPointerCount() != curr.getPointerCount();
        lastMove = mSkipNextMoveEvent ? ZERO : new PointF(currFocus.x - prevFocus.x, currFocus.y - prevFocus.y);
        // 保存上一次的相对偏移,记录当前相对偏移
        totalMove.x += lastMove.x;
        totalMove.y += lastMove.y;
    }

    private PointF getFocusPoint(MotionEvent event)
    {
        int count = event.getPointerCount();
        float x = 0, y = 0;

        for (int i = 0; i < count; i++)
        {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Two pointers at (100,200) and (300,400) give a focus point of (200,300).
        return new PointF(x / count, y / count);
    }

    public float getTotalMoveX()
    {
        return totalMove.x;
    }

    public float getTotalMoveY()
    {
        return totalMove.y;
    }

    public PointF getFocusDelta()
    {
        return lastMove;
    }
}
