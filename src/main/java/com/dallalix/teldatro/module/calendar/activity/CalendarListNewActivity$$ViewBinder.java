/*
 * Connects the activity's layout to its view fields. bind looks up each of nine view ids in the
 * given source, casts the result to the field's declared type and stores it on the target, and
 * unbind sets the same nine fields back to null. The activity's code reads these fields, so bind
 * must run before any of them is used.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.customview.CalendarDataView;
import com.dallalix.teldatro.module.common.view.DragFloatActionView;
import com.teldatro.framework.widgets.NoneScrollPager;

public class CalendarListNewActivity$$ViewBinder<T extends CalendarListNewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so a missing id fails here at bind time instead
     * of leaving a null field behind. The quoted field name is only the label used in that failure
     * message, and castView then checks the found view against the field's type before the
     * assignment.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_header, "field 'rlHead'");
        target.rlHead = (RelativeLayout) finder.castView(view, R.id.rl_header, "field 'rlHead'");
        view = finder.findRequiredView(source, R.id.calendar_list_ll_poproot, "field 'llPopRootView'");
        target.llPopRootView = (LinearLayout) finder.castView(view, R.id.calendar_list_ll_poproot, "field 'llPopRootView'");
        view = finder.findRequiredView(source, R.id.stupid_header_layout_segment, "field 'stupidHeaderLayoutSegment'");
        target.stupidHeaderLayoutSegment = (SegmentTabLayout) finder.castView(view, R.id.stupid_header_layout_segment, "field 'stupidHeaderLayoutSegment'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.calendar_list_user, "field 'mUser'");
        target.mUser = (TextView) finder.castView(view, R.id.calendar_list_user, "field 'mUser'");
        view = finder.findRequiredView(source, R.id.calendar_list_tv_sort, "field 'mSort'");
        target.mSort = (TextView) finder.castView(view, R.id.calendar_list_tv_sort, "field 'mSort'");
        view = finder.findRequiredView(source, R.id.calendar_list_create, "field 'mCreate'");
        target.mCreate = (DragFloatActionView) finder.castView(view, R.id.calendar_list_create, "field 'mCreate'");
        view = finder.findRequiredView(source, R.id.calendar_list_data, "field 'calendarDataView'");
        target.calendarDataView = (CalendarDataView) finder.castView(view, R.id.calendar_list_data, "field 'calendarDataView'");
        view = finder.findRequiredView(source, R.id.calendar_month_container, "field 'mContainer'");
        target.mContainer = (NoneScrollPager) finder.castView(view, R.id.calendar_month_container, "field 'mContainer'");
    }

    /**
     * Clears every field that bind set, dropping the activity's references to the inflated views;
     * after this call none of these fields may be read until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.rlHead = null;
        target.llPopRootView = null;
        target.stupidHeaderLayoutSegment = null;
        target.ivBack = null;
        target.mUser = null;
        target.mSort = null;
        target.mCreate = null;
        target.calendarDataView = null;
        target.mContainer = null;
    }
}
