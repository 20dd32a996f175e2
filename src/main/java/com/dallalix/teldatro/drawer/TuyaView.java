/*
 * Turns each touch into one Path that begins at the touch-down point and grows on every move.
 */
package com.dallalix.teldatro.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Free-hand marking: each touch draws a line following the finger.
 */
public class TuyaView extends MarkOverlayView {

    public TuyaView(Context context) {
        super(context);
    }

    public TuyaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Mark startMark(float x, float y) {
        final Path path = new Path();
        path.moveTo(x, y);
        return new Mark() {
            @Override
            public void moveTo(float toX, float toY) {
                // Straight segments join the sampled touch points, so a fast stroke shows as a
                // polyline; the last point comes from ACTION_UP.
                path.lineTo(toX, toY);
            }

            @Override
            public void draw(Canvas canvas, Paint paint) {
                canvas.drawPath(path, paint);
            }
        };
    }
}
