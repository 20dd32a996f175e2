/*
 * Connects a FragmentModuleAuthority to three views in its inflated layout and later lets go of
 * them. bind finds each id with findRequiredView, casts the view to the field's type and stores
 * it; unbind nulls the same three fields.
 */
package com.dallalix.teldatro.ui.fragment;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.TagCloudLayout;
import com.teldatro.framework.widgets.NoneScrollListView;

public class FragmentModuleAuthority$$ViewBinder<T extends FragmentModuleAuthority> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only text for the error raised when the id is missing or the view
    // has another type.
    view = finder.findRequiredView(source, R.id.moduleauthority_container, "field 'mModuleauthorityContainer'");
    target.mModuleauthorityContainer = finder.castView(view, R.id.moduleauthority_container, "field 'mModuleauthorityContainer'");
    view = finder.findRequiredView(source, R.id.moduleauthority_listview, "field 'mModuleauthorityListview'");
    target.mModuleauthorityListview = finder.castView(view, R.id.moduleauthority_listview, "field 'mModuleauthorityListview'");
    view = finder.findRequiredView(source, R.id.moduleauthority_root_sv, "field 'mModuleauthorityRootSv'");
    target.mModuleauthorityRootSv = finder.castView(view, R.id.moduleauthority_root_sv, "field 'mModuleauthorityRootSv'");
  }

  @Override public void unbind(T target) {
    target.mModuleauthorityContainer = null;
    target.mModuleauthorityListview = null;
    target.mModuleauthorityRootSv = null;
  }
}
