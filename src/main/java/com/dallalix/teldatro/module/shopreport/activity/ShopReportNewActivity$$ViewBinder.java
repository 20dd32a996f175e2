/*
 * Wires the report editor's layout to its activity. bind looks up five required views by id and
 * casts each into the matching field. The add-text, add-photo and save views also get a debouncing
 * click listener that forwards to onViewClicked. unbind clears the same five fields.
 */
package com.dallalix.teldatro.module.shopreport.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.common.view.DragFloatActionView;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.widgets.DrawableText;

public class ShopReportNewActivity$$ViewBinder<T extends ShopReportNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from source, and
    // castView fails if the view is not the field's type; the found view is reused below for the
    // click listener.
    view = (View) finder.findRequiredView(source, R.id.shop_report_add_text, "field 'mAddText' and method 'onViewClicked'");
    target.mAddText = (DrawableText) finder.castView(view, R.id.shop_report_add_text, "field 'mAddText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shop_report_add_photo, "field 'mAddPhoto' and method 'onViewClicked'");
    target.mAddPhoto = (DrawableText) finder.castView(view, R.id.shop_report_add_photo, "field 'mAddPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and state views are bound as fields only, with no click handling.
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.stateview, "field 'mStateView'");
    target.mStateView = (StateView) finder.castView(view, R.id.stateview, "field 'mStateView'");
    view = (View) finder.findRequiredView(source, R.id.shop_report_save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = (DragFloatActionView) finder.castView(view, R.id.shop_report_save_btn, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind set, so the activity stops holding the views; the listeners set
   * in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mAddText = null;
    target.mAddPhoto = null;
    target.mRecyclerView = null;
    target.mStateView = null;
    target.saveBtn = null;
  }
}
