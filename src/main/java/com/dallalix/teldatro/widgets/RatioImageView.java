/*
 * Derives the height from the given width and a stored aspect ratio. Until both original
 * dimensions are positive, it measures like a normal ImageView.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that takes the width it is given and a height in the proportion of the original
 * size set with setOriginalSize (e.g. 50 x 50 gives a square).
 */
public class RatioImageView extends AppCompatImageView {

    private int originalWidth;
    private int originalHeight;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalSize(int width, int height) {
        this.originalWidth = width;
        this.originalHeight = height;
        // The ratio matters only when measuring, so a layout pass is requested rather than just a
        // redraw.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (originalWidth > 0 && originalHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored: a width of 300 with an original size of 400 x 300 gives
            // 300 * 300 / 400 = 225.
            int height = width * originalHeight / originalWidth;
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
