/*
 * Keeps the date window, paging values and filter string that calendar fragments send with their
 * queries. The mode field picks how setDateRange widens a given date, or today, into startDate and
 * endDate. Most view and lifecycle callbacks are empty here and are left for subclasses to fill.
 * createPresenter hands back a new CalendarPresenter through createPresenter3.
 */
package com.dallalix.teldatro.module.calendar.fragment;

import android.view.View;

import com.dallalix.teldatro.module.calendar.model.TaskPeriod;
import com.dallalix.teldatro.module.calendar.presenter.CalendarPresenter;
import com.dallalix.teldatro.module.calendar.view.TaskPeriodView;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BaseCalendarFragment extends BasePresenterFragment implements TaskPeriodView {

    /**
     * Extra filter value that subclasses pass along with their queries; it is written only through
     * setFilterDate here.
     */
    protected String filterDate;
    /**
     * Picks the rule in setDateRange: 0 gives a window around one date, 1 pads a range by 28 days
     * on each side, 2 spans a year's edges, and any other value leaves the window unchanged.
     */
    protected int mode = 0;

    /**
     * Formats today as yyyy-MM-dd so it can be handed to DateUtils.addDays like any other date
     * string.
     */
    protected SimpleDateFormat dateFormat = DateUtils.getFormat(DateUtils.DateFormatPattern.YYYY_MM_DD
            .getPattern());

    /**
     * Half-width of the mode 0 window: a date D becomes D-3 through D+3, seven days in all.
     */
    protected final int previewDays = 3;
    protected final int expandDays = 4;
    protected final int weekDays = 7;

    /**
     * Query window in yyyy-MM-dd form; in this class only setDateRange writes it.
     */
    public String startDate;
    public String endDate;
    /**
     * Paging values sent with queries, 2 and 0 until setViewState replaces them.
     */
    protected int pageSize = 2;
    protected int pageIndex = 0;

    public int getMode() {

        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 0 and mode 2 read only startDate, so endDate matters only in mode 1; passing null falls
     * back to today's date.
     */
    protected void setDateRange(String startDate, String endDate) {
        switch (mode) {
            case 0:
                if (startDate == null) {
                    this.startDate = DateUtils.addDays(dateFormat.format(new Date()), -previewDays);
                    this.endDate = DateUtils.addDays(dateFormat.format(new Date()), previewDays);
                } else {
                    this.startDate = DateUtils.addDays(startDate, -previewDays);
                    this.endDate = DateUtils.addDays(startDate, previewDays);
                }
                break;
            case 1:
                // If either end is missing, both ends come from today's range, so one given date
                // alone is ignored.
                if (startDate == null || endDate == null) {
                    String currentWeek = AppUtils.getWeekOrMonthRange(new Date(), true);
                    // Expects the AppUtils result to be "start,end"; index 0 is the start and
                    // index 1 is the end.
                    String week[] = currentWeek.split(",");
                    this.startDate = DateUtils.addDays(week[0], -28);
                    this.endDate = DateUtils.addDays(week[1], 28);
                } else {
                    this.startDate = DateUtils.addDays(startDate, -28);
                    this.endDate = DateUtils.addDays(endDate, 28);
                }
                break;
            case 2:
                if (startDate == null) {
                    // true asks for the opening edge of the year and false for the closing edge.
                    this.startDate = DateUtils.yearEdgeDate(null, true);
                    this.endDate = DateUtils.yearEdgeDate(null, false);
                } else {
                    this.startDate = DateUtils.yearEdgeDate(startDate, true);
                    this.endDate = DateUtils.yearEdgeDate(startDate, false);
                }
                break;
            default:
                break;
        }
    }

    protected void setViewState(int pageSize, int pageIndex) {
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    protected void setFilterDate(String filterDate) {

        this.filterDate = filterDate;
    }

    /**
     * Recomputes the window here; subclasses may override this to reload instead.
     */
    protected void refreshDateRange(String start, String end) {
        setDateRange(start, end);
    }

    @Override
    protected void initViews(View savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        // 0 means no layout; subclasses return their own layout.
        return 0;
    }

    @Override
    protected void initialize() {

    }

    /**
     * Delegates to createPresenter3 so subclasses can change the presenter in one place and keep
     * the CalendarPresenter type.
     */
    @Override
    public Presenter createPresenter() {
        return createPresenter3();
    }


    public CalendarPresenter createPresenter3() {
        return new CalendarPresenter<>();
    }


    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void loadInitialData() {

    }

    @Override
    public void showTaskPeriods(List<TaskPeriod> taskPeriods, boolean success, Integer total) {

    }

    @Override
    public void showError(String msg) {

    }
}
