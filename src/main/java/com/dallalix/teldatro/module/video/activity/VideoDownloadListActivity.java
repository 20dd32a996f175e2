/*
 * Shows one device's media in two tabs: pictures from DeviceSnapshotMoreFragment, built for the
 * device id, and downloaded videos from VideoDownloadListFragment. loadData reads the Device from
 * the "data" intent extra, builds the fragments and tab titles in the same order, and links the
 * tab strip and pager both ways so selecting either moves the other. Without a device the activity
 * finishes and none of this is wired. loadData needs mTabLayout and mViewPager already bound from
 * the layout.
 */
package com.dallalix.teldatro.module.video.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.module.video.fragment.DeviceSnapshotMoreFragment;
import com.dallalix.teldatro.module.video.fragment.VideoDownloadListFragment;
import com.dallalix.teldatro.ui.adapter.FragmentListPagerAdapter2;
import com.dallalix.teldatro.ui.base.TabEntity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.widgets.NoneScrollPager;

import java.util.ArrayList;

public class VideoDownloadListActivity extends ToolbarActivity {

    /**
     * Non-private so the companion view binder can assign it from R.id.common_tab_layout.
     */
    @Bind(R.id.common_tab_layout)
    CommonTabLayout mTabLayout;

    @Bind(R.id.common_viewpager)
    NoneScrollPager mViewPager;

    /**
     * Index-aligned with fragments: tab i shows fragments.get(i), so both lists must be filled in
     * the same order.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private VideoDownloadListFragment downloadListFragment;
    private DeviceSnapshotMoreFragment mediaFragment;

    private String deviceId = null;
    private Device device;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_tab_viewpager;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void loadData() {

        // The "data" extra must be a serialized Device; a missing or null extra ends the activity
        // before any view is touched.
        device = (Device) getIntent().getSerializableExtra("data");
        if (device == null) {
            finish();
        } else {
            final String name = device.getName();
            // An empty or null name keeps whatever title the toolbar already had.
            if (!TextUtils.isEmpty(name)) {
                setTitle(name);
            }
            deviceId = device.getId();
            // Title order must match the add order below: index 0 is the picture fragment, index 1
            // the video list.
            String[] mTitles = {getResources().getString(R.string.btn_manage_picture), getResources().getString(R.string.video)};
            mediaFragment = DeviceSnapshotMoreFragment.newInstance(deviceId);
            fragments.add(mediaFragment);
            downloadListFragment = VideoDownloadListFragment.newInstance();
            fragments.add(downloadListFragment);
            for (int i = 0; i < mTitles.length; i++) {
                tabEntities.add(new TabEntity(mTitles[i]));
            }
            // The adapter is set before the tab data so the pager has pages to switch to once tab
            // selections arrive.
            mViewPager.setAdapter(new FragmentListPagerAdapter2(getSupportFragmentManager(), fragments));
            mTabLayout.setTabData(tabEntities);
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    mViewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Pairs with the tab listener above: swipes update the tab and tab taps update the
            // pager, keeping both on the same index.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    mTabLayout.setCurrentTab(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mViewPager.setCurrentItem(0);
            // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does
            // not rebuild either one.
            mViewPager.setOffscreenPageLimit(2);

        }


    }


    @Override
    protected void initEvents() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

    }
}
