/*
 * Connects FindPwdCodeActivity's eight annotated view fields to the views in its layout, and
 * releases them again. bind looks up each id in source through the Finder and casts the view to
 * the field's type, in declaration order. The quoted field text is what the Finder reports if a
 * view is missing or has the wrong type. unbind clears the same eight fields, so it has to be kept
 * in step with bind whenever a field is added or removed.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class FindPwdCodeActivity$$ViewBinder<T extends FindPwdCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout that lacks any of these ids
    // stops binding at that field.
    view = finder.findRequiredView(source, R.id.find_code_phone_infor, "field 'mPhoneText'");
    target.mPhoneText = finder.castView(view, R.id.find_code_phone_infor, "field 'mPhoneText'");
    view = finder.findRequiredView(source, R.id.find_code_validate_code_edt, "field 'mCodeEdt'");
    target.mCodeEdt = finder.castView(view, R.id.find_code_validate_code_edt, "field 'mCodeEdt'");
    view = finder.findRequiredView(source, R.id.find_code_passwd_edt, "field 'mPasswdEdt'");
    target.mPasswdEdt = finder.castView(view, R.id.find_code_passwd_edt, "field 'mPasswdEdt'");
    view = finder.findRequiredView(source, R.id.find_code_retry_passwd_edt, "field 'mRetryPasswdEdt'");
    target.mRetryPasswdEdt = finder.castView(view, R.id.find_code_retry_passwd_edt, "field 'mRetryPasswdEdt'");
    view = finder.findRequiredView(source, R.id.find_code_btn_login, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.find_code_btn_login, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.find_code_validate_code_get_btn, "field 'mBtnGetCode'");
    target.mBtnGetCode = finder.castView(view, R.id.find_code_validate_code_get_btn, "field 'mBtnGetCode'");
    view = finder.findRequiredView(source, R.id.find_code_pic_code_edt, "field 'mPicCodeXEdt'");
    target.mPicCodeXEdt = finder.castView(view, R.id.find_code_pic_code_edt, "field 'mPicCodeXEdt'");
    view = finder.findRequiredView(source, R.id.find_code_pic_code, "field 'mPicCode'");
    target.mPicCode = finder.castView(view, R.id.find_code_pic_code, "field 'mPicCode'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so any activity code that runs after unbind sees
    // null views.
    target.mPhoneText = null;
    target.mCodeEdt = null;
    target.mPasswdEdt = null;
    target.mRetryPasswdEdt = null;
    target.mBtnSubmit = null;
    target.mBtnGetCode = null;
    target.mPicCodeXEdt = null;
    target.mPicCode = null;
  }
}
