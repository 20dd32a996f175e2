/*
 * Builds one selectable date-range option; the position given at construction chooses this week,
 * this month, last week or last month and fixes both the label and the range string. A tap reports
 * the position to the listener. The owner then calls select on the chosen option, which highlights
 * it and returns its range, and diselect on the others.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.IntActionListener;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.util.DateUtils;

import java.util.Date;

/**
 * 
  * @Description: 顶部切割view	
 */
public class WorkCircleDateSortView extends LinearLayout {

	private String title = "";

	private String selectedTime;

	private Context context;

	private IntActionListener iWorkCircleSortClick;

	private int position;

	@Bind(R.id.date_sort_time)
	TextView mSortTime;
	@Bind(R.id.date_sort_select)
	ImageView mSelect;

	private View view;

	public WorkCircleDateSortView(Context context, IntActionListener iWorkCircleSortClick, int position) {
		super(context);
		this.context = context;
		this.iWorkCircleSortClick = iWorkCircleSortClick;
		this.position = position;
		initView();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private void initView() {
		try {
			view = View.inflate(context, R.layout.view_work_circle_date_sort, this);
			ButterKnife.bind(view);

			// Positions outside 0 to 3 leave the title empty and selectedTime null. The label line
			// below then throws, the catch leaves the text unset, and select returns null.
			switch (position) {
			case 0:
				title = context.getResources().getString(R.string.workcircle_sort_view_this_week);
				selectedTime = AppUtils.getWeekOrMonthRange(new Date(), true);
				break;
			case 1:
				title = context.getResources().getString(R.string.workcircle_sort_view_this_month);
				selectedTime = AppUtils.getWeekOrMonthRange(new Date(), false);
				break;
			case 2:
				title = context.getResources().getString(R.string.workcircle_sort_view_last_week);
				selectedTime = AppUtils.getWeekOrMonthRange(DateUtils.addDays(new Date(), -7), true);
				break;
			case 3:
				title = context.getResources().getString(R.string.workcircle_sort_view_last_month);
				// Going back one calendar month always lands in the previous month, and that month's
				// range is used.
				selectedTime = AppUtils.getWeekOrMonthRange(DateUtils.addMonths(new Date(), -1), false);
				break;
			default:
				break;
			}
			// The range string is split at its comma. The start part shows with dashes turned to
			// slashes; the end part gets the same change and also loses its first four characters.
			// The label reads title, start, a dash, then the shortened end.
			mSortTime.setText(title + " " + selectedTime.split(",")[0].replace("-", "/") + "-" + selectedTime.split(",")[1].replace("-", "/").substring(4));
		} catch (Exception e) {
		}
		// Attached outside the try, so the option stays tappable even if building the label
		// failed.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				iWorkCircleSortClick.onIntAction(position);
			}
		});
	}

	public String select() {
		mSortTime.setTextColor(context.getResources().getColor(R.color.main_text_yellow_color));
		mSelect.setVisibility(VISIBLE);
		return selectedTime;
	}

	public void diselect() {
		mSortTime.setTextColor(context.getResources().getColor(R.color.handover_black));
		mSelect.setVisibility(GONE);
	}
}
