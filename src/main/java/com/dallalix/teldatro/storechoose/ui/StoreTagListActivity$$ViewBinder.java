/*
 * Binds StoreTagListActivity's state view and RecyclerView fields to the inflated layout and
 * clears them again. bind finds each view by id as a required view and casts it to the field's
 * type, and unbind nulls both fields.
 */
package com.dallalix.teldatro.storechoose.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class StoreTagListActivity$$ViewBinder<T extends StoreTagListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the finder's error text when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.stateview, "field 'mStoreLabelListStateview'");
    target.mStoreLabelListStateview = finder.castView(view, R.id.stateview, "field 'mStoreLabelListStateview'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'mStoreLabelList'");
    target.mStoreLabelList = finder.castView(view, R.id.recycleview, "field 'mStoreLabelList'");
  }

  @Override public void unbind(T target) {
    target.mStoreLabelListStateview = null;
    target.mStoreLabelList = null;
  }
}
