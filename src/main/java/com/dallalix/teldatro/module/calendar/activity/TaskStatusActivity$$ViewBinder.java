/*
 * Wires the views of TaskStatusActivity's layout into its fields and releases them again. bind
 * looks up eleven views by resource id in source through the finder, casts each to its field's
 * type and assigns it. unbind sets the same eleven fields back to null. bind must run before the
 * activity touches any of these fields, and after unbind they read as null again.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;

/**
 * Generic in T, so one binder fills these inherited fields for TaskStatusActivity and for any
 * subclass of it.
 */
public class TaskStatusActivity$$ViewBinder<T extends TaskStatusActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView looks the id up in source, and the "field 'mTaskName'" text names the
        // field when the view is missing. castView gets the same id and text, so a view of the
        // wrong type is reported the same way. Every following line repeats this pattern for one
        // field.
        target.mTaskName=(TextView) finder.castView((View) finder.findRequiredView(source, R.id.task_status_user_name, "field 'mTaskName'"), R.id.task_status_user_name, "field 'mTaskName'");
        target.mUserImageLayout=(FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.task_status_user_image_layout, "field 'mUserImageLayout'"), R.id.task_status_user_image_layout, "field 'mUserImageLayout'");
        target.mUserImage=(AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.task_status_user_image, "field 'mUserImage'"), R.id.task_status_user_image, "field 'mUserImage'");
        target.mImageText=(CircleTextView) finder.castView((View) finder.findRequiredView(source, R.id.task_status_user_image_text, "field 'mImageText'"), R.id.task_status_user_image_text, "field 'mImageText'");
        target.mNoRecord=(TextView) finder.castView((View) finder.findRequiredView(source, R.id.task_status_no_record, "field 'mNoRecord'"), R.id.task_status_no_record, "field 'mNoRecord'");
        target.mRecyclerView=(RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.task_status_list, "field 'mRecyclerView'"), R.id.task_status_list, "field 'mRecyclerView'");
        target.container=(LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.task_process_layout, "field 'container'"), R.id.task_process_layout, "field 'container'");
        target.mContent=(EditText) finder.castView((View) finder.findRequiredView(source, R.id.task_process_edit, "field 'mContent'"), R.id.task_process_edit, "field 'mContent'");
        target.mGridView=(WorkCircleGridView) finder.castView((View) finder.findRequiredView(source, R.id.task_process_grid, "field 'mGridView'"), R.id.task_process_grid, "field 'mGridView'");
        target.mDeny=(TextView) finder.castView((View) finder.findRequiredView(source, R.id.task_process_denied, "field 'mDeny'"), R.id.task_process_denied, "field 'mDeny'");
        target.mFinish=(TextView) finder.castView((View) finder.findRequiredView(source, R.id.task_process_finish, "field 'mFinish'"), R.id.task_process_finish, "field 'mFinish'");
    }

    @Override
    public void unbind(T target) {
        // Clears every reference that bind assigned, so the activity stops holding its views; any
        // code reading these fields afterwards gets null.
        target.mTaskName=null;
        target.mUserImageLayout=null;
        target.mUserImage=null;
        target.mImageText=null;
        target.mNoRecord=null;
        target.mRecyclerView=null;
        target.container=null;
        target.mContent=null;
        target.mGridView=null;
        target.mDeny=null;
        target.mFinish=null;
    }
}
