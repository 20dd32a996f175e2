/*
 * Looks up the template name text view of a template row by id and fails with the field
 * description if the layout lacks it. The field is set to null on unbind.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class TemplateAdapter$TemplateViewHolder$$ViewBinder<T extends TemplateAdapter.TemplateViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_cruise_template_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.item_cruise_template_name, "field 'mName'");
  }

  @Override
  public void unbind(T target) {
    target.mName = null;
  }
}
