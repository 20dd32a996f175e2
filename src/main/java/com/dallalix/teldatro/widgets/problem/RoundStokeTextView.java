/*
 * A text view drawn as a rounded chip with a checked and an unchecked look. Before the text is
 * drawn, draw paints a rounded rectangle behind it. When checked, it shows either an outline with
 * text in strokeColor or a solid strokeColor fill with white text. When unchecked, it shows a
 * basicColor fill with basicTextColor text. If press-able, a touch down toggles the checked state
 * and reports it, with the view's position, to a ProblemFilterListener. Colours, radii and flags
 * come from XML attributes and can be changed later through setters.
 */
package com.dallalix.teldatro.widgets.problem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.callback.ProblemFilterListener;

public class RoundStokeTextView extends AppCompatTextView {

    private boolean mChecked = false;
    private boolean mPressAble = false;
    /**
     * initView overwrites these defaults; its fallbacks differ for basicColor, and mChecked falls
     * back to true there.
     */
    private int strokeColor = 0xFFFF9900;
    private int basicColor = 0xFFF0F0F0;
    private int basicTextColor = 0xFF333333;
    private Paint mBgPaint = new Paint();

    private int position;

    private ProblemFilterListener callback;

    private int xRadius = 5;
    private int yRadius = 5;

    private boolean stokeOrFill = false;

    public RoundStokeTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public RoundStokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RoundStokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        xRadius = context.getResources().getDimensionPixelSize(R.dimen.dp05);
        yRadius = xRadius;


        // Attributes are read by their index within R.styleable.RoundStokeTextView, each with a
        // fallback used when the attribute has no value.
        TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.RoundStokeTextView, 0, 0);
        try {
            strokeColor = t.getColor(3, 0xFFFF9900);
            basicColor = t.getColor(0, 0xFFE6E6E6);
            basicTextColor = t.getColor(1, 0xFF333333);
            mChecked = t.getBoolean(2, true);
            mPressAble = t.getBoolean(5, false);

            stokeOrFill = t.getBoolean(4, false);

            xRadius = t.getDimensionPixelSize(6, 5);
            yRadius = t.getDimensionPixelSize(7, 5);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            t.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        // Reset on every frame because drawRect sets colour and style per state; anti-aliasing is
        // turned back on after the reset.
        mBgPaint.reset();
        mBgPaint.setAntiAlias(true);
        // The background is drawn first so that super.draw paints the text on top of it.
        drawRect(canvas);
        super.draw(canvas);
    }

    private void drawRect(Canvas canvas) {

        if (mChecked) {
            if(stokeOrFill){
                mBgPaint.setColor(strokeColor);
                mBgPaint.setStyle(Paint.Style.STROKE);
                // The outline rectangle is inset by 2 px so the stroked edge stays inside the view
                // bounds.
                RectF round = new RectF(2, 2, getWidth() - 2, getHeight() - 2);

                // The text colour is set here so that super.draw, which runs next, draws the text
                // in the colour for this state.
                setTextColor(strokeColor);
                canvas.drawRoundRect(round, xRadius, yRadius, mBgPaint);

            }else{
                mBgPaint.setColor(strokeColor);
                mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                RectF round = new RectF(0, 0, getWidth(), getHeight());

                setTextColor(getContext().getResources().getColor(R.color.white));
                canvas.drawRoundRect(round, xRadius, yRadius, mBgPaint);

            }
        } else {
            mBgPaint.setColor(basicColor);
            mBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            RectF round = new RectF(0, 0, getWidth(), getHeight());

            setTextColor(basicTextColor);
            canvas.drawRoundRect(round, xRadius, yRadius, mBgPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is acted on. A press-able view toggles at once and consumes the event;
        // otherwise performClick runs on the down event and false is returned, so this view does
        // not receive the rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mPressAble) {
                setChecked(!mChecked);
                if (callback != null) {
                    // mChecked already holds the toggled value, so tapping an unchecked chip
                    // reports true.
                    callback.onItemClick(this, position, mChecked);
                }
                return true;
            }else{
                performClick();
            }
        }
        return false;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ProblemFilterListener getCallback() {
        return callback;
    }

    public void setCallback(ProblemFilterListener callback) {
        this.callback = callback;
    }

    /**
     * Redraws only when the value actually changes.
     */
    public void setChecked(boolean checked) {
        if (this.mChecked != checked) {
            this.mChecked = checked;
            invalidate();
        }
    }

    public boolean isChecked () {
        return mChecked;
    }

    public boolean isPressAble() {
        return mPressAble;
    }

    public void setPressAble(boolean mPressAble) {
        this.mPressAble = mPressAble;
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the hex string that BackgroundColor
     * returns for type cannot be parsed.
     */
    public void setEnumType(int type) {
        strokeColor = Color.parseColor(BackgroundColor.getHexByValue(type));
        invalidate();
    }

    public void setStrokeColor(@ColorInt int color) {
        strokeColor = color;
        invalidate();
    }

    /**
     * Does not invalidate, so the new radius appears only at the next redraw.
     */
    public void setRadius(int r) {
        xRadius = r;
        yRadius = r;
    }

    /**
     * True gives the outline look and false the filled look; either one shows only while the chip
     * is checked.
     */
    public void setStokeOrFill(boolean stoke) {
        if(this.stokeOrFill != stoke) {
            this.stokeOrFill = stoke;
            invalidate();
        }
    }
}
