/*
 * Supplies the indicator view pager with the fragment at each position and a text tab labelled
 * from titles at the same position. titles needs at least as many entries as fragments, or
 * building a tab throws.
 */
package com.dallalix.teldatro.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.DensityUtils;

import java.util.List;

public class TextViewPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;
    private String[] titles;

    public TextViewPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the recycled tab when one is given; otherwise inflates item_textview, whose root
        // must be a TextView for the cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_textview, container, false);
        }
        TextView textView = (TextView) convertView;
        // 12 dp of horizontal padding on both sides, converted to pixels for the device density on
        // each call.
        int padding = DensityUtils.dip2px(context.getApplicationContext(), 12.0F);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The fragment list alone sets the number of pages and tabs.
        return fragments.size();
    }
}
