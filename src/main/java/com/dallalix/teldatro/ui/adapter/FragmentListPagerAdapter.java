/*
 * Feeds a ViewPager from its own copy of a fragment list, kept in the public fragments field.
 * setFragments replaces that copy, and because getItemPosition returns POSITION_NONE, the
 * following notifyDataSetChanged makes the pager drop and rebuild every page instead of keeping
 * the old fragments.
 */
package com.dallalix.teldatro.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragmentlist) {
        super(fm);
        fragments.clear();
        fragments.addAll(fragmentlist);
    }

    public void setFragments(List<Fragment> fragmentlist) {
        fragments.clear();
        fragments.addAll(fragmentlist);
        notifyDataSetChanged();
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
