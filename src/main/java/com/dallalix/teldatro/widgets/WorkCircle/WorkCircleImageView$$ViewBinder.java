/*
 * Wires a WorkCircleImageView to its layout: bind looks up five child views by resource id in the
 * given source, casts each one to its field's type and stores it in the matching field of the
 * target, and unbind sets the same five fields back to null. The quoted field names only describe
 * the view when a lookup or cast fails.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class WorkCircleImageView$$ViewBinder<T extends WorkCircleImageView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.handover_square_image, "field 'mSquareImage'");
    target.mSquareImage = finder.castView(view, R.id.handover_square_image, "field 'mSquareImage'");
    view = finder.findRequiredView(source, R.id.handover_normal_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.handover_normal_image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.handover_comment_image_delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.handover_comment_image_delete, "field 'mDelete'");
    view = finder.findRequiredView(source, R.id.handover_comment_image_play, "field 'mPlay'");
    target.mPlay = finder.castView(view, R.id.handover_comment_image_play, "field 'mPlay'");
    view = finder.findRequiredView(source, R.id.handover_video_time, "field 'videoTime'");
    target.videoTime = finder.castView(view, R.id.handover_video_time, "field 'videoTime'");
  }

  /**
   * Clears each field that bind set, so the target stops holding references to its child views.
   */
  @Override public void unbind(T target) {
    target.mSquareImage = null;
    target.mImage = null;
    target.mDelete = null;
    target.mPlay = null;
    target.videoTime = null;
  }
}
