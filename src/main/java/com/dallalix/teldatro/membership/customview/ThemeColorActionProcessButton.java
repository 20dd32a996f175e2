/*
 * Subclasses ActionProcessButton, passing all three view constructors through unchanged. It adds a
 * setMode overload that maps its own ProgressMode onto the library's Mode.
 */
package com.dallalix.teldatro.membership.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.dd.processbutton.iml.ActionProcessButton;

/**
 * The submit button of the membership dialogs: android-process-button's action button, with its
 * progress mode under the name the dialogs use.
 */
public class ThemeColorActionProcessButton extends ActionProcessButton {

    public enum ProgressMode {
        PROGRESS, ENDLESS
    }

    public ThemeColorActionProcessButton(Context context) {
        super(context);
    }

    public ThemeColorActionProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeColorActionProcessButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMode(ProgressMode mode) {
        // ENDLESS maps to ENDLESS; PROGRESS, and also null, map to PROGRESS.
        setMode(mode == ProgressMode.ENDLESS ? Mode.ENDLESS : Mode.PROGRESS);
    }
}
