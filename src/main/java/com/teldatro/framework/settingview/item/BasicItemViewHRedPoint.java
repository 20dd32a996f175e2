/*
 * Builds one settings row as a FrameLayout that inflates a fixed layout and keeps references to
 * its title, subtitle, icon, arrow, red-point image and container. Each constructor runs initView
 * first, which inflates the layout and binds the child fields. Only the attribute constructor then
 * styles those children from SettingViewItem XML attributes, so binding must come before any
 * styling. Later, bind copies values from a SettingItemData onto the same children, overwriting
 * the XML styling wherever it supplies values. The getters hand out the live child views; the
 * red-point image is only looked up and returned, never changed here.
 */
package com.teldatro.framework.settingview.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatro.framework.R;
import com.teldatro.framework.settingview.model.SettingItemData;

/**
 * 
 * @Description: 带redpoint的item
 */

public class BasicItemViewHRedPoint extends FrameLayout {

    private LayoutInflater inflater = null;
    private LinearLayout container = null;

    private ImageView arrow = null;
    private ImageView icon = null;
    private ImageView redPoint = null;
    private TextView title = null;
    private TextView subTitle = null;

    /**
     * Root of the inflated layout; every lookup in bindViews searches under it.
     */
    private View rootView = null;

    /**
     * Code-only construction binds the children but reads no attributes, so the icon stays visible
     * and the container keeps the background and clickability the layout gives it.
     */
    public BasicItemViewHRedPoint(final Context context) {
        super(context);
        initView(context);
    }

