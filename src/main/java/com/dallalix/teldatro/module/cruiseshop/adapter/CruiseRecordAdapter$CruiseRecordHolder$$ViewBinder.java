/*
 * Copies each view of a cruise record row into the matching field of the row holder, looking it up
 * by id, and clears those fields again on unbind. The holder's constructor starts the binding by
 * calling ButterKnife.bind, and the adapter's bind code then reads the filled fields. The
 * description string passed with each id names the field in the error ButterKnife reports when
 * that view is missing from the layout.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * The generic bound lets the same binder serve CruiseRecordHolder and any subclass of it, with
 * each field assignment resolved against T.
 */
public class CruiseRecordAdapter$CruiseRecordHolder$$ViewBinder<T extends CruiseRecordAdapter.CruiseRecordHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView looks the id up in source, and castView casts the result to the
        // declared type of the target field, TextView here.
        target.mDeptName = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_record_dept_name, "field 'mDeptName'"), R.id.item_cruise_record_dept_name, "field 'mDeptName'");
        target.mStatus = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_record_status, "field 'mStatus'"), R.id.item_cruise_record_status, "field 'mStatus'");
        target.mPicNum = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_record_pic_num, "field 'mPicNum'"), R.id.item_cruise_record_pic_num, "field 'mPicNum'");
        target.mCruiser = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_record_cruiser_name, "field 'mCruiser'"), R.id.item_cruise_record_cruiser_name, "field 'mCruiser'");
        target.mTime = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_record_spent_time, "field 'mTime'"), R.id.item_cruise_record_spent_time, "field 'mTime'");
        target.mScore = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_record_score, "field 'mScore'"), R.id.item_cruise_record_score, "field 'mScore'");
        target.mPercent = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_record_score_percent, "field 'mPercent'"), R.id.item_cruise_record_score_percent, "field 'mPercent'");
        target.mCheckItemTotal = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_record_check_item_total, "field 'mCheckItemTotal'"), R.id.item_cruise_record_check_item_total, "field 'mCheckItemTotal'");
        target.mCheckItemDisqualified = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_record_check_item_disqualified, "field 'mCheckItemDisqualified'"), R.id.item_cruise_record_check_item_disqualified, "field 'mCheckItemDisqualified'");
        target.mSymbol = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_record_percent_symbol, "field 'mSymbol'"), R.id.item_cruise_record_percent_symbol, "field 'mSymbol'");
        // mContent is the CardView that wraps the whole row, so the adapter sets the record click
        // listener on it and not on a single text view.
        target.mContent = finder.castView((View) finder.findRequiredView(source, R.id.cruise_record_main_layout, "field 'mContent'"), R.id.cruise_record_main_layout, "field 'mContent'");
        target.mMoney = finder.castView((View) finder.findRequiredView(source, R.id.item_cruise_record_money, "field 'mMoney'"), R.id.item_cruise_record_money, "field 'mMoney'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the holder drop its references to the row's views once the
        // binding ends.
        target.mDeptName = null;
        target.mStatus = null;
        target.mPicNum = null;
        target.mCruiser = null;
        target.mTime = null;
        target.mScore = null;
        target.mPercent = null;
        target.mCheckItemTotal = null;
        target.mCheckItemDisqualified = null;
        target.mSymbol = null;
        target.mContent = null;
        target.mMoney = null;
    }
}
