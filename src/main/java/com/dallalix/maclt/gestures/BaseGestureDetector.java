/*
 * Base for touch gesture detectors. onTouchEvent strips the pointer index from the action and
 * sends the event to handleStartEvent until a subclass sets inProgress, and to
 * handleInProgressEvent after that. Subclasses keep private copies of the previous and current
 * events, made with MotionEvent.obtain and released through reset. They call updateStateByEvent on
 * each tracked event to refresh the time and pressure values.
 */
package com.dallalix.maclt.gestures;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector
{
    /**
     * Lowest current-to-previous pressure ratio at which subclasses accept a move.
     */
    protected static final float RATIO_THRESHOLD = 0.67f;
    protected final Context context;
    protected boolean inProgress;
    protected MotionEvent prevEvent;
    protected MotionEvent currEvent;
    protected float currPressure;
    protected float prevPressure;
    protected long timeDelta;

    public BaseGestureDetector(Context context)
    {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // Masking drops the pointer index bits, so a second finger going down reads as plain
        // ACTION_POINTER_DOWN.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (!inProgress)
        {
            handleStartEvent(action, event);
        }
        else
        {
            handleInProgressEvent(action, event);
        }

        // Returns true for every action, whatever the handlers did.
        return true;
    }

    protected abstract void handleStartEvent(int action, MotionEvent event);

    protected abstract void handleInProgressEvent(int action, MotionEvent event);

    protected void updateStateByEvent(MotionEvent currentEvent)
    {
        // prevEvent must already be set, because its time and pressure are read below.
        final MotionEvent prev = prevEvent;

        // Reset currEvent
        if (currEvent != null)
        {
            currEvent.recycle();
            currEvent = null;
        }
        currEvent = MotionEvent.obtain(currentEvent);

        // Delta time
        timeDelta = currentEvent.getEventTime() - prev.getEventTime();

        // Pressure
        currPressure = currentEvent.getPressure(currentEvent.getActionIndex());
        prevPressure = prev.getPressure(prev.getActionIndex());
    }

    protected void reset()
    {
        if (prevEvent != null)
        {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null)
        {
            currEvent.recycle();
            currEvent = null;
        }
        inProgress = false;
    }

    public boolean isInProgress()
    {
        return inProgress;
    }

    public long getTimeDelta()
    {
        return timeDelta;
    }

    public long getEventTime()
    {
        return currEvent.getEventTime();
    }
}
