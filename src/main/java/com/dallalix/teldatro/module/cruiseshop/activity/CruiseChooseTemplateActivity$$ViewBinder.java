/*
 * Binds the template picker's save button, list and state view by id, and clears those three
 * fields again on unbind.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class CruiseChooseTemplateActivity$$ViewBinder<T extends CruiseChooseTemplateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description when the layout lacks an id, so all
   * three views must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_choosetemplate_save, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.btn_choosetemplate_save, "field 'saveBtn'");
    view = finder.findRequiredView(source, R.id.recyclerview_choosetemplate, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview_choosetemplate, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.stateview_choosetemplate, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateview_choosetemplate, "field 'stateView'");
  }

  /**
   * Nulls the bound fields so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.saveBtn = null;
    target.recyclerView = null;
    target.stateView = null;
  }
}
