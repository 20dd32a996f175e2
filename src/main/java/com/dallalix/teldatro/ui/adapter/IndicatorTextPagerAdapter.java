/*
 * Supplies the indicator view pager with one fragment per page and one text tab per page, both
 * taken by position from the lists given at construction. The page count is the fragment list
 * size.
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

/**
 * A tab adapter for the indicator library, pairing fragments with titles by position. titles needs
 * at least fragments.size() entries, or getViewForTab() for a tab throws.
 */
public class IndicatorTextPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;
    private String[] titles;

    public IndicatorTextPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Recycled tabs skip inflating; the inflated layout's root must be a TextView, since the
        // view is cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_indicatortext, container, false);
        }
        TextView textView = (TextView) convertView;
        // 12 dp of side padding, converted to pixels for the device density on each call.
        int padding = DensityUtils.dip2px(context.getApplicationContext(), 12.0F);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Returns the same fragment object for a position each time it is asked.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
