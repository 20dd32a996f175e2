/*
 * Serves fragments from a fixed list to a FragmentPagerAdapter-backed pager, treating a null list
 * as an empty pager.
 */
package com.dallalix.teldatro.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter2 extends FragmentPagerAdapter {
    private List<Fragment> fragments = null;

    public FragmentListPagerAdapter2(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A null list, or any position outside 0 to size minus one, yields null rather than an
        // exception.
        if (fragments != null && position > -1 && position < fragments.size()) {
            fragment = fragments.get(position);
        }
        return fragment;
    }

}
