/*
 * Looks up the play view, back icon and confirm icon of VideoRecordEditActivity by id and assigns
 * them to its fields, and unbind clears the same three fields. Every lookup is required, so a
 * layout lacking one of these ids fails at bind time with the quoted field name in the message.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoRecordEditActivity$$ViewBinder<T extends VideoRecordEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txvv_play_view, "field 'txvvPlayView'");
    target.txvvPlayView = finder.castView(view, R.id.txvv_play_view, "field 'txvvPlayView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_confirm, "field 'ivConfirm'");
    target.ivConfirm = finder.castView(view, R.id.iv_confirm, "field 'ivConfirm'");
  }

  @Override
  public void unbind(T target) {
    target.txvvPlayView = null;
    target.ivBack = null;
    target.ivConfirm = null;
  }
}
