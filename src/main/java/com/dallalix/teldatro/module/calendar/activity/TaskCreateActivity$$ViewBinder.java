/*
 * Binds the fifteen annotated view fields of TaskCreateActivity to their views and clears them
 * again. bind looks up each resource id through the ButterKnife Finder and casts the result to the
 * field's declared type, and unbind nulls the same fields. bind has to run before the activity
 * touches any of these fields. After unbind, each field is null, so the activity no longer holds
 * references into the view tree.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.customview.CreateTaskItemView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;

public class TaskCreateActivity$$ViewBinder<T extends TaskCreateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Uses findRequiredView, so a missing id stops binding instead of leaving a field null. The
     * quoted "field '...'" string only names the field in the error that the Finder raises for a
     * missing view or a failed cast.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is stored in its target field
        // straight after the cast.
        View view;
        view = finder.findRequiredView(source, R.id.task_create_start_time_layout, "field 'mStartTimeLayout'");
        target.mStartTimeLayout = (LinearLayout) finder.castView(view, R.id.task_create_start_time_layout, "field 'mStartTimeLayout'");
        view = finder.findRequiredView(source, R.id.task_create_start_time, "field 'mStartTime'");
        target.mStartTime = (TextView) finder.castView(view, R.id.task_create_start_time, "field 'mStartTime'");
        view = finder.findRequiredView(source, R.id.task_create_time_length, "field 'mLength'");
        target.mLength = (TextView) finder.castView(view, R.id.task_create_time_length, "field 'mLength'");
        view = finder.findRequiredView(source, R.id.task_create_end_time_layout, "field 'mEndTimeLayout'");
        target.mEndTimeLayout = (LinearLayout) finder.castView(view, R.id.task_create_end_time_layout, "field 'mEndTimeLayout'");
        view = finder.findRequiredView(source, R.id.task_create_end_time, "field 'mEndTime'");
        target.mEndTime = (TextView) finder.castView(view, R.id.task_create_end_time, "field 'mEndTime'");
        view = finder.findRequiredView(source, R.id.taks_create_name_edit, "field 'mName'");
        target.mName = (EditText) finder.castView(view, R.id.taks_create_name_edit, "field 'mName'");
        view = finder.findRequiredView(source, R.id.taks_create_content_edit, "field 'mContent'");
        target.mContent = (EditText) finder.castView(view, R.id.taks_create_content_edit, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.task_create_grid, "field 'mGridView'");
        target.mGridView = (WorkCircleGridView) finder.castView(view, R.id.task_create_grid, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.task_create_checker_layout, "field 'mCheckerLayout'");
        target.mCheckerLayout = (CreateTaskItemView) finder.castView(view, R.id.task_create_checker_layout, "field 'mCheckerLayout'");
        view = finder.findRequiredView(source, R.id.task_create_executor_layout, "field 'mExecutorLayout'");
        target.mExecutorLayout = (CreateTaskItemView) finder.castView(view, R.id.task_create_executor_layout, "field 'mExecutorLayout'");
        view = finder.findRequiredView(source, R.id.task_create_looper_layout, "field 'mLooperLayout'");
        target.mLooperLayout = (CreateTaskItemView) finder.castView(view, R.id.task_create_looper_layout, "field 'mLooperLayout'");
        view = finder.findRequiredView(source, R.id.task_create_looper_mission_layout, "field 'mLooperMissionLayout'");
        target.mLooperMissionLayout = (LinearLayout) finder.castView(view, R.id.task_create_looper_mission_layout, "field 'mLooperMissionLayout'");
        view = finder.findRequiredView(source, R.id.task_create_looper_period_layout, "field 'mLooperPeriodLayout'");
        target.mLooperPeriodLayout = (CreateTaskItemView) finder.castView(view, R.id.task_create_looper_period_layout, "field 'mLooperPeriodLayout'");
        view = finder.findRequiredView(source, R.id.task_create_executor_period_layout, "field 'mExecutorPeriodLayout'");
        target.mExecutorPeriodLayout = (CreateTaskItemView) finder.castView(view, R.id.task_create_executor_period_layout, "field 'mExecutorPeriodLayout'");
        view = finder.findRequiredView(source, R.id.task_create_importance, "field 'mImportanceLayout'");
        target.mImportanceLayout = (CreateTaskItemView) finder.castView(view, R.id.task_create_importance, "field 'mImportanceLayout'");
    }

    /**
     * Clears exactly the fields that bind set. A change to the bound fields has to be made in both
     * methods, or a stale view reference stays on the target.
     */
    @Override
    public void unbind(T target) {
        target.mStartTimeLayout = null;
        target.mStartTime = null;
        target.mLength = null;
        target.mEndTimeLayout = null;
        target.mEndTime = null;
        target.mName = null;
        target.mContent = null;
        target.mGridView = null;
        target.mCheckerLayout = null;
        target.mExecutorLayout = null;
        target.mLooperLayout = null;
        target.mLooperMissionLayout = null;
        target.mLooperPeriodLayout = null;
        target.mExecutorPeriodLayout = null;
        target.mImportanceLayout = null;
    }
}
