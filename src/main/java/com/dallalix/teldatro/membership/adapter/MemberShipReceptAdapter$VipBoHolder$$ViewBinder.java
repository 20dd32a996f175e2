/*
 * Connects a VipBoHolder to the views of one inflated row. bind looks up each view by resource id
 * in source, casts it to the field's declared type and stores it. unbind later sets those same
 * seventeen fields to null. MemberShipReceptAdapter.VipBoHolder calls ButterKnife.bind from its
 * constructor, which reaches this bind, so every id used below must exist in the row layout
 * item_membership_list.
 */
package com.dallalix.teldatro.membership.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.SwipeItemLayout;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MemberShipReceptAdapter$VipBoHolder$$ViewBinder<T extends MemberShipReceptAdapter.VipBoHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails, naming the quoted field, when the id is
   * absent, rather than leaving the field null. castView then converts the found View to the
   * field's type and fails with the same description on a type mismatch. The single local view is
   * reused for every lookup, so the pairs do not depend on each other. A failure stops the fields
   * after it from being assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in failure messages; keep it matching the field name
    // so those messages point at the right view.
    view = finder.findRequiredView(source, R.id.membership_list_child_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.membership_list_child_view, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.membership_list_draweeview, "field 'mUserImage'");
    target.mUserImage = finder.castView(view, R.id.membership_list_draweeview, "field 'mUserImage'");
    view = finder.findRequiredView(source, R.id.membership_list_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.membership_list_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.membership_list_level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.membership_list_level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.membership_list_reception_layout, "field 'mReceptionMainLayout'");
    target.mReceptionMainLayout = finder.castView(view, R.id.membership_list_reception_layout, "field 'mReceptionMainLayout'");
    view = finder.findRequiredView(source, R.id.membership_reception_layout, "field 'mReceptionLayout'");
    target.mReceptionLayout = finder.castView(view, R.id.membership_reception_layout, "field 'mReceptionLayout'");
    view = finder.findRequiredView(source, R.id.membership_list_reception_name, "field 'mReceptionName'");
    target.mReceptionName = finder.castView(view, R.id.membership_list_reception_name, "field 'mReceptionName'");
    view = finder.findRequiredView(source, R.id.membership_list_reception_time, "field 'mReceptionTime'");
    target.mReceptionTime = finder.castView(view, R.id.membership_list_reception_time, "field 'mReceptionTime'");
    view = finder.findRequiredView(source, R.id.membership_list_facecustomer_id, "field 'mFaceCustomerId'");
    target.mFaceCustomerId = finder.castView(view, R.id.membership_list_facecustomer_id, "field 'mFaceCustomerId'");
    view = finder.findRequiredView(source, R.id.membership_list_date_arrive_this, "field 'mDateThisArrive'");
    target.mDateThisArrive = finder.castView(view, R.id.membership_list_date_arrive_this, "field 'mDateThisArrive'");
    view = finder.findRequiredView(source, R.id.membership_list_reception, "field 'mReception'");
    target.mReception = finder.castView(view, R.id.membership_list_reception, "field 'mReception'");
    view = finder.findRequiredView(source, R.id.membership_list_layout_arrive_today, "field 'mArriveTodayLayout'");
    target.mArriveTodayLayout = finder.castView(view, R.id.membership_list_layout_arrive_today, "field 'mArriveTodayLayout'");
    view = finder.findRequiredView(source, R.id.membership_list_layout_level, "field 'mLevelLayout'");
    target.mLevelLayout = finder.castView(view, R.id.membership_list_layout_level, "field 'mLevelLayout'");
    view = finder.findRequiredView(source, R.id.membership_list_layout_name, "field 'mNameLayout'");
    target.mNameLayout = finder.castView(view, R.id.membership_list_layout_name, "field 'mNameLayout'");
    view = finder.findRequiredView(source, R.id.membership_item_black_list, "field 'mBlackList'");
    target.mBlackList = finder.castView(view, R.id.membership_item_black_list, "field 'mBlackList'");
    view = finder.findRequiredView(source, R.id.membership_list_layout_sil, "field 'mItemLayoutSil'");
    target.mItemLayoutSil = finder.castView(view, R.id.membership_list_layout_sil, "field 'mItemLayoutSil'");
    view = finder.findRequiredView(source, R.id.membership_list_merge_tv, "field 'mMergeTv'");
    target.mMergeTv = finder.castView(view, R.id.membership_list_merge_tv, "field 'mMergeTv'");
  }

  /**
   * Clears exactly the fields that bind set, so the holder no longer references the row's views.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mContentView = null;
    target.mUserImage = null;
    target.mUserName = null;
    target.mLevel = null;
    target.mReceptionMainLayout = null;
    target.mReceptionLayout = null;
    target.mReceptionName = null;
    target.mReceptionTime = null;
    target.mFaceCustomerId = null;
    target.mDateThisArrive = null;
    target.mReception = null;
    target.mArriveTodayLayout = null;
    target.mLevelLayout = null;
    target.mNameLayout = null;
    target.mBlackList = null;
    target.mItemLayoutSil = null;
    target.mMergeTv = null;
  }
}
