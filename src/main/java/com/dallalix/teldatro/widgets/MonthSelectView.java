/*
 * Wheel-based picker for year, month, day and time of day, shown with cancel and confirm buttons.
 * The constructors store which wheels to show and the minute step, then initialize sets
 * visibility, ranges and one shared change listener on every wheel, and seeds the selection
 * through setPointDate. The listener keeps the current* fields in calendar units and rebuilds the
 * day wheel whenever the year or month changes, so the wheel's length matches that month. Confirm
 * passes those fields to the CallBack, and after either button fires, setCallBack no longer
 * replaces the callback.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.widgets.wheelview.NumericWheelAdapter;
import com.teldatro.framework.widgets.wheelview.OnWheelChangedListener;
import com.teldatro.framework.widgets.wheelview.WheelView;

import java.util.Calendar;

/**
 * 自定义月份选择控件
 */

public class MonthSelectView  extends BaseCustomView{
	
	@Bind(R.id.tv_cancel)
	TextView tvCancel;
	@Bind(R.id.tv_confirm)
	TextView tvConfirm;
	@Bind(R.id.wv_year)
	WheelView wvYear;
	@Bind(R.id.wv_month)
	WheelView wvMonth;
	@Bind(R.id.wv_date)
	WheelView wvDate;	
	@Bind(R.id.wv_hour)
	WheelView wvHour;		
	@Bind(R.id.wv_min)
	WheelView wvMin;
	@Bind(R.id.tv_year_icon)
	TextView tvYearIcon;
	@Bind(R.id.tv_month_icon)
	TextView tvMonthIcon;
	@Bind(R.id.tv_date_icon)
	TextView tvDateIcon;
	@Bind(R.id.tv_time_icon)
	TextView tvTimeIcon;
	
	
	/**
	 * Inclusive bounds of the year wheel; wheel item i is year START_YEAR + i, so 2024 is item
	 * 123.
	 */
	private final int START_YEAR = 1901;
	private final int END_YEAR = 2070;
	
	/**
	 * Selection in calendar units: month 1-12, date from 1, hour 0-23, minute a multiple of
	 * minGranularity; confirm reports these values as they stand.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDate;
	private int currentHour;
	private int currentMin;

	
	/** false代表不显示月份，true代表显示 */
	private boolean isShowMonth = true;
	/** false代表不显示年份，true代表显示 */
	private boolean isShowYear = true;
	/** false代表不显示日期，true代表显示 */
	private boolean isShowDate = false;//默认是false
	/** false代表不显示小时和分钟，true代表显示 */
	private boolean isShowTime = true;//默认是true
	/** 点击取消或确定后为true，之后不再接受新的回调 */
	private boolean isDismiss = false;
	
	/** 分钟间隔粒度，可自己设定，默认是1分钟*/
	private int minGranularity = 1;

	
	private CallBack callBack;
	
	public interface CallBack {
		void cancel();
		void confirm(int year,int month,int date,int hour,int min);
	}
	
	/**
	 * Delegates with date and time hidden and a one-minute step; year and month stay shown through
	 * their field defaults.
	 */
	public MonthSelectView(Activity context) {
		this(context,false,false,1);
	} 
	
	public MonthSelectView(Activity context, boolean isShowDate) {
		this(context,isShowDate,false,1);
	}
	
	
	public MonthSelectView(Activity context,boolean isShowDate,boolean isShowTime) {
		this(context,isShowDate,isShowTime,1);
	}
	
	/**
	 * Field initializers run after super returns and before this body, so these assignments
	 * override the defaults. A step of 0 or below keeps 1, which keeps the divisions in
	 * setPointDate defined.
	 */
	public MonthSelectView(Activity context,boolean isShowYear,boolean isShowMonth,boolean isShowDate,boolean isShowTime,int minGranularity) {
		super(context);
		this.isShowYear = isShowYear;
		this.isShowMonth = isShowMonth;
		this.isShowDate = isShowDate;
		this.isShowTime = isShowTime;
		if(minGranularity > 1){
			this.minGranularity = minGranularity;
		}
		initialize();
	}
	
