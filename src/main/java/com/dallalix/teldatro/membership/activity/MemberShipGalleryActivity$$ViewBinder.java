/*
 * Wires MemberShipGalleryActivity's two bound fields to their layout views through ButterKnife.
 * bind looks up each required id in the source and casts it to the field's type, and unbind sets
 * both fields back to null.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;

public class MemberShipGalleryActivity$$ViewBinder<T extends MemberShipGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field name in its message if the id is missing from
    // the layout, so a renamed id surfaces on bind.
    target.pullToRefreshRecycleView = (PullToRefreshRecycleView) finder.castView((View) finder.findRequiredView(source, R.id.membership_gallery_view, "field 'pullToRefreshRecycleView'"), R.id.membership_gallery_view, "field 'pullToRefreshRecycleView'");
    target.mListStateview = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.membership_gallery_stateview, "field 'mListStateview'"), R.id.membership_gallery_stateview, "field 'mListStateview'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, the activity's message handler sees a null mListStateview and returns
    // before touching any view.
    target.pullToRefreshRecycleView = null;
    target.mListStateview = null;
  }
}
