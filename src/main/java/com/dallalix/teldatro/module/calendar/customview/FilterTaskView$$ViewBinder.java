/*
 * Looks up the filter panel's radio buttons, radio groups, two buttons and two containers by
 * resource id and stores each in a field of the target FilterTaskView. The submit and reset
 * buttons, the content panel and the root layout also get a click listener. Each listener passes
 * the clicked view to the target's onViewClicked, which tells the four apart by view id. unbind
 * nulls every bound field but leaves the click listeners installed on the views.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.problem.RoundStokeTextView;

public class FilterTaskView$$ViewBinder<T extends FilterTaskView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pop_filter_task_rb_to_me, "field 'popFilterTaskRbToMe'");
    target.popFilterTaskRbToMe = finder.castView(view, R.id.pop_filter_task_rb_to_me, "field 'popFilterTaskRbToMe'");
    view = finder.findRequiredView(source, R.id.pop_filter_task_rb_me_create, "field 'popFilterTaskRbMeCreate'");
    target.popFilterTaskRbMeCreate = finder.castView(view, R.id.pop_filter_task_rb_me_create, "field 'popFilterTaskRbMeCreate'");
    view = finder.findRequiredView(source, R.id.pop_filter_task_rb_obj_all, "field 'popFilterTaskRbObjAll'");
    target.popFilterTaskRbObjAll = finder.castView(view, R.id.pop_filter_task_rb_obj_all, "field 'popFilterTaskRbObjAll'");
    view = finder.findRequiredView(source, R.id.pop_filter_task_rb_notwork, "field 'popFilterTaskRbNotwork'");
    target.popFilterTaskRbNotwork = finder.castView(view, R.id.pop_filter_task_rb_notwork, "field 'popFilterTaskRbNotwork'");
    view = finder.findRequiredView(source, R.id.pop_filter_task_rb_overdue, "field 'popFilterTaskRbOverdue'");
    target.popFilterTaskRbOverdue = finder.castView(view, R.id.pop_filter_task_rb_overdue, "field 'popFilterTaskRbOverdue'");
    view = finder.findRequiredView(source, R.id.pop_filter_task_rb_finish, "field 'popFilterTaskRbFinish'");
    target.popFilterTaskRbFinish = finder.castView(view, R.id.pop_filter_task_rb_finish, "field 'popFilterTaskRbFinish'");
    view = finder.findRequiredView(source, R.id.pop_filter_task_rb_all, "field 'popFilterTaskRbAll'");
    target.popFilterTaskRbAll = finder.castView(view, R.id.pop_filter_task_rb_all, "field 'popFilterTaskRbAll'");
    view = finder.findRequiredView(source, R.id.pop_filter_rg_obj, "field 'rgObj'");
    target.rgObj = finder.castView(view, R.id.pop_filter_rg_obj, "field 'rgObj'");
    view = finder.findRequiredView(source, R.id.pop_filter_rg_status, "field 'rgStatus'");
    target.rgStatus = finder.castView(view, R.id.pop_filter_rg_status, "field 'rgStatus'");
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = finder.findRequiredView(source, R.id.pop_filter_task_btn_submit, "field 'popFilterTaskBtnSubmit' and method 'onViewClicked'");
    target.popFilterTaskBtnSubmit = finder.castView(view, R.id.pop_filter_task_btn_submit, "field 'popFilterTaskBtnSubmit'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it back
    // on through a post to the view, so a second click on any of these views before that post runs
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can capture it; the listener keeps that
        // reference for as long as it stays on the view.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_filter_task_btn_reset, "field 'popFilterTaskBtnReset' and method 'onViewClicked'");
    target.popFilterTaskBtnReset = finder.castView(view, R.id.pop_filter_task_btn_reset, "field 'popFilterTaskBtnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Giving the content panel a listener makes it consume its own taps, so taps inside the panel
    // never reach the root's dismiss handler.
    view = finder.findRequiredView(source, R.id.pop_filter_task_content, "field 'popFilterTaskContent' and method 'onViewClicked'");
    target.popFilterTaskContent = finder.castView(view, R.id.pop_filter_task_content, "field 'popFilterTaskContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Taps on the root outside the content panel land here, and the target turns them into a
    // dismiss.
    view = finder.findRequiredView(source, R.id.pop_filter_task_rl_root, "field 'popFilterTaskRlRoot' and method 'onViewClicked'");
    target.popFilterTaskRlRoot = finder.castView(view, R.id.pop_filter_task_rl_root, "field 'popFilterTaskRlRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.popFilterTaskRbToMe = null;
    target.popFilterTaskRbMeCreate = null;
    target.popFilterTaskRbObjAll = null;
    target.popFilterTaskRbNotwork = null;
    target.popFilterTaskRbOverdue = null;
    target.popFilterTaskRbFinish = null;
    target.popFilterTaskRbAll = null;
    target.rgObj = null;
    target.rgStatus = null;
    target.popFilterTaskBtnSubmit = null;
    target.popFilterTaskBtnReset = null;
    target.popFilterTaskContent = null;
    target.popFilterTaskRlRoot = null;
  }
}
