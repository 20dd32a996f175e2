/*
 * Builds a vertical column of check rows, one per entry of the weekday string array, followed by
 * an everyday button that checks every row. Rows are kept in dayViews in array order, so row i
 * stands for day id i + 1. setWeekDays turns a comma-separated id string into checks, and
 * getSelectedDayIds and getSelectedDay read the checks back as ids or as row texts. Only a click
 * on a row itself can uncheck it.
 */
package com.dallalix.teldatro.module.alarm.fragment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 星期日期选择器
 */
public class WeekdayView extends LinearLayout {

    private AppCompatTextView everydayView;

    /**
     * Order matches R.array.weekday, which is what ties list index i to day id i + 1 in
     * setWeekDays and getSelectedDayIds.
     */
    private List<AppCompatCheckedTextView> dayViews = new ArrayList<>();

    public WeekdayView(Context context) {
        super(context);
        initViews(context, null);
    }

    public WeekdayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public WeekdayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        String[] weekdayTexts = getResources().getStringArray(R.array.weekday);

        // The rows and the everyday button live in this inner vertical layout, which is added as
        // the view's only child.
        LinearLayout bodyLayout = new LinearLayout(context);
        bodyLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bodyLayout.setOrientation(VERTICAL);

        int space_05dp = context.getResources().getDimensionPixelOffset(R.dimen.dp05);
        int space_10dp = context.getResources().getDimensionPixelOffset(R.dimen.dp10);
        int space_20dp = context.getResources().getDimensionPixelOffset(R.dimen.dp20);

        for (int i = 0; i < weekdayTexts.length; i++) {
            AppCompatCheckedTextView dayView = new AppCompatCheckedTextView(context);
            dayView.setText(weekdayTexts[i]);
            dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.small_text));
            dayView.setMaxLines(1);
            dayView.setCompoundDrawablePadding(space_05dp);
            dayView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_box_selector, 0, 0, 0);
            dayView.setEllipsize(TextUtils.TruncateAt.END);
            dayView.setGravity(Gravity.CENTER_VERTICAL);
            dayView.setPadding(space_10dp, space_05dp, space_10dp, space_05dp);
            dayView.setBackgroundResource(R.drawable.main_btn);
            dayView.setTextColor(getResources().getColor(R.color.main_text_black_color));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Only the first row gets a top margin, separating the column from the top of the
            // view.
            if (i == 0) {
                params.setMargins(0, space_10dp, 0, 0);
            }
            dayViews.add(dayView);
            bodyLayout.addView(dayView, params);

            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // AppCompatCheckedTextView does not change its checked state on click by
                    // itself, so the listener flips it; the check box selector drawable shows the
                    // result.
                    dayView.toggle();
                }
            });
        }

        // “每天”功能按钮
        everydayView = new AppCompatTextView(context);
        everydayView.setText(R.string.everyday);
        everydayView.setPadding(0, space_10dp, 0, space_10dp);
        everydayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.small_text));
        everydayView.setGravity(Gravity.CENTER);
        everydayView.setBackgroundResource(R.drawable.bg_rect);
        everydayView.setTextColor(getResources().getColor(R.color.main_text_black_color));
        everydayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only sets checks; nothing is cleared, so this button cannot undo a selection.
                for (int i = 0; i < dayViews.size(); i++) {
                    dayViews.get(i).setChecked(true);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(space_20dp, 0, space_20dp, 0);
        bodyLayout.addView(everydayView, params);

        addView(bodyLayout);
    }

    /**
     * Empty or null input leaves every row as it is. Existing checks are never cleared, so calling
     * this on a view that already has checks adds to them.
     */
    public void setWeekDays(String days) {
        if (StringUtils.isEmpty(days)) {
            return;
        }
        try {
            if (days.contains(",")) {
                String[] dayArray = days.split(",");
                for (String d : dayArray) {
                    int index = Integer.parseInt(d);
                    // Ids are 1-based: "1,3,5" checks the first, third and fifth rows. A
                    // non-numeric entry or an id outside 1 to the row count throws, the catch
                    // below stops processing there, and rows checked before it stay checked.
                    dayViews.get(index - 1).setChecked(true);
                }
            } else {
                int index = Integer.parseInt(days);
                dayViews.get(index - 1).setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the texts of the checked rows with commas in row order and returns an empty string
     * when none is checked.
     */
    public String getSelectedDay() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dayViews.size(); i++) {
            if (dayViews.get(i).isChecked()) {
                sb.append(dayViews.get(i).getText());
                sb.append(",");
            }
        }
        String s = sb.toString();
        if (!TextUtils.isEmpty(s)) {
            // Drops the trailing comma that the loop adds after every entry.
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Produces the same 1-based id format that setWeekDays reads: with the first and third rows
     * checked it returns "1,3", and with none checked an empty string.
     */
    public String getSelectedDayIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dayViews.size(); i++) {
            if (dayViews.get(i).isChecked()) {
                sb.append(i + 1);
                sb.append(",");
            }
        }
        String s = sb.toString();
        if (!TextUtils.isEmpty(s)) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
