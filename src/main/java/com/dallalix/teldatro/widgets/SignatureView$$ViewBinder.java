/*
 * Binds SignatureView's four view fields from its inflated source and clears them again. bind
 * looks up each id with findRequiredView, whose description names the field it fills, and then
 * casts the found view to the field's type. unbind nulls the same four fields so the target stops
 * holding the views. bind must run before the fields are used.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class SignatureView$$ViewBinder<T extends com.dallalix.teldatro.widgets.SignatureView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.signature_label, "field 'signatureLabel'");
    target.signatureLabel = finder.castView(view, R.id.signature_label, "field 'signatureLabel'");
    view = finder.findRequiredView(source, R.id.signature_tv_clear, "field 'signatureTvClear'");
    target.signatureTvClear = finder.castView(view, R.id.signature_tv_clear, "field 'signatureTvClear'");
    view = finder.findRequiredView(source, R.id.signature_tv_finish, "field 'signatureTvFinish'");
    target.signatureTvFinish = finder.castView(view, R.id.signature_tv_finish, "field 'signatureTvFinish'");
    view = finder.findRequiredView(source, R.id.signature_sign, "field 'signatureSign'");
    target.signatureSign = finder.castView(view, R.id.signature_sign, "field 'signatureSign'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the four fields that bind assigned.
    target.signatureLabel = null;
    target.signatureTvClear = null;
    target.signatureTvFinish = null;
    target.signatureSign = null;
  }
}
