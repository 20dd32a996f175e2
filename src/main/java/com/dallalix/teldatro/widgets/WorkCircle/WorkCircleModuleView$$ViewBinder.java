/*
 * Looks up the title text view and the sub-item container by resource id in the given source and
 * assigns them to WorkCircleModuleView; unbind sets both fields back to null.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class WorkCircleModuleView$$ViewBinder<T extends WorkCircleModuleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.handover_module_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.handover_module_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.handover_module_sub_layout, "field 'mSubItemLayout'");
    target.mSubItemLayout = finder.castView(view, R.id.handover_module_sub_layout, "field 'mSubItemLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mSubItemLayout = null;
  }
}
