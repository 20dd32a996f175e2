/*
 * Connects the task detail screen's annotated view fields to their layout views, and later clears
 * them. bind looks up each view by resource id in the given source through the ButterKnife finder.
 * It casts that view to the field's declared type and assigns it to the target. unbind sets the
 * same nineteen fields back to null. The lookups only succeed once the layout holding these ids
 * exists in source.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * The type parameter is bounded by TaskDetailActivity, so the binder can fill that activity or a
 * subclass by writing its package-visible fields directly.
 */
public class TaskDetailActivity$$ViewBinder<T extends TaskDetailActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted string only feeds error messages; changing it does not change which view gets
		// bound.
		view = finder.findRequiredView(source, R.id.task_detail_name, "field 'mTaskName'");
		target.mTaskName = finder.castView(view, R.id.task_detail_name, "field 'mTaskName'");
		view = finder.findRequiredView(source, R.id.task_detail_creator_name, "field 'mCreator'");
		target.mCreator = finder.castView(view, R.id.task_detail_creator_name, "field 'mCreator'");
		view = finder.findRequiredView(source, R.id.task_detail_start_date, "field 'mStartDate'");
		target.mStartDate = finder.castView(view, R.id.task_detail_start_date, "field 'mStartDate'");
		view = finder.findRequiredView(source, R.id.task_detail_end_date, "field 'mEndDate'");
		target.mEndDate = finder.castView(view, R.id.task_detail_end_date, "field 'mEndDate'");
		view = finder.findRequiredView(source, R.id.task_detail_content, "field 'mContent'");
		target.mContent = finder.castView(view, R.id.task_detail_content, "field 'mContent'");
		view = finder.findRequiredView(source, R.id.task_grid, "field 'mGrid'");
		target.mGrid = finder.castView(view, R.id.task_grid, "field 'mGrid'");
		view = finder.findRequiredView(source, R.id.task_detail_one_image_only, "field 'mSingleImage'");
		target.mSingleImage = finder.castView(view, R.id.task_detail_one_image_only, "field 'mSingleImage'");
		view = finder.findRequiredView(source, R.id.task_detail_create_time, "field 'mCreateTime'");
		target.mCreateTime = finder.castView(view, R.id.task_detail_create_time, "field 'mCreateTime'");
		view = finder.findRequiredView(source, R.id.task_detail_inspector_image_layout, "field 'mInspectorImageLayout'");
		target.mInspectorImageLayout = finder.castView(view, R.id.task_detail_inspector_image_layout, "field 'mInspectorImageLayout'");
		view = finder.findRequiredView(source, R.id.task_detail_inspector_image, "field 'mInspectorImage'");
		target.mInspectorImage = finder.castView(view, R.id.task_detail_inspector_image, "field 'mInspectorImage'");
		view = finder.findRequiredView(source, R.id.task_detail_inspector_image_text, "field 'mInspectorImageText'");
		target.mInspectorImageText = finder.castView(view, R.id.task_detail_inspector_image_text, "field 'mInspectorImageText'");
		view = finder.findRequiredView(source, R.id.task_detail_inspector_name, "field 'mInspectorName'");
		target.mInspectorName = finder.castView(view, R.id.task_detail_inspector_name, "field 'mInspectorName'");
		view = finder.findRequiredView(source, R.id.task_detail_executor_layout, "field 'mExecutorLayout'");
		target.mExecutorLayout = finder.castView(view, R.id.task_detail_executor_layout, "field 'mExecutorLayout'");
		view = finder.findRequiredView(source, R.id.task_detail_info_layout, "field 'mBaseInfo'");
		target.mBaseInfo = finder.castView(view, R.id.task_detail_info_layout, "field 'mBaseInfo'");
		view = finder.findRequiredView(source, R.id.task_detail_expand_shrink, "field 'mShrinkExpand'");
		target.mShrinkExpand = finder.castView(view, R.id.task_detail_expand_shrink, "field 'mShrinkExpand'");
		view = finder.findRequiredView(source, R.id.task_detail_comment_bottom_layout, "field 'mCommentButtonLayout'");
		target.mCommentButtonLayout = finder.castView(view, R.id.task_detail_comment_bottom_layout, "field 'mCommentButtonLayout'");
		view = finder.findRequiredView(source, R.id.task_detail_comment_layout, "field 'mCommentLayout'");
		target.mCommentLayout = finder.castView(view, R.id.task_detail_comment_layout, "field 'mCommentLayout'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.tv_task_detail_duration, "field 'taskDurationTv'");
		target.taskDurationTv = finder.castView(view, R.id.tv_task_detail_duration, "field 'taskDurationTv'");
	}

	@Override
	public void unbind(T target) {
		// Clearing each reference lets the views be released once the activity no longer needs
		// them. The fields read null afterwards, so no handler should touch them after this call.
		target.mTaskName = null;
		target.mCreator = null;
		target.mStartDate = null;
		target.mEndDate = null;
		target.mContent = null;
		target.mGrid = null;
		target.mSingleImage = null;
		target.mCreateTime = null;
		target.mInspectorImageLayout = null;
		target.mInspectorImage = null;
		target.mInspectorImageText = null;
		target.mInspectorName = null;
		target.mExecutorLayout = null;
		target.mBaseInfo = null;
		target.mShrinkExpand = null;
		target.mCommentButtonLayout = null;
		target.mCommentLayout = null;
		target.toolbar = null;
		target.taskDurationTv = null;
	}
}
