/*
 * Fills the nine view fields of a cruise detail row holder from an inflated item layout, and
 * clears them again. bind finds each id in source as a required view, casts it to the field's
 * declared type and assigns it straight into the holder. unbind sets the same fields back to null.
 * ButterKnife.bind in the holder's constructor is the call that leads to bind.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.NoneScrollGridView;
import com.teldatro.framework.widgets.NoneScrollListView;

/**
 * T is bounded by the holder type, so the fields can be assigned directly; they have no access
 * modifier, which is why this class must stay in the same package.
 */
public class CruiseCompleteDetailAdapter$CruiseDetailViewHolder$$ViewBinder<T extends com.dallalix.teldatro.module.cruiseshop.adapter.CruiseCompleteDetailAdapter.CruiseDetailViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_cruise_shop_complete_layout, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.item_cruise_shop_complete_layout, "field 'mLayout'");
        view = finder.findRequiredView(source, R.id.item_cruise_shop_summary, "field 'summary'");
        target.summary = finder.castView(view, R.id.item_cruise_shop_summary, "field 'summary'");
        view = finder.findRequiredView(source, R.id.item_cruise_shop_complete_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.item_cruise_shop_complete_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.item_cruise_shop_complete_status, "field 'mStatus'");
        target.mStatus = finder.castView(view, R.id.item_cruise_shop_complete_status, "field 'mStatus'");
        view = finder.findRequiredView(source, R.id.item_cruise_shop_complete_score, "field 'mScore'");
        target.mScore = finder.castView(view, R.id.item_cruise_shop_complete_score, "field 'mScore'");
        view = finder.findRequiredView(source, R.id.item_cruise_shop_complete_rules, "field 'mRuleList'");
        // The cast has to match the declared widget type, here NoneScrollListView. If the layout
        // uses a different widget for this id, castView fails here.
        target.mRuleList = finder.castView(view, R.id.item_cruise_shop_complete_rules, "field 'mRuleList'");
        view = finder.findRequiredView(source, R.id.item_cruise_shop_complete_photo_list, "field 'mPhotoList'");
        // The photo list is cast to NoneScrollGridView in the same way.
        target.mPhotoList = finder.castView(view, R.id.item_cruise_shop_complete_photo_list, "field 'mPhotoList'");
        view = finder.findRequiredView(source, R.id.item_cruise_shop_complete_content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.item_cruise_shop_complete_content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.item_cruise_shop_complete_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.item_cruise_shop_complete_time, "field 'mTime'");
    }

    @Override
    public void unbind(T target) {
        target.mLayout = null;
        target.summary = null;
        target.mName = null;
        target.mStatus = null;
        target.mScore = null;
        target.mRuleList = null;
        target.mPhotoList = null;
        target.mContent = null;
        target.mTime = null;
    }
}
