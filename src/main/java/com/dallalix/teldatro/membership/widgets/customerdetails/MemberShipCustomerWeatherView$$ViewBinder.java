/*
 * Fills the five view fields of the weather view from its layout. Each lookup fails with an error
 * naming the field if the id is missing, and unbind clears them all so the target stops holding
 * references to the views.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class MemberShipCustomerWeatherView$$ViewBinder<T extends MemberShipCustomerWeatherView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_first_title_tv, "field 'mFirstTitleTv'");
        // castView converts the found view to the field's declared type, such as TextView or
        // RecyclerView, and the description string only feeds its error message.
        target.mFirstTitleTv = finder.castView(view, R.id.view_member_ship_customer_first_title_tv, "field 'mFirstTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_right_title_tv, "field 'mRightTitleTv'");
        target.mRightTitleTv = finder.castView(view, R.id.view_member_ship_customer_right_title_tv, "field 'mRightTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_weather_rv, "field 'mWeatherRv'");
        target.mWeatherRv = finder.castView(view, R.id.view_member_ship_customer_weather_rv, "field 'mWeatherRv'");
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_list_state_sv, "field 'mStateSv'");
        target.mStateSv = finder.castView(view, R.id.view_member_ship_customer_list_state_sv, "field 'mStateSv'");
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_list_null_tv, "field 'mNullTv'");
        target.mNullTv = finder.castView(view, R.id.view_member_ship_customer_list_null_tv, "field 'mNullTv'");
    }

	@Override
	public void unbind(T target) {
        // Unbinding nulls the same five fields that bind assigned, so a field added to bind must
        // be added here too.
        target.mFirstTitleTv = null;
        target.mRightTitleTv = null;
        target.mWeatherRv = null;
        target.mStateSv = null;
        target.mNullTv = null;
    }
}
