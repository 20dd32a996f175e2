/*
 * Draws a filled circle with an optional centred label and, while running, rings that grow outward
 * from it and fade. start runs the createCircle runnable, which records a ring start time at most
 * once per speed ms and posts itself again. onDraw turns each start time's age into a fraction of
 * duration that sets the ring's radius and alpha, drops finished rings, and asks for the next
 * frame in 16 ms while running or while rings remain. stop removes the posted runnable and the
 * rings, and attaching and detaching post or remove the runnable so a running button keeps going
 * across window changes.
 */
package com.oblaria.wave;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A round button with waves: circles leave the button every speed ms and grow to the view's edge
 * in duration ms, fading out. Colours, circle padding and the label come from the WaveViewButton
 * attributes; the tag type picks the label (0 the text, 1 field work). The colour setters take
 * colour resources, as the screens pass them.
 */
public class WaveViewButton extends View implements WaveController {

    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Start times of the circles on screen. */
    private final List<Long> circles = new ArrayList<>();

    /**
     * Lifetime of one ring in ms; a ring aged 1000 ms of 2000 is at fraction 0.5, half-grown under
     * the linear interpolator and at half its base alpha.
     */
    private long duration = 2000;
    /**
     * Minimum gap in ms between new rings, and also the delay between runs of createCircle.
     */
    private int speed = 500;
    /**
     * Space taken from half the outer radius when onDraw derives the button radius.
     */
    private float circlePadding;
    /** 0: half of maxRadius less the circle padding. */
    private float initialRadius;
    /** 0: the view's half size times maxRadiusRate. */
    private float maxRadius;
    private float maxRadiusRate = 1f;
    private Interpolator interpolator = new LinearInterpolator();
    private CharSequence text;
    private int waveTagType;
    /**
     * Set between start and stop; createCircle and onAttachedToWindow check it before posting
     * again.
     */
    private boolean running;
    /**
     * Wall-clock time of the newest ring, so a run arriving early, such as after a re-attach, adds
     * no second ring within speed ms.
     */
    private long lastCreate;

