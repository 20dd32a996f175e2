/*
 * Attaches the views of one cruise shop detail row to a CruiseDetailViewHolder and detaches them
 * again. bind looks up each required view by its resource id inside source, casts it to the
 * field's declared type and stores it on the holder. unbind sets the same twelve fields back to
 * null. Both methods work on the same twelve fields, so a view added to the holder has to be
 * handled in both.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.problem.RoundStokeTextView;
import com.teldatro.framework.widgets.NoneScrollGridView;
import com.teldatro.framework.widgets.NoneScrollListView;

public class CruiseDetailAdapter$CruiseDetailViewHolder$$ViewBinder<T extends CruiseDetailAdapter.CruiseDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws when the id is absent from source, and castView throws
   * when the view has a different type. The quoted field description goes into that error, so a
   * layout that is missing a view fails at bind time rather than later with a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_shop_detail_item, "field 'mName'"), R.id.item_cruise_shop_detail_item, "field 'mName'");
    target.mRuleList = (NoneScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_shop_detail_rules, "field 'mRuleList'"), R.id.item_cruise_shop_detail_rules, "field 'mRuleList'");
    target.mContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_shop_detail_content, "field 'mContent'"), R.id.item_cruise_shop_detail_content, "field 'mContent'");
    target.mPhotoList = (NoneScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_shop_detail_photo_list, "field 'mPhotoList'"), R.id.item_cruise_shop_detail_photo_list, "field 'mPhotoList'");
    target.mDeleteBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_shop_detail_photo_delete, "field 'mDeleteBtn'"), R.id.item_cruise_shop_detail_photo_delete, "field 'mDeleteBtn'");
    target.mScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_shop_detail_score, "field 'mScore'"), R.id.item_cruise_shop_detail_score, "field 'mScore'");
    target.mScoreEditBtn = (RoundStokeTextView) finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_shop_detail_score_edit, "field 'mScoreEditBtn'"), R.id.item_cruise_shop_detail_score_edit, "field 'mScoreEditBtn'");
    target.mPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_shop_detail_photo, "field 'mPhoto'"), R.id.item_cruise_shop_detail_photo, "field 'mPhoto'");
    target.unfit = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_shop_detail_unfit, "field 'unfit'"), R.id.item_cruise_shop_detail_unfit, "field 'unfit'");
    target.negative = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_shop_detail_negative, "field 'negative'"), R.id.item_cruise_shop_detail_negative, "field 'negative'");
    target.positive = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_shop_detail_positive, "field 'positive'"), R.id.item_cruise_shop_detail_positive, "field 'positive'");
    target.mRadioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_shop_detail_group_btn, "field 'mRadioGroup'"), R.id.item_cruise_shop_detail_group_btn, "field 'mRadioGroup'");
  }

  /**
   * Clears every field that bind set, so a holder kept after unbinding no longer points at its
   * layout views.
   */
  @Override
  public void unbind(T target) {
    target.mName = null;
    target.mRuleList = null;
    target.mContent = null;
    target.mPhotoList = null;
    target.mDeleteBtn = null;
    target.mScore = null;
    target.mScoreEditBtn = null;
    target.mPhoto = null;
    target.unfit = null;
    target.negative = null;
    target.positive = null;
    target.mRadioGroup = null;
  }
}
