/*
 * Hosts the four-tab training home screen on a FragmentTabHost. loadData builds the tabs from four
 * parallel arrays. Fragment classes, icons, tags and titles are matched by index, so all four
 * arrays must keep the same length and order. Only the course tab behaves as a normal tab. The
 * click listeners on tabs 1 to 3 open other screens instead. The exam fragment is reached from the
 * live list through setCurrentTab(2), which hides the tab bar, and a back click or the Back key
 * restores tab 0 and the bar. Both fragment references are looked up by tag one second after the
 * tabs exist, using the shared handler from the base class.
 */
package com.dallalix.teldatro.tencentlive.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.SingleViewClickListener;
import com.dallalix.teldatro.tencentlive.fragment.ExamFragment;
import com.dallalix.teldatro.tencentlive.fragment.PlaceholderFragment;
import com.dallalix.teldatro.tencentlive.presenters.LoginHelper;
import com.dallalix.teldatro.tencentlive.views.LiveListFragment;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.WebNavigator;
import com.dallalix.teldatro.ui.activity.WebViewWithToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.lorletia.bussiness.statistic.StatisticManager;

/**
 * 培训主页面
 */
public class TrainActivity extends ToolbarActivity {

    private static final String TAG = TrainActivity.class.getSimpleName();
    /**
     * Indexes 2 and 3 both use ExamFragment. Tab 3 never shows its fragment by tapping, because
     * its click opens TrainMineActivity.
     */
    private final Class[] fragmentClasses = {LiveListFragment.class, PlaceholderFragment.class, ExamFragment.class, ExamFragment.class};
    private FragmentTabHost tabHost;
    private LayoutInflater inflater;
    //TabTitle
    private String[] tabTitles;
    private int[] tabIcons = {R.drawable.train_course_selector, R.drawable.train_live_selector, R.drawable.train_exam_selector, R.drawable.train_person_selector};
    /**
     * Tags are also the lookup keys: "livelist" and "liveexam" are used to find the live-list and
     * exam fragments later.
     */
    private String[] tabTags = {"livelist", "livepublish", "liveexam", "livemine"};

    private LiveListFragment liveListFragment;

    private ExamFragment examFragment;

    private LoginHelper loginHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train;
    }

    @Override
    protected void onDestroy() {
        // Drops these two pending message codes from the shared handler so nothing queued for this
        // screen runs after it is destroyed.
        handler.removeMessages(4112);
        handler.removeMessages(4113);
        if (loginHelper != null) {
            loginHelper.refresh();
            loginHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        /***腾讯云直播课程列表界面***/
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    liveListFragment = (LiveListFragment) getSupportFragmentManager().findFragmentByTag(tabTags[0]);
                    liveListFragment.setListener(new SingleViewClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            // The whole tab bar is hidden while the exam tab (index 2) is shown.
                            // ExamFragment's back listener and onKeyDown make it visible again.
                            tabHost.setVisibility(View.GONE);
                            tabHost.//进入考试中心
                                    setCurrentTab(2);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

    }

    @Override
    protected void loadData() {

        // Titles must exist before the loop below, because createTabIndicator reads
        // tabTitles[index] and the inflater set just after.
        tabTitles = new String[]{
                getString(R.string.course),
                getString(R.string.live_live_live),
                getString(R.string.examination),
                getString(R.string.train_mine_person_center)
        };

        //初始化FragmentTabHost
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        //初始化Layout加载器
        inflater = LayoutInflater.from(this);
        //将FragmentTabhost与Fragment相关联
        tabHost.setup(this, getSupportFragmentManager(), R.id.train_contentPanel);

        int fragmentNum = fragmentClasses.length;
        // For each i, tag, icon, title and fragment class all come from index i. For example, i =
        // 2 gives tag "liveexam", the exam icon, the examination title and ExamFragment.
        for (int i = 0; i < fragmentNum; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTags[i]).setIndicator(createTabIndicator(i));
            tabHost.addTab(tabSpec, fragmentClasses[i], null);
            //去掉tab中间的分隔线
            tabHost.getTabWidget().setDividerDrawable(null);
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Only while the exam fragment has not been found, each tab change schedules
                // another delayed lookup; once one lookup succeeds, later changes schedule
                // nothing.
                if (examFragment == null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                examFragment = (ExamFragment) getSupportFragmentManager().findFragmentByTag(tabTags[2]);
                                examFragment.setBackClickListener(new SingleViewClickListener() {
                                    @Override
                                    public void onItemClick(View view) {
                                        // Returning from the exam fragment goes back to the course
                                        // tab and shows the tab bar again.
                                        tabHost.setCurrentTab(0);
                                        tabHost.setVisibility(View.VISIBLE);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            }
        });
        // This click listener on the tab view replaces the widget's own tab switching, so tapping
        // tab 1 opens CreateCourseActivity and the current tab stays selected.
        tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TrainActivity.this, CreateCourseActivity.class));
            }
        });

        //跳转考试中心
        tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A statistic event is recorded before the college web view opens, and this tab is
                // not selected as a fragment.
                StatisticManager.getInstance().recordStart("0402", 14, 0);
                WebNavigator.startWebView(TrainActivity.this, WebViewWithToolbarActivity.TYPE_COLLEGE, "","");
            }
        });

        //跳转我的页面
        tabHost.getTabWidget().getChildTabViewAt(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 3 opens the personal center screen, TrainMineActivity.
                startActivity2(TrainMineActivity.class);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back is consumed only while the exam fragment is on screen: the first tab and the
            // tab bar come back and the activity stays open. Otherwise, or if the check throws,
            // the base handling runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && examFragment != null &&
                    examFragment.isVisible()) {
                tabHost.setCurrentTab(0);
                tabHost.setVisibility(View.VISIBLE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

    }


    //给Tab按钮设置图标和文字
    private View createTabIndicator(int index) {
        // The layout is inflated without a parent, and index must fall within tabIcons and
        // tabTitles; the loop passes 0 to 3.
        View view = inflater.inflate(R.layout.fragment_tab_content, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
        TextView textView = (TextView) view.findViewById(R.id.tab_title);
        imageView.setImageResource(tabIcons[index]);
        textView.setText(tabTitles[index]);
        return view;
    }
}
