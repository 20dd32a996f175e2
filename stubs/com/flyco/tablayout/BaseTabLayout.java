package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Stand-in shared by the FlycoTabLayout tab bars (not served): a row of equal-width tab views;
 * a tap selects a tab (or reports a reselect) to the listener, and the selected tab is shown
 * with the selected state.
 */
abstract class BaseTabLayout extends LinearLayout {

    private int currentTab;
    private OnTabSelectListener listener;

    BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Rebuilds the row with one tab per title. */
    void buildTabs(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 16, 8, 16);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            bindTab(tab, i, false);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (currentTab >= count) {
            currentTab = 0;
        }
        updateTabSelection();
    }

    abstract void bindTab(TextView tab, int position, boolean selected);

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return getChildCount();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            // Colours are fixed here and attrs is never read for them, while FlycoTabLayout takes
            // the selected and unselected text colours from its tl_ attributes.
            tab.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            tab.setBackgroundColor(selected ? Color.rgb(0xF5, 0x9A, 0x23) : Color.TRANSPARENT);
            bindTab(tab, i, selected);
        }
    }
}
