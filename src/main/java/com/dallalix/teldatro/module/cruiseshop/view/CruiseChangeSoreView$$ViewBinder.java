/*
 * Binds the score-editing views of CruiseChangeSoreView to its fields through ButterKnife and
 * routes clicks on the minus and plus icons to the view's onViewClicked; unbind clears the field
 * references again.
 */
package com.dallalix.teldatro.module.cruiseshop.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class CruiseChangeSoreView$$ViewBinder<T extends com.dallalix.teldatro.module.cruiseshop.view.CruiseChangeSoreView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_cruise_score_title, "field 'mScoreTitle'");
    target.mScoreTitle = finder.castView(view, R.id.layout_cruise_score_title, "field 'mScoreTitle'");
    view = finder.findRequiredView(source, R.id.layout_cruise_score_minus, "field 'mScoreMinus' and method 'onViewClicked'");
    target.mScoreMinus = finder.castView(view, R.id.layout_cruise_score_minus, "field 'mScoreMinus'");
    // Both icons share onViewClicked, which tells them apart by view id; DebouncingOnClickListener
    // ignores a click that follows too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cruise_score_edit, "field 'mScoreEdit'");
    target.mScoreEdit = finder.castView(view, R.id.layout_cruise_score_edit, "field 'mScoreEdit'");
    view = finder.findRequiredView(source, R.id.layout_cruise_score_plus, "field 'mScorePlus' and method 'onViewClicked'");
    target.mScorePlus = finder.castView(view, R.id.layout_cruise_score_plus, "field 'mScorePlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cruise_score_sum, "field 'mScoreSum'");
    target.mScoreSum = finder.castView(view, R.id.layout_cruise_score_sum, "field 'mScoreSum'");
  }

  @Override
  public void unbind(T target) {
    target.mScoreTitle = null;
    target.mScoreMinus = null;
    target.mScoreEdit = null;
    target.mScorePlus = null;
    target.mScoreSum = null;
  }
}
