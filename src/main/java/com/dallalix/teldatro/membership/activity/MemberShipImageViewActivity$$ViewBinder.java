/*
 * Fills MemberShipImageViewActivity's mPhotoView from membership_photo_view through ButterKnife
 * and sets it back to null on unbind.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.photoview.PhotoView;

public class MemberShipImageViewActivity$$ViewBinder<T extends MemberShipImageViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mPhotoView = (PhotoView) finder.castView((View) finder.findRequiredView(source, R.id.membership_photo_view, "field 'mPhotoView'"), R.id.membership_photo_view, "field 'mPhotoView'");
  }

  @Override
  public void unbind(T target) {
    target.mPhotoView = null;
  }
}