    /**
     * initView must run before applyAttributes, because applyAttributes writes to the fields that
     * bindViews fills.
     */
    public BasicItemViewHRedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        applyAttributes(context, attrs);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // No parent is passed, so layout_ attributes on the layout's root are not applied; addView
        // then gives the root this FrameLayout's default layout parameters.
        rootView = inflater.inflate(R.layout.setting_view_basic_item_h_redpoint, null);
        addView(rootView);
        bindViews();
    }

    /**
     * Each cast assumes the layout's view types: a wrong type throws ClassCastException here, and
     * a missing ID leaves that field null so a later use throws.
     */
    private void bindViews() {
        title = (TextView) rootView.findViewById(R.id.setting_view_basic_item_h_title);
        subTitle = (TextView) rootView.findViewById(R.id.setting_view_basic_item_h_subtitle);
        icon = (ImageView) rootView.findViewById(R.id.setting_view_basic_item_h_icon);
        redPoint = (ImageView) rootView.findViewById(R.id.iv_red_point);
        arrow = (ImageView) rootView.findViewById(R.id.setting_view_basic_item_h_arrow);
        container = (LinearLayout) rootView.findViewById(R.id.setting_view_basic_item_h_container);
    }

    private void applyAttributes(final Context context, final AttributeSet attrs) {
        // Null attrs skips all styling and leaves the layout as inflated.
        if (attrs != null) {
            final TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.SettingViewItem);

            // A value that is present but null, such as @null, falls back to the default arrow; an
            // absent attribute keeps the layout's own arrow.
            if (values.hasValue(R.styleable.SettingViewItem_sv_arrow)) {
                final Drawable drawable = values.getDrawable(R.styleable.SettingViewItem_sv_arrow);
                if (drawable != null) {
                    arrow.setImageDrawable(drawable);
                } else {
                    arrow.setImageResource(R.drawable.arrow);
                }
            }

            // Same pattern as the arrow: a null value restores the standard item selector
            // background.
            if (values.hasValue(R.styleable.SettingViewItem_sv_background)) {
                final Drawable drawable = values.getDrawable(R.styleable.SettingViewItem_sv_background);
                if (drawable != null) {
                    container.setBackgroundDrawable(drawable);
                } else {
                    container.setBackgroundResource(R.drawable.setting_view_item_selector);
                }
            }

            // Unlike the arrow and background, the icon has no default: an absent or null value
            // hides it with GONE, which also frees its space.
            if (values.hasValue(R.styleable.SettingViewItem_sv_drawable)) {
                final Drawable drawable = values.getDrawable(R.styleable.SettingViewItem_sv_drawable);
                if (drawable != null) {
                    icon.setImageDrawable(drawable);
                } else {
                    icon.setVisibility(GONE);
                }
            } else {
                icon.setVisibility(GONE);
            }

            if (values.hasValue(R.styleable.SettingViewItem_sv_subTitle)) {
                final String value = values.getString(R.styleable.SettingViewItem_sv_subTitle);

                // An empty string keeps the text from the layout instead of clearing it.
                if (!TextUtils.isEmpty(value)) {
                    subTitle.setText(value);
                }
            }

            if (values.hasValue(R.styleable.SettingViewItem_sv_subTitleColor)) {
                final ColorStateList colors = values.getColorStateList(R.styleable.SettingViewItem_sv_subTitleColor);

                if (colors != null) {
                    subTitle.setTextColor(colors);
                }
            }

            if (values.hasValue(R.styleable.SettingViewItem_sv_subTitleSize)) {
                // Converting with COMPLEX_UNIT_PX returns the pixel value unchanged, so it is
                // applied in pixel units. The 14 is used only when the value cannot be read,
                // because hasValue has already been checked.
                final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        values.getDimensionPixelSize(R.styleable.SettingViewItem_sv_subTitleSize, 14), getResources()
                            .getDisplayMetrics());

                subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }

            if (values.hasValue(R.styleable.SettingViewItem_sv_title)) {
                final String value = values.getString(R.styleable.SettingViewItem_sv_title);

                if (!TextUtils.isEmpty(value)) {
                    title.setText(value);
                }
            }

            if (values.hasValue(R.styleable.SettingViewItem_sv_titleColor)) {
                final ColorStateList colors = values.getColorStateList(R.styleable.SettingViewItem_sv_titleColor);
                if (colors != null) {
                    title.setTextColor(colors);
                }
            }

            // Same pixel handling as the subtitle size, with 16 as the fallback when the value
            // cannot be read.
            if (values.hasValue(R.styleable.SettingViewItem_sv_titleSize)) {
                final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        values.getDimensionPixelSize(R.styleable.SettingViewItem_sv_titleSize, 16), getResources()
                            .getDisplayMetrics());

                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }

            // Clickability defaults to true when the attribute is missing, so a row is clickable
            // unless sv_clickable is set to false.
            if (values.hasValue(R.styleable.SettingViewItem_sv_clickable)) {
                container.setClickable(values.getBoolean(R.styleable.SettingViewItem_sv_clickable, true));
            } else {
                container.setClickable(true);
            }

            // Returns the TypedArray to the system so it must not be read afterwards; an exception
            // earlier in this method skips this call.
            values.recycle();
        }
    }

    /**
     * Null data changes nothing. Empty title or subtitle strings keep the current text, but a null
     * arrow or background is always reset to the default resource rather than left as it was.
     */
    public void bind(SettingItemData dat) {
        if (dat != null) {
            if (!TextUtils.isEmpty(dat.getTitle())) {
                title.setText(dat.getTitle());
            }

            if (!TextUtils.isEmpty(dat.getSubTitle())) {
                subTitle.setText(dat.getSubTitle());
            }

            // A null drawable hides the icon with GONE.
            if (dat.getDrawable() != null) {
                icon.setImageDrawable(dat.getDrawable());
            } else {
                icon.setVisibility(GONE);
            }

            if (dat.getArrow() != null) {
                arrow.setImageDrawable(dat.getArrow());
            } else {
                arrow.setImageResource(R.drawable.arrow);
            }

            if (dat.getBackground() != null) {
                container.setBackgroundDrawable(dat.getBackground());
            } else {
                container.setBackgroundResource(R.drawable.setting_view_item_selector);
            }

            // Any color other than zero is applied; zero leaves the title color as it is.
            if (dat.getTitleColor() != 0) {
                title.setTextColor(dat.getTitleColor());
            }

            // Unlike the title, a subtitle color of zero is replaced by the fixed orange default,
            // not left as it was.
            if (dat.getSubTitleColor() != 0) {
                subTitle.setTextColor(dat.getSubTitleColor());
            } else {
                subTitle.setTextColor(Color.parseColor("#ff9900"));
            }

            // The number passes through unchanged and setTextSize reads it as scaled pixels; zero
            // or below keeps the current size.
            if (dat.getTitleSize() > 0) {
                // Example: a title size of 18 comes back from applyDimension as 18, and
                // setTextSize shows it as 18 scaled pixels; the int cast drops any fraction.
                final int titleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dat.getTitleSize(),
                        getResources().getDisplayMetrics());

                title.setTextSize(titleSize);
            }

            // Same rule as the title: positive values pass through and are read as scaled pixels,
            // and other values keep the current size.
            if (dat.getSubTitleSize() > 0) {
                final int subTitleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dat.getSubTitleSize(),
                        getResources().getDisplayMetrics());

                subTitle.setTextSize(subTitleSize);
            }
        }
    }

    /**
     * Returns the live icon view, so changes a caller makes, such as to visibility, show on the
     * row directly.
     */
    public ImageView getmDrawable() {
        return icon;
    }

    public TextView getmTitle() {
        return title;
    }

    public TextView getmSubTitle() {
        return subTitle;
    }

    public ImageView getmArrow() {
        return arrow;
    }

	/**
	 * The only access to the red-point image; showing or hiding it is left to code holding this
	 * reference, since this class never alters it.
	 */
	public ImageView getIvRedPoint() {
		return redPoint;
	}
}
