/*
 * Shows a month calendar above a list of tasks. It asks the CalendarPresenter for task periods
 * over the current date window and caches the returned list, read by index month - 1. From that
 * cache it colors the days that have a status and fills the RecyclerView with either the selected
 * day's tasks or every task of the shown month. The select and month-change callbacks update year,
 * month, day and selectedDate and render again from the cache; moving to another year resets the
 * window and reloads. With no network or an error, the StateView shows a retry state, and its
 * retry click loads again.
 */
package com.dallalix.teldatro.module.calendar.fragment;

import com.teldatro.framework.utils.Logger;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.activity.RepeatTaskListActivity;
import com.dallalix.teldatro.module.calendar.activity.TaskDetailActivity;
import com.dallalix.teldatro.module.calendar.adapter.PlaceholderAdapter;
import com.dallalix.teldatro.module.calendar.adapter.TaskListAdapter2;
import com.dallalix.teldatro.module.calendar.c.CalendarCallback;
import com.dallalix.teldatro.module.calendar.view.TaskListView;
import com.dallalix.teldatro.module.calendar.view.TaskPeriodView2;
import com.dallalix.teldatro.module.calendar.model.TaskMonthlyDto;
import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.module.calendar.presenter.CalendarPresenter;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalendarMonthFragment extends BaseCalendarFragment implements View.OnClickListener, CalendarView.OnCalendarLongClickListener,
		CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener, TaskPeriodView2, TaskListView
{
	
	private final String TAG = CalendarMonthFragment.class.getSimpleName();
	
	@Bind( R.id.recyclerView )
	RecyclerView mRecyclerView;
	@Bind( R.id.calendarView )
	CalendarView mCalendarView;
	@Bind( R.id.calendarLayout )
	CalendarLayout mCalendarLayout;
	@Bind( R.id.month_calendar_list_stateview )
	StateView stateView;
	
	public static final int TYPE_MONTH = 2;
	
	private TaskListAdapter2 taskAdapter;
	private PlaceholderAdapter emptyAdapter;
	
	/**
	 * Starting backing list for taskAdapter; later renders clear and refill the adapter's list in
	 * place.
	 */
	private List< TaskVo > taskVos = new ArrayList< TaskVo >();
	/**
	 * Year, month and day last shown or selected; month is 1-based, as CalendarView reports it.
	 */
	public int year;
	public int month;
	public int day;
	/**
	 * yyyy-MM-dd date compared with each TaskMonthlyDto date to find the selected day's tasks.
	 */
	public String selectedDate;
	
	public static final int TYPE_YEAR = 3;
	
	/**
	 * Receives month changes through onDataLoaded and year changes through onError.
	 */
	private CalendarCallback listener;
	
	/**
	 * Last list passed to showTaskPeriods; null until the first result arrives.
	 */
	private List< TaskPeriod > taskPeriods;
	/**
	 * Makes the first onMonthChange after setup skip notifying the listener.
	 */
	private boolean isFirstMonthChange = true;
	
	
	public static CalendarMonthFragment newInstance()
	{
		return new CalendarMonthFragment();
	}
	
	
	public CalendarCallback getListener()
	{
		return listener;
	}
	
	public void setListener( CalendarCallback listener )
	{
		this.listener = listener;
	}
	
	public void scrollToToday()
	{
		mCalendarView.scrollToCurrent();
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_calendar_month;
	}
	
	@Override
	protected void initialize()
	{
		// Seeds year, month and day from the calendar's current date, so rendering works before
		// any selection.
		year = mCalendarView.getCurYear();
		month = mCalendarView.getCurMonth();
		day = mCalendarView.getCurDay();
		
		mCalendarView.setOnCalendarSelectListener( this );
		mCalendarView.setOnYearChangeListener( this );
		mCalendarView.setOnCalendarLongClickListener( this, false );
		mCalendarView.setOnMonthChangeListener( this );
		mCalendarView.closeYearSelectLayout();
		// Blocks selection of dates that have a zero field, and of today the first time it is
		// offered while todayIntercepted is set.
		mCalendarView.setOnCalendarInterceptListener( new CalendarView.OnCalendarInterceptListener()
		{
			@Override
			public boolean onCalendarIntercept( com.haibin.calendarview.Calendar calendar )
			{
				Calendar curDate = Calendar.getInstance();
				int todayY = curDate.get( Calendar.YEAR );
				int todayM = curDate.get( Calendar.MONTH );
				int todayD = curDate.get( Calendar.DAY_OF_MONTH );
				todayM += 1;//得到的是0-11
				Logger.i( "tomi", "tomi 拦截" + todayY + todayM + todayD + " " + calendar.getYear() + calendar.getMonth() + calendar.getDay() );
				if ( todayY == calendar.getYear() && todayM == calendar.getMonth() && todayD == calendar.getDay() && todayIntercepted )
				{
					// Clears the flag so only the first interception of today is blocked and later
					// taps on today go through.
					todayIntercepted = false;
					return true;
				}
				else
				{
					return calendar.getYear() == 0 || calendar.getMonth() == 0 || calendar.getDay() == 0;
				}
			}
			
			@Override
			public void onCalendarInterceptClick( com.haibin.calendarview.Calendar calendar, boolean isClick )
			{
				
			}
		} );
		
		// Starts with today selected so showPeriod can match today's entry.
		selectedDate = DateUtils.getFormat( DateUtils.DateFormatPattern.YYYY_MM_DD.getPattern() ).format( Long.valueOf( System.currentTimeMillis() ) );
		
		// initAdapters also sets the date window and starts the first load, so the views must be
		// bound first.
		initAdapters();
		
		stateView.setOnRetryClickListener( () -> loadData( true ) );
		
	}
	
	public void scrollToYear()
	{
		if ( !mCalendarLayout.isExpand() )
		{
			mCalendarView.showYearSelectLayout( year );
		}
		mCalendarView.showYearSelectLayout( year );
	}
	
	public void refreshCalendarView()
	{
		// The field is null before binding and after unbind.
		if ( mCalendarView != null )
		{
			mCalendarView.update();
		}
	}
	
	public boolean isCalendarExpanded()
	{
		return mCalendarView.isYearSelectLayoutVisible();
	}
	
	/**
	 * Colors the period's days, then shows the selected day's tasks; if no entry matches
	 * selectedDate, it shows the whole month instead. An empty month list returns once the colors
	 * are set, leaving the list as it was.
	 */
	public void showPeriod( TaskPeriod period )
	{
		if ( period == null ) return;
		
		applySchemeDates( period );
		
		List< TaskMonthlyDto > taskMonthList = period.getMonthData();
		
		if ( CollectionUtils.isEmpty( taskMonthList ) ) return;
		
		boolean isSelectedDate = false;
		for ( TaskMonthlyDto dto                  : taskMonthList )
		{
			if ( dto.getDate().equals( selectedDate ) )
			{
				if ( !CollectionUtils.isEmpty( dto.getList() ) )
				{
					isSelectedDate = true;
					// Refills the adapter's own list instead of making a new adapter, with the
					// repeat title off for a single day.
					taskAdapter.getDatas().clear();
					taskAdapter.getDatas().addAll( dto.getList() );
					taskAdapter.setShowRepeatTitle( false );
					mRecyclerView.setAdapter( taskAdapter );
				}
				else
				{
					isSelectedDate = true;
					mRecyclerView.setAdapter( emptyAdapter );
				}
				// Stops at the first matching date, so later duplicates are never read.
				break;
			}
		}
		
		if ( !isSelectedDate )
		{
			showMonthTasks( month );
		}
	}
	
	
	/**
	 * Builds a library calendar day with a scheme color, for setSchemeDate.
	 */
	private com.haibin.calendarview.Calendar createScheme( int year, int month, int day, int color )
	{
		com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
		calendar.setYear( year );
		calendar.setMonth( month );
		calendar.setDay( day );
		calendar.setSchemeColor( color );
		return calendar;
	}
	
	
	public int getMonth()
	{
		return month;
	}
	
	public int getYear()
	{
		return year;
	}
	
	@Override
	protected void initViews( View view )
	{
	
	}
	
	private void initAdapters()
	{
		// The filter sent with every load is the current user's id.
		filterDate = SessionHelper.getCurrentUserId();
		mRecyclerView.setLayoutManager( new LinearLayoutManager( getActivity() ) );
		taskAdapter = new TaskListAdapter2( getActivity(), R.layout.item_month_task_list, taskVos );
		taskAdapter.setOnItemClickListener( new TaskListAdapter2.OnItemClickListener()
		{
			@Override
			public void onItemClick( View view, RecyclerView.ViewHolder viewHolder, int moreItemClickPosition, boolean isMoreItemShowing )
			{
				Bundle bundle = new Bundle();
				// Every target screen receives the clicked TaskVo under the "data" key.
				bundle.putSerializable( "data", taskAdapter.getDatas().get( moreItemClickPosition ) );
				
				// A task whose isPeriod is 1, with its more item showing, opens
				// RepeatTaskListActivity with "boolean" set to true; every other case opens
				// TaskDetailActivity.
				if ( taskAdapter.getDatas().get( moreItemClickPosition ).getIsPeriod() != null && taskAdapter.getDatas().get( moreItemClickPosition ).getIsPeriod().intValue() == 1 )
				{
					if ( isMoreItemShowing )
					{
						bundle.putBoolean( "boolean", true );
						
						IntentLauncher.startActivity( activity, RepeatTaskListActivity.class, bundle );
					}
					else
					{
						IntentLauncher.startActivity( activity, TaskDetailActivity.class, bundle );
					}
				}
				else
				{
					IntentLauncher.startActivity( activity, TaskDetailActivity.class, bundle );
				}
			}
		} );
		
		// A one-element list makes the placeholder adapter draw exactly one no-task row.
		List< String > emptyList = new ArrayList<>();
		emptyList.add( "" );
		emptyAdapter = new PlaceholderAdapter( getActivity(), R.layout.item_no_task, emptyList );
		
		// null, null lets setDateRange build the default window for the current mode from today.
		setDateRange( null, null );
		loadData( true );
	}
	
	/**
	 * Only the day part of each entry's date is read (the third piece of yyyy-MM-dd, so "-07"
	 * gives 7); year and month come from the fragment's fields. Status 0 marks the day yellow and
	 * status 1 gray; any other value or null leaves it unmarked.
	 */
	private void applySchemeDates( TaskPeriod period )
	{
		Map< String, com.haibin.calendarview.Calendar > map = new HashMap<>();
		for ( TaskMonthlyDto dto : period.getMonthData() )
		{
			String[] date = dto.getDate().split( "-" );
			Integer status = dto.getStatus();
			if ( status != null )
			{
				if ( status == 0 )
				{
					// The key is the string form of a scheme for the same day, and the value
					// carries the resource color that is actually shown.
					map.put( createScheme( year, month, Integer.valueOf( date[ 2 ] ), -12526811 ).toString(), createScheme( year, month, Integer.valueOf( date[ 2 ] ), getActivity().getResources().getColor( R.color.task_status_yellow ) ) );
				}
				else if ( status == 1 )
				{
					map.put( createScheme( year, month, Integer.valueOf( date[ 2 ] ), -12526811 ).toString(), createScheme( year, month, Integer.valueOf( date[ 2 ] ), getActivity().getResources().getColor( R.color.task_status_gary ) ) );
				}
			}
		}
		mCalendarView.setSchemeDate( map );
	}
	
	@Override
	public void onCalendarOutOfRange( com.haibin.calendarview.Calendar calendar )
	{
	
	}
	
	@Override
	public void onCalendarSelect( com.haibin.calendarview.Calendar calendar, boolean isClick )
	{
		Log.v( TAG, "onCalendarSelect" );
		Logger.i( "tomi", "tomi 日期选择" + calendar.getYear() );
		// Skips placeholder days whose year or month is zero.
		if ( calendar.getYear() <= 0 || calendar.getMonth() <= 0 ) return;
		Date date = new Date( calendar.getTimeInMillis() );
		selectedDate = DateUtils.getFormat( DateUtils.DateFormatPattern.YYYY_MM_DD.getPattern() ).format( date );
		year = calendar.getYear();
		month = calendar.getMonth();
		day = calendar.getDay();
		if ( taskPeriods != null )
		{
			// Guards the month - 1 index, so a cache shorter than month entries shows nothing.
			if ( month - 1 < taskPeriods.size() )
			{
				showPeriod( taskPeriods.get( month - 1 ) );
			}
		}
		else
		{
			// Until any data has arrived, a tapped day shows the no-task row.
			mRecyclerView.setAdapter( emptyAdapter );
		}
	}
	
	@Override
	public void onCalendarLongClick( com.haibin.calendarview.Calendar calendar )
	{
	
	}
	
	@Override
	public void onCalendarLongClickOutOfRange( com.haibin.calendarview.Calendar calendar )
	{
	
	}
	
	@Override
	public void onYearChange( int year )
	{
		Logger.i( "tomi", "tomi 年份选择" + year );
		if ( listener != null )
		{
			// The year is passed as text through the listener's onError callback.
			listener.onError( String.valueOf( year ) );
		}
	}
	
	@Override
	public void showTaskPeriods( List< TaskPeriod > taskPeriods, boolean isCache, Integer pageIndex )
	{
		Logger.i( "tomi", "tomi 设置数据" );
		stateView.showContent();
		this.taskPeriods = taskPeriods;
		if ( mCalendarView.getSelectedCalendar().getYear() == 0 || mCalendarView.getSelectedCalendar().getMonth() == 0 )
		{
			Logger.i( "tomi", "tomi 设置数据 没有选中日期" );
			showMonthTasks( month );
		}
		else
		{
			Logger.i( "tomi", "tomi 设置数据 有选中日期" );
			if ( !CollectionUtils.isEmpty( taskPeriods ) && month - 1 < taskPeriods.size() )
			{
				showPeriod( taskPeriods.get( month - 1 ) );
			}
		}
	}
	
	@Override
	public void showError( String msg )
	{
		// Lets the user retry through the listener set in initialize.
		stateView.showRetryStatus();
	}
	
	@Override
	public void setViewState( int pageSize, int pageIndex )
	{
		loadData( true );
	}
	
	@Override
	public void setFilterDate( String selectedDate )
	{
		super.setFilterDate( selectedDate );
		loadData( true );
	}
	
	/**
	 * Ignores both arguments and reloads with the window already stored.
	 */
	@Override
	public void refreshDateRange( String startDate, String endDate )
	{
		loadData( true );
	}
	
	@Override
	public void onMonthChange( int year, int month )
	{
		Logger.i( "tomi", "tomi 月份选择" + year + month );
		
		Logger.i( "tomi", "tomi 当前选择" + mCalendarView.getSelectedCalendar().getYear() + mCalendarView.getSelectedCalendar().getMonth() + mCalendarView.getSelectedCalendar().getDay() );
		
		// Ignores placeholder months with a zero year or month.
		if ( year <= 0 || month <= 0 )
		{
			return;
		}
		else
		{
			if ( isFirstMonthChange )
			{
				isFirstMonthChange = false;
			}
			else
			{
				// Every month change after the first reports month and year to the listener.
				listener.onDataLoaded( month, year, null );
			}
		}
		// Only a change of year reloads, since months within the same year come from the cached
		// list.
		if ( year != this.year )
		{
			this.year = year;
			this.month = month;
			// Builds the first day of the month with a two-digit month: month 3 gives "-03-01" and
			// month 11 gives "-11-01".
			String date = year + "-" + ( month > 9 ? String.valueOf( month ) : "0" + month ) + "-01";
			setDateRange( date, date );
			loadData( true );
		}
		else
		{
			this.year = year;
			this.month = month;
			// Within the same year, the list is redrawn only while a listener is set.
			if ( listener != null )
			{
				//本月有选中的日期时，显示该日期的任务
				if ( year == mCalendarView.getSelectedCalendar().getYear()&&month == mCalendarView.getSelectedCalendar().getMonth() )
				{
					Logger.i( "tomi", "tomi  有日期被选中" );
					// A null taskPeriods list, or one with fewer than month entries, shows nothing here.
					if ( !CollectionUtils.isEmpty( taskPeriods ) && month - 1 < taskPeriods.size() )
					{
						showPeriod( taskPeriods.get( month - 1 ) );
					}
				}
				else
				{
					//否则显示本月的全部任务
					Logger.i( "tomi", "tomi  没有日期被选中" );
					showMonthTasks( month );
				}
			}
		}
	}
	
	
	/**
	 * Read by the intercept listener; while true, the next time today is offered it is blocked.
	 */
	public boolean todayIntercepted = true;
	
	public void reloadTasks()
	{
		loadData( true );
	}
	
	/**
	 * Merges the tasks of every day in the month, keeping the first TaskVo seen for each id, then
	 * sorts them by TaskVo's natural order. A null cache or a month past its end throws; the
	 * exception is printed and caught here, and the list is left unchanged.
	 */
	public void showMonthTasks( int month )
	{
		try
		{
			applySchemeDates( taskPeriods.get( month - 1 ) );
			List< TaskVo > taskOfMonth = new ArrayList<>();
			Map< Integer, TaskVo > temp = new HashMap<>();
			if ( !CollectionUtils.isEmpty( taskPeriods.get( month - 1 ).getMonthData() ) )
			{
				for ( TaskMonthlyDto dto : taskPeriods.get( month - 1 ).getMonthData() )
				{
					for ( TaskVo vo : dto.getList() )
					{
						if ( !temp.containsKey( vo.getId() ) )
						{
							temp.put( vo.getId(), vo );
						}
					}
				}
			}
			// HashMap order is not defined, so the sort below sets the order shown.
			Iterator iterator = temp.entrySet().iterator();
			while ( iterator.hasNext() )
			{
				Map.Entry< Integer, TaskVo > entry = (Map.Entry< Integer, TaskVo >) iterator.next();
				taskOfMonth.add( entry.getValue() );
			}
			if ( !CollectionUtils.isEmpty( taskOfMonth ) )
			{
				Collections.sort( taskOfMonth );
				taskAdapter.getDatas().clear();
				taskAdapter.getDatas().addAll( taskOfMonth );
				taskAdapter.setShowRepeatTitle( true );
				mRecyclerView.setAdapter( taskAdapter );
			}
			else
			{
				mRecyclerView.setAdapter( emptyAdapter );
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPageSelected( int position )
	{
	
	}
	
	@Override
	public void onItemClick( int type )
	{
	
	}
	
	@Override
	protected boolean isRegisterEventBus()
	{
		return false;
	}
	
	@Override
	protected void loadInitialData()
	{
	
	}
	
	private void loadData( boolean isRefresh )
	{
		try
		{
			// Without network, no request is made and the retry state is shown instead.
			if ( !NetworkResponse.isNetworkAvailable( getActivity() ) )
			{
				stateView.showRetryStatus();
				return;
			}
			// The loading state stays until showTaskPeriods or showError changes it; this fragment
			// is passed as the view.
			stateView.showLoadingStatus();
			( (CalendarPresenter) getPresenter() ).loadCalendarList( this, 2, startDate, endDate, filterDate, true, 2, pageSize, pageIndex );
		}
		catch ( Exception e )
		{
		
		}
	}
	
}
