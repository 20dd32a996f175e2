/*
 * Connects MemberShipAge's pie chart field and container field to the views with matching ids.
 * bind finds each view through the finder, casts it to the field's type and assigns it, passing a
 * field description with each call. unbind sets the same two fields back to null.
 */
package com.dallalix.teldatro.membership.widgets.membershipform;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.dallalix.teldatro.R;

public class MemberShipAge$$ViewBinder<T extends MemberShipAge> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_member_ship_age_pc, "field 'mAgePc'");
    target.mAgePc = (PieChart) finder.castView(view, R.id.layout_member_ship_age_pc, "field 'mAgePc'");
    view = finder.findRequiredView(source, R.id.layout_member_ship_from_customer_age, "field 'mLayoutCustomerAgeLl'");
    target.mLayoutCustomerAgeLl = (LinearLayout) finder.castView(view, R.id.layout_member_ship_from_customer_age, "field 'mLayoutCustomerAgeLl'");
  }

  @Override public void unbind(T target) {
    target.mAgePc = null;
    target.mLayoutCustomerAgeLl = null;
  }
}
