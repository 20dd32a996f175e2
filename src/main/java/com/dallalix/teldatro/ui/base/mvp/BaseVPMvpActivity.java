/*
 * setupTabsAndPager copies getFragments() into a pager adapter. When the tab strip was bound, it
 * also builds one tab per getTabTitles() entry and wires tab taps and page swipes to each other.
 * Without a pager nothing is set up; without a tab strip the pager still works, but only by
 * swiping.
 */
package com.dallalix.teldatro.ui.base.mvp;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dallalix.teldatro.ui.adapter.FragmentListPagerAdapter2;
import com.dallalix.teldatro.ui.base.TabEntity;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.teldatro.framework.xpager.XViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter screen of tabs over a pager of fragments (the layout's common_tab_layout and
 * common_viewpager): tab i shows fragment i, tab taps and page swipes keep each other in step.
 *
 * @param <P> the presenter type getPresenter() returns
 */
public abstract class BaseVPMvpActivity<P> extends BaseMvpActivity<P, BaseView> {

    protected CommonTabLayout tabLayout;
    protected XViewPager viewPager;

    public abstract String[] getTabTitles();

    /**
     * Fragment i belongs to title i of getTabTitles.
     */
    public abstract List<? extends Fragment> getFragments();

    @Override
    protected void setupTabsAndPager() {
        if (viewPager == null) {
            return;
        }
        // Copied into a new ArrayList, so the pager keeps its own List<Fragment>, separate from
        // the list the subclass returned.
        List<Fragment> fragments = new ArrayList<Fragment>(getFragments());
        viewPager.setAdapter(new FragmentListPagerAdapter2(getSupportFragmentManager(), fragments));
        // Keeps every other page alive: 4 fragments give a limit of 3, so none is destroyed on
        // swipe; 1 or 0 fragments give 1, the smallest limit.
        viewPager.setOffscreenPageLimit(fragments.size() > 1 ? fragments.size() - 1 : 1);
        if (tabLayout == null) {
            return;
        }
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // The tab count comes from the titles alone; title i pairs with fragment i by index.
        for (String title : getTabTitles()) {
            tabEntities.add(new TabEntity(title));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager; the onPageSelected that follows then sets the tab
                // that is already selected.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }

    /**
     * Hides or shows the toolbar, e.g. while a video plays full screen.
     */
    public void setTitleBarHidden(boolean hidden) {
        setAppBarHidden(hidden);
    }

    /**
     * The toolbar over the tab bar and the pager, for the screens that bring no layout of their
     * own (MyApplicationsActivity).
     */
    @Override
    protected int getLayoutResId() {
        return com.dallalix.teldatro.R.layout.layout_common_tab_xviewpager;
    }
}
