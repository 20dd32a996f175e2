/*
 * Hosts a calendar screen with day, week and month views of tasks for one or more selected users.
 * initViews builds the three fragments inside a pager that cannot be swiped, and the segment
 * header drives that pager, while a header data view is kept in step with whichever fragment is
 * current through period and data callbacks. The shared state is the selectedUsers list, the
 * filter popup and the date bottom sheet: user picks refresh each fragment's filter, and filter
 * submissions and date ranges are routed to the current tab's fragment. EventBus events reload
 * tasks or open task creation.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.dallalix.teldatro.helper.ContactSelectHelper;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.calendar.c.CalendarCallback;
import com.dallalix.teldatro.module.calendar.customview.CalendarDataView;
import com.dallalix.teldatro.module.calendar.customview.CommonBottomSheetDialog;
import com.dallalix.teldatro.module.calendar.customview.DateSelectView;
import com.dallalix.teldatro.module.calendar.customview.FilterTaskView;
import com.dallalix.teldatro.module.calendar.fragment.CalendarDayAndWeekFragment;
import com.dallalix.teldatro.module.calendar.fragment.CalendarMonthFragment;
import com.dallalix.teldatro.module.calendar.view.CalendarRefreshListener;
import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.module.calendar.model.TaskStatisticsVo;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.module.calendar.model2.CalendarBase;
import com.dallalix.teldatro.module.calendar.model2.CalendarDay2;
import com.dallalix.teldatro.module.calendar.presenter.StatisticsPresenter;
import com.dallalix.teldatro.ui.adapter.TitledFragmentStatePagerAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.CommonPopupWindow;
import com.dallalix.teldatro.module.common.view.DragFloatActionView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.NoneScrollPager;
import com.lorletia.bussiness.statistic.StatisticManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarListNewActivity extends BaseMvpActivity implements ContactSelectHelper.ContactSelectListener, CalendarRefreshListener,  CalendarCallback, CalendarDataView.OnDataClickListener,
        DateSelectView.OnDateRangeSelectListener, FilterTaskView.OnObjectSelectedListener, FilterTaskView.OnSubmitListener, FilterTaskView.OnFilterDismissListener {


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

    @Bind(R.id.calendar_list_create)
    DragFloatActionView mCreate;

    @Bind(R.id.calendar_list_data)
    CalendarDataView calendarDataView;

    @Bind(R.id.calendar_month_container)
    NoneScrollPager mContainer;

    /**
     * Pattern used in openCreateTask to parse both today's date and the fragment's date, so the
     * fragment dates must be in this form for the comparison to happen.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private CalendarDayAndWeekFragment dayFragment;
    private CalendarDayAndWeekFragment weekFragment;
    private CalendarMonthFragment monthFragment;

    private CommonPopupWindow sortPopupWindow;

    /**
     * Starts with exactly one user in initViews and is only replaced by a non-empty pick, so index
     * 0 is always present when onObjectSelected reads it.
     */
    private List<User> selectedUsers = new ArrayList<>();

    private DateSelectView dateSelectView;
    private CommonBottomSheetDialog bottomSheetDialog;

    /**
     * Holds the fragments in the order day, week, month so that a list index equals the matching
     * TAB_ value; onDateRangeSelected relies on this when it indexes the list by the current tab.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab indexes for the segment header and the pager; they must stay 0, 1 and 2 to match the
     * order in which initFragments adds the fragments.
     */
    public static final int TAB_DAY = 0;
    public static final int TAB_WEEK = 1;
    public static final int TAB_MONTH =2;

    public static final int TYPE_DAY =0;
    public static final int TYPE_WEEK=1;
    public static final int TYPE_MONTH =2;


    private FilterTaskView filterView;

    private static final int DEBOUNCE_DELAY = 500;

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void showStatistics(TaskStatisticsVo statisticsVo) {

        dismissLoadingDialogs();
        if(statisticsVo!=null){
            try {
                filterView.setTaskStatusNumber(statisticsVo);
            }catch (Exception e){
                ToastUtils.showToast(this, getResources().getString(R.string.get_data_exception));
            }
        }

    }

    @Override
    public void showError(String errorMsg) {

        dismissLoadingDialogs();
        ToastUtils.showToast(this, StringUtils.isBlank(errorMsg)?this.getResources().getString(R.string.get_data_exception):errorMsg);

    }

    @Override
    public void onLoadFinished() {


    }

    public StatisticsPresenter buildPresenter(){

        return new StatisticsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_list_new;
    }

    @Override
    protected void initViews() {

        // Registration here is paired with the unregister in onDestroy, so this activity receives
        // the CalendarBase and CalendarDay2 events only while it exists.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //注册EventBus
        EventBus.getDefault().register(this);

        User user = (User) getIntent().getSerializableExtra("data");
        setTitle(getResources().getString(R.string.calendar_title));

        String[] mTitles = getResources().getStringArray(R.array.calendar_title);
        stupidHeaderLayoutSegment.setTabData(mTitles);


        // With no user passed in the intent extra "data", a user copied from the current account's
        // show name and id is used instead, so the list never starts empty.
        if(null == user){
            user = new User();
            user.setShowName(getCurrentUser().getShowName());
            user.setId(getCurrentUser().getId());
        }
        selectedUsers.add(user);
        String tempid = (String)PrefsHelper.getInstance("TELDATRO_APP.prefs").get(this,"SUPER_MANAGER_USER","-1");
        boolean isSuperManageruser = tempid.equals("-1");

        String showText = user.getShowName();
        // Names of five or more characters are cut to their first four plus an ellipsis:
        // "Alexander" shows as "Alex...", while "Anna" is shown in full.
        if(!StringUtils.isBlank(user.getShowName()) && user.getShowName().length()>= 5){
            showText = user.getShowName().substring(0,4)+"...";
        }


        mUser.setText(showText);

        // The filter popup and the date bottom sheet are built before initFragments, so both exist
        // before any tab, filter or date callback can reach them.
        initFilterPopup();
        dateSelectView = new DateSelectView(this,this);
        bottomSheetDialog = new CommonBottomSheetDialog(this,R.style.Common_bottom_sheet_dialog);
        bottomSheetDialog.setContentView(dateSelectView);

        initFragments();

        calendarDataView.setListener(this);


    }

    /**
     * Sets up the three fragments and their pager. Day and week share one fragment class and
     * differ only in the mode passed to setMode (0 or 1), while the month fragment uses mode 2 and
     * reports back through this activity's callbacks.
     */
    private void initFragments(){

        monthFragment = CalendarMonthFragment.newInstance();
        monthFragment.setListener(this);
        monthFragment.setMode(2);

        dayFragment = CalendarDayAndWeekFragment.newInstance();
        dayFragment.setMode(0);
        dayFragment.setListener(new CalendarDayAndWeekFragment.PeriodChangeListener() {
            @Override
            public void onTaskPeriodChanged(int pageNo, TaskPeriod period) {

                // The day fragment can report a period change while another tab is showing, so the
                // header is updated only when the day tab is current; this keeps the header from
                // showing the wrong view's range.
                if (stupidHeaderLayoutSegment.getCurrentTab() == TAB_DAY) {
                    calendarDataView.showPeriod(TAB_DAY, period);
                }

            }
        });
        weekFragment = CalendarDayAndWeekFragment.newInstance();
        weekFragment.setMode(1);
        weekFragment.setListener(new CalendarDayAndWeekFragment.PeriodChangeListener() {
            @Override
            public void onTaskPeriodChanged(int pageNo, TaskPeriod period) {

                if (stupidHeaderLayoutSegment.getCurrentTab() == TAB_WEEK) {
                    calendarDataView.showPeriod(TAB_WEEK, period);
                }
            }
        });

        fragments.add(dayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);


        // Paging is disabled so the page changes only through the segment header, which keeps the
        // pager and the header from moving independently.
        mContainer.setPagingEnabled(false);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate them and the fields read in openCreateTask and onTabSelect keep their values.
        mContainer.setOffscreenPageLimit(3);

        String[] mContainerTitles = {"1","2","3"};
        mContainer.setAdapter(new TitledFragmentStatePagerAdapter(getSupportFragmentManager(), fragments, mContainerTitles));
        mContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the header's selected tab equal to the pager page whenever the page
                // changes in code.
                stupidHeaderLayoutSegment.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    //执行创建动态任务的操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(CalendarBase calendarBase) {
            // A CalendarBase event on the main thread opens task creation with the same date rules
            // as the create button.
            openCreateTask();
    }


    //重新加载任务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(CalendarDay2 calendarDay2)
    {
        // A selected CalendarDay2 reloads all three fragments; otherwise only the fragment of the
        // current tab is reloaded, and any tab index other than day or week falls through to the
        // month fragment.
        if(null == calendarDay2){
            return;
        }

        if(calendarDay2.getSelected())
        {
            dayFragment.reloadCurrentTasks();
            weekFragment.reloadCurrentTasks();
            monthFragment.reloadTasks();
        }else {

            if (stupidHeaderLayoutSegment.getCurrentTab() == TAB_DAY) {
                dayFragment.reloadCurrentTasks();
            } else if (stupidHeaderLayoutSegment.getCurrentTab() == TAB_WEEK) {
                weekFragment.reloadCurrentTasks();
            } else{
                monthFragment.reloadTasks();
            }
        }
    }

    @Override
    protected void initBundleData(Bundle bundle) {
    }

    @Override
    protected void initListeners() {

        mUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a multi-select contact picker seeded with the current selection; the
                // result returns through onUsersSelected.
                new ContactSelectHelper.Builder(CalendarListNewActivity.this)
                        .setType("CONTACT_MUTI")
                        .setSelectedUsers(selectedUsers)
                        .setMultiSelect(true)
                        .setListener(CalendarListNewActivity.this)
                        .build()
                        .show();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(CalendarListNewActivity.this);
            }
        });

        mCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openCreateTask();
                StatisticManager.getInstance().recordClick("110101", 34);
            }
        });

        mSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.showAsDropDown(llPopRootView);
            }
        });


        stupidHeaderLayoutSegment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {

                // Switches the page without animation, then refreshes the header data view for the
                // new tab. The month tab shows a year when its calendar is expanded and a month
                // otherwise, while day and week show the fragment's current task period.
                mContainer.setCurrentItem(index,false);

                if (index == TAB_MONTH) {

                    if (monthFragment.isCalendarExpanded()) {
                        calendarDataView.showYear(monthFragment.year);
                    } else {
                        calendarDataView.showMonth(monthFragment.getMonth(), monthFragment.getYear());
                    }
                }else if(index == TAB_DAY){

                    calendarDataView.showPeriod(index, dayFragment.getCurrentTaskPeriod());

                }else{

                    calendarDataView.showPeriod(index, weekFragment.getCurrentTaskPeriod());
                }

            }

            @Override
            public void onTabReselect(int index) {

            }
        });

    }

    @Override
    protected void onContentViewReady(View contentView) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册
        EventBus.getDefault().unregister(this);
    }

    private void initFilterPopup(){

        // Popup height is the screen height minus two 50-dp bands converted to pixels and minus
        // the status bar height, so the popup stays inside the visible area.
        int maxHeight = ScreenUtils.getScreenHeight(this) - DensityUtils.dip2px(this, 50) * 2 - ScreenUtils.getStatusBarHeight(this);

        filterView = new FilterTaskView.Builder(this)
                .setDismissListener(this)
                .setSubmitListener(this)
                .build();

        // The filter view is the popup's content, and the popup is shown later by the sort button
        // anchored below llPopRootView.
        sortPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(filterView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
                .setAnimationStyle(R.style.AnimDown)
                .setOutsideTouchable(true)
                .create();
    }

    @Override
    public void onUserSelected(User user) {

    }

    @Override
    public void showUsers(List<User> users, boolean hasMore) {

    }

    @Override
    public void onRequestFailed(NetworkResponse.NetworkError error) {

    }

    @Override
    public void showTasks(List<TaskVo> taskList, boolean hasMore) {

    }

    @Override
    public void showTaskPeriods(List<TaskPeriod> periods, boolean hasLoadCompete,Integer type) {

    }

    @Override
    public void onOperationResult(boolean submit, String selectedObject, int selectedStatus) {


    }

    @Override
    public void onError(String errorMsg) {

        if(monthFragment.isCalendarExpanded()){
            calendarDataView.showYear(Integer.valueOf(errorMsg));
        }


    }

    @Override
    public void onDataLoaded(int year, int month, String data) {

        // Called by the month fragment when a month's data arrives, so the header follows the
        // month being shown.
        calendarDataView.showMonth(year,month);
    }

    @Override
    public void onDismiss() {
        sortPopupWindow.dismiss();
    }

    /**
     * Reloads task statistics for the chosen filter type, using today's date as both start and end
     * and the first selected user's id. The loading dialog shown here is dismissed in
     * showStatistics or showError.
     */
    @Override
    public void onObjectSelected(int type) {

        showLoading2(getResources().getString(R.string.please_wait));
        ((StatisticsPresenter)getPresenter()).loadTaskStatistics(this,type, DateUtils2.getCurrentDate(),DateUtils2.getCurrentDate(), String.valueOf(selectedUsers.get(0).getId()),  0);

    }


    @Override
    public void onDataClick() {

        //月模式下,切换历年数据版型
        if(stupidHeaderLayoutSegment.getCurrentTab() ==TAB_MONTH){
            calendarDataView.showYear(monthFragment.year);
            monthFragment.scrollToYear();
        }else{
            //日历模式下,展开日历选择
            if(stupidHeaderLayoutSegment.getCurrentTab() ==TAB_WEEK){
                dateSelectView.applySelectionMode(1,null,null);
            }else{
                dateSelectView.applySelectionMode(0,null,null);
            }
            if(bottomSheetDialog.isShowing()){
                bottomSheetDialog.dismiss();
            }else{
                bottomSheetDialog.show();
            }
        }



    }

    @Override
    public void onDateRangeSelected(final String startDate, final String endDate) {

        // The cast holds because the date sheet opens only from the day or week tab, whose list
        // entries are CalendarDayAndWeekFragment instances.
        bottomSheetDialog.dismiss();
        ((CalendarDayAndWeekFragment)fragments.get(stupidHeaderLayoutSegment.getCurrentTab())).refreshDateRange(startDate,endDate);
    }

    public void onNetworkRetry() {
    }
    


    /**
     * Passes a fixed id of 1 and a creation date to TaskCreateActivity. The date comes from the
     * current tab: the day fragment's date, the week's begin date, or the month fragment's
     * selected date.
     */
    private void openCreateTask(){

        Bundle bundle = new Bundle();
        bundle.putInt("id",1);

        String currentCreateDate = null;
        if(stupidHeaderLayoutSegment.getCurrentTab() ==CalendarListNewActivity.TAB_DAY){

            currentCreateDate = dayFragment.date;
        }else if(stupidHeaderLayoutSegment.getCurrentTab() ==CalendarListNewActivity.TAB_WEEK){

            currentCreateDate = weekFragment.weekBeginDate;
        }else{

            currentCreateDate = monthFragment.selectedDate;
        }
        //用当前系统时间 和  创建时间做 时间比较
        String currentSystemDate =new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A date earlier than today is replaced by today, so a task is never opened with a past
        // date. When parsing fails, the exception is caught and the fragment's value is passed on
        // unchanged.
        SimpleDateFormat dff = new SimpleDateFormat(DATE_FORMAT);
        try {
            Date d1 = dff.parse(currentSystemDate);
            Date d2 = dff.parse(currentCreateDate);
            if(d2.before(d1)){
                //传递当前系统时间
                currentCreateDate = currentSystemDate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("data",currentCreateDate);
        startActivityWithBundle(TaskCreateActivity.class, bundle);
    }

    @Override
    public void onSubmit(int status, int type) {

        // Closes the filter popup, then applies the chosen status and type only to the fragment of
        // the current tab.
        sortPopupWindow.dismiss();
        if(stupidHeaderLayoutSegment.getCurrentTab() ==TAB_DAY){
            dayFragment.setViewState(status, type);
        }else if(stupidHeaderLayoutSegment.getCurrentTab() ==TAB_WEEK){
            weekFragment.setViewState(status, type);
        }else{
            monthFragment.setViewState(status, type);
        }
    }

    private void loadDefaultStatistics(){

        try {
            ((StatisticsPresenter)getPresenter()).loadTaskStatistics(this,0, DateUtils2.getCurrentDate(),DateUtils2.getCurrentDate(), String.valueOf(selectedUsers.get(0).getId()),  0);
        }catch (Exception e){
        }
    }

    @Override
    public void onUsersSelected(String type, List<User> users) {

        // Only results other than "CONTACT_NORMAL" are handled, and an empty pick leaves the
        // previous selection and label unchanged.
        if(!type.equals("CONTACT_NORMAL")){

            try {

                if(!CollectionUtils.isEmpty(users)){

                    selectedUsers.clear();

                    selectedUsers.addAll(users);

                    StringBuilder builder = new StringBuilder();

                    StringBuilder userIds= new StringBuilder();

                    // Builds comma-terminated lists of names and ids; for ids 12 and 34 this gives
                    // "12,34,", and the trailing comma is trimmed below to "12,34".
                    for(int i =0;i<users.size();i++){

                        builder.append(users.get(i).getShowName()+",");
                        userIds.append(users.get(i).getId()+",");
                    }

                    String showText = builder.toString();

                    // The label is cut to four characters once the joined names reach five. For
                    // the users "Ann" and "Bob" the text "Ann,Bob," becomes "Ann,...". A single
                    // user "Alice" becomes "Alic" with no ellipsis, because the ellipsis is added
                    // only for two or more users.
                    if(builder.toString().length()>= 5){
                        showText = builder.toString().substring(0,4);
                        if(users.size()>=2){
                            showText+="...";
                        }

                    }
                    mUser.setText(showText);
                    dayFragment.setFilterDate(userIds.toString().substring(0,userIds.toString().length()-1));
                    weekFragment.setFilterDate(userIds.toString().substring(0,userIds.toString().length()-1));

                    // When the month calendar is expanded, the header is first switched back to
                    // month form and the calendar view is refreshed before the new filter is
                    // applied.
                    if(monthFragment.isCalendarExpanded()){
                        calendarDataView.showMonth(monthFragment.getMonth(), monthFragment.getYear());
                        monthFragment.refreshCalendarView();
                    }
                    monthFragment.setFilterDate(userIds.toString().substring(0,userIds.toString().length()-1));
                }

            }catch (Exception e){

                e.printStackTrace();
            }
        }
    }
}
