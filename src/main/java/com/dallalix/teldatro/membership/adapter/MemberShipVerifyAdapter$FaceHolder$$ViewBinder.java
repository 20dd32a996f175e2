/*
 * Looks up the five views of a FaceHolder row by id, stores each in its field, and clears those
 * fields again on unbind.
 */
package com.dallalix.teldatro.membership.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipVerifyAdapter$FaceHolder$$ViewBinder<T extends MemberShipVerifyAdapter.FaceHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id in source and castView casts it to the
   * field's type; the quoted field name labels the error raised when the view is absent or of the
   * wrong type.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.membership_verify_customer_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.membership_verify_customer_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.membership_verify_uuid, "field 'mUuid'");
    target.mUuid = finder.castView(view, R.id.membership_verify_uuid, "field 'mUuid'");
    view = finder.findRequiredView(source, R.id.membership_verify_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.membership_verify_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.membership_verify_detail_layout, "field 'mDetailLayout'");
    target.mDetailLayout = finder.castView(view, R.id.membership_verify_detail_layout, "field 'mDetailLayout'");
    view = finder.findRequiredView(source, R.id.membership_verify_pass, "field 'mVerify'");
    target.mVerify = finder.castView(view, R.id.membership_verify_pass, "field 'mVerify'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  public void unbind(T target) {
    target.mImage = null;
    target.mUuid = null;
    target.mTime = null;
    target.mDetailLayout = null;
    target.mVerify = null;
  }
}
