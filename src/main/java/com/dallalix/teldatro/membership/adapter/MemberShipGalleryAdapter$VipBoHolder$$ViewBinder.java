/*
 * Connects a gallery row's holder to its image, selection marker, selection area and caption: bind
 * finds each id in the inflated row and assigns the cast view to the matching field, and unbind
 * clears those fields again.
 */
package com.dallalix.teldatro.membership.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MemberShipGalleryAdapter$VipBoHolder$$ViewBinder<T extends com.dallalix.teldatro.membership.adapter.MemberShipGalleryAdapter.VipBoHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView fail with an error quoting the field name given here if the id
    // is absent or the view is of the wrong type.
    view = finder.findRequiredView(source, R.id.item_gallery_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.item_gallery_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.item_gallery_select, "field 'mSelect'");
    target.mSelect = finder.castView(view, R.id.item_gallery_select, "field 'mSelect'");
    view = finder.findRequiredView(source, R.id.item_gallery_select_layout, "field 'mSelectLayout'");
    target.mSelectLayout = finder.castView(view, R.id.item_gallery_select_layout, "field 'mSelectLayout'");
    view = finder.findRequiredView(source, R.id.item_gallery_text, "field 'mGalleryTxt'");
    target.mGalleryTxt = finder.castView(view, R.id.item_gallery_text, "field 'mGalleryTxt'");
  }

  @Override public void unbind(T target) {
    target.mImage = null;
    target.mSelect = null;
    target.mSelectLayout = null;
    target.mGalleryTxt = null;
  }
}
