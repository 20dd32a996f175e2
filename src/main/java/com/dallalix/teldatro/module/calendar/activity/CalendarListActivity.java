/*
 * Shows a user's tasks as day, week or month periods, with a segmented tab that switches between a
 * ViewPager of list fragments (day and week) and a month fragment (month). loadTasks computes a
 * startDate/endDate window and asks the StatisticsPresenter for periods; the presenter answers
 * through showTaskPeriods, which replaces or extends taskPeriods, rebuilds one fragment per period
 * and moves the pager. Swiping onto the first or last page loads the adjacent fourteen days and
 * prepends or appends them, while suppressPageChange stops the rebuild itself from starting more
 * loads. Choosing a user, a date range, a filter or a tab each restarts a full load.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.calendar.c.CalendarCallback;
import com.dallalix.teldatro.module.calendar.view.CalendarRefreshListener;
import com.dallalix.teldatro.module.calendar.customview.CalendarDataView;
import com.dallalix.teldatro.module.calendar.customview.DateSelectView;
import com.dallalix.teldatro.module.calendar.customview.FilterTaskView;
import com.dallalix.teldatro.module.calendar.fragment.CalendarListFragment;
import com.dallalix.teldatro.module.calendar.fragment.CalendarMonthFragment;
import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.module.calendar.model.TaskStatisticsVo;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.module.calendar.presenter.StatisticsPresenter;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.CalendarDay;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.widgets.CommonPopupWindow;
import com.dallalix.teldatro.module.common.view.DragFloatActionView;
import com.dallalix.teldatro.widgets.FixedSpeedScroller;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.youth.banner.transformer.ZoomOutSlideTransformer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarListActivity extends BaseMvpActivity implements CalendarRefreshListener, CalendarCallback, CalendarDataView.OnDataClickListener,
        DateSelectView.OnDateRangeSelectListener, FilterTaskView.OnObjectSelectedListener, FilterTaskView.OnFilterDismissListener {

    /**
     * Tab constants equal the SegmentTabLayout tab indices; getCurrentTab is compared against them
     * and the same value goes to the presenter and views as the period type.
     */
    public static final int TAB_DAY = 0;
    public static final int TAB_WEEK = 1;
    public static final int TAB_MONTH = 2;
    /**
     * Direction values tell loadTasks and showTaskPeriods whether new periods go before or
     * after the loaded ones. DIRECTION_CURRENT means replace the whole list.
     */
    public static final int DIRECTION_PREVIOUS = 1;
    public static final int DIRECTION_NEXT = 2;
    public static final int DIRECTION_CURRENT = 0;

    /**
     * All dates in this class, including startDate and endDate, are kept as strings in this
     * pattern.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Milliseconds used for animated page changes; showTaskPeriods drops it to 0 while
     * repositioning the pager and then restores it.
     */
    private static final int SCROLL_DURATION = 500;


    @Bind(R.id.rl_header)
    RelativeLayout rlHead;
    @Bind(R.id.calendar_list_ll_poproot)
    LinearLayout llPopRootView;
    @Bind(R.id.stupid_header_layout_segment)
    SegmentTabLayout stupidHeaderLayoutSegment;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.calendar_list_user)
    TextView mUser;
    @Bind(R.id.calendar_list_tv_sort)
    TextView mSort;
    @Bind(R.id.calendar_list_vp)
    ViewPager mViewPager;
    @Bind(R.id.calendar_list_create)
    DragFloatActionView mCreate;
    @Bind(R.id.calendar_month_container)
    LinearLayout mMonth;
    @Bind(R.id.calendar_list_data)
    CalendarDataView calendarDataView;

    private SimpleDateFormat dateFormat;
    private CalendarPagerAdapter pagerAdapter;
    /**
     * After refreshFragments this holds one fragment per entry of taskPeriods in the same order,
     * so pager index i shows period i.
     */
    private List<CalendarListFragment> fragments = new ArrayList<>();
    private List<User> users = new ArrayList<>();
    /**
     * Loaded periods in pager order; refreshDataView and the create button index it with the pager
     * position, so it must stay in step with fragments.
     */
    private List<TaskPeriod> taskPeriods = new ArrayList<>();
    private FixedSpeedScroller fixedSpeedScroller;
    /**
     * True while the fragment list is being rebuilt, so page selections caused by the rebuild do
     * not trigger further loads.
     */
    private boolean suppressPageChange = false;
    private FilterTaskView filterTaskView;
    private CommonPopupWindow filterPopupWindow;
    private DateSelectView dateSelectView;
    private BottomSheetDialog bottomSheetDialog;
    private CalendarMonthFragment monthFragment;
    /**
     * Current request window; loadTasks sends it as is on a full load and shifts it before an
     * incremental one.
     */
    private String startDate;
    private String endDate;
    /**
     * Null until a filter is chosen; passed unchanged to loadTaskPeriods.
     */
    private Integer filterId;


    /**
     * Code below casts getPresenter() to StatisticsPresenter, so any override of
     * createStatisticsPresenter must still return one.
     */
    @Override
    public Presenter newPresenter() {
        return createStatisticsPresenter();
    }

    public StatisticsPresenter createStatisticsPresenter() {
        return new StatisticsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_list;
    }

    @Override
    protected void parseBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void addEvents() {
        mUser.setOnClickListener(v -> {
            // The picker is opened with the current users list as its preselection.
            ContactLauncher.start(CalendarListActivity.this, "CONTACT_SINGLE", false, false, false, users, new UserListCallback() {
                @Override
                public void onUsersLoaded(String tag, List<User> users, boolean selectAll, int delta) {
                    try {
                        // An empty result leaves the current user and data untouched; only the
                        // first selected user is ever shown and used by loadTasks.
                        if (!CollectionUtils.isEmpty(users)) {
                            CalendarListActivity.this.users.clear();
                            CalendarListActivity.this.users.addAll(users);
                            mUser.setText(CalendarListActivity.this.users.get(0).getShowName());
                            loadTasks(true, DIRECTION_CURRENT);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        });

        ivBack.setOnClickListener(v ->
                ActivityCompat.finishAfterTransition(this)
        );

        // Opens task creation with id 0 and a start date taken from the visible period: the day
        // itself on the day tab, the week start of the current page on the week tab.
        mCreate.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id", 0);
            String date;
            if (stupidHeaderLayoutSegment.getCurrentTab() == TAB_DAY) {
                date = taskPeriods.get(mViewPager.getCurrentItem()).getDate();
            } else {
                // The month tab holds a single period (showTaskPeriods shows only index 0 there),
                // so its week start date is read from index 0.
                int index = stupidHeaderLayoutSegment.getCurrentTab() == TAB_MONTH ? 0 : mViewPager.getCurrentItem();
                date = taskPeriods.get(index).getWeekBeginDate();
            }
            // 计算选择的日期是否小于现在
            String today = new SimpleDateFormat(DATE_PATTERN).format(new Date());
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);

            try {
                Date todayDate = sdf.parse(today);
                Date selectDate = sdf.parse(date);
                // Both strings go through the same pattern, so only the calendar day is compared;
                // a page showing a day before today opens the form on today, and a parse failure
                // keeps the page date.
                if (selectDate.before(todayDate)) {
                    date = today;
                }
            } catch (Exception ignored) {
            }

            bundle.putString("data", date);
            startActivityWithBundle(TaskCreateActivity.class, bundle);
        });

        mSort.setOnClickListener(v -> {
            // The filter popup drops down beneath llPopRootView.
            filterPopupWindow.showAsDropDown(llPopRootView);
        });

        stupidHeaderLayoutSegment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Month hides the pager and shows the month container; either way the window is
                // recomputed for the new tab and reloaded from scratch.
                if (position == TAB_MONTH) {
                    mViewPager.setVisibility(View.GONE);
                    mMonth.setVisibility(View.VISIBLE);
                    calendarDataView.showMonth(monthFragment.getMonth(), monthFragment.getYear());
                    // 加载任务
                    updateDateRange();
                    loadTasks(true, DIRECTION_CURRENT);

                } else {
                    mViewPager.setVisibility(View.VISIBLE);
                    mMonth.setVisibility(View.GONE);
                    updateDateRange();
                    loadTasks(true, DIRECTION_CURRENT);
                }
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
                // Landing on an edge page asks for more periods: with five fragments, selecting
                // index 4 loads the next fourteen days and index 0 loads the previous fourteen.
                if (!suppressPageChange) {
                    refreshDataView();
                    if (position == fragments.size() - 1) {
                        loadTasks(false, DIRECTION_NEXT);
                    } else if (position == 0) {
                        loadTasks(false, DIRECTION_PREVIOUS);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void initViews() {
        // A user passed in the intent extra "data" is shown; without one, a User is built from the
        // logged-in user's name and id.
        User user = ((User) getIntent().getSerializableExtra("data"));

        setTitle(getResources().getString(R.string.calendar_title));
        dateFormat = new SimpleDateFormat(DATE_PATTERN);
        String[] mTabs = getResources().getStringArray(R.array.calendar_title);
        pagerAdapter = new CalendarPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPageTransformer(true, new ZoomOutSlideTransformer());
        stupidHeaderLayoutSegment.setTabData(mTabs);
        if (user == null) {
            user = new User();
            user.setShowName(getCurrentUser().getShowName());
            user.setId(getCurrentUser().getId());
        }
        users.add(user);
        mUser.setText(user.getShowName());
        initFilterViews();
        // The scroller hook must run before any load, because showTaskPeriods changes its
        // duration. initDateSelect must run before onResume calls updateDateRange, which uses
        // dateSelectView.
        hookPagerScroller();
        initDateRange();
        initDateSelect();
        initMonthFragment();

        // 添加点击事件监听
        calendarDataView.setListener(this);

        ((StatisticsPresenter) getPresenter()).loadTaskStatistics(this, 0, DateUtils2.getCurrentDate(), DateUtils2.getCurrentDate(), String.valueOf(getCurrentUser().getId()), DIRECTION_CURRENT);
    }

    private void initMonthFragment() {
        monthFragment = CalendarMonthFragment.newInstance();
        monthFragment.setListener(this);
        // The month fragment lives in the month container and reports back to this activity
        // through setListener.
        getSupportFragmentManager().beginTransaction().replace(R.id.calendar_month_container, monthFragment).commit();
    }

    @Override
    public void onRefreshView() {

    }

    /**
     * Pages come straight from the fragments list.
     */
    class CalendarPagerAdapter extends FragmentStatePagerAdapter {

        public CalendarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returning POSITION_NONE for every object makes notifyDataSetChanged drop and recreate
         * all pages, which is required because periods can be inserted at the front and shift
         * every index.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Builds one CalendarListFragment per period from its list data, always created with TAB_DAY
     * as the type whatever the current tab.
     */
    private void refreshFragments() {
        try {
            // The flag is set before the list is rebuilt. showTaskPeriods clears it again once
            // the pager position has been set.
            suppressPageChange = true;

            fragments.clear();
            for (TaskPeriod taskPeriod : taskPeriods) {
                CalendarListFragment fragment = CalendarListFragment.newInstance(
                        TAB_DAY, taskPeriod.getListData());
                fragments.add(fragment);
            }
            // Triggers the pager to reload from the rebuilt list; the page selection this can
            // cause is ignored while suppressPageChange is true.
            pagerAdapter.notifyDataSetChanged();
            Log.e("ROBIN", "size:" + pagerAdapter.getCount() + " index:" + mViewPager.getCurrentItem());

        } catch (Exception e) {
            ToastUtils.showToast(this, getString(R.string.get_data_exception));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including a return from TaskCreateActivity, resets the window for the
        // current tab and reloads fully.
        updateDateRange();
        loadTasks(true, CalendarListActivity.DIRECTION_CURRENT);
    }

    private void initFilterViews() {
        // Popup height is the screen height minus two 50 dp strips and the status bar; at density
        // 3 on a 1920 px screen with a 72 px status bar that is 1920 − 300 − 72 = 1548 px.
        int height = ScreenUtils.getScreenHeight(this) - DensityUtils.dp2px(this, 50) * 2 - ScreenUtils.getStatusBarHeight(this);
        filterTaskView = new FilterTaskView.Builder(this).setDismissListener(this).setObjectListener(this).build();
        filterPopupWindow = new CommonPopupWindow.Builder(this).setView(filterTaskView).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, height).setAnimationStyle(R.style.AnimDown).setOutsideTouchable(true).create();
    }

    private void initDateRange() {
        // getWeekRange returns "start,end"; this first window is replaced by updateDateRange when
        // the activity resumes.
        String[] dates = AppUtils.getWeekRange(new Date()).split(",");
        startDate = dates[0];
        endDate = dates[1];
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onError(String errMsg) {

    }

    @Override
    public void onDismiss() {
        filterPopupWindow.dismiss();
    }

    /**
     * A chosen filter is stored for later loads, its statistics are requested for today, and the
     * task list is reloaded fully.
     */
    @Override
    public void onObjectSelected(int selectedId) {
        filterId = selectedId;
        showLoading2(getResources().getString(R.string.please_wait));
        ((StatisticsPresenter) getPresenter()).loadTaskStatistics(this, selectedId, DateUtils2.getCurrentDate(), DateUtils2.getCurrentDate(), String.valueOf(getCurrentUser().getId()), DIRECTION_CURRENT);
        loadTasks(true, DIRECTION_CURRENT);
    }

    @Override
    public void onDataClick() {

        // On the month tab the header tap goes to the month fragment's year scroll; on day and
        // week it toggles the date range sheet.
        if (stupidHeaderLayoutSegment.getCurrentTab() == TAB_MONTH) {
            monthFragment.scrollToYear();
        } else {
            if (bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            } else {
                bottomSheetDialog.show();
            }

        }
    }

    /**
     * A range picked in the sheet replaces the window as is and closes the sheet before the full
     * reload.
     */
    @Override
    public void onDateRangeSelected(String start, String end) {
        startDate = start;
        endDate = end;
        bottomSheetDialog.dismiss();
        loadTasks(true, DIRECTION_CURRENT);
    }

    @Override
    public void onDataLoaded(int year, int month, String msg) {
        calendarDataView.showMonth(year, month);
    }

    @Override
    public void showTasks(List<TaskVo> tasks, boolean isFirst) {

    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * Shows the header for the period at the current pager position; taskPeriods must contain that
     * index.
     */
    private void refreshDataView() {
        calendarDataView.showPeriod(stupidHeaderLayoutSegment.getCurrentTab(), taskPeriods.get(mViewPager.getCurrentItem()));
    }

    /**
     * With reset the current window is sent unchanged; otherwise it is shifted to the fourteen
     * days next to it. If the window ends on the 14th, DIRECTION_NEXT asks for the 15th to the
     * 28th; if it starts on the 15th, DIRECTION_PREVIOUS asks for the 1st to the 14th.
     */
    private void loadTasks(boolean reset, Integer direction) {
        showLoading2(getResources().getString(R.string.please_wait));
        if (!reset) {
            switch (direction) {
                case DIRECTION_CURRENT:
                    break;
                case DIRECTION_PREVIOUS: {
                    String temp = startDate;
                    // The old start is saved first because endDate is computed from it after
                    // startDate has been overwritten.
                    startDate = DateUtils.addDays(startDate, -14);
                    endDate = DateUtils.addDays(temp, -1);
                    break;
                }
                case DIRECTION_NEXT: {
                    String temp = endDate;
                    endDate = DateUtils.addDays(endDate, 14);
                    startDate = DateUtils.addDays(temp, +1);
                    break;
                }
                default:
                    break;
            }
        }

        ((StatisticsPresenter) getPresenter()).loadTaskPeriods(this,
                stupidHeaderLayoutSegment.getCurrentTab(), startDate, endDate,
                users.get(0).getId(), filterId, reset, direction);
    }

    /**
     * Sets the window and the date sheet's mode for the current tab: day spans today ±30 days (61
     * days), week spans the current week widened by 28 days each side (nine weeks), month spans
     * only the current month.
     */
    private void updateDateRange() {
        switch (stupidHeaderLayoutSegment.getCurrentTab()) {
            case TAB_DAY: {
                startDate = DateUtils.addDays(dateFormat.format(new Date()), -30);
                endDate = DateUtils.addDays(dateFormat.format(new Date()), 30);
                dateSelectView.applySelectionMode(TAB_DAY, null, null);
                break;
            }
            case TAB_WEEK: {
                // With true, getWeekOrMonthRange gives the week as "start,end"; with false, the
                // month.
                String[] dates = AppUtils.getWeekOrMonthRange(new Date(), true).split(",");
                startDate = DateUtils.addDays(dates[0], -28);
                endDate = DateUtils.addDays(dates[1], +28);
                dateSelectView.applySelectionMode(TAB_WEEK, CalendarDay.parse(dates[0]),
                        CalendarDay.parse(dates[1]));
                break;
            }
            case TAB_MONTH: {
                try {
                    String[] dates = AppUtils.getWeekOrMonthRange(new Date(), false).split(",");
                    startDate = dates[0];

                    Date date = dateFormat.parse(DateUtils.addMonths(dates[1], 1));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    endDate = dates[1];
                    dateSelectView.applySelectionMode(TAB_MONTH, CalendarDay.parse(dates[0]),
                            CalendarDay.parse(dates[1]));

                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The date picker lives in a bottom sheet and reports its range back through
     * onDateRangeSelected.
     */
    private void initDateSelect() {
        dateSelectView = new DateSelectView(this, this);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(dateSelectView);
    }

    @Override
    public void onOperationResult(boolean isFirst, String time, int timeState) {

    }

    @Override
    public void onNetworkError(NetworkError error) {

    }

    @Override
    public void showUsers(List<User> users, boolean isFrom) {

    }

    /**
     * Statistics only feed the per-status counts in the filter view.
     */
    @Override
    public void showStatistics(TaskStatisticsVo taskVo) {
        dismissLoadingDialogs();
        if (taskVo != null) {
            try {
                filterTaskView.setTaskStatusNumber(taskVo);
            } catch (Exception e) {
                ToastUtils.showToast(this, getResources().getString(R.string.get_data_exception));
            }

        }
    }

    /**
     * Swaps ViewPager's private mScroller for a FixedSpeedScroller through reflection so page
     * animations take SCROLL_DURATION; reflection failures are ignored and the pager keeps its own
     * scroller.
     */
    private void hookPagerScroller() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            fixedSpeedScroller = new FixedSpeedScroller(mViewPager.getContext());
            mScroller.set(mViewPager, fixedSpeedScroller);
            fixedSpeedScroller.setDuration(SCROLL_DURATION);

        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }


    @Override
    public void showTaskPeriods(List<TaskPeriod> taskPeriods, boolean fullRefresh, Integer direction) {
        try {
            // With duration 0 the smooth setCurrentItem calls below jump at once, so the user sees
            // no scroll across rebuilt pages.
            fixedSpeedScroller.setDuration(0);

            if (fullRefresh) {
                this.taskPeriods.clear();
                this.taskPeriods.addAll(taskPeriods);
                if (stupidHeaderLayoutSegment.getCurrentTab() == TAB_MONTH) {
                    // The month tab shows only the first period in the month fragment; the pager
                    // is not rebuilt.
                    monthFragment.showPeriod(taskPeriods.get(0));
                } else {
                    refreshFragments();
                    refreshDataView();
                    suppressPageChange = false;
                    // A full load centres the pager: 61 day periods put it on index 30, today's
                    // position in the ±30 day window.
                    mViewPager.setCurrentItem(fragments.size() / 2, true);
                }
            } else {
                if (direction == DIRECTION_PREVIOUS) {
                    // Prepending shifts existing pages right by the number of new periods; moving
                    // to taskPeriods.size() (the new batch's size) keeps the user on the same
                    // period, e.g. 14 new periods turn old index 0 into 14.
                    this.taskPeriods.addAll(0, taskPeriods);
                    refreshFragments();
                    refreshDataView();
                    suppressPageChange = false;
                    mViewPager.setCurrentItem(taskPeriods.size(), true);
                } else if (direction == DIRECTION_NEXT) {
                    // Appending leaves earlier indices unchanged, so the pager stays where it is.
                    this.taskPeriods.addAll(taskPeriods);
                    refreshFragments();
                    refreshDataView();
                    suppressPageChange = false;
                }
            }
            fixedSpeedScroller.setDuration(SCROLL_DURATION);
        } catch (Exception e) {
            Log.e("ROBIN", e.toString());
        } finally {
            // The loading dialog shown by loadTasks is closed whether or not the update succeeded.
            dismissLoadingDialogs();
        }
    }

    @Override
    public void showError(String errMsg) {
        dismissLoadingDialogs();
        // A blank server message falls back to the generic data error text.
        ToastUtils.showToast(this, StringUtils.isBlank(errMsg) ? getResources().getString(R.string.get_data_exception) : errMsg);
    }

}
