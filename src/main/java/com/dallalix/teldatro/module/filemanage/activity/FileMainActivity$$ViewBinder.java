/*
 * Binds the views of a FileMainActivity. For each of ten resource ids, bind finds the view in the
 * source, casts it to the field's widget type and stores it on the target. unbind sets the same
 * ten fields back to null.
 */
package com.dallalix.teldatro.module.filemanage.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.NoneScrollPager;

public class FileMainActivity$$ViewBinder<T extends FileMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name in each call is only a label, used when the finder reports a missing
    // view or a failed cast.
    View view;
    // findRequiredView fails at once if the layout lacks the id, so the layout must contain every
    // view listed here.
    view = finder.findRequiredView(source, R.id.vp_file_main, "field 'fileMainVp'");
    target.fileMainVp = (NoneScrollPager) finder.castView(view, R.id.vp_file_main, "field 'fileMainVp'");
    view = finder.findRequiredView(source, R.id.tab_file_main, "field 'fileMainTab'");
    target.fileMainTab = (CommonTabLayout) finder.castView(view, R.id.tab_file_main, "field 'fileMainTab'");
    view = finder.findRequiredView(source, R.id.rl_filemanage_head, "field 'headRl'");
    target.headRl = (RelativeLayout) finder.castView(view, R.id.rl_filemanage_head, "field 'headRl'");
    view = finder.findRequiredView(source, R.id.fl_filemanage_bottom, "field 'bottomRl'");
    target.bottomRl = (RelativeLayout) finder.castView(view, R.id.fl_filemanage_bottom, "field 'bottomRl'");
    view = finder.findRequiredView(source, R.id.tv_filemanage_selectall, "field 'selectAllTv'");
    target.selectAllTv = (TextView) finder.castView(view, R.id.tv_filemanage_selectall, "field 'selectAllTv'");
    view = finder.findRequiredView(source, R.id.tv_filemanage_selectednum, "field 'selectNumTv'");
    target.selectNumTv = (TextView) finder.castView(view, R.id.tv_filemanage_selectednum, "field 'selectNumTv'");
    view = finder.findRequiredView(source, R.id.tv_filemanage_selectcancel, "field 'selectCancelTv'");
    target.selectCancelTv = (TextView) finder.castView(view, R.id.tv_filemanage_selectcancel, "field 'selectCancelTv'");
    view = finder.findRequiredView(source, R.id.tv_filemanage_download, "field 'downloadTv'");
    target.downloadTv = (TextView) finder.castView(view, R.id.tv_filemanage_download, "field 'downloadTv'");
    view = finder.findRequiredView(source, R.id.tv_filemanage_share, "field 'shareTv'");
    target.shareTv = (TextView) finder.castView(view, R.id.tv_filemanage_share, "field 'shareTv'");
    view = finder.findRequiredView(source, R.id.tv_filemanage_more, "field 'moreTv'");
    target.moreTv = (TextView) finder.castView(view, R.id.tv_filemanage_more, "field 'moreTv'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind must be cleared here, so that the activity keeps no view
    // references after unbinding. Any field added to bind needs a matching line here.
    target.fileMainVp = null;
    target.fileMainTab = null;
    target.headRl = null;
    target.bottomRl = null;
    target.selectAllTv = null;
    target.selectNumTv = null;
    target.selectCancelTv = null;
    target.downloadTv = null;
    target.shareTv = null;
    target.moreTv = null;
  }
}
