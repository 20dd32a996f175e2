/*
 * Wires a ProblemHeadLayout to its inflated child views. bind looks up each required view by id,
 * casts it into the matching field, and gives the check and select buttons a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind clears the same five fields.
 */
package com.dallalix.teldatro.widgets.problem;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.teldatro.framework.widgets.DrawableText;

public class ProblemHeadLayout$$ViewBinder<T extends ProblemHeadLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.problem_head_create_time, "field 'mCreateTime'");
    target.mCreateTime = finder.castView(view, R.id.problem_head_create_time, "field 'mCreateTime'");
    view = finder.findRequiredView(source, R.id.problem_head_talk_time, "field 'mTalkTime'");
    target.mTalkTime = finder.castView(view, R.id.problem_head_talk_time, "field 'mTalkTime'");
    // The description names both the field and the click method, so ButterKnife's error for a
    // missing id points to both uses of this view.
    view = finder.findRequiredView(source, R.id.problem_head_check_btn, "field 'mCheckBtn' and method 'onViewClicked'");
    target.mCheckBtn = finder.castView(view, R.id.problem_head_check_btn, "field 'mCheckBtn'");
    // The listener goes on the view just looked up, so it must come before the next
    // findRequiredView reassigns view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.problem_head_check_num, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.problem_head_check_num, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.problem_head_select_btn, "field 'mSelectBtn' and method 'onViewClicked'");
    target.mSelectBtn = finder.castView(view, R.id.problem_head_select_btn, "field 'mSelectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the widget stops holding references to its child views.
    target.mCreateTime = null;
    target.mTalkTime = null;
    target.mCheckBtn = null;
    target.mNum = null;
    target.mSelectBtn = null;
  }
}
