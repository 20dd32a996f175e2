/*
 * Connects ScheduleAttendanceDetailView's annotated fields to views in its layout. bind looks up
 * each id in source through the finder, casts the view to the field's type and stores it in
 * target. unbind sets the same six fields back to null. The string passed with each lookup names
 * the field in the finder's error when an id is missing or a cast fails.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class ScheduleAttendanceDetailView$$ViewBinder<T extends ScheduleAttendanceDetailView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, so every field is non-null once bind
    // returns.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    view = finder.findRequiredView(source, R.id.sign_detail_usericon, "field 'signDetailUsericon'");
    target.signDetailUsericon = finder.castView(view, R.id.sign_detail_usericon, "field 'signDetailUsericon'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_des, "field 'tvUserDes'");
    target.tvUserDes = finder.castView(view, R.id.tv_user_des, "field 'tvUserDes'");
    view = finder.findRequiredView(source, R.id.iv_mode, "field 'ivMode'");
    target.ivMode = finder.castView(view, R.id.iv_mode, "field 'ivMode'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so the target no longer holds the view hierarchy.
    target.tvDate = null;
    target.llDate = null;
    target.signDetailUsericon = null;
    target.tvUserName = null;
    target.tvUserDes = null;
    target.ivMode = null;
  }
}
