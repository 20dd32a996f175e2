/*
 * Text view that drops to half opacity while a finger is down and returns to full opacity on
 * release or cancel.
 */
package com.dallalix.teldatro.widgets.pos;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Text link (e.g. the service phone number) that dims while pressed, as a tap feedback.
 */
public class SplashTextView extends AppCompatTextView {

    public SplashTextView(Context context) {
        super(context);
    }

    public SplashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
            default:
                break;
        }
        // The event still goes through the normal handling, so clicks and links behave as before;
        // the alpha change is only visual.
        return super.onTouchEvent(event);
    }
}
