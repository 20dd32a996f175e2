/*
 * Base activity for screens that show a row of tabs above a pager of fragments. Subclasses supply
 * the tab titles and the fragments, and setupTabsAndPager builds one tab per title, gives the
 * pager an adapter over the fragment list, and wires two listeners. Tapping a tab moves the pager,
 * and selecting a page highlights the matching tab. Only after that wiring does it call the
 * subclass's initData.
 */
package com.dallalix.teldatro.ui.base.mvp;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.adapter.FragmentListPagerAdapter2;
import com.dallalix.teldatro.ui.base.TabEntity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.teldatro.framework.widgets.NoneScrollPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVPNewMvpActivity<V extends BaseView, P extends Presenter<V>> extends BaseMvpActivity<V, P> {
	
	@Bind(R.id.common_tab_layout)
	protected CommonTabLayout			mTabLayout;
	
	@Bind(R.id.common_viewpager)
	protected NoneScrollPager			mViewPager;

    /**
     * Gets one entry per title, in title order, each time setupTabsAndPager runs.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private String[] titles;
    private List<Fragment> fragments;

    @Override
    protected void setupTabsAndPager() {

        titles = getTabTitles();
        fragments = getFragments();

        // Tab i selects pager page i, so titles and fragments are matched only by their index.
        for (String title : titles) {
            tabEntities.add(new TabEntity(title));
        }
        mViewPager.setAdapter(new FragmentListPagerAdapter2(getSupportFragmentManager(), fragments));
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                // onTabChanged runs only for taps on the tab strip; the page listener below
                // updates the highlighted tab without calling it.
                onTabChanged(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab strip follows the pager here, which keeps the two in step when the page
                // changes by a swipe.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setCurrentItem(0);
        // Keeps every page other than the current one loaded: 4 fragments give a limit of 3, and 0
        // or 1 fragments give 1.
        mViewPager.setOffscreenPageLimit(fragments.size() > 1 ? fragments.size()-1 : 1);
        mViewPager.setPagingEnabled(true);

        // initData runs last, so the pager, its adapter and both listeners already exist when it
        // runs.
        initData();
    }

    /**
     * Empty hook that subclasses override to react to a tab tap.
     */
    public void onTabChanged(int position) {
    }

    public abstract String[] getTabTitles();

    public abstract List<Fragment> getFragments();

    public abstract void initData();


	@Override
	protected int getLayoutId() {
		return R.layout.layout_common_tab_viewpager;
	}

}
