/*
 * Hosts three tabbed pages (recent, manage and mine) in a pager that only changes page when a tab
 * is tapped. It also drives a head bar and a bottom bar for the manage page's selection mode.
 * initData builds the fragments, titles and tab entries in one shared order and installs them,
 * hides both bars, creates their slide animations and registers fragmentCallback on the manage
 * fragment. The bar buttons forward each action to the manage fragment. The fragment calls back to
 * show or hide the bars and to update the selected count.
 */
package com.dallalix.teldatro.module.filemanage.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.filemanage.fragment.FileManageFragment;
import com.dallalix.teldatro.module.filemanage.fragment.FileMineFragment;
import com.dallalix.teldatro.module.filemanage.fragment.RecentFileFragment;
import com.dallalix.teldatro.ui.adapter.TitledFragmentStatePagerAdapter;
import com.dallalix.teldatro.ui.base.TabEntity;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.widgets.NoneScrollPager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FileMainActivity extends BaseMvpActivity {

    @Bind(R.id.vp_file_main)
    NoneScrollPager fileMainVp;
    @Bind(R.id.tab_file_main)
    CommonTabLayout fileMainTab;
    @Bind(R.id.rl_filemanage_head)
    RelativeLayout headRl;
    @Bind(R.id.fl_filemanage_bottom)
    RelativeLayout bottomRl;
    @Bind(R.id.tv_filemanage_selectall)
    TextView selectAllTv;
    @Bind(R.id.tv_filemanage_selectednum)
    TextView selectNumTv;
    @Bind(R.id.tv_filemanage_selectcancel)
    TextView selectCancelTv;
    @Bind(R.id.tv_filemanage_download)
    TextView downloadTv;
    @Bind(R.id.tv_filemanage_share)
    TextView shareTv;
    @Bind(R.id.tv_filemanage_more)
    TextView moreTv;

    /**
     * Each animation slides a bar by its own height over 500 ms. They are built in initData, which
     * must run before showToolbars or hideToolbars use them.
     */
    private TranslateAnimation headShowAnim;
    private TranslateAnimation bottomShowAnim;
    private TranslateAnimation bottomHideAnim;
    private TranslateAnimation headHideAnim;
    //相关fragment
    private RecentFileFragment recentFragment;
    private FileManageFragment manageFragment;
    private FileMineFragment mineFragment;

    /**
     * The three lists are filled in the same index order, so page i, title i and tab i always
     * refer to the same fragment. The switch in onTabSelect relies on that order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_main;
    }

    @Override
    public void afterInit() {
    }

    @Override
    protected void initListeners() {
        // selectNumTv gets this listener, but onClick has no case for its id, so a tap on it
        // matches nothing.
        selectAllTv.setOnClickListener(this);
        selectNumTv.setOnClickListener(this);
        selectCancelTv.setOnClickListener(this);
        downloadTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        moreTv.setOnClickListener(this);
        fileMainTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false switches the page with no smooth scroll.
                fileMainVp.setCurrentItem(position, false);
                // Positions 0, 1 and 2 match the insertion order in initData, so each tab sets the
                // title of its own page.
                switch (position) {
                    case 0:
                        setTitle(getString(R.string.filemanage_recent));
                        break;
                    case 1:
                        setTitle(getString(R.string.filemanage_manage));
                        break;
                    case 2:
                        setTitle(getString(R.string.filemanage_mine));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        recentFragment = new RecentFileFragment();
        manageFragment = new FileManageFragment();
        mineFragment = new FileMineFragment();

        fragmentList.add(recentFragment);
        fragmentList.add(manageFragment);
        fragmentList.add(mineFragment);

        tabTitles.add(getString(R.string.filemanage_recent));
        tabTitles.add(getString(R.string.filemanage_manage));
        tabTitles.add(getString(R.string.filemanage_mine));

        tabEntities.add(new TabEntity(getString(R.string.filemanage_recent), R.drawable.file_newly_selected, R.drawable.file_newly_normal));
        tabEntities.add(new TabEntity(getString(R.string.filemanage_manage), R.drawable.file_document_selected, R.drawable.file_document_normal));
        tabEntities.add(new TabEntity(getString(R.string.filemanage_mine), R.drawable.file_me_selected, R.drawable.file_me_normal));

        // Paging is off, so swipes do not change the page and only tab taps move it. A limit of 3
        // covers every other page from any position, so all three fragments stay alive.
        fileMainVp.setPagingEnabled(false);
        fileMainVp.setOffscreenPageLimit(3);
        fileMainVp.setAdapter(new TitledFragmentStatePagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles.toArray(new String[0])));
        fileMainTab.setTabData(tabEntities);
        // The title is set here for page 0 because the tab listener only runs when a tab is
        // selected, not on first display.
        setTitle(getString(R.string.filemanage_recent));

        // Both bars stay hidden until the manage fragment reports that selection has started.
        headRl.setVisibility(View.GONE);
        bottomRl.setVisibility(View.GONE);

        // In the arguments (fromX, toX, fromY, toY) relative to the view, the Y offset -1.0 means
        // one own height above. The head therefore slides down from above into place. The bottom
        // show animation starts at +1.0, one height below. The two hide animations run the same
        // paths in reverse.
        headShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f);
        headShowAnim.setDuration(500L);
        bottomShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
        bottomShowAnim.setDuration(500L);
        bottomHideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f);
        bottomHideAnim.setDuration(500L);
        headHideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f);
        headHideAnim.setDuration(500L);

        // Without this registration the bars never appear, because only fragmentCallback calls
        // showToolbars.
        manageFragment.setSelectionListener(fragmentCallback);
    }


    @Override
    public void onClick(View v) {
        // Each button delegates to manageFragment. Cancel also hides the bars directly here rather
        // than waiting for a callback.
        switch (v.getId()) {
            case R.id.tv_filemanage_selectall:
                manageFragment.selectAll();
                break;
            case R.id.tv_filemanage_selectcancel:
                manageFragment.cancelSelection();
                hideToolbars();
                break;
            case R.id.tv_filemanage_download:
                manageFragment.downloadSelected();
                break;
            case R.id.tv_filemanage_share:
                manageFragment.shareSelected();
                break;
            case R.id.tv_filemanage_more:
                manageFragment.showOperationMenu();
                break;
        }
    }


    /**
     * The animation starts before the view becomes visible, so the bar appears already sliding in
     * from its offset.
     */
    private void showToolbars() {
        headRl.startAnimation(headShowAnim);
        headRl.setVisibility(View.VISIBLE);
        bottomRl.startAnimation(bottomShowAnim);
        bottomRl.setVisibility(View.VISIBLE);
    }

    /**
     * Each bar gets its animation before visibility switches to GONE. The attached animation lets
     * the slide out play even though the view is marked gone at once.
     */
    private void hideToolbars() {
        bottomRl.setAnimation(bottomHideAnim);
        bottomRl.setVisibility(View.GONE);
        headRl.startAnimation(headHideAnim);
        headRl.setVisibility(View.GONE);
    }

    /**
     * Called by the manage fragment to keep the bars and the count label in step with its
     * selection state.
     */
    private FileManageFragment.FileManageCallback fragmentCallback = new FileManageFragment.FileManageCallback() {
        @Override
        public void onSelectionStart() {
            showToolbars();
        }

        @Override
        public void onSelectionEnd() {
            hideToolbars();
        }

        @Override
        public void onSelectionChanged(int selectedCount) {
            // The count is passed as a String so MessageFormat inserts the digits as they are. For
            // example, 1000 gives "1000", where a number argument would be grouped as "1,000".
            selectNumTv.setText(MessageFormat.format(getString(R.string.filemanage_select_num), String.valueOf(selectedCount)));
        }
    };

    /**
     * Network errors are ignored on this screen.
     */
    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }
}
