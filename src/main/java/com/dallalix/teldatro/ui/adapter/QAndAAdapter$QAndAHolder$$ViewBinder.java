/*
 * Connects a QAndAHolder's text, image and container fields to their views in the item layout, and
 * clears them on unbind.
 */
package com.dallalix.teldatro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class QAndAAdapter$QAndAHolder$$ViewBinder<T extends QAndAAdapter.QAndAHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each of the three ids must be present under source: findRequiredView fails if one is
    // missing, and castView gives the view the field's declared type.
    target.mText = finder.castView((View) finder.findRequiredView(source, R.id.item_qanda_text, "field 'mText'"), R.id.item_qanda_text, "field 'mText'");
    target.mImage = finder.castView((View) finder.findRequiredView(source, R.id.item_qanda_image, "field 'mImage'"), R.id.item_qanda_image, "field 'mImage'");
    target.mContainer = finder.castView((View) finder.findRequiredView(source, R.id.item_qanda_container, "field 'mContainer'"), R.id.item_qanda_container, "field 'mContainer'");
  }

  /**
   * Nulls all three fields so the holder no longer refers to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mText = null;
    target.mImage = null;
    target.mContainer = null;
  }
}
