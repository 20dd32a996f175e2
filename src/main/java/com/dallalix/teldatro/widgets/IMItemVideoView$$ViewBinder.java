/*
 * ButterKnife binder for IMItemVideoView: bind looks up four required views by id in source
 * (thumbnail, play icon, progress wheel and time label) and casts each into the field of the same
 * name.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class IMItemVideoView$$ViewBinder<T extends IMItemVideoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivThumb = finder.castView((View) finder.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb'"), R.id.iv_thumb, "field 'ivThumb'");
    target.ivPlay = finder.castView((View) finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'"), R.id.iv_play, "field 'ivPlay'");
    target.progressWheel = finder.castView((View) finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'"), R.id.progress_wheel, "field 'progressWheel'");
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Clears exactly the fields set in bind; a field added there needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.ivThumb = null;
    target.ivPlay = null;
    target.progressWheel = null;
    target.tvTime = null;
  }
}
