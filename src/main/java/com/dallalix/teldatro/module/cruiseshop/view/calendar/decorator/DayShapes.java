/*
 * Static helpers that restyle one day cell; each call builds a new GradientDrawable, so no two
 * cells share a background. Both run after render has reset the cell, and the calendar's next
 * redraw clears them again.
 */
package com.dallalix.teldatro.module.cruiseshop.view.calendar.decorator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dallalix.teldatro.R;

/**
 * The looks the calendar decorators give a day: a solid mark for a picked day or the ends of a
 * range, a light band for the days inside a range.
 */
final class DayShapes {

    private DayShapes() {
    }

    /** Solid circle with light text. */
    static void mark(Context context, TextView dayView) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(ContextCompat.getColor(context, R.color.glue_calendar_selected));
        dayView.setBackgroundDrawable(shape);
        dayView.setTextColor(ContextCompat.getColor(context, R.color.glue_calendar_selected_text));
    }

    /** Light band inside a range. */
    static void band(Context context, TextView dayView) {
        // No shape is set, so the band is the default rectangle; the text color is left as render
        // set it.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(context, R.color.glue_calendar_range));
        dayView.setBackgroundDrawable(shape);
    }
}
