/*
 * Binds the member search screen's four consumption-range inputs and five selector text views onto
 * the activity's fields. It also routes clicks from those five selectors, plus the confirm and
 * reset buttons, to the activity's single onViewClicked handler. bind needs the inflated layout
 * because every lookup is required, and unbind only clears the nine field references.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class MemberShipMessageSearchActivity$$ViewBinder<T extends MemberShipMessageSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each required lookup fails at bind time when the id is missing from the layout, and the
        // quoted description names the field in the error. castView then converts the found view
        // to the field's declared type, here an EditText.
        target.mTotalConsumeMinEt = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_message_total_consume_min_et, "field 'mTotalConsumeMinEt'"), R.id.ay_member_ship_message_total_consume_min_et, "field 'mTotalConsumeMinEt'");
        target.mTotalConsumeMaxEt = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_message_total_consume_max_et, "field 'mTotalConsumeMaxEt'"), R.id.ay_member_ship_message_total_consume_max_et, "field 'mTotalConsumeMaxEt'");
        target.mAvgConsumeMinEt = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_message_avg_consume_min_et, "field 'mAvgConsumeMinEt'"), R.id.ay_member_ship_message_avg_consume_min_et, "field 'mAvgConsumeMinEt'");
        target.mAvgConsumeMaxEt = finder.castView((View) finder.findRequiredView(source, R.id.ay_member_ship_message_avg_consume_max_et, "field 'mAvgConsumeMaxEt'"), R.id.ay_member_ship_message_avg_consume_max_et, "field 'mAvgConsumeMaxEt'");
        // One local variable is reused for each clickable view, because the field assignment and
        // the listener both need the same lookup result.
        View view;
        view = finder.findRequiredView(source, R.id.ay_member_ship_message_search_shop_tv, "field 'mShopTv' and method 'onViewClicked'");
        target.mShopTv = finder.castView(view, R.id.ay_member_ship_message_search_shop_tv, "field 'mShopTv'");
        // DebouncingOnClickListener drops further clicks that arrive before the main thread has
        // handled the first one, so a fast double tap does not trigger the handler twice. The
        // clicked view is passed on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ay_member_ship_message_search_identity_tv, "field 'mIdentityTv' and method 'onViewClicked'");
        target.mIdentityTv = finder.castView(view, R.id.ay_member_ship_message_search_identity_tv, "field 'mIdentityTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ay_member_ship_message_search_gender_tv, "field 'mGenderTv' and method 'onViewClicked'");
        target.mGenderTv = finder.castView(view, R.id.ay_member_ship_message_search_gender_tv, "field 'mGenderTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ay_member_ship_message_search_black_list_tv, "field 'mBlackListTv' and method 'onViewClicked'");
        target.mBlackListTv = finder.castView(view, R.id.ay_member_ship_message_search_black_list_tv, "field 'mBlackListTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ay_member_ship_message_search_lab_tv, "field 'mLabTv' and method 'onViewClicked'");
        target.mLabTv = finder.castView(view, R.id.ay_member_ship_message_search_lab_tv, "field 'mLabTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Confirm and reset have no field on the activity, so only a click listener is attached
        // and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ay_member_ship_message_confirm_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ay_member_ship_message_reset_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the nine bound fields are nulled, in the same order as bind, and the click
        // listeners stay attached to their views.
        target.mTotalConsumeMinEt = null;
        target.mTotalConsumeMaxEt = null;
        target.mAvgConsumeMinEt = null;
        target.mAvgConsumeMaxEt = null;
        target.mShopTv = null;
        target.mIdentityTv = null;
        target.mGenderTv = null;
        target.mBlackListTv = null;
        target.mLabTv = null;
    }
}
