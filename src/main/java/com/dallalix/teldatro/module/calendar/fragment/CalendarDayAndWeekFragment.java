/*
 * Shows calendar task periods as ViewPager pages, one CalendarListView per TaskPeriod, in day mode
 * or week mode. loadTasks passes this fragment to CalendarPresenter with a date range plus the
 * reset and which flags, and showTaskPeriods takes the same flags to either replace every page or
 * add periods before or after the current ones. Swiping onto the first or last page widens
 * startDate or endDate and fetches only the new slice, so the pager grows in both directions. Page
 * selections update date and weekBeginDate and reach the PeriodChangeListener, except the first
 * selection after creation.
 */
package com.dallalix.teldatro.module.calendar.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.adapter.ViewListPagerAdapter;
import com.dallalix.teldatro.module.calendar.view.TaskPeriodView;
import com.dallalix.teldatro.module.calendar.customview.CalendarListView;
import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.module.calendar.presenter.CalendarPresenter;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarDayAndWeekFragment extends BaseCalendarFragment implements TaskPeriodView {
	public static final int ROLL_UP_PAGE = 1;
	public static final int ROLL_DOWN_PAGE = 2;
	public static final int ROLL_NONE_PAGE = 0;

	@Bind(R.id.task_list_vp)
	ViewPager vpTaskList;
	@Bind(R.id.day_week_calendar_list_stateview)
	StateView stateView;

	/**
	 * This is the pager index shown after a full reload: 3 in day mode and 4 in week mode. Day
	 * mode also uses twice this value after rolling up.
	 */
	private final int dayCenterIndex = 3;
	private final int weekCenterIndex = 4;
	private final int pageCount = 7;
	private ViewListPagerAdapter pageAdapter;
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * Last position reported by onPageSelected; getCurrentTaskPeriod reads it.
	 */
	private int currentPosition = 0;
	/**
	 * Starts true so the first onPageSelected only records position and dates. It is never set
	 * back to true, so just one selection is swallowed.
	 */
	private boolean ignoreNextPageSelect = true;

	private List<TaskPeriod> taskPeriods = new ArrayList<TaskPeriod>();
	/**
	 * Dates of the selected page's TaskPeriod, refreshed on every page selection.
	 */
	public String date ;
	public String weekBeginDate;

	private PeriodChangeListener listener;
	
	public PeriodChangeListener getListener() {
		return listener;
	}

	public void setListener(PeriodChangeListener listener) {
		this.listener = listener;
	}

	public interface PeriodChangeListener{
		public void onTaskPeriodChanged(int mode , TaskPeriod taskPeriod);
	}
	// ---------------------------------------------------------------------------------------------
	public static CalendarDayAndWeekFragment newInstance() {
		return new CalendarDayAndWeekFragment();
	}

	// ---------------------------------------------------------------------------------------------

	@Override
	public void showTaskPeriods(List<TaskPeriod> periods, boolean reset, Integer which) {
		try {
			// A reset drops every period and rebuilds the pages. The old adapter is detached
			// first, and a new one is built over the refilled pageViews.
			if (reset) {
				stateView.showContent();
				taskPeriods.clear();
				taskPeriods.addAll(periods);
				vpTaskList.setAdapter(null);
				pageViews.clear();
				buildPageViews();

				pageAdapter = new ViewListPagerAdapter(pageViews);
				vpTaskList.setAdapter(pageAdapter);
				pageAdapter.notifyDataSetChanged();
				//默认显示日或者周的中间项 (mode 0: 日, 1: 周)
				if(mode == 0){
					vpTaskList.setCurrentItem(dayCenterIndex, false);
				}else if(mode == 1){
					vpTaskList.setCurrentItem(weekCenterIndex, false);
				}
				// Both modes tell the listener: the first page selection is swallowed, so a week
				// answered after its tab was chosen would not show its dates.
				if(listener!=null){
					listener.onTaskPeriodChanged(mode, ((CalendarListView)pageViews.get(vpTaskList.getCurrentItem())).getTaskPeriod());
				}
			} else {

				// Pages are rebuilt from the whole taskPeriods list, so the old views must be
				// cleared or buildPageViews would append duplicates.
				pageViews.clear();
				if (which == ROLL_DOWN_PAGE) {
					taskPeriods.addAll(periods);
					buildPageViews();
					pageAdapter.notifyDataSetChanged();
				} else if (which == ROLL_UP_PAGE) {
					taskPeriods.addAll(0, periods);
					buildPageViews();
					if (mode == 0) {
						pageAdapter.notifyDataSetChanged();
						// Rolling up in day mode requests the 6 days before startDate.
						// dayCenterIndex * 2 = 6 is where the previously first page lands when one
						// period comes back per day.
						vpTaskList.setCurrentItem(dayCenterIndex * 2, false);
					} else if (mode == 1) {
						pageAdapter.notifyDataSetChanged();
						// Week mode requests the 28 days before startDate. That is four weeks,
						// matching weekCenterIndex = 4 as the new index of the old first page.
						vpTaskList.setCurrentItem(weekCenterIndex, false);
					}
				}
			}
		} catch (Exception e) {
			// Errors are printed and swallowed. The finally block closes the loading dialog on
			// every path, including after the cancelable loading shown by loadTasks.
			e.printStackTrace();
		}finally {
			((BaseActivity)getActivity()).dismissLoadingDialogs();
		}
	}

	@Override
	public void showError(String msg) {
		// Any load error switches to the retry status; a retry click runs the full reload wired up
		// in initViews.
		stateView.showRetryStatus();
	}

	@Override
	protected void onViewCreated2(View rootView) {

	}
	// ---------------------------------------------------------------------------------------------

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_task_list;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	protected void onFirstVisible() {

	}

	@Override
	protected void initViews() {
		pageAdapter = new ViewListPagerAdapter(pageViews);
		vpTaskList.setAdapter(pageAdapter);
		vpTaskList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position and dates are stored before the ignore check, so they stay current even
				// for the swallowed selection.
				currentPosition = position;
				date = ((CalendarListView)pageViews.get(position)).getTaskPeriod().getDate();
				weekBeginDate =  ((CalendarListView)pageViews.get(position)).getTaskPeriod().getWeekBeginDate();
				// 第一次手动切换了page，阻止summary响应
				if (ignoreNextPageSelect) {
					ignoreNextPageSelect = false;
					return;
				}
				if(listener!=null){
					listener.onTaskPeriodChanged(mode , ((CalendarListView)pageViews.get(position)).getTaskPeriod());
				}
				// Landing on the last page fetches the following range and landing on page 0
				// fetches the preceding one; showTaskPeriods then rebuilds the pages.
				if (position == pageViews.size() - 1) {
					loadTasks(false, ROLL_DOWN_PAGE);
				} else if (position == 0) {
					loadTasks(false, ROLL_UP_PAGE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
			@Override
			public void onRetryClick() {
				loadTasks(true, ROLL_NONE_PAGE);
			}
		});
		// The date range and the filter, set to the current user id, must be in place before the
		// first full load below.
		setDateRange(null, null);
		filterDate = SessionHelper.getCurrentUserId();
		loadTasks(true, ROLL_NONE_PAGE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	// ---------------------------------------------------------------------------------------------

	public TaskPeriod getCurrentTaskPeriod() {
		try {
			// Returns null when there are no pages, or when currentPosition is past the end, as
			// after a reset that leaves fewer pages.
			return CollectionUtils.isEmpty(pageViews) ? null : ((CalendarListView)pageViews.get(currentPosition)).getTaskPeriod();
		} catch (IndexOutOfBoundsException E) {
			return null;
		}
	}

	/**
	 * Unlike refreshDateRange, this stores the range without reloading.
	 */
	public void setDateRange2(String startDate, String endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	private void loadTasks(boolean reset, Integer which) {

		// Without a network nothing is requested and the retry view is shown, for full and paged
		// loads alike.
		if(!NetworkResponse.isNetworkAvailable(getActivity())){
			stateView.showRetryStatus();
			return;
		}
		if (!reset) {
			((BaseActivity) getActivity()).showCancelableLoading(getResources().getString(R.string.please_wait));
			String temp;
			switch (which) {
				case ROLL_UP_PAGE:
					// temp keeps the old startDate so that only new days are requested. In day
					// mode with startDate at day D, startDate becomes D-6 and the request spans
					// D-6 to D-1, so startDate..endDate still covers everything loaded.
					temp = startDate;
					if (mode == 0)
						startDate = DateUtils.addDays(startDate, -6);
					else if (mode == 1)
						startDate = DateUtils.addDays(startDate, -28);
					temp = DateUtils.addDays(temp, -1);
					((CalendarPresenter) getPresenter()).loadCalendarList(this, mode, startDate, temp, filterDate, reset, which, pageSize, pageIndex);
					break;

				case ROLL_DOWN_PAGE:
					// This mirrors the roll-up case. In week mode with endDate at day D, endDate
					// becomes D+28 and the request spans D+1 to D+28.
					temp = endDate;
					if (mode == 0)
						endDate = DateUtils.addDays(endDate, 6);
					else if (mode == 1)
						endDate = DateUtils.addDays(endDate, 28);
					temp = DateUtils.addDays(temp, 1);
					((CalendarPresenter) getPresenter()).loadCalendarList(this, mode, temp, endDate, filterDate, reset, which, pageSize, pageIndex);
					break;
			}
		}else {
			// A full load requests the whole current range and shows the state view's loading
			// status rather than the cancelable dialog.
			stateView.showLoadingStatus();
			((CalendarPresenter) getPresenter()).loadCalendarList(this, mode, startDate, endDate, filterDate, reset, which, pageSize, pageIndex);
		}
	}

	@Override
	public void setViewState(int fragment, int mode) {
		super.setViewState(fragment, mode);
		// Like setFilterDate and refreshDateRange, this stores the new value through the base
		// class and then reloads from scratch, replacing all pages.
		loadTasks(true, ROLL_NONE_PAGE);
	}

	@Override
	public void setFilterDate(String filterDate) {
		super.setFilterDate(filterDate);
		loadTasks(true, ROLL_NONE_PAGE);
	}

	@Override
	public void refreshDateRange(String startDate, String endDate) {
		super.refreshDateRange(startDate, endDate);
		loadTasks(true, ROLL_NONE_PAGE);
	}

	private void buildPageViews() {
		// Appends one view per period, in taskPeriods order, built with the current mode; callers
		// clear pageViews first.
		for (TaskPeriod period : taskPeriods) {
			CalendarListView calendarListView = new CalendarListView(getActivity(), mode);
			calendarListView.setAdapterList(period);
			pageViews.add(calendarListView);
		}
	}

	public void reloadCurrentTasks() {
		// Sends the same request as a full loadTasks but skips the network check.
		stateView.showLoadingStatus();
		((CalendarPresenter) getPresenter()).loadCalendarList(this, mode, startDate, endDate, filterDate, true, ROLL_NONE_PAGE, pageSize, pageIndex);
	}
}
