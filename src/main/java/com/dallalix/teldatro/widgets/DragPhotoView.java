/*
 * Adds drag-to-dismiss to a PhotoView by inspecting touches before PhotoView sees them. Only
 * single-finger gestures at scale 1 or less are inspected. A downward move translates the view and
 * is consumed, and the release either hands the start and end points to OnExitListener or animates
 * the view back. Everything else goes on to PhotoView for zoom and pan.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.teldatro.framework.photoview.PhotoView;

/**
 * Zoomable picture that can be dragged down to leave: while not zoomed in, a downward drag moves
 * the picture; let go past a quarter of the view's height, the exit listener is told where the
 * drag started and ended, otherwise the picture slides back.
 */
public class DragPhotoView extends PhotoView {

    public interface OnExitListener {
        void onExit(DragPhotoView view, float fromX, float fromY, float toX, float toY);
    }

    private OnExitListener onExitListener;
    private float downX;
    private float downY;
    /**
     * Set on the first downward move and cleared on release; it decides whether the release
     * belongs to a drag.
     */
    private boolean touchEvent;

    public DragPhotoView(Context context) {
        super(context);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExitListener(OnExitListener listener) {
        this.onExitListener = listener;
    }

    /**
     * True while the picture is being dragged.
     */
    public boolean isTouchEvent() {
        return touchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A second finger or any zoom skips the drag logic entirely, so pinch and pan work as
        // usual.
        if (getScale() <= 1f && event.getPointerCount() == 1) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view moves itself; view-relative
                    // coordinates would shift along with the translation.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - downY;
                    if (dy > 0) {
                        touchEvent = true;
                        setTranslationX(event.getRawX() - downX);
                        setTranslationY(dy);
                        // Consuming the move keeps PhotoView from panning while the picture
                        // follows the finger. A move at or above the start point is passed on
                        // instead.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touchEvent) {
                        touchEvent = false;
                        // The threshold applies to the current translation: on a 1600 px tall view
                        // the picture must have moved more than 400 px down. Without a listener
                        // the picture always slides back.
                        if (getTranslationY() > getHeight() / 4f && onExitListener != null) {
                            // The translation is left in place here, for the listener to finish
                            // the exit.
                            onExitListener.onExit(this, downX, downY, event.getRawX(), event.getRawY());
                        } else {
                            animate().translationX(0).translationY(0).setDuration(200).start();
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
