/*
 * Hosts the picture center screen: a two-page ViewPager, with the picture list at 0 and the albums
 * at 1, kept in step with a tab bar, plus an end-side drawer holding a PicCenterFilterView.
 * initViews registers for EventBus, reads the org ids, names and start page from the intent, adds
 * the filter view to the drawer area and builds the pages. The tab, pager and menu code then keeps
 * the drawer lock and the menu buttons matched to the current page. Committing the filter stores
 * orgIds, sceneIds and the date range in fields and in SelectedAlbumHolder, closes the drawer and
 * reloads the list page. The manage menu action forwards those same values, and EventBus events
 * refresh the album page or reload the list page.
 */
package com.dallalix.teldatro.module.picturecenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.picturecenter.event.AlbumChangedEvent;
import com.dallalix.teldatro.module.picturecenter.event.PictureDeletedEvent;
import com.dallalix.teldatro.module.picturecenter.event.PictureSelectedEvent;
import com.dallalix.teldatro.module.picturecenter.constant.SelectedAlbumHolder;
import com.dallalix.teldatro.module.picturecenter.presenter.PictureCenterHomePresenter;
import com.dallalix.teldatro.module.picturecenter.view.PictureCenterHomeView;
import com.dallalix.teldatro.ui.base.TabEntity;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.PicCenterFilterView;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.network.NetworkResponse.NetworkError;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureCenterHomeActivity extends BaseMvpActivity implements PictureCenterHomeView {

    /**
     * Checked on every drawer close; while it is true, any close, whether after a commit or a
     * plain dismissal, calls filterView.restore().
     */
    private boolean restoreOnClose = true;

    @Bind(R.id.piccenterhome_drawer_layout)
    DrawerLayout drawer;
    @Bind(R.id.piccenterhome_ll_filter_area)
    LinearLayout llFilterArea;
    private PicCenterFilterView filterView;
    /**
     * Used when the filter view is added in toggleFilterArea, so that it fills llFilterArea in
     * both directions.
     */
    private LinearLayout.LayoutParams fullLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    /**
     * Intent extra keys: putOrgExtras and putPageIndex write them, and readIntentExtras reads them
     * back under the same names.
     */
    private static final String EXTRA_ORG_IDS = "ORG_IDS";
    private static final String EXTRA_ORG_NAMES = "ORG_NAMES";
    private static final String EXTRA_PAGE_INDEX = "PAGE_INDEX";


    /**
     * These default to "" ("all"), and readIntentExtras keeps "" when the extra is absent (the
     * filter's organisation row opens the store chooser from "" or the ids).
     */
    private String orgIds = "";
    private String orgNames = "";
    /**
     * sceneIds, startDate and endDate start as "" and are updated, with orgIds, when the filter
     * is committed, so the manage screen and SelectedAlbumHolder receive the committed values.
     */
    private String sceneIds = "";
    private String startDate = "";
    private String endDate = "";


    /**
     * Set to fresh instances in initPages, then replaced in HomePagerAdapter.instantiateItem with
     * the instances the pager actually shows. The EventBus handlers and the filter commit call
     * into whichever instances are current.
     */
    private PicCenterAlbumFragment albumFragment;
    private PicCenterHomeListFragment listFragment;


    @Bind(R.id.piccenter_viewpager)
    ViewPager viewPager;
    @Bind(R.id.piccenter_tab_layout)
    CommonTabLayout mTabLayout;

    /**
     * Pager contents in page order: index 0 is the list page and 1 the album page, matching
     * headerTitles, tabEntities and the position rule in updateMenuForTab.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private String[] headerTitles;

    /**
     * Both stay null until onCreateOptionsMenu runs, which is why updateMenuForTab checks them
     * before use.
     */
    private MenuItem managerMenuItem;
    private MenuItem filterMenuItem;

    /**
     * Start page. It is 0 when the intent has no EXTRA_PAGE_INDEX, because getInt defaults to 0.
     */
    private int pageIndex = 0;

    @Override
    public Presenter createPresenter() {
        return this.newPresenter();
    }

    public PictureCenterHomePresenter newPresenter() {
        return new PictureCenterHomePresenter();
    }

    /**
     * Put organization extras.
     *
     * @param intent   the intent
     * @param orgIds   the org id list
     * @param orgNames the org names
     */
    public static void putOrgExtras(Intent intent, String orgIds, String orgNames) {
        intent.putExtra(EXTRA_ORG_IDS, orgIds);
        intent.putExtra(EXTRA_ORG_NAMES, orgNames);
    }

    public static void putPageIndex(Intent intent, int pageIndex) {
        intent.putExtra(EXTRA_PAGE_INDEX, pageIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_center_home_list;
    }

    @Override
    protected void readIntentExtras(Bundle extras) {
        // initViews calls this before toggleFilterArea and initPages, so the filter view is built
        // with these org values and the pager opens on pageIndex.
        this.orgIds = extras.getString(EXTRA_ORG_IDS, "");
        this.orgNames = extras.getString(EXTRA_ORG_NAMES);
        this.pageIndex = extras.getInt(EXTRA_PAGE_INDEX);
    }

    @Override
    protected void initListeners() {
        // The filter area starts unclickable, toggleFilterArea makes it clickable once the filter
        // view is added, and onViewClick does nothing with the click.
        llFilterArea.setOnClickListener(this);
        llFilterArea.setClickable(false);

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                Logger.debug("onDrawerOpened");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                Logger.debug("onDrawerClosed");
                // Nothing in this class sets restoreOnClose to false, so every close, including
                // the one toggleDrawer makes after a commit, reaches restore().
                if (restoreOnClose) {
                    filterView.restore();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                Logger.debug("onDrawerStateChanged");
            }
        });

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager here, and the pager's onPageSelected in initPages
                // moves the tab, so a change can start from either side.
                viewPager.setCurrentItem(position);
                updateMenuForTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy. The handlers below use albumFragment and
        // listFragment, which initPages sets later in this same method.
        EventBus.getDefault().register(this);
        setTitle(R.string.pic_center);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                readIntentExtras(extras);
            }
        }
        // Order matters. readIntentExtras must already have run so that the filter view is built
        // with the intent's orgIds. This call adds the filter view because it finds llFilterArea
        // with no children.
        toggleFilterArea();

        initPages();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // The filter view's onDestory runs before the activity's own teardown, and the null check
        // covers a destroy that happens before initViews created the view.
        if (filterView != null) {
            filterView.onDestory();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PictureSelectedEvent event) {
        // Selecting pictures and changing an album both refresh the album page, while deleting a
        // picture reloads the list page instead.
        albumFragment.refreshAlbums();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumChangedEvent event) {
        albumFragment.refreshAlbums();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PictureDeletedEvent event) {
        listFragment.reloadData();
    }

    @Override
    public void onRetry() {
        super.onRetry();
    }

    @Override
    public void onRequestError(NetworkError networkError) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pic_center_home, menu);

        // Items are taken by position, so menu_pic_center_home must keep the manager item first
        // and the filter item second.
        filterMenuItem = menu.getItem(1);
        managerMenuItem = menu.getItem(0);

        // The menu items are null before this point, so an earlier updateMenuForTab call for a
        // non-zero start page could not hide them, and this call applies that page's state. Page 0
        // keeps the visibility the menu was inflated with.
        if(pageIndex != 0) {
            updateMenuForTab(pageIndex);
        }


        return true;
    }

    /**
     * Shows or hides the menu buttons and locks or unlocks the drawer according to the selected tab.
     *
     * @param position : 0 - list;
     *                 1 - album;
     */
    private void updateMenuForTab(int position) {
        // On the album page the drawer is locked closed, so it cannot be swiped open there, which
        // matches the hidden filter button.
        if (position == 0) {

            if (drawer != null) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            if (managerMenuItem != null) {
                managerMenuItem.setVisible(true);
            }
            if (filterMenuItem != null) {
                filterMenuItem.setVisible(true);
            }
        } else {
            if (drawer != null) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            if (managerMenuItem != null) {
                managerMenuItem.setVisible(false);
            }
            if (filterMenuItem != null) {
                filterMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_pic_manager:
                // Sends the current filter values to PicCenterManageActivity under these keys.
                // Before any commit these are the intent's orgIds and empty scene ids and dates.
                Bundle param = new Bundle();
                param.putString("intent_pic_orgids", orgIds);
                param.putString("intent_pic_sceneids", sceneIds);
                param.putString("intent_pic_startdate", startDate);
                param.putString("intent_pic_enddate", endDate);
                IntentLauncher.startActivity(this, PicCenterManageActivity.class, param);
                return true;
            case R.id.action_filter:
                this.toggleDrawer();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    private void toggleDrawer() {
        // Flips the end-side drawer: it closes it when open and opens it otherwise. The filter
        // commit relies on this to close the drawer.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            drawer.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Returns the same pre-built fragment instances instead of creating new ones on demand, and
     * tracks the instances the pager actually shows, so albumFragment and listFragment stay the
     * live pages.
     */
    private class HomePagerAdapter extends FragmentStatePagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return headerTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * FragmentStatePagerAdapter may hand back a fragment other than the one in fragments, so
         * that instance is stored back. Any position other than 0 is cast to the album fragment,
         * which holds only while fragments has exactly the list page then the album page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            if (position == 0) {
                listFragment = (PicCenterHomeListFragment) fragment;
            } else {
                albumFragment = (PicCenterAlbumFragment) fragment;
            }
            return fragment;
        }


    }

    private void initPages() {


        // pic_center_header needs at least two entries, since indexes 0 and 1 give the tab titles.
        headerTitles = getResources().getStringArray(R.array.pic_center_header);
        albumFragment = PicCenterAlbumFragment.newInstance();
        listFragment = PicCenterHomeListFragment.newInstance();
        fragments.add(listFragment);
        fragments.add(albumFragment);

        tabEntities.add(new TabEntity(headerTitles[0]));
        tabEntities.add(new TabEntity(headerTitles[1]));

        // The adapter reads fragments and headerTitles, so both are filled before it is attached.
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));

        mTabLayout.setTabData(tabEntities);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                updateMenuForTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The page listener is already attached, so moving to a non-zero pageIndex also runs
        // updateMenuForTab and setCurrentTab for that page.
        viewPager.setCurrentItem(this.pageIndex);
        // With only two pages, a limit of 2 keeps both fragments attached, so neither page is torn
        // down while the other one is shown.
        viewPager.setOffscreenPageLimit(2);

    }


    private void toggleFilterArea() {
        // Adds the filter view when llFilterArea has no children and removes it otherwise. Since
        // this private method is called only from initViews, in practice it adds the view.
        if (llFilterArea.getChildCount() == 0) {

            // The filter view is created once and reused if the area is toggled again.
            if (filterView == null) {
                filterView = new PicCenterFilterView(this);
                filterView.setInitOrgIds(orgIds);

                if (!StringUtils.isEmpty(orgNames)) {
                    filterView.setOrgNames(orgNames);
                    filterView.setOrganizationContent(orgNames);
                }
                // Seeds SelectedAlbumHolder before any commit with the intent's orgIds and the
                // empty starting scene ids and dates.
                SelectedAlbumHolder.getInstance().setAlbumInfo(this.orgIds, this.sceneIds, this.startDate, this.endDate);
                filterView.setPressCommitListener(new PicCenterFilterView.PressCommitListener() {

                    @Override
                    public void pressCommit(String orgnaizationId, String result) {

                    }

                    @Override
                    public void pressCommit(String orgIds, String sceneIds, String startDate, String endDate) {
                        // The fields are updated before the holder, so the manage action and
                        // readers of SelectedAlbumHolder see the same committed filter before the
                        // list reloads.
                        PictureCenterHomeActivity.this.orgIds = orgIds;
                        PictureCenterHomeActivity.this.sceneIds = sceneIds;
                        PictureCenterHomeActivity.this.startDate = startDate;
                        PictureCenterHomeActivity.this.endDate = endDate;
                        SelectedAlbumHolder.getInstance().setAlbumInfo(orgIds, sceneIds, startDate, endDate);
                        // toggleDrawer closes the drawer when it is open. The drawer listener then
                        // calls filterView.restore, because restoreOnClose is true.
                        toggleDrawer();
                        listFragment.reloadData();
                    }

                });
            }
            llFilterArea.addView(filterView.getRoot(), fullLayoutParams);
            llFilterArea.setClickable(true);
        } else {
            llFilterArea.removeView(filterView.getRoot());
            llFilterArea.setClickable(false);
        }
    }

}