    /**
     * Invalidates on every run, even when no ring is added, and posts itself after speed ms; once
     * running is false it returns without posting, which ends the chain.
     */
    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (running) {
                long now = System.currentTimeMillis();
                if (now - lastCreate >= speed) {
                    circles.add(now);
                    lastCreate = now;
                }
                invalidate();
                postDelayed(this, speed);
            }
        }
    };

    public WaveViewButton(Context context) {
        this(context, null);
    }

    public WaveViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults for a view built without attributes or with an attribute missing; the circle
        // colour follows the button colour unless it is set separately.
        int buttonColor = Color.parseColor("#2196F3");
        int circleColor = buttonColor;
        int textColor = Color.WHITE;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        if (attrs != null) {
            // Every read comes before recycle, which hands the TypedArray back.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveViewButton);
            buttonColor = a.getColor(R.styleable.WaveViewButton_wave_button_color, buttonColor);
            circleColor = a.getColor(R.styleable.WaveViewButton_wave_circle_color, circleColor);
            circlePadding = a.getDimension(R.styleable.WaveViewButton_wave_circle_padding, 0);
            text = a.getText(R.styleable.WaveViewButton_wave_text);
            textColor = a.getColor(R.styleable.WaveViewButton_wave_text_color, textColor);
            textSize = a.getDimension(R.styleable.WaveViewButton_wave_text_size, textSize);
            a.recycle();
        }
        buttonPaint.setColor(buttonColor);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
        // The stroke width only matters when setCircleStyle switches the rings to a stroke style;
        // with FILL they are drawn as discs.
        circlePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void start() {
        // The guard keeps a second start from running a second chain of posts alongside the first.
        if (!running) {
            running = true;
            // The first round runs at once, adding a ring when speed ms have passed since
            // lastCreate.
            createCircle.run();
        }
    }

    @Override
    public void stop() {
        running = false;
        removeCallbacks(createCircle);
        // Rings in flight are dropped rather than left to fade, and the invalidate redraws without
        // them.
        circles.clear();
        invalidate();
    }

    @Override
    public void reset() {
        // stop clears running so that start's guard lets it restart; lastCreate is kept, so a new
        // ring appears at once only if speed ms have passed since the previous one.
        stop();
        start();
    }

    @Override
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    public void setDuration(long duration) {
        // Rings already on screen pick up the new value on the next frame, since onDraw divides
        // each ring's age by duration on every draw.
        this.duration = duration;
    }

    @Override
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public void setInitialRadius(float radius) {
        // Zero or less lets onDraw derive the button radius.
        initialRadius = radius;
    }

    @Override
    public void setMaxRadius(float radius) {
        // Zero or less makes onDraw use the view's half size times maxRadiusRate.
        maxRadius = radius;
    }

    @Override
    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    /** colorRes: a colour resource, for the button and the circles. */
    @Override
    public void setColor(int colorRes) {
        // Each call resolves the resource and invalidates on its own.
        setButtonColor(colorRes);
        setCircleColor(colorRes);
    }

    /** colorRes: a colour resource. */
    @Override
    public void setTextColor(int colorRes) {
        textPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setCircleStyle(Paint.Style style) {
        // No invalidate here; the style shows on the next draw, which a running button requests by
        // itself.
        circlePaint.setStyle(style);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** colorRes: a colour resource. */
    @Override
    public void setButtonColor(int colorRes) {
        buttonPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /** colorRes: a colour resource. */
    @Override
    public void setCircleColor(int colorRes) {
        circlePaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setWaveTagType(int waveTagType) {
        // Type 1 draws a string resource in place of text; any other value draws text.
        this.waveTagType = waveTagType;
        invalidate();
    }

    /**
     * A running button attached again (a recycled row, a swapped fragment) goes on making circles;
     * the removal drops a round that start() queued before the first attach, so one round runs.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(createCircle);
            post(createCircle);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the posted runnable but leaves running set, so onAttachedToWindow can resume it.
        removeCallbacks(createCircle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The local maxRadius shadows the field: a set radius wins; otherwise a 200×300 view with
        // rate 1 gives min(100, 150) = 100.
        float maxRadius = this.maxRadius > 0 ? this.maxRadius : Math.min(cx, cy) * maxRadiusRate;
        // The default button radius is half the outer radius less the padding, never below 0: an
        // outer radius of 100 with padding 10 gives 40.
        float buttonRadius = initialRadius > 0 ? initialRadius : Math.max(0, maxRadius / 2f - circlePadding);
        long now = System.currentTimeMillis();
        // Each ring scales this base alpha, and it is restored after the loop so that the next
        // frame starts from the same value.
        int baseAlpha = Color.alpha(circlePaint.getColor());
        Iterator<Long> iterator = circles.iterator();
        while (iterator.hasNext()) {
            // A ring aged 500 ms with duration 2000 is at 0.25; with the radii above it gets 40 +
            // 60 × 0.25 = 55 and 75% of the base alpha.
            float fraction = (now - iterator.next()) / (float) duration;
            if (fraction >= 1f) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // loop walks the list.
                iterator.remove();
                continue;
            }
            float radius = buttonRadius + (maxRadius - buttonRadius) * interpolator.getInterpolation(fraction);
            circlePaint.setAlpha((int) (baseAlpha * (1f - fraction)));
            canvas.drawCircle(cx, cy, radius, circlePaint);
        }
        circlePaint.setAlpha(baseAlpha);
        // The button is drawn after the rings, so it covers their inner parts.
        canvas.drawCircle(cx, cy, buttonRadius, buttonPaint);
        CharSequence label = waveTagType == 1
                ? getContext().getString(com.dallalix.teldatro.R.string.sign_field_work) : text;
        if (label != null) {
            // ascent is negative, so subtracting half of descent + ascent moves the baseline below
            // cy by about half the text height and centres the label vertically.
            float y = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(label.toString(), cx, y, textPaint);
        }
        // Schedules the next frame while running or while rings remain; once stopped and empty,
        // the animation ends.
        if (running || !circles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
