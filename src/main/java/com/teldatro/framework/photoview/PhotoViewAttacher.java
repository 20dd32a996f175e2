/*
 * The drawn matrix is baseMatrix, which fits the drawable centred into the padded view, followed
 * by suppMatrix, which holds the user's zoom and pan. Pinch, double tap, setScale and one-finger
 * drags all change suppMatrix and then call apply. apply recombines the two matrices, shifts the
 * picture so it is centred or leaves no gap at an edge, and hands the result to the ImageView.
 * update resets both matrices and runs on new images, on setZoomable and whenever the view's
 * bounds change. Each touch goes to the scale and gesture detectors first, then to the drag
 * handling in onTouch.
 */
package com.teldatro.framework.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan of an ImageView: the picture is fitted into the view, then pinch, double tap and
 * setScale zoom it between the minimum and maximum scale, and it can be dragged while zoomed.
 * Taps are reported on the picture (as 0..1 fractions of it) or on the view.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        /** A tap in the view but outside the drawn photo. */
        void onOutsidePhotoTap();
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    /**
     * Fit of the drawable into the padded area, rebuilt only by update. It stays identity when the
     * drawable or the view has no size.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Zoom and pan on top of baseMatrix. Its scale is what getScale reports, so 1 means the fitted
     * size.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * baseMatrix followed by suppMatrix, rebuilt by apply and given to the ImageView.
     * getDisplayRect maps through it.
     */
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom levels relative to the fitted picture. A pinch clamps the zoom into minScale..maxScale,
     * and a double tap steps from min to mid to max and back. The setters store the values as
     * given.
     */
    private float minScale = 1.0f;
    private float midScale = 1.75f;
    private float maxScale = 3.0f;
    private boolean zoomable = true;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    /**
     * Last pointer position, from which onTouch turns each move into a pan delta.
     */
    private float lastX;
    private float lastY;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the zoom the pinch would give. E.g. at scale 2.8 with factor 1.2 and
                // maxScale 3, 3.36 is clamped to 3, so the post-scale factor is 3/2.8 ≈ 1.07.
                float target = Math.max(minScale, Math.min(getScale() * factor, maxScale));
                // Scaling by target over the current scale, about the pinch focus, makes
                // suppMatrix land exactly on target.
                suppMatrix.postScale(target / getScale(), target / getScale(), detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // A tap inside the picture's on-screen rectangle is reported as fractions of its
                // size. E.g. a tap at x 150 on a picture drawn from 100 to 300 gives 0.25. No
                // other listener hears that tap.
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                // Reached for taps outside the picture, or when no photo tap listener is set. The
                // view tap listener hears only these taps.
                if (photoTapListener != null) {
                    photoTapListener.onOutsidePhotoTap();
                }
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Cycles the zoom. E.g. with levels 1, 1.75 and 3, a picture at 2 jumps to 3, and
                // one at 3 goes back to 1.
                if (scale < midScale) {
                    setScale(midScale, e.getX(), e.getY(), true);
                } else if (scale < maxScale) {
                    setScale(maxScale, e.getX(), e.getY(), true);
                } else {
                    setScale(minScale, e.getX(), e.getY(), true);
                }
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        // Replaces this detector's double-tap listener. That listener also receives
        // onSingleTapConfirmed, so once another one is set, the zoom-cycling onDoubleTap and the
        // photo and view tap reports above stop running.
        gestureDetector.setOnDoubleTapListener(listener);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    public void setMinimumScale(float scale) {
        // Takes effect on the next pinch or double tap; the current zoom is not clamped.
        minScale = scale;
    }

    public void setMaximumScale(float scale) {
        maxScale = scale;
    }

    public void setScaleLevels(float minimum, float medium, float maximum) {
        minScale = minimum;
        midScale = medium;
        maxScale = maximum;
    }

    /** Current zoom relative to the fitted picture. */
    public float getScale() {
        // The zoom is the length of the matrix's first column, sqrt(scaleX² + skewY²). It measures
        // the scale whatever direction the x axis points, and equals scaleX when there is no
        // rotation.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale) {
        setScale(scale, imageView.getRight() / 2f, imageView.getBottom() / 2f, false);
    }

    /** Zooms to scale around the focal point (animation is not kept: the change is immediate). */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        float current = getScale();
        // Post-scaling by scale over the current scale sets the zoom absolutely. E.g. going from
        // 1.5 to 3 multiplies by 2 about the focus. apply may then shift the picture, so the focus
        // point can move on screen.
        suppMatrix.postScale(scale / current, scale / current, focalX, focalY);
        apply();
    }

    /** Fits the picture into the view again and clears the zoom. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        // The fit uses the area inside the padding.
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // Without a drawable, a laid-out view, or a positive intrinsic size, baseMatrix stays
        // identity. A drawable with no intrinsic size reports -1.
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio and centres the result. E.g. a 1000×500 picture in a
            // 500×500 area scales by 0.5 to 500×250 and moves down 125.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        // Drops any zoom and pan, so a refit always starts at scale 1.
        suppMatrix.reset();
        apply();
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The drawable's intrinsic bounds, mapped through drawMatrix, give where it is drawn in
        // the view. drawMatrix must already be built by apply.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the zoomed picture covering the view where it can, then shows the matrix. */
    private void apply() {
        // Builds the current matrix first so the rectangle below reflects the latest zoom and pan.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            // Each axis is handled alike. A picture no wider than the view is centred; a wider one
            // is shifted only to close a gap at an edge. E.g. in a 400-wide view, a picture from
            // 50 to 850 gets dx -50, so its left edge meets the view's.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // The correction goes into suppMatrix so later pans and zooms start from the corrected
            // position. drawMatrix is then rebuilt to include it.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the view handle touches itself and skips the detectors.
        if (!zoomable) {
            return false;
        }
        // Both detectors see every event before the drag code, so isInProgress below is current.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // While the zoom is above minScale, parents such as a pager are asked not to take
                // the gesture, so a drag pans the picture. At minScale they may take it.
                v.getParent().requestDisallowInterceptTouchEvent(getScale() > minScale);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one-finger moves pan, and not during a pinch. The last position is updated
                // either way, so the next pan does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    apply();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, tracking moves to the other finger: index 1 if
                // index 0 lifted, else index 0. This keeps the pan from jumping.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        // Consumes every event while zoomable, so the view's own click and long-click handling
        // does not run.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Refits only when the bounds really changed, since update also clears the zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }
}
