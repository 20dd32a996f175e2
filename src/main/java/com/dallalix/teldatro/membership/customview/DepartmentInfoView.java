/*
 * Shows a department's figures for the day in six text views, printing "---" wherever a count or
 * amount is null or not above zero. A statistics object passed to the second constructor or to
 * setStatistics is written to the views through refreshStatistics, while the one-argument
 * constructor leaves the views as the layout defines them.
 */
package com.dallalix.teldatro.membership.customview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.membership.model.DepStatisticsTodayBo;

public class DepartmentInfoView extends LinearLayout {
	
    /**
     * Package-private rather than private so the same-package binder class can assign these
     * fields.
     */
    @Bind(R.id.membership_customer_attend_today_text)
    TextView mCustomerToday;
    
    @Bind(R.id.membership_member_attend_today_text)
    TextView mMemberToday;
    
    @Bind(R.id.membership_sales_number_today_text)
    TextView mSalesNumber;
    
    @Bind(R.id.membership_sales_per_person_today_text)
    TextView mSalesPerPerson;
    
    @Bind(R.id.membership_total_sales_today_text)
    TextView mTotalSalesToday;
    
    @Bind(R.id.membership_total_member_sales_today_text)
    TextView mMemberSalesToday;
    
	private Context context;
	
	private DepStatisticsTodayBo statistics;

	/**
	 * Like the other constructor this one inflates the layout and binds the views.
	 */
	public DepartmentInfoView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public DepartmentInfoView(Context context, DepStatisticsTodayBo statistics) {
		super(context);
		this.context = context;
		this.statistics = statistics;
		initView();
		refreshStatistics();
	}
	
    /**
     * Inflating with this as the parent adds the layout's children to this view, and bind must run
     * after that because it looks the views up by id.
     */
    private void initView() {
        View.inflate(context, R.layout.view_department_info, this);
        ButterKnife.bind(this);
    }
    
    /**
     * statistics must be non-null here, since each getter is called on it directly.
     */
    private void refreshStatistics() {
		setIntegerOrDash(mCustomerToday, statistics.getAttendCustomerToday());
		setIntegerOrDash(mMemberToday, statistics.getAttendMemberToday());
		setIntegerOrDash(mSalesNumber, statistics.getTotalSalesCountToday());
		setDoubleOrDash(mSalesPerPerson, statistics.getPerCapitaSalesToday());
		setDoubleOrDash(mTotalSalesToday, statistics.getTotalSalesToday());
		setDoubleOrDash(mMemberSalesToday, statistics.getMemberSalesToday());
    }
	
	private void setTextOrDash(TextView textView, String value) {
		if (!StringUtils.isEmpty((CharSequence) value)) {
			textView.setText(value);
		} else {
			textView.setText("---");
		}
	}

	/**
	 * Null, 0 or a negative count shows "---"; 12 shows "12".
	 */
	private void setIntegerOrDash(TextView textView, Integer value) {
		if (value != null && value > 0) {
			textView.setText(value + "");
		} else {
			textView.setText("---");
		}
	}

	/**
	 * The text comes from Java's double-to-string form: 12.5 shows "12.5", 100 shows "100.0", and
	 * 0 or below shows "---".
	 */
	private void setDoubleOrDash(TextView textView, double value) {
		if (value > 0) {
			textView.setText(value + "");
		} else {
			textView.setText("---");
		}
	}
	

	public void setStatistics(DepStatisticsTodayBo statistics) {
		this.statistics = statistics;
		refreshStatistics();
	}
	
}
