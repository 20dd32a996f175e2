/*
 * Draws one line of text over a filled rounded rectangle as a plain View. The constructor reads
 * text size, colors, corner radius and text from the RoundRectTextView styleable, then measures
 * the text once. onMeasure measures the text again to size any dimension that is not fixed by the
 * parent. onDraw fills the background across the measured size and centers the text vertically.
 * setText replaces the string and asks for both a new layout and a redraw.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.dallalix.teldatro.R;

public class RoundRectTextView extends View {

    /**
     * Stays 14 raw pixels, not sp, when the size attribute is absent.
     */
    private int mTextSize = 14;
    private int mTextColor = 0xff000000;
    /**
     * onDraw uses this as both the x and y corner radius, in pixels.
     */
    private int mCornerSize = 8;
    /**
     * Zero, a fully transparent color, unless the background attribute is set, so by default the
     * rectangle cannot be seen.
     */
    private int mBackgroudColor;
    private String mTitleText = "";
    private Paint mtitlePaint;

    /**
     * Scratch rectangle that getTextBounds refills in the constructor and in onMeasure; its width
     * and height drive measuring.
     */
    private Rect mtitleBound;

    public RoundRectTextView(Context context) {
        this(context, null);
    }

    public RoundRectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The loop over getIndex visits only attributes that are set in XML or a style, so any
        // field not set keeps its initializer.
        TypedArray tArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundRectTextView, defStyleAttr, 0);
        int paramCount = tArray.getIndexCount();
        for (int i = 0; i < paramCount; i++) {
            int index = tArray.getIndex(i);
            switch (index) {
                case R.styleable.RoundRectTextView_rrtv_e_textSize:
                    mTextSize = tArray.getDimensionPixelSize(index,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                                    getResources().getDisplayMetrics()));
                    break;
                case R.styleable.RoundRectTextView_rrtv_d_textColor:
                    mTextColor = tArray.getInteger(index, 0xff000000);
                    break;
                case R.styleable.RoundRectTextView_rrtv_a_backgroundColor:
                    mBackgroudColor = tArray.getColor(index, Color.RED);
                    break;
                case R.styleable.RoundRectTextView_rrtv_b_cornerSize:
                    mCornerSize = tArray.getInteger(index, 8);
                    break;
                case R.styleable.RoundRectTextView_rrtv_c_titleText:
                    // No break: this falls into default, which only breaks, so nothing
                    // else is read here.
                    mTitleText = tArray.getString(index);
                default:
                    break;
            }
        }
        // Returns the array to a shared pool; tArray must not be used after this.
        tArray.recycle();

        mtitlePaint = new Paint();
        mtitlePaint.setTextSize(mTextSize);

        mtitleBound = new Rect();
        // Without the text attribute the title stays empty.
        mtitlePaint.getTextBounds(mTitleText, 0, mTitleText.length(), mtitleBound);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Outside EXACTLY the text size is used, capped by the offered size in AT_MOST mode only;
        // in UNSPECIFIED mode the offered size is no limit.
        if (modeWidth != MeasureSpec.EXACTLY) {
            mtitlePaint.setTextSize(mTextSize);
            mtitlePaint.getTextBounds(mTitleText, 0, mTitleText.length(), mtitleBound);
            int expect = getPaddingLeft() + mtitleBound.width() + getPaddingRight();
            // Example: AT_MOST 200 with padding 10 and 10 and text 80 wide gives expect 100, which
            // fits, so width is 100. With text 250 wide, expect is 270 and width is capped at 200;
            // UNSPECIFIED would keep 270.
            width = expect <= width || modeWidth == MeasureSpec.UNSPECIFIED ? expect : width;
        }
        if (modeHeight != MeasureSpec.EXACTLY) {
            mtitlePaint.setTextSize(mTextSize);
            mtitlePaint.getTextBounds(mTitleText, 0, mTitleText.length(), mtitleBound);
            int expect = getPaddingTop() + mtitleBound.height() + getPaddingBottom();
            // Same rule as the width, using the glyph bounds height plus the top and bottom
            // padding.
            height = expect <= height || modeHeight == MeasureSpec.UNSPECIFIED ? expect : height;
        }
        setMeasuredDimension(width, height);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        Paint bgPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(mBackgroudColor);
        // Covers the whole measured area, padding included.
        RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(rectF, mCornerSize, mCornerSize, bgPaint);

        mtitlePaint.setColor(mTextColor);
        Paint.FontMetricsInt fontMetrics = mtitlePaint.getFontMetricsInt();
        // Centers the font box vertically. Example: height 40, top -20, bottom 5 gives (40 - 5 -
        // 20) / 2 + 20 = 7 + 20 = 27 with integer division.
        int baseLine = (getMeasuredHeight() - fontMetrics.bottom
                + fontMetrics.top) / 2 - fontMetrics.top;
        // Text starts at the left padding and is not centered horizontally.
        canvas.drawText(mTitleText, getPaddingLeft(), baseLine, mtitlePaint);
    }

    public void setText(String str) {
        mTitleText = str;
        // requestLayout is needed because a wrap-content size depends on the text; invalidate
        // repaints it.
        requestLayout();
        invalidate();
    }

    public void setText(SpannableStringBuilder stringBuilder) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class CirleOutlineProvider extends ViewOutlineProvider {

        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(mtitleBound, mCornerSize);
        }
    }
}
