/*
 * Shows a collapsible statistics panel with a progress text, a running elapsed-time counter and
 * three counts, each with a label. Construction inflates the layout, binds the views and starts
 * expanded. setStatistics fills the texts, and setTaskTime starts a once-per-second ticker that
 * advances the hour, minute and second fields and rewrites the time text. The zoom icon either
 * toggles the expanded state or hands the click to an ExpandCallback, depending on zoomShow.
 * release stops the ticker before the bound view fields are cleared.
 */
package com.dallalix.teldatro.module.cruiseshop.view;

import com.teldatro.framework.utils.Logger;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.model.DateTimeResult;
import com.dallalix.teldatro.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class CruiseStatisticsView
		extends
		FrameLayout
{
	
	/**
	 * Current collapse state, kept in step with the views by setExpanded and read by onViewClicked
	 * to flip it.
	 */
	private boolean expanded;
	
	/**
	 * When true the zoom icon toggles the panel itself; when false the click goes to callback
	 * instead.
	 */
	private boolean zoomShow = true;
	
	/**
	 * Receives zoom clicks only while zoomShow is false; it may stay null, in which case those
	 * clicks do nothing.
	 */
	private ExpandCallback callback;
	
	@Bind(R.id.layout_cruise_statistics_progress)
	AppCompatTextView mProgress;
	
	@Bind(R.id.layout_cruise_statistics_time)
	AppCompatTextView mTime;
	
	@Bind(R.id.layout_cruise_statistics_time_layout)
	LinearLayout mTimeLayout;
	
	@Bind(R.id.layout_cruise_statistics_qualified_num)
	AppCompatTextView mQualifiedNum;
	
	@Bind(R.id.layout_cruise_statistics_qualified)
	AppCompatTextView mQualified;
	
	@Bind(R.id.layout_cruise_statistics_unqualified_num)
	AppCompatTextView mUnQualifiedNum;
	
	@Bind(R.id.layout_cruise_statistics_unqualified)
	AppCompatTextView mUnQualified;
	
	@Bind(R.id.layout_cruise_statistics_unapplicable_num)
	AppCompatTextView mUnApplicableNum;
	
	@Bind(R.id.layout_cruise_statistics_unapplicable)
	AppCompatTextView mUnApplicable;
	
	@Bind(R.id.layout_cruise_statistics_zoom)
	ImageView mZoom;
	
	/**
	 * Elapsed-time counters, seeded by setTaskTime and advanced by updateTime on the main thread.
	 */
	private int hour;
	
	private int minute;
	
	private int second;
	
	/**
	 * Subscription of the running ticker, kept so that a later setTaskTime or release can stop it.
	 */
	private Disposable disposable;
	
	public CruiseStatisticsView(
			@NonNull Context context)
	{
		super(context);
		initView(context, null);
	}
	
	public CruiseStatisticsView(
			@NonNull Context context,
			@Nullable AttributeSet attrs)
	{
		super(context, attrs);
		initView(context, attrs);
	}
	
	public CruiseStatisticsView(
			@NonNull Context context,
			@Nullable AttributeSet attrs,
			int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}
	
	private void initView(
			Context context,
			@Nullable AttributeSet attrs)
	{
		// Inflation must come first because binding looks up the children attached here, and
		// setExpanded in turn needs the bound fields.
		View.inflate(context, R.layout.layout_cruise_statistics, this);
		ButterKnife.bind(this);
		setExpanded(true);
	}
	
	/**
	 * Expanded shows the time row and the three labels next to plain numbers. Collapsed hides them
	 * and puts a small left icon before each number instead, and the zoom image swaps between the
	 * close and open drawables.
	 */
	public void setExpanded(
			boolean expand)
	{
		if (expand)
		{
			expanded = true;
			mTimeLayout.setVisibility(View.VISIBLE);
			
			mQualified.setVisibility(View.VISIBLE);
			// Passing 0 for every side removes any icon left over from the collapsed state.
			mQualifiedNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			
			mUnQualified.setVisibility(View.VISIBLE);
			mUnQualifiedNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			
			mUnApplicable.setVisibility(View.VISIBLE);
			mUnApplicableNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			
			mZoom.setImageResource(R.drawable.xcxd_box_close);
		}
		else
		{
			expanded = false;
			mTimeLayout.setVisibility(View.GONE);
			
			mQualified.setVisibility(View.GONE);
			mQualifiedNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xcxd_small_tg,
					0,
					0,
					0);
			
			mUnQualified.setVisibility(View.GONE);
			mUnQualifiedNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xcxd_small_btg,
					0,
					0,
					0);
			
			mUnApplicable.setVisibility(View.GONE);
			mUnApplicableNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xcxd_small_bsy,
					0,
					0,
					0);
			
			mZoom.setImageResource(R.drawable.xcxd_box_open);
		}
	}
	
	/**
	 * Each part is applied on its own. A null progress or an empty count leaves the previous text
	 * in place rather than blanking it.
	 */
	public void setStatistics(
			Spanned progress,
			String qualifiedNum,
			String unQualifiedNum,
			String unApplicableNum)
	{
		setProgress(progress);
		setQualifiedNum(qualifiedNum);
		setUnQualifiedNum(unQualifiedNum);
		setUnApplicableNum(unApplicableNum);
	}
	
	public void setCallback(
			ExpandCallback callback)
	{
		this.callback = callback;
	}
	
	public void setZoomShow(
			boolean zoomShow)
	{
		this.zoomShow = zoomShow;
	}
	
	/**
	 * The null check on mProgress makes this setter, like the count setters, a no-op after release
	 * has unbound the views.
	 */
	private void setProgress(
			Spanned progress)
	{
		if (null != mProgress && null != progress)
		{
			mProgress.setText(progress);
		}
	}
	
	/**
	 * dateTimeResult must be non-null. The three fields are overwritten even when a value is
	 * negative, but a negative value starts no new ticker.
	 */
	public void setTaskTime(
			DateTimeResult dateTimeResult)
	{
		hour = dateTimeResult.getHour();
		minute = dateTimeResult.getMinute();
		second = dateTimeResult.getSecond();
		if (hour >= 0 && minute >= 0 && second >= 0)
		{
			// A second call stops the earlier ticker before starting a new one.
			if (null != disposable && !disposable.isDisposed())
			{
				disposable.dispose();
			}
			// interval first emits one second after subscription, so mTime is not written until
			// then. onBackpressureBuffer queues ticks if the main thread lags, and observeOn
			// delivers them on the main thread, where the views may be touched.
			disposable = Flowable.interval(1L, TimeUnit.SECONDS)
					.onBackpressureBuffer()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Long>()
					{
						@Override
						public void accept(
								Long aLong)
								throws Exception
						{
							// Errors are caught here so that a failing update is only logged and
							// the subscription keeps running instead of terminating.
							try
							{
								updateTime();
							} catch (Exception e)
							{
								Logger.e("ZHANGSAN", e.getMessage());
							}
						}
					});
		}
	}
	
	// Advances the elapsed time by one second and shows it
	private void updateTime()
	{
		// Carries seconds into minutes and minutes into hours; hours have no upper limit. Example:
		// 1:59:59 becomes 2:00:00.
		if (second < 59)
		{
			second++;
		} else if (second == 59)
		{
			second = 0;
			if (minute == 59)
			{
				hour++;
				minute = 0;
			} else
			{
				minute++;
			}
		}
		String nowTime = "";
		// Units appear only when they contribute. At 0:05:09 the tick yields 0:05:10 and shows the
		// minutes string followed by the seconds string. Once hour is above 0 seconds are left
		// out, so 2:00:00 shows only the hours string.
		if (hour > 0)
		{
			nowTime = nowTime + getContext().getString(R.string.cruise_hour, hour);
		}
		if (minute > 0)
		{
			nowTime = nowTime + getContext().getString(R.string.cruise_minutes, minute);
		}
		if (hour == 0 && minute >= 0 && second >= 0)
		{
			nowTime = nowTime + getContext().getString(R.string.cruise_seconds, second);
		}
		if (!StringUtils.isEmpty(nowTime))
		{
			mTime.setText(nowTime);
		}
	}

	/**
	 * As with the other two count setters, a string that StringUtils.isEmpty rejects leaves the
	 * current text unchanged.
	 */
	private void setQualifiedNum(
		String qualifiedNum)
	{
		if (null != mQualifiedNum && !StringUtils.isEmpty(qualifiedNum))
		{
			mQualifiedNum.setText(qualifiedNum);
		}
	}

	private void setUnQualifiedNum(
		String unQualifiedNum)
	{
		if (null != mUnQualifiedNum && !StringUtils.isEmpty(unQualifiedNum))
		{
			mUnQualifiedNum.setText(unQualifiedNum);
		}
	}

	private void setUnApplicableNum(
		String unApplicableNum)
	{
		if (null != mUnApplicableNum && !StringUtils.isEmpty(unApplicableNum))
		{
			mUnApplicableNum.setText(unApplicableNum);
		}
	}
	
	/**
	 * Disposing first stops updateTime from running after unbinding sets mTime to null, since
	 * updateTime writes mTime without a check.
	 */
	public void release()
	{
		if (null != disposable && !disposable.isDisposed())
		{
			disposable.dispose();
		}
		ButterKnife.unbind(this);
	}
	
	/**
	 * When zoomShow is true the click flips between expanded and collapsed; otherwise it is
	 * forwarded to callback, or ignored if none is set.
	 */
	@OnClick(R.id.layout_cruise_statistics_zoom)
	public void onViewClicked()
	{
		if (zoomShow)
		{
			setExpanded(!expanded);
		} else
		{
			if (null != callback)
			{
				callback.onZoomClick();
			}
		}
	}
	
	/**
	 * Implemented by the host to take over zoom clicks after setZoomShow(false).
	 */
	public interface ExpandCallback
	{
		void onZoomClick();
	}
}
