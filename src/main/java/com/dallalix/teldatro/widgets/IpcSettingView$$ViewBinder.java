/*
 * Fills the seven @Bind fields of IpcSettingView and clears them again. bind looks up each id in
 * source, casts the view into the matching target field, and passes the field's name so a missing
 * or mistyped view can be reported. unbind nulls the same fields so the target no longer holds the
 * layout's views.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class IpcSettingView$$ViewBinder<T extends IpcSettingView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, when the id is absent from source. castView
   * then converts the view to the field's declared type, so the XML widget class must match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_ipc_device, "field 'svIpcDevice'");
    target.svIpcDevice = finder.castView(view, R.id.sv_ipc_device, "field 'svIpcDevice'");
    view = finder.findRequiredView(source, R.id.sv_ipc_member, "field 'svIpcMember'");
    target.svIpcMember = finder.castView(view, R.id.sv_ipc_member, "field 'svIpcMember'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view = finder.findRequiredView(source, R.id.edit_title, "field 'editTitle'");
    target.editTitle = finder.castView(view, R.id.edit_title, "field 'editTitle'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  /**
   * Must stay in step with bind: every field assigned there is nulled here.
   */
  @Override public void unbind(T target) {
    target.svIpcDevice = null;
    target.svIpcMember = null;
    target.btnCancel = null;
    target.btnCommit = null;
    target.editTitle = null;
    target.llRoot = null;
    target.ivClose = null;
  }
}
