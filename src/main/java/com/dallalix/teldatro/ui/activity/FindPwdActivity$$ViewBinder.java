/*
 * Connects a FindPwdActivity to its inflated layout. bind looks up each required view by resource
 * id, casts it into the matching activity field, and attaches click listeners that all forward to
 * the single target.onViewClicked handler, which then branches on the view id. unbind later clears
 * the same fields. bind must run before the activity touches any of these fields, and after unbind
 * they are null again.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.problem.RoundStokeTextView;
import com.teldatro.framework.widgets.XEditText;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the descriptive string when the id is absent from the layout, so
    // a missing view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.findpwd_btn, "field 'mFindPwd' and method 'onViewClicked'");
    target.mFindPwd = finder.castView(view, R.id.findpwd_btn, "field 'mFindPwd'");
    // Clicks pass through DebouncingOnClickListener before reaching onViewClicked, which also
    // applies its own 600 ms double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mEdit gets no click listener; the activity watches its text instead.
    target.mEdit = finder.castView(finder.findRequiredView(source, R.id.findpwd_edit, "field 'mEdit'"), R.id.findpwd_edit, "field 'mEdit'");
    view = finder.findRequiredView(source, R.id.findpwd_call, "field 'mCallBt' and method 'onViewClicked'");
    target.mCallBt = finder.castView(view, R.id.findpwd_call, "field 'mCallBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContactEdit = finder.castView(finder.findRequiredView(source, R.id.findpwd_contact_edit, "field 'mContactEdit'"), R.id.findpwd_contact_edit, "field 'mContactEdit'");
    target.mNoneCompany = finder.castView(finder.findRequiredView(source, R.id.find_code_none_company, "field 'mNoneCompany'"), R.id.find_code_none_company, "field 'mNoneCompany'");
    view = finder.findRequiredView(source, R.id.find_code_btn_query, "field 'mQueryBtn' and method 'onViewClicked'");
    target.mQueryBtn = finder.castView(view, R.id.find_code_btn_query, "field 'mQueryBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.find_passwd_manager_phone, "field 'mManagerPhone' and method 'onViewClicked'");
    target.mManagerPhone = finder.castView(view, R.id.find_passwd_manager_phone, "field 'mManagerPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mManagerName = finder.castView(finder.findRequiredView(source, R.id.find_passwd_manager_name, "field 'mManagerName'"), R.id.find_passwd_manager_name, "field 'mManagerName'");
    target.mManagerLayout = finder.castView(finder.findRequiredView(source, R.id.find_passwd_manager_layout, "field 'mManagerLayout'"), R.id.find_passwd_manager_layout, "field 'mManagerLayout'");
    // The company image gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.find_code_find_image, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the nine fields set in bind; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mFindPwd = null;
    target.mEdit = null;
    target.mCallBt = null;
    target.mContactEdit = null;
    target.mNoneCompany = null;
    target.mQueryBtn = null;
    target.mManagerPhone = null;
    target.mManagerName = null;
    target.mManagerLayout = null;
  }
}
