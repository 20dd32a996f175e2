/*
 * Shows a bitmap scaled to fit the view and lets the user drag a shaded-out crop frame across it,
 * then cuts the framed part out of the full-size bitmap. The frame is kept in view coordinates and
 * is built lazily in onDraw from imageRect(), which maps the bitmap's bounds through the image
 * matrix. Any change of bitmap, ratio or ratio mode empties the frame, so the next draw rebuilds
 * it. Touch moves shift the frame without resizing it, clamped to the drawn picture, and
 * getCroppedImage() maps the frame back to bitmap pixels.
 */
package com.teldatro.framework.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture with a crop frame over it; the frame keeps the aspect ratio (when fixed) and
 * is dragged to choose the part that {@link #getCroppedImage()} returns.
 */
public class CropImageView extends ImageView {

    /**
     * Stroke for the frame outline; its width and colour are set in the constructor.
     */
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill for the four shade bands drawn around the frame.
     */
    private final Paint shadePaint = new Paint();
    /**
     * The picture being cropped, at full resolution; null until setImageBitmap, and while null
     * nothing is drawn and touches are ignored.
     */
    private Bitmap bitmap;
    /**
     * Ratio terms, each at least 1 (see setAspectRatio), so the divisions in initFrame never
     * divide by zero.
     */
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;
    /**
     * The crop frame in view pixels; empty means it must be rebuilt from the drawn picture on the
     * next draw.
     */
    private final RectF frame = new RectF();
    /**
     * Position of the previous touch event, so each move shifts the frame only by the distance
     * since the last event.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // imageRect() relies on the image matrix that this scale type produces, so the bitmap must
        // stay fitted and centred.
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // Two density-independent pixels, e.g. 3 physical pixels at density 1.5.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(Color.argb(128, 0, 0, 0));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        // The old frame belongs to the old picture's drawn bounds, so it is dropped and rebuilt on
        // the next draw.
        frame.setEmpty();
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        // Values below 1 become 1, so 0 or negative input acts as 1.
        aspectRatioX = Math.max(x, 1);
        aspectRatioY = Math.max(y, 1);
        frame.setEmpty();
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        frame.setEmpty();
        invalidate();
    }

    /** Where the picture is drawn in the view. */
    private RectF imageRect() {
        // Starts from the bitmap's own pixel bounds and maps them into view coordinates; requires
        // bitmap to be non-null.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Copied so that adding the padding does not change the view's own image matrix.
        Matrix matrix = new Matrix(getImageMatrix());
        // The image matrix is relative to the padded content area, so the padding offset is added
        // to reach view coordinates.
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Centres a frame 80% of the drawn picture's size; with a fixed ratio the side that would
     * overflow is shrunk. E.g. a picture drawn 1000x500 at 1:1 gives 800x400, then 800 > 400, so
     * the width becomes 400 and the frame is 400x400.
     */
    private void initFrame() {
        RectF image = imageRect();
        float width = image.width() * 0.8f;
        float height = image.height() * 0.8f;
        if (fixedAspectRatio) {
            // Keeps the full width when the height that matches the ratio fits; otherwise keeps
            // the height and narrows the width.
            if (width * aspectRatioY / aspectRatioX <= height) {
                height = width * aspectRatioY / aspectRatioX;
            } else {
                width = height * aspectRatioX / aspectRatioY;
            }
        }
        frame.set(image.centerX() - width / 2, image.centerY() - height / 2, image.centerX() + width / 2, image.centerY() + height / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no bitmap or before layout there is nothing to map, and imageRect() would fail on a
        // null bitmap.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        if (frame.isEmpty()) {
            initFrame();
        }
        // Four bands (above, below, left and right of the frame) shade everything outside it
        // without drawing over the frame itself.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without a picture lets the touch go to other views.
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                RectF image = imageRect();
                // Clamps the move so the frame stays inside the drawn picture: with frame.left 10
                // px right of image.left, a move of -30 becomes max(-10, -30) = -10.
                float dx = Math.max(image.left - frame.left, Math.min(event.getX() - lastX, image.right - frame.right));
                // The same clamp on the vertical axis, between the picture's top and bottom edges.
                float dy = Math.max(image.top - frame.top, Math.min(event.getY() - lastY, image.bottom - frame.bottom));
                frame.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** The part of the picture inside the frame, at the picture's resolution. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // Before the first draw no frame exists yet, so the whole picture is returned unchanged.
        if (frame.isEmpty()) {
            return bitmap;
        }
        RectF image = imageRect();
        // Bitmap pixels per view pixel, taken from the width only; e.g. a 2000 px bitmap drawn 500
        // px wide gives 4.
        float scale = bitmap.getWidth() / image.width();
        // Frame offset from the picture's left edge scaled to bitmap pixels and floored at 0; e.g.
        // 50 view px at scale 4 is bitmap x 200.
        int left = Math.max(0, (int) ((frame.left - image.left) * scale));
        int top = Math.max(0, (int) ((frame.top - image.top) * scale));
        // Limited so that left + width never passes the bitmap's right edge.
        int width = Math.min(bitmap.getWidth() - left, (int) (frame.width() * scale));
        int height = Math.min(bitmap.getHeight() - top, (int) (frame.height() * scale));
        // Both sides are at least 1, so a rounding to 0 still yields a one-pixel bitmap.
        return Bitmap.createBitmap(bitmap, left, top, Math.max(width, 1), Math.max(height, 1));
    }
}
