package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for FlycoTabLayout's SegmentTabLayout (not served): a segmented control built from
 * plain titles.
 */
public class SegmentTabLayout extends BaseTabLayout {

    private String[] titles = new String[0];

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        }
        this.titles = titles.clone();
        buildTabs(this.titles.length);
    }

    @Override
    void bindTab(TextView tab, int position, boolean selected) {
        tab.setText(titles[position]);
    }
}
