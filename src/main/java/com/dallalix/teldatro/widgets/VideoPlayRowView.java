/*
 * A plain LinearLayout subclass whose three constructors pass straight to LinearLayout; it adds no
 * behavior of its own.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VideoPlayRowView extends LinearLayout {


    public VideoPlayRowView(Context context) {
        super(context);
    }

    public VideoPlayRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
