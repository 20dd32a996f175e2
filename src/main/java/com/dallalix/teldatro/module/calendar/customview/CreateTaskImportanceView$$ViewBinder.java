/*
 * Finds the importance list and the cancel text in the source by id, assigns them to
 * CreateTaskImportanceView's fields, and nulls those fields on unbind.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.view.View;

import com.dallalix.teldatro.R;

public class CreateTaskImportanceView$$ViewBinder<T extends com.dallalix.teldatro.module.calendar.customview.CreateTaskImportanceView> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is missing from the
    // source, so the layout must contain both ids.
    target.viewTaskImportanceRc = finder.castView((View) finder.findRequiredView(source, R.id.view_task_importance_rc, "field 'viewTaskImportanceRc'"), R.id.view_task_importance_rc, "field 'viewTaskImportanceRc'");
    target.cancel = finder.castView((View) finder.findRequiredView(source, R.id.time_period_cancel, "field 'cancel'"), R.id.time_period_cancel, "field 'cancel'");
  }

    @Override
    public void unbind(T target) {
    target.viewTaskImportanceRc = null;
    target.cancel = null;
  }
}
