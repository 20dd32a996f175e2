/*
 * Turns each mark into an oval whose box has the touch-down point as one fixed corner and the
 * finger as the other.
 */
package com.dallalix.teldatro.drawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Circle marking: each touch draws an ellipse in the box from where the finger went down to
 * where it is.
 */
public class ShapeCircleView extends MarkOverlayView {

    public ShapeCircleView(Context context) {
        super(context);
    }

    public ShapeCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Mark startMark(final float x, final float y) {
        final RectF box = new RectF(x, y, x, y);
        return new Mark() {
            @Override
            public void moveTo(float toX, float toY) {
                // Sorting the corners keeps the box valid in any drag direction: down at (100, 80)
                // and moved to (40, 200) gives left 40, top 80, right 100, bottom 200.
                box.set(Math.min(x, toX), Math.min(y, toY), Math.max(x, toX), Math.max(y, toY));
            }

            @Override
            public void draw(Canvas canvas, Paint paint) {
                canvas.drawOval(box, paint);
            }
        };
    }
}