	/**
	 * @param isShowDate 值为true:显示日期 为false隐藏日期
	 * @param isShowTime 值为true:显示时间 为false隐藏时间
	 * @param minGranularity 分钟的时间间隔粒度，1分钟，10分钟，30分钟等
	 */
	public MonthSelectView(Activity context,boolean isShowDate,boolean isShowTime,int minGranularity) {
		super(context);
		this.isShowDate = isShowDate;
		this.isShowTime = isShowTime;
		// Same guard as the six-argument constructor; year and month visibility are not parameters
		// here and stay at their true defaults.
		if(minGranularity > 1){
			this.minGranularity = minGranularity;
		}
		initialize();
	}
	
	

	/**
	 * Called from the constructor body after the listener field has been assigned, so every wheel
	 * registers a non-null listener. The day wheel gets no adapter here; setPointDate supplies one
	 * sized to the selected month.
	 */
	@Override
	protected void initialize() {
		
		wvYear.setVisibility(isShowYear?View.VISIBLE:View.GONE);
		wvYear.setCyclic(true);
		wvYear.setVisibleItems(5);
		wvYear.setAdapter(new NumericWheelAdapter(START_YEAR,END_YEAR,"%02d"));
		wvYear.addChangingListener(wvListenerYearAndMonthAndDate);
		
		wvMonth.setVisibility(isShowMonth?View.VISIBLE:View.GONE);
		// The year label follows isShowYear, while the month and date labels below follow
		// isShowDate and the time label follows isShowTime.
		tvYearIcon.setVisibility(isShowYear?View.VISIBLE:View.GONE);
		wvMonth.setCyclic(true);
		wvMonth.setVisibleItems(5);
		wvMonth.setAdapter(new NumericWheelAdapter(1,12,"%02d"));
		wvMonth.addChangingListener(wvListenerYearAndMonthAndDate);
		
		wvDate.setVisibility(isShowDate?View.VISIBLE:View.GONE);
		tvMonthIcon.setVisibility(isShowDate?View.VISIBLE:View.GONE);
		wvDate.setCyclic(true);
		wvDate.setVisibleItems(5);
		wvDate.addChangingListener(wvListenerYearAndMonthAndDate);
		
		wvHour.setVisibility(isShowTime?View.VISIBLE:View.GONE);
		tvDateIcon.setVisibility(isShowDate?View.VISIBLE:View.GONE);
		wvHour.setCyclic(true);
		wvHour.setVisibleItems(5);
		wvHour.setAdapter(new NumericWheelAdapter(0, 23,"%02d"));
		wvHour.addChangingListener(wvListenerYearAndMonthAndDate);
		
		wvMin.setVisibility(isShowTime?View.VISIBLE:View.GONE);
		tvTimeIcon.setVisibility(isShowTime?View.VISIBLE:View.GONE);
		wvMin.setCyclic(true);
		wvMin.setVisibleItems(5);
		wvMin.setAdapter(new NumericWheelAdapter(0, 59,"%02d",minGranularity));
		wvMin.addChangingListener(wvListenerYearAndMonthAndDate);
		
		// Zero selects the current time.
		setPointDate(0);
		
		setSomeOnClickListeners(tvCancel,tvConfirm);
	}

	
	/**
	 * 设置从哪个时间开始指定
	 * @param pointDate 毫秒数来定
	 */
	public void setPointDate(long pointDate){
		
		// Calendar.MONTH counts from 0, hence the +1 below; minutes are truncated to the step, so
		// 47 with a step of 15 gives 45.
		Calendar calendar = Calendar.getInstance();
		if(pointDate != 0){
			calendar.setTimeInMillis(pointDate);
		}
		
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH)+1;
		currentDate = calendar.get(Calendar.DATE);
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		currentMin = calendar.get(Calendar.MINUTE) / minGranularity * minGranularity;
				
