/*
 * Connects MemberShipMergeActivity's view fields to its layout. bind looks up each required view
 * by id in the given source, casts it to the field's type and stores it on the target. The state
 * label and the submit button also get click listeners that both call the target's onViewClicked,
 * which tells them apart by view id. unbind clears the same twelve fields, so after it runs they
 * are null until the next bind.
 */
package com.dallalix.teldatro.membership.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class MemberShipMergeActivity$$ViewBinder<T extends MemberShipMergeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the quoted field when the id is absent
        // from the source, so a layout lacking any of these views stops binding at that point.
        view = finder.findRequiredView(source, R.id.ay_member_ship_merge_head_iv, "field 'mHeadIv'");
        target.mHeadIv = finder.castView(view, R.id.ay_member_ship_merge_head_iv, "field 'mHeadIv'");
        view = finder.findRequiredView(source, R.id.ay_member_ship_merge_last_time_tv, "field 'mLastTimeTv'");
        target.mLastTimeTv = finder.castView(view, R.id.ay_member_ship_merge_last_time_tv, "field 'mLastTimeTv'");
        view = finder.findRequiredView(source, R.id.ay_member_ship_merge_name_tv, "field 'mNameTv'");
        target.mNameTv = finder.castView(view, R.id.ay_member_ship_merge_name_tv, "field 'mNameTv'");
        view = finder.findRequiredView(source, R.id.ay_member_ship_merge_search_et, "field 'mSearchEt'");
        target.mSearchEt = finder.castView(view, R.id.ay_member_ship_merge_search_et, "field 'mSearchEt'");
        view = finder.findRequiredView(source, R.id.ay_member_ship_merge_confidence_tv, "field 'mConfidenceTv'");
        target.mConfidenceTv = finder.castView(view, R.id.ay_member_ship_merge_confidence_tv, "field 'mConfidenceTv'");
        view = finder.findRequiredView(source, R.id.ay_member_ship_merge_confidence_rv, "field 'mConfidenceRv'");
        target.mConfidenceRv = finder.castView(view, R.id.ay_member_ship_merge_confidence_rv, "field 'mConfidenceRv'");
        view = finder.findRequiredView(source, R.id.ay_member_ship_message_merge_all_tv, "field 'mAllTv'");
        target.mAllTv = finder.castView(view, R.id.ay_member_ship_message_merge_all_tv, "field 'mAllTv'");
        view = finder.findRequiredView(source, R.id.ay_member_ship_message_merge_all_rv, "field 'mAllRv'");
        target.mAllRv = finder.castView(view, R.id.ay_member_ship_message_merge_all_rv, "field 'mAllRv'");
        view = finder.findRequiredView(source, R.id.ay_member_ship_merge_confidence_user_prsv, "field 'mUserPrsv'");
        target.mUserPrsv = finder.castView(view, R.id.ay_member_ship_merge_confidence_user_prsv, "field 'mUserPrsv'");
        view = finder.findRequiredView(source, R.id.ay_member_ship_message_merge_state_sv, "field 'mSateSv'");
        target.mSateSv = finder.castView(view, R.id.ay_member_ship_message_merge_state_sv, "field 'mSateSv'");
        // This description also names onViewClicked, so a missing view reports both the field and
        // the click binding that depend on it.
        view = finder.findRequiredView(source, R.id.ay_member_ship_merge_state_tv, "field 'mStateTv' and method 'onViewClicked'");
        target.mStateTv = finder.castView(view, R.id.ay_member_ship_merge_state_tv, "field 'mStateTv'");
        // The listener goes on the found view rather than the cast field;
        // DebouncingOnClickListener drops rapid repeat clicks before passing one on to the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Shares the same handler as the state label; onViewClicked chooses submitMerge by the
        // view id.
        view = finder.findRequiredView(source, R.id.ay_member_ship_message_merge_submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
        target.mSubmitTv = finder.castView(view, R.id.ay_member_ship_message_merge_submit_tv, "field 'mSubmitTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mHeadIv = null;
        target.mLastTimeTv = null;
        target.mNameTv = null;
        target.mSearchEt = null;
        target.mConfidenceTv = null;
        target.mConfidenceRv = null;
        target.mAllTv = null;
        target.mAllRv = null;
        target.mUserPrsv = null;
        target.mSateSv = null;
        target.mStateTv = null;
        target.mSubmitTv = null;
    }
}
