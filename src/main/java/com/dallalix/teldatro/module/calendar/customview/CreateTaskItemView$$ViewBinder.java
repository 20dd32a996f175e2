/*
 * Looks up the four child views of CreateTaskItemView by id in the given source, assigns them to
 * its fields, and sets those fields back to null on unbind. Three of them go through castView to
 * their field types. The divider is kept as a plain View, so a direct cast is enough.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.view.View;

import com.dallalix.teldatro.R;

public class CreateTaskItemView$$ViewBinder<T extends com.dallalix.teldatro.module.calendar.customview.CreateTaskItemView> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.createTaskItemTvName = finder.castView((View) finder.findRequiredView(source, R.id.create_task_item_tv_name, "field 'createTaskItemTvName'"), R.id.create_task_item_tv_name, "field 'createTaskItemTvName'");
    target.createTaskItemTvContent = finder.castView((View) finder.findRequiredView(source, R.id.create_task_item_tv_content, "field 'createTaskItemTvContent'"), R.id.create_task_item_tv_content, "field 'createTaskItemTvContent'");
    target.createTaskLooperLayout = finder.castView((View) finder.findRequiredView(source, R.id.create_create_looper_layout, "field 'createTaskLooperLayout'"), R.id.create_create_looper_layout, "field 'createTaskLooperLayout'");
    target.createTaskDivider = (View) finder.findRequiredView(source, R.id.create_task_divider, "field 'createTaskDivider'");
  }

    @Override
    public void unbind(T target) {
    // After unbind these fields are null, so getContent, setContent and setContentWithIcon would
    // throw until the view is bound again.
    target.createTaskItemTvName = null;
    target.createTaskItemTvContent = null;
    target.createTaskLooperLayout = null;
    target.createTaskDivider = null;
  }
}
