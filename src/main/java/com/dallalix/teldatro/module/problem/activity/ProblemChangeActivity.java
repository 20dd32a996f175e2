/*
 * Shows problems on three swipeable pages kept in step with a tab bar. A sort-and-filter head bar
 * is visible only on the third page. loadData parses filter groups from a JSON asset and
 * pre-checks one option according to the "type" extra. It then adds a hidden filter panel fragment
 * and builds the pages, all sharing that parsed list. The head bar's sort callbacks, the panel's
 * confirm action and the pop-up's dismiss all go through requestImSign. requestImSign reloads only
 * the page at currentTab. The category pop-up is built lazily from the counts the third page
 * reports.
 */
package com.dallalix.teldatro.module.problem.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.PairActionListener;
import com.dallalix.teldatro.event.ProblemListRefreshEvent;
import com.dallalix.teldatro.module.problem.fragment.ProblemChangeFragment;
import com.dallalix.teldatro.module.problem.fragment.ProblemFilterFragment;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.dallalix.teldatro.module.problem.model.ProblemFilterResult;
import com.dallalix.teldatro.ui.base.TabEntity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.ViewAnimations;
import com.dallalix.teldatro.widgets.ProblemFilterPopWindow;
import com.dallalix.teldatro.widgets.problem.ProblemHeadLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.AssetUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProblemChangeActivity extends ToolbarActivity
{
    @Bind(R.id.problem_head_layout)
    ProblemHeadLayout mHeadLayout;
    
    @Bind(R.id.problem_create_filter_layout)
    FrameLayout mContainer;
    
    @Bind(R.id.problem_top_btn)
    CircularImageView mTopBtn;
    
    @Bind(R.id.problem_tab_layout)
    CommonTabLayout mTabLayout;
    
    @Bind(R.id.problem_viewpager)
    ViewPager mViewPager;
    
    /**
     * Holds the three pages, where index equals tab position. The pager adapter reads its count
     * and items straight from this list.
     */
    private ArrayList<ProblemChangeFragment> fragments = new ArrayList();
    /**
     * Replaced in loadData by the parsed asset. The same list object is handed to the filter
     * fragment and to every page.
     */
    private List<ProblemFilterResult> filterResults = new ArrayList();
    /**
     * Filled only on the first initFilterPopWindow call and then owned by the pop-up.
     */
    private List<ProblemFilterData> filterDataList = new ArrayList();
    
    /**
     * Supplies tab and page titles. loadData indexes entries 0 to 2, so the array needs at least
     * three.
     */
    private String[] headerTitles;
    
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList();
    
    private ProblemFilterFragment filterFragment;
    
    // problem 筛选条件
    private ProblemFilterPopWindow filterPopWindow;
    
    /**
     * Set by both the tab listener and the page listener. requestImSign and the scroll-to-top
     * actions use it to pick the page to act on.
     */
    private int currentTab = 0;
    
    /**
     * Becomes 2 for type 1, 2 or 3, and 0 otherwise.
     */
    private int initialTab = 0;
    
    /**
     * Comes from the "type" intent extra, defaulting to 0. Any non-zero value marks a preset
     * filter.
     */
    private int type;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_problem_change;
    }
    
    @Override
    public void onClick(View v)
    {
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    protected void initViews()
    {
        
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
    }

    /**
     * Both sort callbacks reload the current page with the head bar's new orders. onSelectItem
     * reveals the filter panel over the list.
     */
    @Override
    protected void initEvents()
    {
        this.mHeadLayout.initDefault();
        
        this.mHeadLayout.setCallback(new ProblemHeadLayout.IProblemHeadActionCallback()
        {
            @Override
            public void onCreateTime()
            {
                ProblemChangeActivity.this.requestImSign();
            }
            
            @Override
            public void onTalkTime()
            {
                ProblemChangeActivity.this.requestImSign();
            }
            
            @Override
            public void onCheckItem(View toView)
            {
                // Stays null until the third page first reports counts, so earlier taps on the
                // check button do nothing.
                if (filterPopWindow != null && !filterPopWindow.isShowing())
                {
                    filterPopWindow.show(mHeadLayout);
                }
            }
            
            @Override
            public void onSelectItem()
            {
                ProblemChangeActivity.this.animateFilterLayout(mContainer, true);
            }
        });
    }

    @Override
    protected void loadData()
    {
        this.setTitle(R.string.message_issue_title);
        headerTitles = getResources().getStringArray(R.array.problem_header);
        String filePath = "problem_filter_item.json";
        String json = AssetUtils.readAsset(this, filePath);
        // Every mutation below changes objects that the filter fragment and the pages later read.
        this.filterResults = JSON.parseArray(json, ProblemFilterResult.class);
        type = getIntent().getIntExtra("type", 0);
        // Pre-checks one option by group and option index. For example, type 2 opens the third
        // page and checks option 1 of group 2. The asset must contain those indices, or get
        // throws.
        switch (type)
        {
            case 1:
                initialTab = 2;
                ProblemFilterData data0 = filterResults.get(0).getList().get(1);
                data0.setChecked(true);
                break;
            case 2:
                initialTab = 2;
                ProblemFilterData data1 = filterResults.get(2).getList().get(1);
                data1.setChecked(true);
                break;
            case 3:
                initialTab = 2;
                ProblemFilterData data2 = filterResults.get(0).getList().get(3);
                data2.setChecked(true);
                break;
            default:
                initialTab = 0;
                break;
        }
        // The first action confirms: it closes the panel, resets the pop-up from the panel's first
        // group and reloads the current page. The second action only closes the panel.
        filterFragment = ProblemFilterFragment.newInstance(json, filterResults, new PairActionListener()
        {
            @Override
            public void onFirstAction()
            {
                ProblemChangeActivity.this.animateFilterLayout(mContainer, false);
                if (filterPopWindow != null)
                {
                    filterPopWindow.reset(filterFragment.getFilterResults().get(0).getList());
                }
                ProblemChangeActivity.this.requestImSign();
            }
            
            @Override
            public void onSecondAction()
            {
                ProblemChangeActivity.this.animateFilterLayout(mContainer, false);
            }
        });
        // Adding and then hiding keeps the panel in place, invisible until animateFilterLayout
        // shows it.
        this.addFragment(R.id.problem_create_filter_layout, filterFragment, false);
        this.hideFragment(filterFragment);
        
        
        // Builds one page per tab, passing its index and whether a preset filter applies.
        // Scrolling down shows the top button and scrolling up hides it.
        for (int i = 0; i < 3; i++)
        {
            ProblemChangeFragment fragment = ProblemChangeFragment.newInstance(i, type != 0, new ProblemChangeFragment.ChangeFragmentCallback()
            {
                @Override
                public void onScrollDown()
                {
                    mTopBtn.setVisibility(View.VISIBLE);
                }
                
                @Override
                public void onScrollUp()
                {
                    mTopBtn.setVisibility(View.GONE);
                }
                
                
                @Override
                public void onTypeRefreshed(int position)
                {
                    // Only the third page re-enables the head bar, which loadData disables at the
                    // end.
                    if (position == 2)
                    {
                        mHeadLayout.setEnabled(true);
                    }
                }
                
                @Override
                public void onCountsUpdated(int position, int verify, int processing, int completed, int overdue)
                {
                    // Only the third page's counts feed the category pop-up. Its first report
                    // builds the pop-up and later reports refresh it.
                    if (position == 2)
                    {
                        initFilterPopWindow(completed, processing, verify, overdue);
                    }
                }
            });
            // Seeds each page with the head bar's current sort orders and the shared filter list.
            fragment.setFilters(mHeadLayout.getCreateTimeOrder(), mHeadLayout.getCommentTimeOrder(), filterResults);
            fragments.add(fragment);
            tabEntities.add(new TabEntity(headerTitles[i]));
            
        }
        ChangePagerAdapter adapter = new ChangePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setTabData(tabEntities);
        // The tab listener moves the pager and the page listener moves the tab bar. Both update
        // currentTab and show the head bar only at position 2.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            
            @Override
            public void onTabSelect(int position)
            {
                currentTab = position;
                mViewPager.setCurrentItem(position);
                mHeadLayout.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }
            
            @Override
            public void onTabReselect(int position)
            {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                currentTab = position;
                mTabLayout.setCurrentTab(position);
                mHeadLayout.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state)
            {
                
            }
        });
        // Selecting the start page after the listeners are attached lets onPageSelected sync
        // currentTab, the tab bar and the head bar when initialTab is 2.
        mViewPager.setCurrentItem(initialTab);
        // A limit of 2 keeps all three pages alive from any position. This lets the third page
        // report counts while another page is shown.
        mViewPager.setOffscreenPageLimit(2);
        this.mHeadLayout.setEnabled(false);
        // The circular outline uses the outline API, which needs Lollipop or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            ViewAnimations.setCircleOutline(mTopBtn);
        }
    }
    
    /**
     * Only the visible page reloads, using the head bar's orders and the filter panel's results.
     * Other pages keep the filters they last got. filterFragment must already exist, so this
     * cannot run before loadData.
     */
    private void requestImSign()
    {
        fragments.get(currentTab).setFiltersAndReload(mHeadLayout.getCreateTimeOrder(), mHeadLayout.getCommentTimeOrder(), filterFragment.getFilterResults());
    }
    
    /**
     * The first call builds one entry per string in the category array. Index 0 maps to type 1
     * with the processing count, index 1 to type 2 with completed, and index 2 to type 4 with
     * verify. Any further index gets type 0 and position 0. For example, processing 5 gives the
     * first entry type 1 and position 5. Later calls only pass new counts to refresh.
     */
    private void initFilterPopWindow(int completed, int processing, int verify, int overdue)
    {
        if (filterPopWindow == null)
        {
            List<String> titles = Arrays.asList(this.getResources().getStringArray(R.array.problem_filter_category_l));
            if (!CollectionUtils.isEmpty(titles))
            {
                for (int i = 0; i < titles.size(); i++)
                {
                    ProblemFilterData data = null;
                    // This local shadows the field only inside the loop. The check after the
                    // if-else reads the field.
                    int type = 0;
                    int position = 0;
                    switch (i)
                    {
                        case 0:
                            type = 1;
                            position = processing;
                            break;
                        case 1:
                            type = 2;
                            position = completed;
                            break;
                        case 2:
                            type = 4;
                            position = verify;
                            break;
                    }
                    data = new ProblemFilterData(titles.get(i), type, false, position);
                    filterDataList.add(data);
                }
            }
            
            // Picking an entry puts its name on the head bar's check button. Dismissing copies the
            // checks into the filter panel and reloads the current page.
            filterPopWindow = new ProblemFilterPopWindow(this, filterDataList, new ProblemFilterPopWindow.IPopWindowActionListener()
            {
                
                @Override
                public void onShowInfo(ProblemFilterData data)
                {
                    mHeadLayout.setCheckBtnText(data.getName());
                }
                
                @Override
                public void onDismiss(List<ProblemFilterData> list)
                {
                    filterFragment.syncChecked(list);
                    ProblemChangeActivity.this.requestImSign();
                }
            });
        }
        else
        {
            filterPopWindow.refresh(completed, processing, verify);
        }
        // With a preset filter, every count update realigns the pop-up's checks with the panel's
        // first group.
        if (type != 0 && filterPopWindow != null)
        {
            filterPopWindow.reset(filterFragment.getFilterResults().get(0).getList());
        }
    }
    
    /**
     * On Lollipop and later, a circle centred on the top-right corner grows from radius 0 to
     * max(width, height) to show the view, and shrinks back to hide it. For example, a 1080 by 600
     * view animates between 0 and 1080.
     */
    private void animateFilterLayout(View myView, final boolean isShow)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            int imagesLayoutWidth = Math.max(myView.getWidth(), myView.getHeight());
            
            Animator anim;
            if (isShow)
            {
                anim = ViewAnimationUtils.createCircularReveal(myView, myView.getWidth(), 0, 0, imagesLayoutWidth);
            }
            else
            {
                anim = ViewAnimationUtils.createCircularReveal(myView, myView.getWidth(), 0, imagesLayoutWidth, 0);
            }
            anim.addListener(new AnimatorListenerAdapter()
            {
                
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                }
                
                @Override
                public void onAnimationStart(Animator animation)
                {
                    super.onAnimationStart(animation);
                    // Showing the fragment as the reveal starts makes its content appear while the
                    // circle grows.
                    if (isShow)
                    {
                        showFragment(filterFragment);
                    }
                }
            });
            anim.setDuration(300);
            anim.start();
            if (!isShow)
            {
                // The hide is posted on the base class handler 200 ms after start. It runs only if
                // the panel is still visible, so a repeated close does not hide twice.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (filterFragment != null && filterFragment.isVisible())
                        {
                            hideFragment(filterFragment);
                        }
                    }
                }, 200);
            }
        }
        else
        {
            // Older platforms switch the panel without animation.
            if (isShow)
            {
                showFragment(filterFragment);
            }
            else
            {
                hideFragment(filterFragment);
            }
        }
    }
    
    @Override
    protected void dispatchMessage(Message msg)
    {
    }
    
    /**
     * Runs when the top button is tapped. It scrolls the current page to the top and hides the
     * button, and any exception is only printed.
     */
    @OnClick({R.id.problem_top_btn})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.problem_top_btn:
                try
                {
                    fragments.get(currentTab).scrollToTop();
                    mTopBtn.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A toolbar tap, after the base handling, does the same as the top button.
     */
    @Override
    public void onToolbarClick()
    {
        super.onToolbarClick();
        try
        {
            fragments.get(currentTab).scrollToTop();
            mTopBtn.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Always returns the stored instances, so the pages and their callbacks are the ones created
     * in loadData.
     */
    private class ChangePagerAdapter extends FragmentStatePagerAdapter
    {
        public ChangePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }
        
        @Override
        public int getCount()
        {
            return fragments.size();
        }
        
        @Override
        public CharSequence getPageTitle(int position)
        {
            return headerTitles[position];
        }
        
        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }
        
    }
    
    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error)
    {
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Reuses the menu_video_setting menu and replaces the action_setting icon.
        getMenuInflater().inflate(R.menu.menu_video_setting, menu);
        MenuItem item = menu.findItem(R.id.action_setting);
        item.setIcon(R.drawable.more_selector);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.action_setting)
        {
            Bundle bundle = new Bundle();
            // Opens ProblemEditActivity with source type 4.
            bundle.putInt("INTENT_SOURCE_TYPE", 4);
            startActivityWithBundle(ProblemEditActivity.class, bundle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 按下返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first closes a visible filter panel, and only otherwise finishes. Returning true
        // for every key means no key event reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (filterFragment != null && filterFragment.isVisible())
            {
                animateFilterLayout(mContainer, false);
            }
            else
            {
                this.finish();
            }
        }
        return true;
        
    }

    /**
     * A list refresh event reloads all pages on the main thread, not just the visible one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProblemListRefreshEvent event)
    {
        if (event != null)
        {
            for (int i = 0; i < this.fragments.size(); i++)
            {
                fragments.get(i).reload();
            }
        }
    }
}
