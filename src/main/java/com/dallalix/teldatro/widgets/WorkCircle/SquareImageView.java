/*
 * Image view whose measured height always follows its width, so every cell of a grid comes out
 * square.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView as high as it is wide, for the cells of a picture grid.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as both specs makes the height measure exactly like the width;
        // the height the parent offers is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
