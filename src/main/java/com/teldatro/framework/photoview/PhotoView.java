/*
 * Gives an ImageView zoom and pan by creating a PhotoViewAttacher in the constructor and
 * forwarding every setter and getScale to it. Setting a new image makes the attacher fit the
 * picture again and drop any zoom.
 */
package com.teldatro.framework.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed and panned ({@link PhotoViewAttacher}).
 */
public class PhotoView extends ImageView {

    /**
     * Created in the constructor. It switches the view to matrix scale type and takes over the
     * view's single touch listener, so setting another touch listener on this view stops zooming.
     */
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can call this for a src attribute before attacher is assigned,
        // hence the null check. Later calls refit the new picture and reset the zoom to 1.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Same guard and refit as setImageDrawable.
        if (attacher != null) {
            attacher.update();
        }
    }

    /**
     * Switching zoom off or on also refits the picture and clears any zoom.
     */
    public void setZoomable(boolean zoomable) {
        attacher.setZoomable(zoomable);
    }

    public void setMinimumScale(float scale) {
        attacher.setMinimumScale(scale);
    }

    public void setMaximumScale(float scale) {
        attacher.setMaximumScale(scale);
    }

    public void setScaleLevels(float minimum, float medium, float maximum) {
        attacher.setScaleLevels(minimum, medium, maximum);
    }

    /**
     * Zooms at once about a point taken from the view's right and bottom edges halved.
     */
    public void setScale(float scale) {
        attacher.setScale(scale);
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        attacher.setScale(scale, focalX, focalY, animate);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        attacher.setOnDoubleTapListener(listener);
    }

    public float getScale() {
        return attacher.getScale();
    }
}
