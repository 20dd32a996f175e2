/*
 * Draws a round icon button of a fixed pixel size in one of three shapes: a U-turn arrow, a check
 * mark or three horizontal lines. The constructor that takes a type and a size derives every
 * drawing measure from the size. onMeasure reports a square of that size. onDraw compares type
 * with the TYPE_ constants, and for each match it fills a disc over the whole view and then
 * strokes the shape using the shared paint and path.
 */
package com.oblaria.cameraview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Type Button Widget
 */
public class TypeButton extends View {

    public static final int TYPE_ARROW = 1;
    public static final int TYPE_CHECK = 2;
    public static final int TYPE_MENU = 3;
    private Paint paint;
    private int size;
    private float centerX;
    private float centerY;
    private float radius;
    private int type;
    private Path path;
    private float strokeWidth;
    private float arrowUnit;
    private RectF arrowRect;

    public TypeButton(Context context) {
        super(context);
    }

    public TypeButton(Context context, int type, int size) {
        super(context);
        this.type = type;
        this.size = size;
        // The disc fills the view, so the center and the radius all equal half the size; a size of
        // 120 gives 60 for each.
        radius = (float) size / 2;
        centerX = radius;
        centerY = radius;
        paint = new Paint();
        path = new Path();
        // The line width and the arrow unit scale with size: 120 gives a stroke of 2.4 and a unit
        // of 10.
        strokeWidth = (float) size / 50;
        arrowUnit = (float) this.size / 12;
        // Bounds of the arrow's half-turn: one unit above and below the center and two units wide,
        // starting at the center, so a size of 120 spans x 60 to 80 and y 50 to 70.
        arrowRect = new RectF(centerX, centerY - arrowUnit, centerX + arrowUnit * 2, centerY + arrowUnit);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's constraints are overridden and the view is always size pixels square.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (type == TYPE_ARROW) {
            paint.setAntiAlias(true);
            paint.setColor(0xeedcdcdc);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setColor(0xff000000);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // The shaft runs right along centerY + unit, then arcTo sweeps 180 degrees
            // counter-clockwise from the bottom of arrowRect to its top, and the line returns left
            // along centerY - unit to form a U-turn.
            path.moveTo(centerX - arrowUnit / 7, centerY + arrowUnit);
            path.lineTo(centerX + arrowUnit, centerY + arrowUnit);
            path.arcTo(arrowRect, 90, -180);
            path.lineTo(centerX - arrowUnit, centerY - arrowUnit);
            canvas.drawPath(path, paint);
            // The head is a filled triangle at the left end of the upper line, with its tip
            // pointing further left.
            paint.setStyle(Paint.Style.FILL);
            path.reset();
            path.moveTo(centerX - arrowUnit, (float) (centerY - arrowUnit * 1.5));
            path.lineTo(centerX - arrowUnit, (float) (centerY - arrowUnit / 2.3));
            path.lineTo((float) (centerX - arrowUnit * 1.6), centerY - arrowUnit);
            path.close();
            canvas.drawPath(path, paint);
        }
        if (type == TYPE_CHECK) {
            paint.setAntiAlias(true);
            paint.setColor(0xffffffff);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xff00cc00);
            paint.setStrokeWidth(strokeWidth);
            // The check mark's points are fractions of size measured from the center, so the shape
            // scales with the view.
            path.moveTo(centerX - (float) size / 6, centerY);
            path.lineTo(centerX - (float) size / 21.2f, centerY + (float) size / 7.7f);
            path.lineTo(centerX + (float) size / 4, centerY - (float) size / 8.5f);
            path.lineTo(centerX - (float) size / 21.2f, centerY + (float) size / 9.4f);
            path.close();
            canvas.drawPath(path, paint);
        }
        if (type == TYPE_MENU) {
            paint.setAntiAlias(true);
            paint.setColor(0xeedcdcdc);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xff000000);
            paint.setStrokeWidth(strokeWidth);
            // Three equal lines at centerY - unit, centerY and centerY + unit, each running from
            // size/6 left of the center to two units right of it; a size of 120 gives x 40 to 80.
            path.moveTo(centerX - (float) size / 6, centerY - arrowUnit);
            path.lineTo(centerX + arrowUnit * 2, centerY - arrowUnit);
            canvas.drawPath(path, paint);
            path.reset();
            path.moveTo(centerX - (float) size / 6, centerY);
            path.lineTo(centerX + arrowUnit * 2, centerY);
            canvas.drawPath(path, paint);
            path.moveTo(centerX - (float) size / 6, centerY + arrowUnit);
            path.lineTo(centerX + arrowUnit * 2, centerY + arrowUnit);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
