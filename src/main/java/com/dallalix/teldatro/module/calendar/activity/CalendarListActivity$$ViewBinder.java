/*
 * Binds each view field of the calendar list screen by resource id and releases them again. bind
 * looks up every required view in the source through the finder, then casts it to the field's
 * declared type. The string passed with each call names the field for the finder's error messages.
 * unbind sets the same ten fields to null, matching the @Bind fields of CalendarListActivity one
 * for one.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.support.v4.view.ViewPager;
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

public class CalendarListActivity$$ViewBinder<T extends com.dallalix.teldatro
        .module.calendar.activity.CalendarListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife's findRequiredView throws when the id is absent from the source, so a layout
     * missing any of these ids fails here at bind time instead of leaving a null field to fail
     * later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each view is only needed until it is cast and
        // stored on the target.
        View view;
        // The id passed to castView must equal the one passed to findRequiredView so that a failed
        // cast reports the same view that was looked up.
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
        view = finder.findRequiredView(source, R.id.calendar_list_vp, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.calendar_list_vp, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.calendar_list_create, "field 'mCreate'");
        target.mCreate = (DragFloatActionView) finder.castView(view, R.id.calendar_list_create, "field 'mCreate'");
        view = finder.findRequiredView(source, R.id
                .calendar_month_container, "field 'mMonth'");
        target.mMonth = (LinearLayout) finder.castView(view, R.id.calendar_month_container, "field 'mMonth'");
        view = finder.findRequiredView(source, R.id.calendar_list_data, "field 'calendarDataView'");
        target.calendarDataView = (CalendarDataView) finder.castView(view, R.id.calendar_list_data, "field 'calendarDataView'");
    }

    /**
     * Must clear exactly the fields bind sets; a field bound above but left out here would keep
     * its view referenced after the target is unbound.
     */
    @Override
    public void unbind(T target) {
        target.rlHead = null;
        target.llPopRootView = null;
        target.stupidHeaderLayoutSegment = null;
        target.ivBack = null;
        target.mUser = null;
        target.mSort = null;
        target.mViewPager = null;
        target.mCreate = null;
        target.mMonth = null;
        target.calendarDataView = null;
    }
}
