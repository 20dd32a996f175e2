/*
 * Wires the four views FileMineFragment uses to its inflated layout: bind looks up each required
 * view by id, casts it to the field's type and stores it on the target, and unbind sets the same
 * four fields back to null so the fragment stops holding them.
 */
package com.dallalix.teldatro.module.filemanage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.settingview.SettingView;

public class FileMineFragment$$ViewBinder<T extends FileMineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what the finder reports if the id is absent from the layout,
    // so each of these ids must exist for binding to succeed.
    view = finder.findRequiredView(source, R.id.iv_filename_head, "field 'headIv'");
    target.headIv = (ImageView) finder.castView(view, R.id.iv_filename_head, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.tv_filemanage_name, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.tv_filemanage_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.sv_filemanage_download, "field 'downloadSv'");
    target.downloadSv = (SettingView) finder.castView(view, R.id.sv_filemanage_download, "field 'downloadSv'");
    view = finder.findRequiredView(source, R.id.sv_filemanage_share, "field 'shareSv'");
    target.shareSv = (SettingView) finder.castView(view, R.id.sv_filemanage_share, "field 'shareSv'");
  }

  @Override
  public void unbind(T target) {
    target.headIv = null;
    target.nameTv = null;
    target.downloadSv = null;
    target.shareSv = null;
  }
}
