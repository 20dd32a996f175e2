/*
 * Binds the four view fields of FileManageFragment after the base binder has bound its own, and
 * clears them again on unbind, so bind must run before the fragment touches these views.
 */
package com.dallalix.teldatro.module.filemanage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment$$ViewBinder;
import com.dallalix.teldatro.module.common.view.DragFloatActionView;

public class FileManageFragment$$ViewBinder<T extends FileManageFragment> extends BaseRefreshMvpFragment$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The superclass fields are bound first, so the inherited part of the target is ready
		// before these four lookups run.
		super.bind(finder, target, source);
		View view;
		// findRequiredView throws with the quoted field description if the layout lacks the id;
		// castView then converts the view to the field's declared type.
		view = finder.findRequiredView(source, R.id.recyclerview_file_navigation, "field 'navigationRecyclerView'");
		target.navigationRecyclerView = finder.castView(view, R.id.recyclerview_file_navigation, "field 'navigationRecyclerView'");
		view = finder.findRequiredView(source, R.id.recyclerview_file_list, "field 'fileListRecyclerView'");
		target.fileListRecyclerView = finder.castView(view, R.id.recyclerview_file_list, "field 'fileListRecyclerView'");
		view = finder.findRequiredView(source, R.id.btn_file_create, "field 'fileCreateBtn'");
		target.fileCreateBtn = finder.castView(view, R.id.btn_file_create, "field 'fileCreateBtn'");
		view = finder.findRequiredView(source, R.id.tv_filemanage_move_copy_info, "field 'moveCopyTv'");
		target.moveCopyTv = finder.castView(view, R.id.tv_filemanage_move_copy_info, "field 'moveCopyTv'");
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);

		// Nulling the references after the base unbind lets the destroyed view hierarchy be
		// released while the fragment object stays alive.
		target.navigationRecyclerView = null;
		target.fileListRecyclerView = null;
		target.fileCreateBtn = null;
		target.moveCopyTv = null;
	}
}
