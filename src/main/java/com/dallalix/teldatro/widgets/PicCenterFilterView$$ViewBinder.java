/*
 * Connects a PicCenterFilterView to its inflated layout. bind looks up the reset and commit
 * buttons and the organization, scene, start-date and end-date text views by id, and stores each
 * in the matching field of the target. unbind sets those six fields back to null.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class PicCenterFilterView$$ViewBinder<T extends PicCenterFilterView> implements ButterKnife.ViewBinder<T> {
    /**
     * Every id is required, so a layout missing one makes findRequiredView throw with the quoted
     * field name in its message; castView then converts the View to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
        target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        view = finder.findRequiredView(source, R.id.tv_organization, "field 'tvOrganization'");
        target.tvOrganization = finder.castView(view, R.id.tv_organization, "field 'tvOrganization'");
        view = finder.findRequiredView(source, R.id.tv_scene, "field 'tvScene'");
        target.tvScene = finder.castView(view, R.id.tv_scene, "field 'tvScene'");
        view = finder.findRequiredView(source, R.id.tv_data_start, "field 'tvDataStart'");
        target.tvDataStart = finder.castView(view, R.id.tv_data_start, "field 'tvDataStart'");
        view = finder.findRequiredView(source, R.id.tv_data_end, "field 'tvDataEnd'");
        target.tvDataEnd = finder.castView(view, R.id.tv_data_end, "field 'tvDataEnd'");
    }

    @Override public void unbind(T target) {
        target.btnReset = null;
        target.btnCommit = null;
        target.tvOrganization = null;
        target.tvScene = null;
        target.tvDataStart = null;
        target.tvDataEnd = null;
    }
}
