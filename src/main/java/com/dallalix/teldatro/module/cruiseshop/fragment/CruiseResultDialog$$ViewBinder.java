/*
 * Connects the cruise result dialog's layout views to its fields and routes clicks to one shared
 * click handler. bind looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. The five clickable views (share, history, detail, detail-check and
 * close) also get a listener that forwards to onViewClicked, where the view id decides the action.
 * unbind clears the same sixteen fields afterwards.
 */
package com.dallalix.teldatro.module.cruiseshop.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

/**
 * The type parameter lets one binder serve CruiseResultDialog or any subclass, writing straight
 * into its package-visible fields.
 */
public class CruiseResultDialog$$ViewBinder<T extends CruiseResultDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required. findRequiredView fails when the id is absent from the source, and
   * castView fails when the view does not match the field's type; both put the quoted description
   * in the error. A layout change that drops or retypes one of these ids therefore throws here at
   * bind time instead of leaving a null field for later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be set right after its own
    // lookup, before the next reassignment.
    View view;
    view = finder.findRequiredView(source, R.id.cruise_result_share, "field 'mShareBtn' and method 'onViewClicked'");
    target.mShareBtn = finder.castView(view, R.id.cruise_result_share, "field 'mShareBtn'");
    // The listener captures the final target and passes the clicked view along. onViewClicked
    // tells the buttons apart by getId, which is what lets all five listeners call the same
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_result_share_layout, "field 'mShareLayout'");
    target.mShareLayout = finder.castView(view, R.id.cruise_result_share_layout, "field 'mShareLayout'");
    view = finder.findRequiredView(source, R.id.cruise_result_shop, "field 'mCruiseResultShop'");
    target.mCruiseResultShop = finder.castView(view, R.id.cruise_result_shop, "field 'mCruiseResultShop'");
    view = finder.findRequiredView(source, R.id.cruise_result_name, "field 'mCruiseResultName'");
    target.mCruiseResultName = finder.castView(view, R.id.cruise_result_name, "field 'mCruiseResultName'");
    view = finder.findRequiredView(source, R.id.cruise_result_time, "field 'mCruiseResultTime'");
    target.mCruiseResultTime = finder.castView(view, R.id.cruise_result_time, "field 'mCruiseResultTime'");
    view = finder.findRequiredView(source, R.id.cruise_result_evaluation_score, "field 'mEvaluationScore'");
    target.mEvaluationScore = finder.castView(view, R.id.cruise_result_evaluation_score, "field 'mEvaluationScore'");
    view = finder.findRequiredView(source, R.id.cruise_result_check, "field 'mCruiseResultCheck'");
    target.mCruiseResultCheck = finder.castView(view, R.id.cruise_result_check, "field 'mCruiseResultCheck'");
    view = finder.findRequiredView(source, R.id.cruise_result_score, "field 'mCruiseResultScore'");
    target.mCruiseResultScore = finder.castView(view, R.id.cruise_result_score, "field 'mCruiseResultScore'");
    view = finder.findRequiredView(source, R.id.cruise_result_pass, "field 'mCruiseResultPass'");
    target.mCruiseResultPass = finder.castView(view, R.id.cruise_result_pass, "field 'mCruiseResultPass'");
    view = finder.findRequiredView(source, R.id.cruise_result_unpass, "field 'mCruiseResultUnpass'");
    target.mCruiseResultUnpass = finder.castView(view, R.id.cruise_result_unpass, "field 'mCruiseResultUnpass'");
    view = finder.findRequiredView(source, R.id.cruise_result_unfit, "field 'mCruiseResultUnfit'");
    target.mCruiseResultUnfit = finder.castView(view, R.id.cruise_result_unfit, "field 'mCruiseResultUnfit'");
    view = finder.findRequiredView(source, R.id.cruise_history_btn, "field 'mCruiseHistoryBtn' and method 'onViewClicked'");
    target.mCruiseHistoryBtn = finder.castView(view, R.id.cruise_history_btn, "field 'mCruiseHistoryBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_detail_btn, "field 'mCruiseDetailBtn' and method 'onViewClicked'");
    target.mCruiseDetailBtn = finder.castView(view, R.id.cruise_detail_btn, "field 'mCruiseDetailBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_detail_check_btn, "field 'mCruiseDetailCheckBtn' and method 'onViewClicked'");
    target.mCruiseDetailCheckBtn = finder.castView(view, R.id.cruise_detail_check_btn, "field 'mCruiseDetailCheckBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The money view is bound as a field only and gets no click listener here, so taps on it do
    // not reach onViewClicked.
    view = finder.findRequiredView(source, R.id.cruise_result_money, "field 'mCruiseMoneyBtn'");
    target.mCruiseMoneyBtn = finder.castView(view, R.id.cruise_result_money, "field 'mCruiseMoneyBtn'");
    view = finder.findRequiredView(source, R.id.cruise_close_btn, "field 'mCloseBtn' and method 'onViewClicked'");
    target.mCloseBtn = finder.castView(view, R.id.cruise_close_btn, "field 'mCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the dialog keeps no references to the destroyed view tree;
   * the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mShareBtn = null;
    target.mShareLayout = null;
    target.mCruiseResultShop = null;
    target.mCruiseResultName = null;
    target.mCruiseResultTime = null;
    target.mEvaluationScore = null;
    target.mCruiseResultCheck = null;
    target.mCruiseResultScore = null;
    target.mCruiseResultPass = null;
    target.mCruiseResultUnpass = null;
    target.mCruiseResultUnfit = null;
    target.mCruiseHistoryBtn = null;
    target.mCruiseDetailBtn = null;
    target.mCruiseDetailCheckBtn = null;
    target.mCruiseMoneyBtn = null;
    target.mCloseBtn = null;
  }
}
