/*
 * Connects the four views of an examination row to the matching fields of
 * ExaminationAdapter.ExaminationViewHolder with ButterKnife. bind looks up each required view by
 * id and casts it, and unbind clears the fields again.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ExaminationAdapter$ExaminationViewHolder$$ViewBinder<T extends ExaminationAdapter.ExaminationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_examination_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.item_examination_layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.item_examination_score, "field 'mScore'");
    target.mScore = finder.castView(view, R.id.item_examination_score, "field 'mScore'");
    view = finder.findRequiredView(source, R.id.item_examination_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.item_examination_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.item_examination_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.item_examination_time, "field 'mTime'");
  }

  @Override
  public void unbind(T target) {
    target.mLayout = null;
    target.mScore = null;
    target.mTitle = null;
    target.mTime = null;
  }
}
