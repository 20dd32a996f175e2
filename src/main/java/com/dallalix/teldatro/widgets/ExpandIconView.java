/*
 * Draws a downward chevron and shows the other state by rotating the whole view 180 degrees, not
 * by redrawing. The state field tracks which way it points. setState applies the rotation,
 * animated over 150 ms or at once, and switchState flips between the two values.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The arrow beside a toolbar title that opens a drop-down: state 0 points down (more), state 1
 * points up (less); switchState() turns it over, animated.
 */
public class ExpandIconView extends View {

    public static final int MORE = 0;
    public static final int LESS = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int state = MORE;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public int getState() {
        return state;
    }

    public void setState(int state, boolean animate) {
        this.state = state;
        // Only LESS rotates. Any other value, including an unknown one, shows the chevron pointing
        // down while still being stored as given.
        float angle = state == LESS ? 180f : 0f;
        if (animate) {
            animate().rotation(angle).setDuration(150).start();
        } else {
            setRotation(angle);
        }
    }

    public void switchState() {
        switchState(true);
    }

    public void switchState(boolean animate) {
        // Any state other than MORE switches to MORE.
        setState(state == MORE ? LESS : MORE, animate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        path.reset();
        // Points are fractions of the size: on a 40×40 view the chevron goes from (10,16) down to
        // (20,24) and back up to (30,16).
        path.moveTo(w * 0.25f, h * 0.4f);
        path.lineTo(w * 0.5f, h * 0.6f);
        path.lineTo(w * 0.75f, h * 0.4f);
        canvas.drawPath(path, paint);
    }
}
