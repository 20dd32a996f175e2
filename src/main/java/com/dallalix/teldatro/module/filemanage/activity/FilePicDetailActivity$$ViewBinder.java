/*
 * Binds four views of the FilePicDetailActivity layout to its fields (the pager and the download,
 * share and delete labels) and sets those fields back to null on unbind.
 */
package com.dallalix.teldatro.module.filemanage.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class FilePicDetailActivity$$ViewBinder<T extends com.dallalix.teldatro.module.filemanage.activity.FilePicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up by id as required and then cast to its field's type; the quoted field
    // name goes into the error raised if the view is missing or of the wrong type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.vp_file_pic, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.vp_file_pic, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.tv_filemanage_download, "field 'downLoadTv'");
    target.downLoadTv = (TextView) finder.castView(view, R.id.tv_filemanage_download, "field 'downLoadTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_filemanage_share, "field 'shareTv'");
    target.shareTv = (TextView) finder.castView(view, R.id.tv_filemanage_share, "field 'shareTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_filemanage_del, "field 'delTv'");
    target.delTv = (TextView) finder.castView(view, R.id.tv_filemanage_del, "field 'delTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same four fields so the activity no longer holds the views.
    target.viewPager = null;
    target.downLoadTv = null;
    target.shareTv = null;
    target.delTv = null;
  }
}
