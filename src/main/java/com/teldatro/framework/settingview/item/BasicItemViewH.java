/*
 * Builds the row in code. A horizontal container with a 48 dp minimum height and 15 dp side
 * padding holds a hidden icon, the title, a subtitle that fills the remaining width with its text
 * at the end, and the arrow. bind copies SettingItemData onto these children. SettingView and
 * SettingButton call bind and reach the title, subtitle and arrow through the getters.
 */
package com.teldatro.framework.settingview.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatro.framework.R;
import com.teldatro.framework.settingview.model.SettingItemData;

/**
 * A setting row laid out horizontally: icon, title, subtitle (value) and arrow.
 */
public class BasicItemViewH extends FrameLayout {

    private final LinearLayout container;
    private final ImageView icon;
    private final TextView title;
    private final TextView subTitle;
    private final ImageView arrow;

    public BasicItemViewH(Context context) {
        super(context);
        int padding = dp(15);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setMinimumHeight(dp(48));
        container.setPadding(padding, 0, padding, 0);
        // The background is on the container, not on this frame, so a custom background from bind
        // replaces it there.
        container.setBackgroundResource(R.drawable.framework_setting_item_bg);
        icon = new ImageView(context);
        icon.setVisibility(GONE);
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        subTitle = new TextView(context);
        subTitle.setTextColor(Color.parseColor("#999999"));
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subTitle.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.framework_setting_arrow);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(24), dp(24));
        iconParams.rightMargin = dp(10);
        container.addView(icon, iconParams);
        container.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the subtitle take all the space between title and arrow,
        // which pushes the arrow to the right edge.
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        subParams.leftMargin = dp(10);
        subParams.rightMargin = dp(8);
        container.addView(subTitle, subParams);
        container.addView(arrow);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. E.g. 15 dp at density 2.75 is 41.25, plus 0.5 is 41.75, cut
        // to 41.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the data; colours and sizes of 0 keep the defaults. */
    public void bind(SettingItemData data) {
        // Null data leaves the row showing whatever it showed before.
        if (data == null) {
            return;
        }
        title.setText(data.getTitle());
        subTitle.setText(data.getSubTitle());
        // An empty subtitle is made INVISIBLE, not GONE, so it keeps its weighted space and the
        // arrow stays at the right.
        subTitle.setVisibility(TextUtils.isEmpty(data.getSubTitle()) ? INVISIBLE : VISIBLE);
        if (data.getDrawable() != null) {
            icon.setImageDrawable(data.getDrawable());
            icon.setVisibility(VISIBLE);
            // A colour of 0 changes no tint, so a filter set by an earlier bind stays.
            if (data.getIconColor() != 0) {
                icon.setColorFilter(data.getIconColor(), PorterDuff.Mode.SRC_IN);
            }
        } else {
            icon.setVisibility(GONE);
        }
        if (data.getArrow() != null) {
            arrow.setImageDrawable(data.getArrow());
        }
        if (data.getBackground() != null) {
            container.setBackgroundDrawable(data.getBackground());
        }
        // Non-zero colours and positive sizes replace the current values. Once they are replaced,
        // later data with 0 does not bring the defaults back.
        if (data.getTitleColor() != 0) {
            title.setTextColor(data.getTitleColor());
        }
        if (data.getSubTitleColor() != 0) {
            subTitle.setTextColor(data.getSubTitleColor());
        }
        if (data.getTitleSize() > 0) {
            // setTextSize without a unit takes the size in sp.
            title.setTextSize(data.getTitleSize());
        }
        if (data.getSubTitleSize() > 0) {
            subTitle.setTextSize(data.getSubTitleSize());
        }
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
}
