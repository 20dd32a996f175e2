/*
 * Picture cropper: fit places a centered window of the given aspect ratio and scales the bitmap so
 * it covers the window, and the shared matrix holds that placement. Drags move the matrix, clamped
 * so the picture keeps covering the window, and getClippedBitmap maps the window back through the
 * inverse matrix to cut that area out of the bitmap. A rotation or a size change refits the
 * picture, which drops any drag offset.
 */
package com.teldatro.framework.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A fixed clip window of the given aspect ratio in the middle of the view; the picture behind it
 * is dragged (and can be rotated) to choose what {@link #getClippedBitmap()} returns.
 */
public class ClipImageView extends ImageView {

    private final int aspectRatioX;
    private final int aspectRatioY;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private float lastX;
    private float lastY;

    public ClipImageView(Context context, int aspectRatioX, int aspectRatioY) {
        super(context);
        // Ratios below 1 become 1, so fit never divides by zero.
        this.aspectRatioX = Math.max(aspectRatioX, 1);
        this.aspectRatioY = Math.max(aspectRatioY, 1);
        setScaleType(ScaleType.MATRIX);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(Color.argb(128, 0, 0, 0));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fit();
    }

    /** Turns the picture by degrees (e.g. -90) and fits it to the window again. */
    public void rotate(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        // The rotation is baked into a new bitmap rather than into the matrix, so the later crop
        // reads pixels from the rotated image.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centers the window and scales the picture so that it covers it. */
    private void fit() {
        // Before layout the width is 0; onSizeChanged calls fit again once the size is known.
        if (getWidth() == 0) {
            return;
        }
        // The window takes 90% of the width, or 90% of the height if the ratio would make it too
        // tall. For a 1000x800 view at ratio 1:1, the height of 900 exceeds 720, so the window is
        // 720x720 at (140, 40).
        float width = getWidth() * 0.9f;
        float height = width * aspectRatioY / aspectRatioX;
        if (height > getHeight() * 0.9f) {
            height = getHeight() * 0.9f;
            width = height * aspectRatioX / aspectRatioY;
        }
        frame.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        matrix.reset();
        if (bitmap != null) {
            // The larger scale makes the picture cover the window in both directions. A 2000x1000
            // bitmap in that 720x720 window scales by max(0.36, 0.72) = 0.72 to 1440x720, then
            // shifts by (-220, 40) to center.
            float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four shade rectangles cover everything outside the window: full-width bands above and
        // below it, then strips at its sides.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
            // Clamps the move: at most frame.left - image.left to the right and at most
            // frame.right - image.right to the left. With image.left at -50 and frame.left at 10,
            // for example, the picture can move at most 60 to the right.
            float dx = Math.max(frame.right - image.right, Math.min(event.getX() - lastX, frame.left - image.left));
            float dy = Math.max(frame.bottom - image.bottom, Math.min(event.getY() - lastY, frame.top - image.top));
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
        // Recorded on every event, including ACTION_DOWN, so the first move is measured from the
        // touch point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** The part of the picture inside the window, at the picture's resolution. */
    public Bitmap getClippedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF(frame);
        // The window in bitmap pixels: the cast truncates, the bounds are clamped to the bitmap,
        // and the size is at least 1x1, so createBitmap never gets a zero size.
        inverse.mapRect(source);
        int left = Math.max(0, (int) source.left);
        int top = Math.max(0, (int) source.top);
        int width = Math.min(bitmap.getWidth() - left, (int) source.width());
        int height = Math.min(bitmap.getHeight() - top, (int) source.height());
        return Bitmap.createBitmap(bitmap, left, top, Math.max(width, 1), Math.max(height, 1));
    }
}
