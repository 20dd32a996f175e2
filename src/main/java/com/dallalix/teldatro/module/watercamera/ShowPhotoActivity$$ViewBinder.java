/*
 * ButterKnife binder for ShowPhotoActivity. bind puts the photo pager into the target's field and
 * routes clicks on the more-operation view to onViewClicked; unbind clears the field again.
 */
package com.dallalix.teldatro.module.watercamera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.HackyViewPager;

public class ShowPhotoActivity$$ViewBinder<T extends com.dallalix.teldatro.module.watercamera.ShowPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.pic_modify_pager, "field 'hackyViewPager'");
    target.hackyViewPager = finder.castView(view, R.id.pic_modify_pager, "field 'hackyViewPager'");
    view = finder.findRequiredView(source, R.id.ay_show_photo_more_operation, "method 'onViewClicked'");
    // The debouncing listener forwards a click to doClick while ignoring rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the pager field is cleared here; the click listener stays attached to its view.
    target.hackyViewPager = null;
  }
}
