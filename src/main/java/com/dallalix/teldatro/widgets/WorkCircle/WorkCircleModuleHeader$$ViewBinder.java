/*
 * Looks up the four header child views by resource id in the given source, casts each one and
 * assigns it to the matching WorkCircleModuleHeader field; unbind nulls all four. Both the edit
 * pair (mTitle, mHeader) and the read pair (mHeaderRead, mTitleRead) are bound, because the header
 * chooses between them only after binding.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class WorkCircleModuleHeader$$ViewBinder<T extends WorkCircleModuleHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.handover_subitem_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.handover_subitem_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.handover_create_subitem_header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.handover_create_subitem_header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.handover_detail_subitem_header, "field 'mHeaderRead'");
    target.mHeaderRead = finder.castView(view, R.id.handover_detail_subitem_header, "field 'mHeaderRead'");
    view = finder.findRequiredView(source, R.id.handover_detail_subitem_title, "field 'mTitleRead'");
    target.mTitleRead = finder.castView(view, R.id.handover_detail_subitem_title, "field 'mTitleRead'");
  }

  /**
   * Drops every reference set by bind.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mHeader = null;
    target.mHeaderRead = null;
    target.mTitleRead = null;
  }
}
