/*
 * Connects a rank row's holder to its number, name and count views by id in bind, and clears those
 * three fields in unbind.
 */
package com.dallalix.teldatro.membership.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipRankAdapter$RankHolder$$ViewBinder<T extends com.dallalix.teldatro.membership.adapter.MemberShipRankAdapter.RankHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.membership_rank_no, "field 'mNo'");
    target.mNo = finder.castView(view, R.id.membership_rank_no, "field 'mNo'");
    view = finder.findRequiredView(source, R.id.membership_rank_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.membership_rank_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.membership_rank_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.membership_rank_count, "field 'mCount'");
  }

  @Override public void unbind(T target) {
    // Every field that bind assigns is nulled here, so the two methods must be kept in step when
    // views are added.
    target.mNo = null;
    target.mName = null;
    target.mCount = null;
  }
}
