/*
 * Draws a radio button as two concentric discs in place of the stock indicator, with the discs
 * larger when the button is checked. onMeasure stores the width, the height and a radius, and
 * onDraw passes them with a scale to drawRings. drawRings paints an outer disc in the ring color
 * that is strokeWidth pixels wider than the inner disc in the stroke color. setChecked redraws the
 * button so the size change shows at once.
 */
package com.oblaria.cameraview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.oblaria.cameraview.R;

/**
 * RadioButton with Stroke Color
 */
public class StrokeColorRadioButton extends AppCompatRadioButton {

    /**
     * 色环画笔
     */
    private Paint paint;

    /**
     * Measured size in pixels, set in onMeasure; half of each gives the drawing center.
     */
    private int width, height;

    /**
     * Half the smaller measured side, which drawRings multiplies by a scale.
     */
    private float radius;

    /**
     * 圆圈颜色
     */
    private int ringColor = Color.WHITE;

    /**
     * 色环颜色
     */
    private int strokeColor = 0xFFFF9900;

    /**
     * Extra radius in pixels of the outer disc beyond the inner one.
     */
    private int strokeWidth = 6;

    /**
     * Fraction of radius used while unchecked; setScaleType keeps it within (0, 0.9].
     */
    private float scale = 0.5f;

    /**
     * Caller-assigned index; StrokeColorRadioGroup uses it as both the button's position and its
     * color index.
     */
    private int tagId;

    public StrokeColorRadioButton(Context context) {
        super(context);
        initPaint();
    }

    public StrokeColorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Clear button drawable
        Bitmap btnDrawable = null;
        // A drawable built from a null bitmap has no size and draws nothing, so the standard radio
        // indicator is removed and only the discs show.
        setButtonDrawable(new BitmapDrawable(btnDrawable));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the parent gives no size, both sides fall back to the dp30 dimension; under AT_MOST
        // that dimension is also the cap.
        int defaultDimension = getContext().getResources().getDimensionPixelOffset(R.dimen.dp30);
        width = measureSize(defaultDimension, widthMeasureSpec);
        height = measureSize(defaultDimension, heightMeasureSpec);
        // Integer division: sides of 31 and 40 give a radius of 15, not 15.5.
        radius = Math.min(width, height) / 2;
        setMeasuredDimension(width, height);
    }

    /**
     * UNSPECIFIED yields the default, AT_MOST the smaller of the default and the limit, and
     * EXACTLY or any other mode the parent's size; e.g. a default of 90 under AT_MOST 60 gives 60.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
            default:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Checked buttons use a fixed 0.7 scale, so they draw larger than the default unchecked
        // 0.5 unless setScaleType has set a value above 0.7.
        if (isChecked()) {
            drawRings(canvas, 0.7f);
        } else {
            drawRings(canvas, scale);
        }
    }

    private void drawRings(Canvas canvas, float scale) {
        // Draw outer ring
        paint.setColor(ringColor);
        // The outer disc is drawn first so the inner disc covers its middle and leaves a ring
        // strokeWidth wide; radius 15, scale 0.5 and width 6 give radii 13.5 and 7.5.
        canvas.drawCircle(width / 2, height / 2, radius * scale + strokeWidth, paint);

        // Draw inner ring
        paint.setColor(strokeColor);
        canvas.drawCircle(width / 2, height / 2, radius * scale, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Redraw so that onDraw picks the checked or unchecked scale.
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * A value outside (0, 0.9] is ignored and the previous scale is kept.
     */
    public void setScaleType(float scale) {
        if (scale > 0 && scale <= 0.9f) {
            this.scale = scale;
        }
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
