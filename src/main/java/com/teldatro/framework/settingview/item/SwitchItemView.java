/*
 * Builds a setting row entirely in code: a horizontal LinearLayout holds a title that takes all
 * free width and a Switch at the right end, and this FrameLayout wraps it. bind copies a
 * SettingItemData's title and checked state into the two views. The getters hand out the views so
 * callers can attach listeners or restyle them.
 */
package com.teldatro.framework.settingview.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.teldatro.framework.R;
import com.teldatro.framework.settingview.model.SettingItemData;

/**
 * A setting row with a title and an on/off switch.
 */
public class SwitchItemView extends FrameLayout {

    private final TextView title;
    private final Switch aSwitch;

    public SwitchItemView(Context context) {
        super(context);
        // Density scales dp to pixels and the cast truncates, so at density 1.5 the 15 dp padding
        // becomes 22 px.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        container.setPadding(padding, 0, padding, 0);
        container.setBackgroundResource(R.drawable.framework_setting_item_bg);
        title = new TextView(context);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        aSwitch = new Switch(context);
        // Width 0 with weight 1 lets the title fill whatever the switch leaves over, which pushes
        // the switch to the right edge.
        container.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        container.addView(aSwitch);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null data is ignored, so the previous title and switch state stay in place.
     */
    public void bind(SettingItemData data) {
        if (data != null) {
            title.setText(data.getTitle());
            aSwitch.setChecked(data.isChecked());
        }
    }

    public Switch getmSwitch() {
        return aSwitch;
    }

    public TextView getmTitle() {
        return title;
    }
}
