/*
 * Connects DepartmentInfoView's six TextView fields to views in its inflated layout:
 * ButterKnife.bind on that view calls bind, which looks up each id and stores the cast view in the
 * matching field, and unbind clears the same six fields. The fields are package-private in
 * DepartmentInfoView, which lets this same-package class assign them directly.
 */
package com.dallalix.teldatro.membership.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class DepartmentInfoView$$ViewBinder<T extends DepartmentInfoView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, and castView fails when the view's
   * class doesn't match the field's type; the quoted text names the field in that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.membership_customer_attend_today_text, "field 'mCustomerToday'");
    target.mCustomerToday = finder.castView(view, R.id.membership_customer_attend_today_text, "field 'mCustomerToday'");
    view = finder.findRequiredView(source, R.id.membership_member_attend_today_text, "field 'mMemberToday'");
    target.mMemberToday = finder.castView(view, R.id.membership_member_attend_today_text, "field 'mMemberToday'");
    view = finder.findRequiredView(source, R.id.membership_sales_number_today_text, "field 'mSalesNumber'");
    target.mSalesNumber = finder.castView(view, R.id.membership_sales_number_today_text, "field 'mSalesNumber'");
    view = finder.findRequiredView(source, R.id.membership_sales_per_person_today_text, "field 'mSalesPerPerson'");
    target.mSalesPerPerson = finder.castView(view, R.id.membership_sales_per_person_today_text, "field 'mSalesPerPerson'");
    view = finder.findRequiredView(source, R.id.membership_total_sales_today_text, "field 'mTotalSalesToday'");
    target.mTotalSalesToday = finder.castView(view, R.id.membership_total_sales_today_text, "field 'mTotalSalesToday'");
    view = finder.findRequiredView(source, R.id.membership_total_member_sales_today_text, "field 'mMemberSalesToday'");
    target.mMemberSalesToday = finder.castView(view, R.id.membership_total_member_sales_today_text, "field 'mMemberSalesToday'");
  }

  /**
   * Sets each of the six fields bound above back to null; a field added to bind needs a matching
   * line here too.
   */
  @Override public void unbind(T target) {
    target.mCustomerToday = null;
    target.mMemberToday = null;
    target.mSalesNumber = null;
    target.mSalesPerPerson = null;
    target.mTotalSalesToday = null;
    target.mMemberSalesToday = null;
  }
}
