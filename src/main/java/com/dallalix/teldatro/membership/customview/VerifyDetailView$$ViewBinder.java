/*
 * Fills a VerifyDetailView's six bound view fields from a view hierarchy by resource id, and
 * clears them again on unbind. VerifyDetailView triggers the binding itself, right after inflating
 * its layout. The target fields must not be private, because this class assigns them directly from
 * the same package.
 */
package com.dallalix.teldatro.membership.customview;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class VerifyDetailView$$ViewBinder<T extends VerifyDetailView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required: the lookup fails, naming the field through the description string, if
    // the inflated layout lacks it. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.membership_verify_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.membership_verify_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.membership_verify_confidence, "field 'mConfidence'");
    target.mConfidence = finder.castView(view, R.id.membership_verify_confidence, "field 'mConfidence'");
    view = finder.findRequiredView(source, R.id.membership_verify_faceid, "field 'mFaceId'");
    target.mFaceId = finder.castView(view, R.id.membership_verify_faceid, "field 'mFaceId'");
    view = finder.findRequiredView(source, R.id.membership_verify_adjust, "field 'mAdjust'");
    target.mAdjust = finder.castView(view, R.id.membership_verify_adjust, "field 'mAdjust'");
    view = finder.findRequiredView(source, R.id.membership_verify_invalid, "field 'mInvalid'");
    target.mInvalid = finder.castView(view, R.id.membership_verify_invalid, "field 'mInvalid'");
    view = finder.findRequiredView(source, R.id.membership_verify_highlight, "field 'mHighlight'");
    target.mHighlight = finder.castView(view, R.id.membership_verify_highlight, "field 'mHighlight'");
  }

  /**
   * Nulling every field drops the references to the inflated child views.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mConfidence = null;
    target.mFaceId = null;
    target.mAdjust = null;
    target.mInvalid = null;
    target.mHighlight = null;
  }
}
