/*
 * Copies views from an inflated layout into the fields of a ProblemCategoryActivity that carry the
 * matching @Bind ids, and clears those fields again. bind looks up each view by id, casts it to
 * the field's declared type and assigns it. unbind sets the same nine fields back to null. Every
 * id, field name and type here must match the @Bind declarations in ProblemCategoryActivity, or
 * the lookup or the cast fails when bind runs.
 */
package com.dallalix.teldatro.module.problem.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ProblemCategoryActivity$$ViewBinder<T extends ProblemCategoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: ButterKnife's findRequiredView throws if the id is absent from source,
   * and the quoted field text names the field in that error. Each cast uses the field's own type,
   * such as ListView, StateView or SwipeItemLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.problem_category_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.problem_category_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.problem_category_list_layout_stateView, "field 'mListStateView'");
    target.mListStateView = finder.castView(view, R.id.problem_category_list_layout_stateView, "field 'mListStateView'");
    view = finder.findRequiredView(source, R.id.problem_category_list_view_detail_stateView, "field 'mDetailStateView'");
    target.mDetailStateView = finder.castView(view, R.id.problem_category_list_view_detail_stateView, "field 'mDetailStateView'");
    view = finder.findRequiredView(source, R.id.problem_category_list_view_detail_rules_state, "field 'mRulesStateView'");
    target.mRulesStateView = finder.castView(view, R.id.problem_category_list_view_detail_rules_state, "field 'mRulesStateView'");
    view = finder.findRequiredView(source, R.id.problem_category_list_view_detail, "field 'mDetailListView'");
    target.mDetailListView = finder.castView(view, R.id.problem_category_list_view_detail, "field 'mDetailListView'");
    view = finder.findRequiredView(source, R.id.problem_category_list_view_detail_rules, "field 'mRulesListView'");
    target.mRulesListView = finder.castView(view, R.id.problem_category_list_view_detail_rules, "field 'mRulesListView'");
    view = finder.findRequiredView(source, R.id.problem_category_list_swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.problem_category_list_swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.rl_problem_choose_template, "field 'chooseTemplateRl'");
    target.chooseTemplateRl = finder.castView(view, R.id.rl_problem_choose_template, "field 'chooseTemplateRl'");
    view = finder.findRequiredView(source, R.id.tv_problem_choose_template, "field 'chooseTemplateTv'");
    target.chooseTemplateTv = finder.castView(view, R.id.tv_problem_choose_template, "field 'chooseTemplateTv'");
  }

  /**
   * Nulls the same fields that bind filled, so the activity no longer holds those views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mListStateView = null;
    target.mDetailStateView = null;
    target.mRulesStateView = null;
    target.mDetailListView = null;
    target.mRulesListView = null;
    target.mSwipeLayout = null;
    target.chooseTemplateRl = null;
    target.chooseTemplateTv = null;
  }
}
