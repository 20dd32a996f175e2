/*
 * Records touch gestures as Mark objects that subclasses create, and redraws every one from a list
 * in each onDraw. ACTION_DOWN starts a mark, and later moves extend it until ACTION_UP. Undo and
 * redo move marks between two stacks. The same Paint draws every mark, so changing it restyles old
 * marks too at the next draw.
 */
package com.dallalix.teldatro.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent layer over a photo on which the user marks something with the finger, one mark
 * per touch; marks can be undone and redone, and the layer rendered to a bitmap of the canvas
 * size to lay over the photo.
 */
public abstract class MarkOverlayView extends View {

    /** One mark, drawn while the finger moves and afterwards. */
    protected interface Mark {
        void moveTo(float x, float y);

        void draw(Canvas canvas, Paint paint);
    }

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Mark> marks = new ArrayList<>();
    /**
     * Redo stack; it is cleared whenever a new mark starts, so redo is lost once the user draws
     * again.
     */
    private final List<Mark> undone = new ArrayList<>();
    /**
     * The mark under the finger; null between gestures.
     */
    private Mark current;
    private int canvasWidth;
    private int canvasHeight;

    public MarkOverlayView(Context context) {
        this(context, null);
    }

    public MarkOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 3 dp in pixels, so at density 3 the stroke is 9 px wide.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    /** A new mark starting at the touch point. */
    protected abstract Mark startMark(float x, float y);

    /** The size of the bitmap getResultBitmap renders (the photo's shown size). */
    public void setCanvasSize(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = startMark(x, y);
                // The mark is listed at once, so it shows while the finger is still moving.
                marks.add(current);
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    current.moveTo(x, y);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    current = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for ACTION_DOWN makes the view receive the moves and the lift that
        // follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Mark mark : marks) {
            mark.draw(canvas, paint);
        }
    }

    public void undo() {
        if (!marks.isEmpty()) {
            // Takes the newest mark; redo puts it back at the end, so undo followed by redo
            // restores the same order.
            undone.add(marks.remove(marks.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            marks.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    /** Removes every mark. */
    public void clear() {
        marks.clear();
        undone.clear();
        current = null;
        invalidate();
    }

    /** The marks on a transparent bitmap of the canvas size (the view's size when none was set). */
    public Bitmap getResultBitmap() {
        // Falls back to the view size, and to at least 1 pixel, because createBitmap rejects a
        // zero width or height.
        int width = canvasWidth > 0 ? canvasWidth : Math.max(1, getWidth());
        int height = canvasHeight > 0 ? canvasHeight : Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Marks keep their touch coordinates and are not scaled, so the parts beyond a smaller
        // canvas are cut off.
        for (Mark mark : marks) {
            mark.draw(canvas, paint);
        }
        return bitmap;
    }
}
