/*
 * Wires the picture pager activity's views to its fields. bind looks up each of eleven layout ids
 * in the given source, casts each view to the field's declared type and stores it on the target.
 * unbind sets the same eleven fields back to null. bind must run once the layout holding these ids
 * is in place, and after unbind the activity no longer holds the views.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dallalix.teldatro.R;

public class PicModifyPagerActivity$$ViewBinder<T extends com.dallalix.teldatro.ui.activity.PicModifyPagerActivity> implements ViewBinder<T> {
  /**
   * Every id here is required: findRequiredView fails, citing the quoted field description, when
   * an id is missing from source. So the bound layout must contain all eleven ids, including the
   * bottom-bar views that are shown for only some launch sources.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_modify_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pic_modify_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.pic_modify_download, "field 'mDownload'");
    target.mDownload = finder.castView(view, R.id.pic_modify_download, "field 'mDownload'");
    view = finder.findRequiredView(source, R.id.pic_modify_share, "field 'mShare'");
    target.mShare = finder.castView(view, R.id.pic_modify_share, "field 'mShare'");
    view = finder.findRequiredView(source, R.id.pic_modify_delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.pic_modify_delete, "field 'mDelete'");
    view = finder.findRequiredView(source, R.id.pic_modify_play, "field 'mPlay'");
    target.mPlay = finder.castView(view, R.id.pic_modify_play, "field 'mPlay'");
    view = finder.findRequiredView(source, R.id.pic_modify_bottom_controller, "field 'mBottomContainer'");
    target.mBottomContainer = finder.castView(view, R.id.pic_modify_bottom_controller, "field 'mBottomContainer'");
    view = finder.findRequiredView(source, R.id.pic_center_il_bottom, "field 'llPicCenterBottom'");
    target.llPicCenterBottom = finder.castView(view, R.id.pic_center_il_bottom, "field 'llPicCenterBottom'");
    view = finder.findRequiredView(source, R.id.pic_modify_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.pic_modify_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sharealbum_iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.sharealbum_iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.sharealbum_iv_download, "field 'ivDownload'");
    target.ivDownload = finder.castView(view, R.id.sharealbum_iv_download, "field 'ivDownload'");
    view = finder.findRequiredView(source, R.id.sharealbum_tv_add, "field 'tvAddToAlbum'");
    target.tvAddToAlbum = finder.castView(view, R.id.sharealbum_tv_add, "field 'tvAddToAlbum'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order. Any field added to bind needs a
   * matching null here.
   */
  @Override
  public void unbind(T target) {
    target.mPager = null;
    target.mDownload = null;
    target.mShare = null;
    target.mDelete = null;
    target.mPlay = null;
    target.mBottomContainer = null;
    target.llPicCenterBottom = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.tvAddToAlbum = null;
  }
}
