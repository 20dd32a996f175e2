/*
 * Connects a DevicesStatusDetailHolder's two text fields to the views in its item layout, and
 * detaches them again.
 */
package com.dallalix.teldatro.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class DevicesStatusDetailAdapter$DevicesStatusDetailHolder$$ViewBinder<T extends DevicesStatusDetailAdapter.DevicesStatusDetailHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds the store-name and proportion views under source by id, and castView gives each one the
   * field's type; findRequiredView fails when either id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvStoreName = finder.castView((View) finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'"), R.id.tv_store_name, "field 'tvStoreName'");
    target.tvProportion = finder.castView((View) finder.findRequiredView(source, R.id.tv_proportion, "field 'tvProportion'"), R.id.tv_proportion, "field 'tvProportion'");
  }

  /**
   * Sets both fields to null so the holder keeps no references to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvStoreName = null;
    target.tvProportion = null;
  }
}
