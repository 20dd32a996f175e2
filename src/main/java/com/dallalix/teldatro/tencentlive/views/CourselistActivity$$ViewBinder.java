/*
 * Binds the two RecyclerViews of CourselistActivity for ButterKnife on top of whatever the parent
 * refresh-activity binder binds, and clears both fields on unbind.
 */
package com.dallalix.teldatro.tencentlive.views;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity$$ViewBinder;

public class CourselistActivity$$ViewBinder<T extends CourselistActivity> extends BaseRefreshMvpActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The parent binder runs first, so the base-class views are set before these two.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails when the layout lacks this id; the quoted field name is only used
        // in that failure message.
        view = finder.findRequiredView(source, R.id.recyclerview_course_list_tab, "field 'tabRecyclerview'");
        target.tabRecyclerview = finder.castView(view, R.id.recyclerview_course_list_tab, "field 'tabRecyclerview'");
        view = finder.findRequiredView(source, R.id.recyclerview_course_list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview_course_list, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // The parent unbind runs before these two fields are nulled, mirroring bind.
        super.unbind(target);
        target.tabRecyclerview = null;
        target.recyclerView = null;
    }
}
