/*
 * Draws a white ring of 60 px radius at the last focus point, and clears it 800 ms later by
 * setting x back to -1.
 */
package com.google.android.cameraview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the cameraview fork's FocusMarkerView (not served): a ring shown where the user tapped. */
public class FocusMarkerView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x = -1;
    private float y = -1;

    public FocusMarkerView(Context context) {
        this(context, null);
    }

    public FocusMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);
    }

    /** Shows the marker at (x, y) for a moment. */
    public void focus(float x, float y) {
        this.x = x;
        this.y = y;
        invalidate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                FocusMarkerView.this.x = -1;
                invalidate();
            }
        }, 800);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (x >= 0) {
            canvas.drawCircle(x, y, 60f, paint);
        }
    }
}
