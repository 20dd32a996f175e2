/*
 * Connects the five fields of the sign-record row to their views by resource id, casting each view
 * to the field's type, and nulls them all on unbind. If any of these ids is missing from the
 * layout, bind throws with the quoted field name.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class AttendanceDetailsItemView$$ViewBinder<T extends com.dallalix.teldatro.widgets.AttendanceDetailsItemView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view in the source and casts it into the matching field on the
   * target.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_sign_detail_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.item_sign_detail_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.item_sign_detail_in_photo, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.item_sign_detail_in_photo, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.item_sign_detail_shop, "field 'mShop'");
    target.mShop = finder.castView(view, R.id.item_sign_detail_shop, "field 'mShop'");
    view = finder.findRequiredView(source, R.id.item_sign_detail_sign_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.item_sign_detail_sign_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.item_sign_detail_item_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.item_sign_detail_item_layout, "field 'mLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTime = null;
    target.imageView = null;
    target.mShop = null;
    target.mAddress = null;
    target.mLayout = null;
  }
}
