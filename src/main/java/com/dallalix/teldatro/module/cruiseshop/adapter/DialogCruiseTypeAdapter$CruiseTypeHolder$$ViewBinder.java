/*
 * Looks up the three views of a cruise-type row by id and stores them in the holder's fields, then
 * clears those fields on unbind. findRequiredView fails with the given field description when an
 * id is missing from the row layout. castView converts each found view to the field's declared
 * type.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class DialogCruiseTypeAdapter$CruiseTypeHolder$$ViewBinder<T extends DialogCruiseTypeAdapter.CruiseTypeHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_dialog_cruise_type_tv, "field 'mCruiseTypeTv'");
    target.mCruiseTypeTv = finder.castView(view, R.id.item_dialog_cruise_type_tv, "field 'mCruiseTypeTv'");
    view = finder.findRequiredView(source, R.id.item_dialog_cruise_type_cb, "field 'mCruiseTypeCb'");
    target.mCruiseTypeCb = finder.castView(view, R.id.item_dialog_cruise_type_cb, "field 'mCruiseTypeCb'");
    view = finder.findRequiredView(source, R.id.item_dialog_cruise_layout_rl, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.item_dialog_cruise_layout_rl, "field 'mLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the holder from holding on to its views after unbinding.
    target.mCruiseTypeTv = null;
    target.mCruiseTypeCb = null;
    target.mLayout = null;
  }
}
