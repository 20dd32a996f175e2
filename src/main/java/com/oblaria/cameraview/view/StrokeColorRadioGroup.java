/*
 * Builds a horizontal row of StrokeColorRadioButton items, one per color index, and moves the
 * checked state between them. Callers set the layout width, and optionally the count and margin,
 * then call createButtons. createButtons makes the buttons, checks index 1 and stores each one in
 * buttons under its index. A click on a different button goes through setCheckId, which unchecks
 * the old button and checks the new one. The group then reports the index and its ColorUtils color
 * to the OnColorSelectedListener.
 */
package com.oblaria.cameraview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.oblaria.cameraview.R;
import com.oblaria.cameraview.util.ColorUtils;

/**
 * RadioGroup of StrokeColorRadioButton
 */
public class StrokeColorRadioGroup extends LinearLayout {

    /**
     * Buttons keyed by tag id, which equals their creation index; setCheckId looks them up here.
     */
    private SparseArray<StrokeColorRadioButton> buttons = new SparseArray<>();
    /**
     * Index of the checked button; it starts at 1 to match the button that createButtons checks.
     */
    private int checkedId;
    /**
     * Number of buttons that createButtons makes, 7 by default; it is also the exclusive upper
     * bound setCheckId accepts.
     */
    private int buttonSize;
    /**
     * Row width in pixels used to size each button; it stays 0 until setLayoutWidth is called.
     */
    private int layoutWidth;
    private int buttonMargin;
    private OnColorSelectedListener callback;

    public StrokeColorRadioGroup(Context context) {
        super(context);
        applyDimens(context);
    }

    public StrokeColorRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDimens(context);
    }

    public void setCallback(OnColorSelectedListener callback) {
        this.callback = callback;
    }

    private void applyDimens(Context context) {
        buttonMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp05);
        buttonSize = 7;
        checkedId = 1;
    }

    public void createButtons() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        // Each button gets an equal share less both margins; a width of 700, 7 buttons and a
        // margin of 5 give 700 / 7 - 10 = 90.
        int buttonWidth = (layoutWidth / buttonSize) - buttonMargin * 2;
        for (int i = 0; i < buttonSize; i++) {
            final StrokeColorRadioButton button = new StrokeColorRadioButton(getContext());
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            // A zero width with equal weights makes the row split its free space evenly among the
            // buttons.
            params.weight = 1;
            params.setMargins(buttonMargin, 0, buttonMargin, 0);
            button.setLayoutParams(params);
            button.setWidth(buttonWidth);
            button.setTagId(i);
            // Only index 1 starts checked, which matches the initial checkedId.
            if (i == 1) {
                button.setChecked(true);
            }
            // The stroke color comes from ColorUtils by index, the same lookup the click callback
            // repeats.
            button.setStrokeColor(ColorUtils.getColor(getContext(), i));
            // The listener compares tag ids, so a click on the already checked button changes
            // nothing and fires no callback.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skip if it is the same one
                    if (checkedId != button.getTagId()) {
                        // Reset checked id to new one
                        setCheckId(button.getTagId());

                        // Notify callback if set
                        if (callback != null) {
                            callback.onColorSelected(checkedId, ColorUtils.getColor(getContext(), checkedId));
                        }
                    }
                }
            });
            addView(button);
            buttons.put(i, button);
        }
    }

    public int getButtonSize() {
        return buttonSize;
    }

    /**
     * The new count affects only a later createButtons call, but it narrows the ids setCheckId
     * accepts at once.
     */
    public void setButtonSize(int buttonSize) {
        this.buttonSize = buttonSize;
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public void setLayoutWidth(int width) {
        this.layoutWidth = width;
    }

    public void setButtonMargin(int buttonMargin) {
        this.buttonMargin = buttonMargin;
    }

    /**
     * Ids outside 0 to buttonSize - 1 are ignored. Both buttons come from buttons, so
     * createButtons must have run first, and the old button is unchecked before the new one is
     * checked.
     */
    public void setCheckId(int checkId) {
        if (checkId > -1 && checkId < buttonSize) {
            buttons.get(this.checkedId).setChecked(false);
            buttons.get(checkId).setChecked(true);
            this.checkedId = checkId;
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int id, int color);
    }
}
