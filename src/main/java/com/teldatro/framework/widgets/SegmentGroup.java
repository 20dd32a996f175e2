/*
 * Forces a horizontal orientation in both constructors, after the attributes are applied, so a
 * layout attribute cannot make it vertical. RadioGroup still keeps only one child radio button
 * checked.
 */
package com.teldatro.framework.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Segmented control of a header: a horizontal row of mutually exclusive buttons (radio buttons
 * declared inside it).
 */
public class SegmentGroup extends RadioGroup {

    public SegmentGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