		// The day wheel is rebuilt before selecting currentDate - 1 so that the index exists; 31
		// March gives item 30 on a 31-item wheel.
		int maxDate = DateUtils2.getDaysOfMonth(currentYear, currentMonth);
		wvDate.setAdapter(new NumericWheelAdapter(1, maxDate,"%02d"));
		wvDate.setCurrentItem(currentDate - 1);
		wvYear.setCurrentItem(currentYear - START_YEAR);//从1901年开始
		wvMonth.setCurrentItem(currentMonth - 1);
		wvHour.setCurrentItem(currentHour);		
		// Minutes are rounded down to the step; with a step of 10, minute 47 lands on item 4,
		// which is minute 40, and currentMin holds 40 as well.
		wvMin.setCurrentItem(currentMin / minGranularity);
		
	}
	
	
	/**
	 * One listener serves all five wheels and branches on which wheel fired; newValue is the new
	 * item index, converted here to calendar units.
	 */
	private OnWheelChangedListener wvListenerYearAndMonthAndDate = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel,int oldValue, int newValue) {
            if(wheel == wvYear){
            	
            	//改变了年之后的数据
            	currentYear = newValue+START_YEAR;
            	
            	int preYear = currentYear - 1;
            	int nextYear = currentYear + 1;
            	// Resizes the day wheel for the new year and the month held in currentMonth, e.g.
            	// 28 items for February 2023 and 29 for February 2024.
            	int maxDate = DateUtils2.getDaysOfMonth(currentYear, currentMonth);
            	wvDate.setAdapter(new NumericWheelAdapter(1, maxDate,"%02d"));//改变了日期
            	
            	//判断是否为非闰年，并且闰年所在月份的日期为2月的29号,默认是第一天日期一号
            	if( (preYear%4==0&&preYear%100!=0||preYear%400==0||(nextYear%4==0&&nextYear%100!=0||nextYear%400==0) ) && wvMonth.getCurrentItem()==1  ){  
            		// When February is shown and either neighbouring year is a leap year, a
            		// selection on item 28 (day 29) is moved back to item 0, day 1.
            		if(wvDate.getCurrentItem() == 28){
            			wvDate.setCurrentItem(0);
            		}
            	}  
            	
            	
            } else if(wheel == wvMonth){
            	
            	//改变了月之后的数据
            	currentMonth = newValue+1;
            	
            	// Moving from day 31 (item 30) into a shorter month such as April resets the day
            	// wheel to day 1; the two February checks below do the same for days beyond 29 or
            	// 28.
            	int maxDate = DateUtils2.getDaysOfMonth(currentYear, currentMonth);//改变了天数的适配器
            	wvDate.setAdapter(new NumericWheelAdapter(1, maxDate,"%02d"));
            	
            	//如果不够,那么天数的默认数据为1号
            	if(wvDate.getCurrentItem() == 30 && maxDate < 31){
            		wvDate.setCurrentItem(0);
            	}
            	
            	//闰年二月份29天
            	if((currentYear%4==0&&currentYear%100!=0||currentYear%400==0) && wvDate.getCurrentItem() > 28 && wvMonth.getCurrentItem() == 1){
            		wvDate.setCurrentItem(0);
            	}
            	
            	//非闰年二月份28天
            	if(wvMonth.getCurrentItem()==1&& !(currentYear%4==0&&currentYear%100!=0||currentYear%400==0) && wvDate.getCurrentItem() > 27){
            		wvDate.setCurrentItem(0);
            	}
            	
            } else if(wheel == wvDate){
            	
            	// Items are zero-based, so item 0 is day 1; hour items map to hours one to one.
            	currentDate = newValue + 1;
            	
            }else if(wheel == wvHour){
            	
            	currentHour = newValue;
            	
            }else if(wheel == wvMin){
            	
            	// Item n is minute n times the step: with a step of 15, item 3 gives 45.
            	currentMin = newValue * minGranularity;
            }
            
        }
    };
	

	/**
	 * Each button acts only when a callback is set; isDismiss is set before the call, so
	 * setCallBack can no longer swap the callback afterwards.
	 */
	@Override
	protected void dealClickAction(View v) {
		if(v == tvCancel){
			if(callBack != null){
				isDismiss = true;
				callBack.cancel();
			}
		}else if(v == tvConfirm){
			if(callBack != null){
				isDismiss = true;
				callBack.confirm(currentYear, currentMonth, currentDate, currentHour, currentMin);
			}
		}
	}
	
	
	/**
	 * Ignored once a button has fired through a callback; null is accepted and makes both buttons
	 * do nothing.
	 */
	public void setCallBack(CallBack callBack){
		if(isDismiss == false){
			this.callBack = callBack;
		}
	}

	@Override
	protected Object getThisChildObject() {
		return this;
	}



	/**
	 * Layout whose ids the generated binder looks up.
	 */
	@Override
	protected int provideLayoutResourceID() {
		return R.layout.view_month_select;
	}




	@Override
	public void onDestory() {
	}

	
}
