/*
 * Wires the permission screen's views into the activity for ButterKnife. bind finds the pager and
 * the save button by id, casts each into the activity's field and sends clicks on both to the
 * activity's onClick, while unbind clears both fields.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.CustomViewPager;

public class PermissionConfigurationActivity$$ViewBinder<T extends PermissionConfigurationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the description string names
    // the field and method in that error.
    view = (View) finder.findRequiredView(source, R.id.permission_config_viewpager, "field 'permissionConfigViewpager' and method 'onClick'");
    target.permissionConfigViewpager = (CustomViewPager) finder.castView(view, R.id.permission_config_viewpager, "field 'permissionConfigViewpager'");
    // A debouncing listener drops a second tap that lands before the first has been handled, so
    // onClick does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.permission_config_save, "field 'permissionConfigSave' and method 'onClick'");
    target.permissionConfigSave = (Button) finder.castView(view, R.id.permission_config_save, "field 'permissionConfigSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity holding these views after they are released.
    target.permissionConfigViewpager = null;
    target.permissionConfigSave = null;
  }
}
