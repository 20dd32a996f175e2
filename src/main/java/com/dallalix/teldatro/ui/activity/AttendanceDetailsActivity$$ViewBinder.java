/*
 * Binds the recycler view field of the details screen after the parent binder has bound its own
 * fields, then clears that field on unbind. findRequiredView throws if the layout lacks the id, so
 * the field is never silently left null.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpV3Activity$$ViewBinder;

public class AttendanceDetailsActivity$$ViewBinder<T extends AttendanceDetailsActivity> extends BaseRefreshMvpV3Activity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.recycleview = null;
  }
}
