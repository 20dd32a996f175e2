/*
 * A compound widget that shows one ImageView and one TextView inside a LinearLayout, configured
 * from DrawableText XML attributes. Both constructors run init, which creates the two children,
 * styles them from the attributes and then calls setStyle, the only place the children are added.
 * Calling setStyle again later clears and re-adds the children for a new icon position, using the
 * drawablePadding stored during init.
 */
package com.teldatro.framework.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatro.framework.R;
import com.teldatro.framework.utils.DensityUtils;

public class DrawableText extends LinearLayout {

    /**
     * Icon margin in pixels, applied on both sides of the icon along the layout axis; stays 0 when
     * DtdrawablePadding is absent.
     */
    private int drawablePadding;
    private ImageView icon;
    private TextView label;

    /**
     * With no attrs, no DtDrawableText attribute is set from XML, so the icon goes left with no
     * margins.
     */
    public DrawableText(Context context) {
        super(context);
        this.init(context, null);
    }

    public DrawableText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    /**
     * Maps the integer DtMode attribute to a placement, for example 2 gives top and 3 gives
     * bottom.
     */
    public enum IconPosition {
        left(0), right(1), top(2), bottom(3);

        private int value;

        // Unknown values fall back to left
        static IconPosition fromValue(int value) {
            for (IconPosition position : IconPosition.values()) {
                if (value == position.getValue()) {
                    return position;
                }
            }
            return IconPosition.left;
        }

        private IconPosition(int value) {
            this.value = value;
        }

        int getValue() {
            return this.value;
        }
    }

    /**
     * The children are created before any attribute is read, so every setter below has a target.
     */
    private void init(Context context, AttributeSet attrs) {
        this.icon = new ImageView(context);
        this.label = new TextView(context);
        this.label.setGravity(Gravity.CENTER);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawableText);
        if (array.hasValue(R.styleable.DrawableText_DtText)) {
            final String text = array.getString(R.styleable.DrawableText_DtText);
            // An empty string leaves the label's text unchanged.
            if (!TextUtils.isEmpty(text))
                this.label.setText(text);
        }
        // The fallback values of getBoolean and getInteger are only used if hasValue is true but
        // the value cannot be read, and both branches also set end ellipsizing for clipped text.
        if (array.hasValue(R.styleable.DrawableText_DtSingleLine)) {
            final boolean singleLine = array.getBoolean(R.styleable.DrawableText_DtSingleLine, true);
            this.label.setSingleLine(singleLine);
            this.label.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (array.hasValue(R.styleable.DrawableText_DtMaxLines)) {
            final int MaxLines = array.getInteger(R.styleable.DrawableText_DtMaxLines, 2);
            this.label.setMaxLines(MaxLines);
            this.label.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (array.hasValue(R.styleable.DrawableText_DtTextColor)) {
            ColorStateList color = array.getColorStateList(R.styleable.DrawableText_DtTextColor);
            if (color != null)
                this.label.setTextColor(color);
        }
        if (array.hasValue(R.styleable.DrawableText_DtTextSize)) {
            // getDimensionPixelSize already returns pixels, so the size is applied in pixel units.
            final int size = array.getDimensionPixelSize(R.styleable.DrawableText_DtTextSize, 12);
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        if (array.hasValue(R.styleable.DrawableText_Dtdrawable)) {
            final Drawable drawable = array.getDrawable(R.styleable.DrawableText_Dtdrawable);
            if (null != drawable)
                this.icon.setImageDrawable(drawable);
        }
        // A background attribute that yields no drawable is replaced by a fully transparent color.
        if (array.hasValue(R.styleable.DrawableText_Dtbackground)) {
            Drawable Background = array.getDrawable(R.styleable.DrawableText_Dtbackground);
            if (null != Background)
                this.setBackgroundDrawable(Background);
            else
                this.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // drawablePadding must be read before setStyle below, because the margins are
        // taken from it there; if it is unset it stays 0 and the icon gets no margins.
        if (array.hasValue(R.styleable.DrawableText_DtdrawablePadding)) {
            this.drawablePadding = array.getDimensionPixelSize(R.styleable.DrawableText_DtdrawablePadding, 10);
        }
        // Children are laid out from DtMode; without it (or with an unknown value) fromValue gives
        // left, the icon to the left of the text.
        setStyle(IconPosition.fromValue(array.getInteger(R.styleable.DrawableText_DtMode, 0)));
        // The TypedArray must be recycled only after its last read, which is the DtMode lookup
        // just above.
        array.recycle();
        this.setGravity(Gravity.CENTER);
        // A fixed 10dp padding on every side is set after super has applied the XML attributes, so
        // it replaces any padding given there.
        this.setPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10),
                DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));
        // The children never take focus, so the whole widget acts as a single focusable unit.
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    private void layoutImageFirst() {
        this.addView(this.icon);
        this.addView(this.label);
    }

    private void layoutTextFirst() {
        this.addView(this.label);
        this.addView(this.icon);
    }

    /**
     * Places the icon and sets its margins from drawablePadding; left and top add the icon first,
     * right and bottom add the text first.
     */
    public void setStyle(IconPosition iconPosition) {
        // Clearing first lets setStyle run repeatedly without adding the children twice.
        this.removeAllViews();
        switch (iconPosition) {
            case left:
                this.setOrientation(LinearLayout.HORIZONTAL);
                this.layoutImageFirst();
                // After addView the icon carries LayoutParams from this LinearLayout, so the cast
                // holds; with drawablePadding 10 the icon gets 10px of margin on its left and
                // right.
                LayoutParams params = (LayoutParams) this.icon.getLayoutParams();
                params.leftMargin = this.drawablePadding;
                params.rightMargin = this.drawablePadding;
                this.icon.setLayoutParams(params);
                break;
            case right:
                this.setOrientation(LinearLayout.HORIZONTAL);
                this.layoutTextFirst();
                params = (LayoutParams) this.icon.getLayoutParams();
                params.leftMargin = this.drawablePadding;
                params.rightMargin = this.drawablePadding;
                this.icon.setLayoutParams(params);

                break;
            // Vertical placements apply the margin above and below the icon instead of to its
            // sides.
            case top:
                this.setOrientation(LinearLayout.VERTICAL);
                this.layoutImageFirst();
                params = (LayoutParams) this.icon.getLayoutParams();
                params.topMargin = this.drawablePadding;
                params.bottomMargin = this.drawablePadding;
                this.icon.setLayoutParams(params);

                break;
            case bottom:
                this.setOrientation(LinearLayout.VERTICAL);
                this.layoutTextFirst();
                params = (LayoutParams) this.icon.getLayoutParams();
                params.topMargin = this.drawablePadding;
                params.bottomMargin = this.drawablePadding;
                this.icon.setLayoutParams(params);
                break;
            default:
                break;
        }
        // Requests a redraw so the new arrangement is shown.
        this.postInvalidate();
    }

    public void setText(String text) {
        this.label.setText(text);
    }

    /**
     * Leading and trailing whitespace is removed, so a label of " ok " returns "ok".
     */
    public String getText() {
        return this.label.getText().toString().trim();
    }

    /**
     * The argument goes straight to TextView.setTextColor(int), which reads it as a packed ARGB
     * color rather than looking it up as a resource.
     */
    public void setTextColorRes(int textColor) {
        this.label.setTextColor(textColor);
    }

    public void setDrawableResource(int resource) {
        this.icon.setImageResource(resource);
    }

    public void setDrawableBitmap(Bitmap bitmap) {
        this.icon.setImageBitmap(bitmap);
    }
}
