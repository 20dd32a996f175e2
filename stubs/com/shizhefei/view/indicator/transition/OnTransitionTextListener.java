package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/**
 * Stand-in for shizhefei ViewPagerIndicator's OnTransitionTextListener (not served): colours a
 * tab's text with the selected or unselected colour.
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private int selectColor;
    private int unSelectColor;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public TextView getTextView(View tabItemView, int position) {
        if (tabItemView instanceof TextView) {
            return (TextView) tabItemView;
        }
        return tabItemView == null ? null : (TextView) tabItemView.findViewById(android.R.id.text1);
    }

    /**
     * Jumps straight to one colour; the library blends both colours by the selected fraction as
     * pages scroll.
     */
    @Override
    public void onTransition(View view, int position, boolean selected) {
        TextView textView = getTextView(view, position);
        if (textView != null) {
            textView.setTextColor(selected ? selectColor : unSelectColor);
        }
    }
}
