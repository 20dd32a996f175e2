/*
 * Binds the nine child views of the member head widget, from the FaceID, archive and similar-face
 * texts to the tag list and add-tag icon, and clears them on unbind. Each id is looked up as a
 * required view in the source and cast to the target field's type. The add-tag icon uses an item_
 * id rather than a view_ id but is bound the same way.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipCustomerHeadView$$ViewBinder<T extends MemberShipCustomerHeadView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; only its latest value matters before the cast into the field.
    View view;
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_face_id_tv, "field 'mFaceIdTv'");
    target.mFaceIdTv = finder.castView(view, R.id.view_member_ship_customer_face_id_tv, "field 'mFaceIdTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_archives_tv, "field 'mArchivesTv'");
    target.mArchivesTv = finder.castView(view, R.id.view_member_ship_customer_archives_tv, "field 'mArchivesTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_similar_face_tv, "field 'mSimilarTv'");
    target.mSimilarTv = finder.castView(view, R.id.view_member_ship_customer_similar_face_tv, "field 'mSimilarTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_head_iv, "field 'mHeadIv'");
    target.mHeadIv = finder.castView(view, R.id.view_member_ship_customer_head_iv, "field 'mHeadIv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_identity_tv, "field 'mIdentityTv'");
    target.mIdentityTv = finder.castView(view, R.id.view_member_ship_customer_identity_tv, "field 'mIdentityTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.view_member_ship_customer_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_tags_rv, "field 'mTagsRv'");
    target.mTagsRv = finder.castView(view, R.id.view_member_ship_customer_tags_rv, "field 'mTagsRv'");
    view = finder.findRequiredView(source, R.id.view_member_ship_customer_archives_layout, "field 'mArchivesRl'");
    target.mArchivesRl = finder.castView(view, R.id.view_member_ship_customer_archives_layout, "field 'mArchivesRl'");
    // A missing id makes bind fail with this field description, so the head layout must also
    // contain the add-tag icon.
    view = finder.findRequiredView(source, R.id.item_member_ship_customer_add_tag_iv, "field 'mAddIv'");
    target.mAddIv = finder.castView(view, R.id.item_member_ship_customer_add_tag_iv, "field 'mAddIv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind sets; initialize and the click listeners read these fields, so
    // they would throw a NullPointerException if run after this.
    target.mFaceIdTv = null;
    target.mArchivesTv = null;
    target.mSimilarTv = null;
    target.mHeadIv = null;
    target.mIdentityTv = null;
    target.mNameTv = null;
    target.mTagsRv = null;
    target.mArchivesRl = null;
    target.mAddIv = null;
  }
}
