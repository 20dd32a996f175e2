/*
 * Binds the file record screen's list, the two edit bars and their four text controls into the
 * activity's fields after the base binder has bound its own views. It also clears those fields
 * again on unbind. Each lookup goes through findRequiredView, so a layout without one of these ids
 * fails at bind time rather than leaving a field null.
 */
package com.dallalix.teldatro.module.filemanage.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity$$ViewBinder;

public class FileRecordActivity$$ViewBinder<T extends FileRecordActivity> extends BaseRefreshMvpActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The base binder runs first, so the inherited fields are set before any of this screen's
        // views are looked up.
        super.bind(finder, target, source);
        View view;
        // Each pair looks the view up by id and then casts it to the field's declared type; the
        // quoted field name only labels the error raised when either step fails.
        view = finder.findRequiredView(source, R.id.recyclerview_file_record, "field 'fileRecordRecyclerView'");
        target.fileRecordRecyclerView = finder.castView(view, R.id.recyclerview_file_record, "field 'fileRecordRecyclerView'");
        view = finder.findRequiredView(source, R.id.rl_filemanage_head, "field 'headRl'");
        target.headRl = finder.castView(view, R.id.rl_filemanage_head, "field 'headRl'");
        // The field is declared as RelativeLayout, so whatever the layout puts under this id must
        // be a RelativeLayout or the cast fails.
        view = finder.findRequiredView(source, R.id.fl_filemanage_bottom, "field 'bottomRl'");
        target.bottomRl = finder.castView(view, R.id.fl_filemanage_bottom, "field 'bottomRl'");
        view = finder.findRequiredView(source, R.id.tv_filemanage_selectall, "field 'selectAllTv'");
        target.selectAllTv = finder.castView(view, R.id.tv_filemanage_selectall, "field 'selectAllTv'");
        view = finder.findRequiredView(source, R.id.tv_filemanage_selectednum, "field 'selectNumTv'");
        target.selectNumTv = finder.castView(view, R.id.tv_filemanage_selectednum, "field 'selectNumTv'");
        view = finder.findRequiredView(source, R.id.tv_filemanage_selectcancel, "field 'selectCancelTv'");
        target.selectCancelTv = finder.castView(view, R.id.tv_filemanage_selectcancel, "field 'selectCancelTv'");
        view = finder.findRequiredView(source, R.id.tv_filemanage_delete, "field 'deleteTv'");
        target.deleteTv = finder.castView(view, R.id.tv_filemanage_delete, "field 'deleteTv'");
    }

    @Override public void unbind(T target) {
        // The base fields are cleared first, and then the seven fields of this screen, so the
        // activity keeps no reference to its views after unbinding.
        super.unbind(target);
        target.fileRecordRecyclerView = null;
        target.headRl = null;
        target.bottomRl = null;
        target.selectAllTv = null;
        target.selectNumTv = null;
        target.selectCancelTv = null;
        target.deleteTv = null;
    }
}
