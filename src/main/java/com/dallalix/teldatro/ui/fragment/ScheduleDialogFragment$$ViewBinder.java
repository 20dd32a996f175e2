/*
 * Connects ScheduleDialogFragment to its layout. bind finds the date text, date row, summary text,
 * shift text and confirm text by id and stores each on the target. It also gives the date row and
 * the confirm text debouncing click listeners that both call onViewClicked. unbind nulls the five
 * fields.
 */
package com.dallalix.teldatro.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class ScheduleDialogFragment$$ViewBinder<T extends ScheduleDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    // Both listeners call the same method, which tells the two views apart by id. The debouncing
    // listener drops a repeat click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tj, "field 'tvTj'");
    target.tvTj = finder.castView(view, R.id.tv_tj, "field 'tvTj'");
    view = finder.findRequiredView(source, R.id.tv_paiban, "field 'tvPaiban'");
    target.tvPaiban = finder.castView(view, R.id.tv_paiban, "field 'tvPaiban'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvDate = null;
    target.llDate = null;
    target.tvTj = null;
    target.tvPaiban = null;
    target.tvConfirm = null;
  }
}
