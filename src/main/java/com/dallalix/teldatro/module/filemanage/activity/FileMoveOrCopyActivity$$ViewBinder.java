/*
 * Binds the views of a FileMoveOrCopyActivity. bind first lets the base refresh-activity binder
 * set its own fields. It then finds, casts and stores the two lists and the create and move
 * labels. unbind clears the base fields first, then these four.
 */
package com.dallalix.teldatro.module.filemanage.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity$$ViewBinder;

public class FileMoveOrCopyActivity$$ViewBinder<T extends FileMoveOrCopyActivity> extends BaseRefreshMvpActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The super call binds the fields declared by the base refresh activity. Those fields must be
    // set as well, because the subclass extends that activity.
    super.bind(finder, target, source);

    View view;
    // As in the base binder, a missing id or a wrong view type fails here at once.
    view = finder.findRequiredView(source, R.id.recyclerview_file_navigation, "field 'navigationRecyclerView'");
    target.navigationRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview_file_navigation, "field 'navigationRecyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerview_file_list, "field 'folderListRecyclerView'");
    target.folderListRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview_file_list, "field 'folderListRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_filemanage_create, "field 'createTv'");
    target.createTv = (TextView) finder.castView(view, R.id.tv_filemanage_create, "field 'createTv'");
    view = finder.findRequiredView(source, R.id.tv_filemanage_move, "field 'moveTv'");
    target.moveTv = (TextView) finder.castView(view, R.id.tv_filemanage_move, "field 'moveTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears the base class fields, then nulls the four views bound above so that no view
    // references outlive unbinding.
    super.unbind(target);

    target.navigationRecyclerView = null;
    target.folderListRecyclerView = null;
    target.createTv = null;
    target.moveTv = null;
  }
}
