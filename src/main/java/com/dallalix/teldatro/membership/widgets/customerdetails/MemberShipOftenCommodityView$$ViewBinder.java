/*
 * Binds the seven view fields of the frequently bought goods view from its layout, among them the
 * content container, state view and empty text, and clears them on unbind. Every id is required,
 * so a layout lacking any of them fails at bind time with an error naming the field.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class MemberShipOftenCommodityView$$ViewBinder<T extends MemberShipOftenCommodityView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_often_commodity_goods_rv, "field 'mGoodsRv'");
        target.mGoodsRv = finder.castView(view, R.id.view_member_ship_customer_often_commodity_goods_rv, "field 'mGoodsRv'");
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_often_commodity_more_tv, "field 'mMoreTv'");
        target.mMoreTv = finder.castView(view, R.id.view_member_ship_customer_often_commodity_more_tv, "field 'mMoreTv'");
        // These two title ids are the same ones the weather binder uses; each binder searches only
        // its own source, so both views can carry them.
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_first_title_tv, "field 'mFirstTitleTv'");
        target.mFirstTitleTv = finder.castView(view, R.id.view_member_ship_customer_first_title_tv, "field 'mFirstTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_right_title_tv, "field 'mRightTitleTv'");
        target.mRightTitleTv = finder.castView(view, R.id.view_member_ship_customer_right_title_tv, "field 'mRightTitleTv'");
        // The container, state view and empty text bound here are the three views that the show
        // state methods toggle.
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_often_commodity_content_ll, "field 'mContentLl'");
        target.mContentLl = finder.castView(view, R.id.view_member_ship_customer_often_commodity_content_ll, "field 'mContentLl'");
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_often_commodity_state_sv, "field 'mStateSv'");
        target.mStateSv = finder.castView(view, R.id.view_member_ship_customer_often_commodity_state_sv, "field 'mStateSv'");
        view = (View) finder.findRequiredView(source, R.id.view_member_ship_customer_often_commodity_null_tv, "field 'mNullTv'");
        target.mNullTv = finder.castView(view, R.id.view_member_ship_customer_often_commodity_null_tv, "field 'mNullTv'");
    }

	@Override
	public void unbind(T target) {
        // Nulls the same seven fields bind set, so keep both lists in step when a binding is added
        // or removed.
        target.mGoodsRv = null;
        target.mMoreTv = null;
        target.mFirstTitleTv = null;
        target.mRightTitleTv = null;
        target.mContentLl = null;
        target.mStateSv = null;
        target.mNullTv = null;
    }
}
