/*
 * A button whose background is a StateListDrawable of rounded shapes tinted with member_orange:
 * pressed, focused and selected each get a pressed shape, and any other state gets a two-layer
 * normal shape. Every constructor calls init, which reads XML attributes only when an AttributeSet
 * is given, records the current text and installs the background while keeping the padding. The
 * corner radius must be read before the shapes are built, because each shape takes it from
 * getCornerRadius.
 */
package com.dallalix.teldatro.membership.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.dd.processbutton.R;

/**
 * 综合Theme的扁平按钮
 */
public class ThemeColorFlatButton extends AppCompatButton {

    /**
     * Stays 0 when no AttributeSet is given, since only loadAttributes assigns it.
     */
    private float cornerRadius;

    private StateListDrawable normalDrawable;

    /**
     * Captured from getText in init; setNormalText changes only this field, not the text that is
     * shown.
     */
    private CharSequence normalText;

    public ThemeColorFlatButton(Context context) {
        super(context);
        init(context, null);
    }

    public ThemeColorFlatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ThemeColorFlatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        normalDrawable = new StateListDrawable();
        // Without attributes no state is added, so the StateListDrawable installed below is empty.
        if (attrs != null) {
            loadAttributes(context, attrs);
        }

        normalText = getText().toString();
        setBackgroundCompat(normalDrawable);
    }

    /**
     * Load XML attributes
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        final TypedArray attr = obtainAttributes(context, attrs, R.styleable.FlatButton);
        if (attr == null) {
            return;
        }

        try {
            // index 2 of the FlatButton styleable holds the corner radius
            cornerRadius = attr.getDimension(2, loadDimension(com.dallalix.teldatro.R.dimen.corner_radius));
            // A StateListDrawable uses the first entry whose states match, so the empty set added
            // last is the fallback; if it were added first it would match every state and hide the
            // pressed look. Each state gets its own pressed shape from a separate call.
            normalDrawable.addState(new int[]{android.R.attr.state_pressed}, createPressedDrawable(attr));
            normalDrawable.addState(new int[]{android.R.attr.state_focused}, createPressedDrawable(attr));
            normalDrawable.addState(new int[]{android.R.attr.state_selected}, createPressedDrawable(attr));
            normalDrawable.addState(new int[]{}, createNormalDrawable(attr));
        } finally {
            // The finally block returns the TypedArray even when a resource lookup or cast above
            // throws.
            attr.recycle();
        }
    }

    private LayerDrawable createNormalDrawable(TypedArray attr) {
        // The resource must be a LayerDrawable whose layers 0 and 1 are GradientDrawables, or the
        // casts throw ClassCastException. mutate is called before each change so that other users
        // of the same resource keep their look.
        final LayerDrawable ld = (LayerDrawable) loadDrawable(com.dallalix.teldatro.R.drawable.theme_color_rect_normal).mutate();

        GradientDrawable shadow = (GradientDrawable) ld.getDrawable(0).mutate();
        shadow.setCornerRadius(getCornerRadius());
        shadow.setColor(loadColor(com.dallalix.teldatro.R.color.member_orange));

        GradientDrawable top = (GradientDrawable) ld.getDrawable(1).mutate();
        top.setCornerRadius(getCornerRadius());
        top.setColor(loadColor(com.dallalix.teldatro.R.color.member_orange));

        return ld;
    }

    private Drawable createPressedDrawable(TypedArray attr) {
        // The same mutate-before-change rule applies here, and the resource must be a
        // GradientDrawable.
        GradientDrawable ld = (GradientDrawable) loadDrawable(com.dallalix.teldatro.R.drawable.theme_color_rect_pressed).mutate();
        ld.setCornerRadius(getCornerRadius());
        ld.setColor(loadColor(com.dallalix.teldatro.R.color.member_orange));
        return ld;
    }

    /**
     * Loads the drawable.
     *
     * @param drawableRes drawable to be loaded
     */
    protected Drawable loadDrawable(int drawableRes) {
        return getResources().getDrawable(drawableRes);
    }

    /**
     * Loads the dimension.
     *
     * @param dimensionRes dimension to be loaded
     */
    protected float loadDimension(int dimensionRes) {
        return getResources().getDimension(dimensionRes);
    }

    /**
     * Loads the color.
     *
     * @param colorRes color to be loaded
     */
    protected int loadColor(int colorRes) {
        return getResources().getColor(colorRes);
    }

    /**
     * Obtains the attributes.
     *
     * @param context context
     * @param attrs   attributes
     */
    protected TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] attributeList) {
        return context.obtainStyledAttributes(attrs, attributeList, 0, 0);
    }

    /**
     * Return's the button's corner radius.
     *
     * @return button's corner radius.
     */
    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Return's the button's normal drawable.
     *
     * @return button's normal drawable
     */
    public StateListDrawable getNormalDrawable() {
        return normalDrawable;
    }

    /**
     * Returns the button's initial text.
     *
     * @return button's initial text
     */
    public CharSequence getNormalText() {
        return normalText;
    }


    /**
     * Sets the text to be displayed in normal state.
     *
     * @param normalText text's normal state
     */
    public void setNormalText(CharSequence normalText) {
        this.normalText = normalText;
    }

    /**
     * Background compat
     *
     * @param drawable drawable
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void setBackgroundCompat(Drawable drawable) {
        // Padding is saved first because a background drawable with its own padding can replace
        // the view's padding; it is restored afterwards.
        int pL = this.getPaddingLeft();
        int pT = this.getPaddingTop();
        int pR = this.getPaddingRight();
        int pB = this.getPaddingBottom();
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(drawable);
        } else {
            //noinspection deprecation
            this.setBackgroundDrawable(drawable);
        }
        this.setPadding(pL, pT, pR, pB);
    }

}
