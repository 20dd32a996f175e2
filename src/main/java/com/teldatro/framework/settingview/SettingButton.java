/*
 * Wraps one SettingItem's row view. setAdapter puts the item's view inside this layout, creating a
 * BasicItemViewH when the item has none. It then fills the view through SettingView.bind and wires
 * either the switch or a click to this button's listeners. The item and its data are kept by
 * reference, so setDesc and setArrowVisible change them and bind again. Listeners are read only
 * when an event fires, so they may be set before or after setAdapter.
 */
package com.teldatro.framework.settingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.settingview.item.SwitchItemView;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;

/**
 * A single setting row: a click row (BasicItemViewH) or an on/off row (SwitchItemView).
 */
public class SettingButton extends FrameLayout {

    public interface SettingButtonClickListener {
        void onSettingButtonClick();
    }

    public interface SettingButtonSwitchListener {
        void onSwitchChanged(boolean isOn);
    }

    private SettingItem item;
    private SettingButtonClickListener clickListener;
    private SettingButtonSwitchListener switchListener;

    public SettingButton(Context context) {
        super(context);
    }

    public SettingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(SettingItem settingItem) {
        // Clears the previous row first; a null item leaves the button empty.
        removeAllViews();
        item = settingItem;
        if (item == null) {
            return;
        }
        if (item.getItemView() == null) {
            // The created view is stored in the item, so later calls reuse it.
            item.setItemView(new BasicItemViewH(getContext()));
        }
        View view = item.getItemView();
        // The item's view must not already have another parent, or addView throws.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        SettingView.bind(item);
        // An on/off row reports its switch instead of clicks. The checked state is also written
        // into the item's data, so a later bind shows it.
        if (view instanceof SwitchItemView) {
            ((SwitchItemView) view).getmSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (item.getItemData() != null) {
                        item.getItemData().setChecked(isChecked);
                    }
                    if (switchListener != null) {
                        switchListener.onSwitchChanged(isChecked);
                    }
                }
            });
        } else if (item.isClickable()) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSettingButtonClick();
                    }
                }
            });
        }
    }

    public void setOnSettingButtonClickListener(SettingButtonClickListener listener) {
        clickListener = listener;
    }

    public void setOnSettingButtonSwitchListener(SettingButtonSwitchListener listener) {
        switchListener = listener;
    }

    public View getItemView() {
        return item != null ? item.getItemView() : null;
    }

    /** Turns the switch of an on/off row on or off; the switch listener hears of it. */
    public void setSwitchOn(boolean on) {
        // setChecked runs the listener wired in setAdapter only when the state actually changes.
        if (getItemView() instanceof SwitchItemView) {
            ((SwitchItemView) getItemView()).getmSwitch().setChecked(on);
        }
    }

    /** Sets the value (subtitle) shown in the row. */
    public void setDesc(String desc) {
        if (item != null) {
            if (item.getItemData() == null) {
                // A row without data gets an empty SettingItemData to hold the subtitle.
                item.setItemData(new SettingItemData());
            }
            item.getItemData().setSubTitle(desc);
            SettingView.bind(item);
        }
    }

    public void setArrowVisible(boolean visible) {
        if (item != null) {
            item.setArrowVisible(visible);
            SettingView.bind(item);
        }
    }
}
